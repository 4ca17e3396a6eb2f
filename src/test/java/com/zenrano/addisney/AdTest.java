/*
 * Tests the ad library against two local HTTP server processes, reached by pointing the
 * http.proxyHost and http.proxyPort system properties at them. The first serves the ad API and
 * writes each request to a log file, in which events() counts the event POSTs; the second serves
 * the test resources and answers the refusal and key-shape cases. Tests bring up activities with
 * Robolectric and call settle() so that the AsyncTasks they start finish and their results are
 * posted back. The counts of logged events are compared before and after, because the log is
 * shared by every test in the class.
 */
package com.zenrano.addisney;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenrano.addisney.domain.ApiKeyAllStringInfo;
import com.zenrano.addisney.domain.ApiKeyInfo;
import com.zenrano.addisney.domain.ApiKeyNotArrayInfo;
import com.zenrano.addisney.utils.StringArrayAsyncTaskFirstForSDK;
import com.zenrano.crossmarketing.CrossMarketingActivity;
import com.zenrano.supermaticfarm.activity.ActivityMain;

import java.io.File;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	/**
	 * The video URL the ad config is expected to carry; the pop-up tests set it directly.
	 */
	static final String VIDEO = "http://api.adsdk.example/ad/video.mp4";
	/**
	 * Request log of the first server, read by events().
	 */
	static File log;
	static Process server, testServer;
	/**
	 * Ports picked by freePort when the class starts.
	 */
	static int port, testPort;

	@BeforeClass
	public static void startServers() throws Exception {
		log = File.createTempFile("adserver", ".log");
		// The first server's output goes to the log that events() reads; the second server's goes
		// to a separate temporary file that is never read.
		server = start(port = freePort(), "stubs/server", log);
		testServer = start(testPort = freePort(), "src/test/resources/adserver", File.createTempFile("adt", ".log"));
	}

	@AfterClass
	public static void stopServers() {
		server.destroy();
		testServer.destroy();
	}

	// config in period, images fetched, key check refused, AppLoaded and AppSuspended reported
	@Test
	public void adSetUp() throws Exception {
		proxy(port);
		// Baseline count, since earlier tests in the class may already have logged events.
		int events = events();
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		settle();
		assertTrue(prefs().getBoolean("canUseAD", false));
		// The three static fields are filled in from the served config during setup.
		assertEquals("ad-1001 skip-1001 " + VIDEO, BaseAppActivity.ad_id + " " + BaseAppActivity.skip_id + " " + BaseAppActivity.video);
		// The image download finishes after the config, so this waits up to 100 rounds of 20 ms
		// for the file.
		for (int i = 0; i < 100 && !new File(BaseAppActivity.imagePath_x).isFile(); i++) {
			Thread.sleep(20);
		}
		assertTrue(new File(BaseAppActivity.imagePath_x).isFile());
		// The first message under this tag is the one logged when the key check fails.
		assertEquals("apiKey获取失败", ShadowLog.getLogsForTag("BaseApplication").get(0).msg);
		main.pause().stop().destroy();
		settle();
		// Destroying the main activity plus the setup before it add exactly two event POSTs to the
		// log.
		assertEquals(events + 2, events());
	}

	// out of period, a 404 and no server: canUseAD false; the failed key check goes unread
	@Test
	public void adOffOutOfPeriodOrFailed() throws Exception {
		// The three cases are: the test server with app ID PAST, the test server with app ID NONE,
		// and a free port where nothing listens, so the connection fails.
		int[] ports = { testPort, testPort, freePort() };
		String[] ids = { "PAST", "NONE", "NONE" };
		for (int i = 0; i < 3; i++) {
			proxy(ports[i]);
			// canUseAD is set to true before each case, so the false asserted afterwards can only
			// come from the activity.
			prefs().edit().putBoolean("canUseAD", true).commit();
			BaseAppActivity.setAppID(ids[i]);
			Robolectric.buildActivity(BaseAppActivity.class).setup();
			settle();
			// The default ID is put back right after setup, so the next case and later tests start
			// from it.
			BaseAppActivity.setAppID("YOUR_APP_ID");
			assertFalse(prefs().getBoolean("canUseAD", true));
			// Nothing is logged under the tag, so in these cases the failed key check's result is
			// never read.
			assertTrue(ShadowLog.getLogsForTag("BaseApplication").isEmpty());
		}
		// Only the PAST case sets ad_id; the two failures leave it as that case set it.
		assertEquals("ad-past", BaseAppActivity.ad_id);
	}

	@Test
	public void keyAnswerShapes() throws Exception {
		proxy(testPort);
		// Each of the three answer shapes parses into a different one of the three classes passed
		// to the task, and the booleans after the parsed object differ by shape; an unknown name
		// gives an empty list.
		List<Object> object = keyAnswer("object");
		assertEquals("UserAuthInfo [user_id=7, token=t7]", ((ApiKeyInfo) object.get(0)).getUserauth().toString());
		assertEquals("[{}, true, false]", object.subList(1, 4).toString());
		List<Object> plain = keyAnswer("plain");
		assertEquals("u7", ((ApiKeyNotArrayInfo) plain.get(0)).getUserauth());
		assertEquals("[false, false]", plain.subList(2, 4).toString());
		List<Object> strings = keyAnswer("strings");
		assertEquals("1", ((ApiKeyAllStringInfo) strings.get(0)).getCount());
		assertEquals("[false, true]", strings.subList(2, 4).toString());
		assertTrue(keyAnswer("missing").isEmpty());
	}

	// popAd reported, the button's ring turns while started, the pop-up counts down, skip closes it
	@Test
	public void adPopUpAndButton() throws Exception {
		proxy(port);
		BaseAppActivity.video = VIDEO;
		int events = events();
		ActivityController<CrossMarketingActivity> cm = Robolectric.buildActivity(CrossMarketingActivity.class).setup();
		// Setting up the cross-marketing screen starts the pop-up for a result.
		Intent popUp = shadowOf(cm.get()).getNextStartedActivityForResult().intent;
		assertEquals(ADMainActivity.class.getName(), popUp.getComponent().getClassName());
		ViewGroup content = (ViewGroup) cm.get().findViewById(android.R.id.content);
		View ring = null, button = null;
		// The ring and button are found among the content's children by type; if several match,
		// the last one wins.
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			ring = child instanceof ArcView ? child : ring;
			button = child instanceof ADButton ? child : button;
		}
		assertEquals(View.VISIBLE, ring.getVisibility());
		assertNotNull(ring.getAnimation());
		button.performClick();
		assertEquals(ADMainActivity.class.getName(), shadowOf(cm.get()).getNextStartedActivity().getComponent().getClassName());
		// Pausing hides the ring, and the popAd event reaches the log once the tasks settle.
		cm.pause();
		assertEquals(View.GONE, ring.getVisibility());
		settle();
		assertEquals(events + 1, events());

		Activity ad = Robolectric.buildActivity(ADMainActivity.class, popUp).setup().get();
		VideoView video = (VideoView) ad.findViewById(R.id.addisney_surface_view);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals(VIDEO, shadow.getVideoURIString());
		// With a 5000 ms duration the countdown shows 5; after seeking to 2000 and one second of
		// looper time it shows (5000 - 2000) / 1000 = 3.
		shadow.setDuration(5000);
		shadow.getOnPreparedListener().onPrepared(null);
		ShadowLooper.idleMainLooper();
		TextView remain = (TextView) ad.findViewById(R.id.addisney_remain_second);
		assertEquals("5", remain.getText().toString());
		video.seekTo(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("3", remain.getText().toString());
		// Skipping finishes the pop-up with RESULT_OK for the screen that started it.
		ad.findViewById(R.id.sikpBtn).performClick();
		assertTrue(ad.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
	}

	@Test
	public void adClosesAtItsEndOrWithoutVideo() {
		BaseAppActivity.video = VIDEO;
		Activity ad = Robolectric.buildActivity(ADMainActivity.class).setup().get();
		// Completion of the video finishes the activity; with no video set, the activity finishes
		// during setup.
		shadowOf((VideoView) ad.findViewById(R.id.addisney_surface_view)).getOnCompletionListener().onCompletion(null);
		assertTrue(ad.isFinishing());
		BaseAppActivity.video = null;
		assertTrue(Robolectric.buildActivity(ADMainActivity.class).setup().get().isFinishing());
	}

	/**
	 * Runs the key task on one URL and returns the list it hands to dataAdapter, empty if
	 * dataAdapter is never called before settle ends.
	 */
	private List<Object> keyAnswer(String name) throws Exception {
		final List<Object> answer = new ArrayList<Object>();
		HashMap<String, String> url = new HashMap<String, String>();
		url.put("url", "http://api.adsdk.example/key/" + name);
		// A raw list of two maps, the first holding the URL under the key url and the second
		// empty, because execute takes an ArrayList array.
		ArrayList param = new ArrayList(Arrays.asList(url, new HashMap()));
		new StringArrayAsyncTaskFirstForSDK(RuntimeEnvironment.getApplication(), ApiKeyInfo.class,
				ApiKeyNotArrayInfo.class, ApiKeyAllStringInfo.class) {
			@Override
			public void dataAdapter(List<Object> list) {
				answer.addAll(list);
			}
		}.execute(new ArrayList[] { param });
		settle();
		return answer;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
	}

	private static int events() throws Exception {
		// Counts only lines that exactly match a successful event POST.
		return Collections.frequency(Files.readAllLines(log.toPath()), "POST http://api.adsdk.example/CPPC/event 200");
	}

	private static void proxy(int p) {
		// Only the http properties are set, so only plain HTTP requests go through the proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(p));
	}

	private static int freePort() throws Exception {
		// Binding to port 0 lets the system choose a free port, which is read after the socket is
		// closed.
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	/** Returns once the server is up. */
	private static Process start(int port, String root, File out) throws Exception {
		// Launches the server source file with the JDK's own java, passing the port and document
		// root, with stderr merged into the output file.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java",
				String.valueOf(port), root).redirectErrorStream(true).redirectOutput(out).start();
		// Polls the output file every 50 ms until it is non-empty.
		while (out.length() == 0) {
			Thread.sleep(50);
		}
		return p;
	}

	/** Lets the AsyncTasks finish and runs what they post back. */
	private static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Runs at least 5 rounds, so tasks just submitted have time to start, and at most 250
		// rounds of 20 ms, stopping once the pool has no active task and an empty queue.
		for (int i = 0; i < 250 && (i < 5 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Runs whatever the last finished task posted after the loop's final idle.
		ShadowLooper.idleMainLooper();
	}
}
