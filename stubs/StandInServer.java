import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the outside HTTP servers that can't be had here: the ad server
 * (api.adsdk.example), the maker's app-list server (api.kidsapps.example) and its download hosts
 * (files.kidsapps.example, cdn.kidsapps.example).
 *
 * It is the HTTP proxy target: a run sets http.proxyHost=127.0.0.1 and http.proxyPort=PORT and keeps
 * the code's URLs, so requests arrive in absolute form (GET http://host/path). GET and POST alike
 * answer the file ROOT/HOST/PATH, 404 where there is none.
 *
 * Run: java stubs/StandInServer.java PORT [ROOT]   (ROOT defaults to stubs/server)
 */
public class StandInServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		final File root = new File(args.length > 1 ? args[1] : "stubs/server");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ex.getRequestBody().readAllBytes();
				URI uri = ex.getRequestURI();
				String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
				if (host != null) {
					host = host.replaceFirst(":\\d+$", "");
				}
				File file = new File(new File(root, String.valueOf(host)), uri.getPath());
				int status = file.isFile() ? 200 : 404;
				System.out.println(ex.getRequestMethod() + " http://" + host + uri.getPath() + " " + status);
				if (status == 404) {
					ex.sendResponseHeaders(404, -1);
				} else {
					byte[] body = Files.readAllBytes(file.toPath());
					ex.getResponseHeaders().set("Content-Type", type(file.getName()));
					ex.sendResponseHeaders(200, body.length);
					OutputStream out = ex.getResponseBody();
					out.write(body);
				}
				ex.close();
			}
		});
		server.start();
		System.out.println("stand-in server on 127.0.0.1:" + port + ", files under " + root);
	}

	static String type(String name) {
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		switch (ext) {
		case "png": return "image/png";
		case "mp4": return "video/mp4";
		case "apk": return "application/vnd.android.package-archive";
		default: return "application/json; charset=utf-8";
		}
	}
}
