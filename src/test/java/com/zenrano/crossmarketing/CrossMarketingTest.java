/*
 * Tests the cross-marketing screen and its helpers against a local HTTP server that the proxy
 * system properties point at for the whole class. Tests open the screen, wait for the gallery's
 * adapter, then pick and tap items in GalleryFlow, driving the main looper with play() because the
 * gallery's fling keeps re-posting itself. They cover launching an installed app, downloading a
 * missing one with a progress notification, the refusal and failure toasts, the app list kept for
 * the next visit, and the map of installed apps. The static download flags in CrossMarketing and
 * the canUseAD preference are reset before each test, because otherwise state from one test would
 * carry into the next.
 */
package com.zenrano.crossmarketing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrano.crossmarketing.customs.CrossMarketingButton;
import com.zenrano.crossmarketing.customs.GalleryFlow;
import com.zenrano.crossmarketing.customs.ListAdapter;
import com.zenrano.crossmarketing.info.MyAppInfo;
import com.zenrano.crossmarketing.utils.DataProcessComplete;
import com.zenrano.crossmarketing.utils.PackageUtils;
import com.zenrano.supermaticfarm.activity.ActivityMain;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrossMarketingTest {
	/**
	 * The file the server serves for this app's list; keptListAndInstalledMap reads it directly,
	 * so it parses the same JSON that the screen would fetch.
	 */
	private static final String LIST = "stubs/server/api.kidsapps.example/applist/1000000013";
	private static Process server;
	private Application app;
	private CrossMarketingActivity screen;

	@BeforeClass
	public static void startServer() throws Exception {
		// Binding to port 0 gets a free port, which is closed again so that the server can take
		// it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInServer.java",
				String.valueOf(port)).redirectErrorStream(true).start();
		// read blocks until the first byte arrives, so no request is made before the server is
		// ready; the rest of its output is never read.
		server.getInputStream().read(); // its first line says it is listening
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
		// Cleared so that test classes run later in the same JVM do not route HTTP to the stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These static flags outlive a test, so each test starts with no download running.
		CrossMarketing.downloading = false;
		CrossMarketing.update = true;
		// no ad pop-up over the screen
		app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("canUseAD", false).commit();
	}

	/**
	 * Plays ms of the main thread's time, a millisecond and at most one task at a time: the gallery's
	 * fling re-posts itself for the same instant, which idle() and idleFor() never get past.
	 */
	private static void play(long ms) {
		ShadowLooper looper = shadowOf(getMainLooper());
		// Each pass advances the clock 1 ms and runs at most one due task, so play(50) runs no
		// more than 50 tasks.
		for (long i = 0; i < ms; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
	}

	private static void waitUntil(Callable<Boolean> done) throws Exception {
		// Up to 300 rounds; each sleeps 10 ms of real time so that background threads can
		// progress, then plays 50 ms of looper time, which makes 3 s of real time and 15 s of
		// looper time at most.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(10);
			play(50);
		}
		assertTrue(done.call());
	}

	/**
	 * The adapter is set only after the app list arrives in the background, so open waits for it
	 * before playing the opening animation.
	 */
	private GalleryFlow open() throws Exception {
		screen = Robolectric.buildActivity(CrossMarketingActivity.class).setup().get();
		final GalleryFlow g = (GalleryFlow) screen.findViewById(R.id.Gallery01);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return g.getAdapter() != null;
			}
		});
		play(2000); // the turn to this app and its jump
		return g;
	}

	/** Selects the app at index (of count) in the gallery's current round and taps it. */
	private static void tap(GalleryFlow g, int index, int count) {
		// The gallery repeats the list in rounds of count items; for selected position 32 and
		// count 20, 32 - 12 + index gives 20 for index 0 and 21 for index 1, the same round.
		int pos = g.getSelectedItemPosition() - g.getSelectedItemPosition() % count + index;
		g.setSelection(pos);
		play(50);
		// The selected view's position is passed as both the position and the id.
		g.performItemClick(g.getSelectedView(), pos, pos);
		play(1000); // the sway
	}

	/**
	 * Registers the package together with a launcher activity, so that a launch intent for it can
	 * resolve.
	 */
	private void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, f);
	}

	@Test
	public void mainMenuButtonOpensTheScreenOnce() {
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		ViewGroup content = (ViewGroup) c.get().findViewById(android.R.id.content);
		View btn = null;
		// The last CrossMarketingButton among the content's children is kept.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof CrossMarketingButton) {
				btn = content.getChildAt(i);
			}
		}
		// Drains activities that were already started, such as the guide, so the next read sees
		// only what the button starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		btn.performClick();
		assertEquals(CrossMarketingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A second click before the activity pauses and resumes starts nothing.
		btn.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		c.pause().resume(); // enableStart
		btn.performClick();
		assertEquals(CrossMarketingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensOnThisAppAndATapOpensAnInstalledApp() throws Exception {
		install("com.zenrano.ildmonsters");
		GalleryFlow g = open();
		// The selected position, reduced to its round, is this app's index in the served list.
		assertEquals(12, g.getSelectedItemPosition() % 20); // com.zenrano.supermaticfarm
		// Index 0 is the package installed above, so the tap launches it and the screen finishes.
		tap(g, 0, 20);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.zenrano.ildmonsters", started.getComponent().getPackageName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aMissingAppDownloadsWithProgress() throws Exception {
		GalleryFlow g = open();
		// Index 0 is not installed here, so the tap starts a download; waitUntil returns once the
		// flag drops.
		tap(g, 0, 20); // com.zenrano.ildmonsters, not installed
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !CrossMarketing.downloading;
			}
		});
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 is the download's; inflating its RemoteViews shows the final progress
		// text.
		Notification n = shadowOf(nm).getNotification(0);
		View progress = n.contentView.apply(app, null);
		assertEquals("100%", ((TextView) progress.findViewById(R.id.content_view_text1)).getText().toString());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points at has the same size as the APK the server holds.
		assertEquals(Files.size(Paths.get("stubs/server/cdn.kidsapps.example/package/androidApps/LoveDrawingMonsters_vendor.apk")),
				new File(install.getData().getPath()).length());
		// the notification opens DownloadActivity, which names the app
		Intent shown = shadowOf(n.contentIntent).getSavedIntent();
		DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class, shown).setup().get();
		TextView text = (TextView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().contains("我爱画怪兽"));
	}

	// no network, a download already running, a download that fails
	@Test
	public void downloadRefusalsAndFailure() throws Exception {
		GalleryFlow g = open();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the tap shows the no-network toast and starts no download.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(g, 0, 20);
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertFalse(CrossMarketing.downloading);

		shadowOf(cm).setActiveNetworkInfo(network);
		// The flags are set by hand to act as a running download; the toast is formatted with the
		// running app's name.
		CrossMarketing.downloading = true;
		CrossMarketing.downingApp = "我爱画怪兽";
		tap(g, 0, 20);
		assertEquals(app.getString(R.string.downloading, "我爱画怪兽"), ShadowToast.getTextOfLatestToast());

		CrossMarketing.downloading = false;
		tap(g, 1, 20); // com.zenrano.ilddinosaurs: the stand-in has no file for it (404)
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !CrossMarketing.downloading;
			}
		});
		// When the download fails, the flag drops and the failure toast is shown.
		assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theKeptListIsUsedNextTimeAndOffersTheUpgrade() throws Exception {
		open(); // fetches this app's list in the background and keeps it
		// The list is written in the background; this waits until its update state reads true.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return DataProcessComplete.readUpdateState(app);
			}
		});
		GalleryFlow g = open();
		// The second visit builds its adapter from the kept list, so ListAdapter is set without
		// waiting on the server.
		assertTrue(g.getAdapter() instanceof ListAdapter);
		// The kept list holds 4 apps, so positions repeat in rounds of 4.
		assertEquals(0, g.getSelectedItemPosition() % 4); // this app is first in the list
		// The kept list also leads the screen to show the upgrade alert.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.upgrade_alert_message),
				shadowOf(d).getMessage().toString());
	}

	// rules: the kept list read back, the installed-app map
	@Test
	public void keptListAndInstalledMap() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get(LIST)), "UTF-8");
		// Nothing has been kept yet at the start of the test; writing the JSON makes the update
		// state true.
		assertFalse(DataProcessComplete.readUpdateState(app));
		DataProcessComplete.writeAppinfoJSONs(app, json);
		assertTrue(DataProcessComplete.readUpdateState(app));
		ArrayList<MyAppInfo> apps = DataProcessComplete.JSONtoAppInfoList(DataProcessComplete.readAppinfoJSONs(app));
		// The served list has 4 apps, with the package checked below at index 3 and version 2 for
		// the first entry.
		assertEquals(4, apps.size());
		assertEquals("com.zenrano.doremi", apps.get(3).packageName);
		assertEquals(2, apps.get(0).version);
		install("com.zenrano.doremi");
		// The map is keyed by list index and holds only installed packages: this app at index 0,
		// plus the package installed just above at index 3.
		HashMap<Integer, String> map = PackageUtils.getAllPackageInfo(app, apps);
		assertEquals(2, map.size());
		assertEquals("com.zenrano.supermaticfarm", map.get(0));
		assertEquals("com.zenrano.doremi", map.get(3));
	}
}
