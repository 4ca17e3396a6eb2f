package com.zenrano.supermaticfarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zenrano.addisney.BaseAppActivity;
import com.zenrano.crossmarketing.utils.DataProcessComplete;
import com.zenrano.supermaticfarm.jni.JniCallBack;
import com.zenrano.supermaticfarm.logic.DayInfoData;
import com.zenrano.supermaticfarm.logic.MathService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The program's start (README): the launcher activity run from the splash to the main menu, the
 * guide, the cross-marketing screen, the parents' centre and the game screen, the host playing its
 * part (the video's end, the native game's messages), a PNG of each screen under
 * target/screens. Own JVM: mvn -q test -Dtest=StartProgram [-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
	private final Application app = RuntimeEnvironment.getApplication();
	private int screens;

	@Test
	public void start() throws Exception {
		// Landscape 1280×720 dp, so every screen is laid out and shot at that size.
		RuntimeEnvironment.setQualifiers("+w1280dp-h720dp-land");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<?> splash = build(launch);
		shot(splash.get(), "splash");
		// After a second the logo gives way to the video.
		idle(1000);
		shot(splash.get(), "video");
		// The video's end is fired by hand, and it starts the main menu.
		shadowOf((VideoView) splash.get().findViewById(R.id.splash_video)).getOnCompletionListener().onCompletion(null);
		splash.pause();
		// The main menu is built before the splash stops, the order of a real switch.
		ActivityController<?> main = build(shadowOf(app).getNextStartedActivity());
		splash.stop().destroy();
		// Six seconds cover the main menu's intro chain.
		idle(6000);
		shot(main.get(), "main-menu");
		Intent guide = shadowOf(app).getNextStartedActivity();
		// The guide starts only on the first run.
		if (guide != null) {
			main.pause();
			ActivityController<?> g = build(guide);
			shot(g.get(), "guide");
			g.get().findViewById(R.id.guide_root).performClick();
			g.pause().stop().destroy();
			main.resume();
		}
		settle();
		System.out.println("ad config: ad_id=" + BaseAppActivity.ad_id + " video=" + BaseAppActivity.video
				+ " canUseAD=" + app.getSharedPreferences("user_info", 0).getBoolean("canUseAD", false));
		// the cross-marketing button, added last to the main menu, opens the screen that fetches the app list
		ViewGroup content = (ViewGroup) main.get().findViewById(android.R.id.content);
		content.getChildAt(content.getChildCount() - 1).performClick();
		main.pause();
		Activity cross = build(shadowOf(app).getNextStartedActivity()).get();
		// Up to 30 rounds of 100 ms real plus 100 ms looper for the list to be kept. The shot is
		// taken either way.
		for (int i = 0; i < 30 && DataProcessComplete.readAppinfoJSONs(app) == null; i++) {
			Thread.sleep(100);
			idle(100);
		}
		shot(cross, "cross-marketing");
		System.out.println("app list kept: " + DataProcessComplete.readAppinfoJSONs(app));
		// A pop-up ad may have been started. It is shot only if it was.
		Intent ad = shadowOf(app).getNextStartedActivity();
		if (ad != null) {
			shot(build(ad).get(), "ad");
		}
		main.resume();
		// the start button opens the game screen; the native game's side answers a round
		main.get().findViewById(R.id.btnStartGame).performClick();
		settle();
		Intent play = shadowOf(app).getNextStartedActivity();
		main.pause();
		ActivityController<?> game = build(play);
		shot(game.get(), "game");
		// The message the native side sends after a round: 20 asked, 18 right, grade 1.
		JniCallBack.handleMessage(new String[] { "setResult", "20", "18", "1" });
		game.pause().stop().destroy();
		settle();
		DayInfoData today = new MathService(app).searchCurDayInfo();
		System.out.println("game: grade extra=" + play.getIntExtra(app.getString(R.string.math_array), -1)
				+ ", today " + today.correctCount + "/" + today.totalCount + " of " + today.targetCount
				+ " in " + today.getShowTime());
		main.resume();
		// the parents' centre: the task tab first, then the report
		main.get().findViewById(R.id.btnParent).performClick();
		main.pause();
		ActivityController<?> parent = build(shadowOf(app).getNextStartedActivity());
		settle();
		shot(parent.get(), "parents-task");
		parent.get().findViewById(R.id.btn_rpt).performClick();
		shot(parent.get(), "parents-report");
		parent.get().findViewById(R.id.btn_close).performClick();
		settle();
	}

	private ActivityController<?> build(Intent intent) throws Exception {
		// Each screen is built from the intent its predecessor started, so the extras carry over.
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup();
	}

	/** Runs the main looper for ms, the clock moving 1 ms a task (a Gallery fling never ends on idleFor's stopped clock). */
	private static void idle(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		// Runs due tasks one at a time, moving the clock 1 ms each. A zero next time means nothing
		// is queued.
		for (Duration next; !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; ) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		}
		// Then the clock jumps the rest of the way to end, so ms always passes in full.
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
	}

	/** Lets the AsyncTasks and the actions finish and runs what they post back. */
	private static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// At least 5 rounds and at most 100 (10 s real). It stops once no pool task is running.
		for (int i = 0; i < 100 && (i < 5 || pool.getActiveCount() > 0); i++) {
			Thread.sleep(100);
			idle(100);
		}
	}

	private void shot(Activity a, String name) throws Exception {
		// Lets pending layout and animation frames run before drawing.
		idle(100);
		View decor = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		// Numbered in order, for example 01-splash.png, under build.dir or target.
		File f = new File(System.getProperty("build.dir", "target") + String.format("/screens/%02d-%s.png", ++screens, name));
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + screens + ": " + a.getClass().getSimpleName() + " -> " + f.getPath());
	}
}
