package com.zenrano.addisney.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class LoadImageUtils {
	/**
	 * The local path where the image at url is kept for appName (external storage/appName/file
	 * name); when flag is set and it isn't there yet, it is fetched in the background.
	 */
	public static String loadImageView(String appName, final String url, boolean flag) {
		// The file name is the part of url after its last '/', so ".../btn.png" gives btn.png. A
		// url without '/' uses the whole url.
		final File file = new File(new File(Environment.getExternalStorageDirectory(), appName),
				url.substring(url.lastIndexOf('/') + 1));
		// The path is returned at once and the file may not exist yet, so callers must cope with a
		// failed decode.
		if (flag && !file.exists()) {
			new Thread() {
				@Override
				public void run() {
					// Written aside first, so a broken download never counts as there.
					File part = new File(file.getPath() + ".part");
					try {
						// Creates the appName folder on first use.
						file.getParentFile().mkdirs();
						OutputStream out = new FileOutputStream(part);
						StringArrayAsyncTask.copy(new URL(url).openStream(), out);
						out.close();
						part.renameTo(file);
					} catch (IOException e) {
						LogUtil.e("LoadImageUtils", e.toString());
					}
				}
			}.start();
		}
		return file.getPath();
	}
}
