/*
 * Tests the app's main flow: the splash with its logo then video, the main menu's intro chain,
 * music and keys, the first-run guide, the start button, and the game screen's handling of native
 * messages. Work queued on BaseAction's private thread pool is awaited by settle(), which reaches
 * the pool by reflection and blocks every worker on a barrier. Private fields of SoundPlayer and
 * GuideLandView are read the same way to check state that has no getter. MathDB's static instance
 * is cleared before each test, so a database handle from an earlier test's application is not
 * reused.
 */
package com.zenrano.supermaticfarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.app.SuperMaticFarmApplication;
import com.zenrano.supermaticfarm.db.MathDB;
import com.zenrano.supermaticfarm.jni.JniCallBack;
import com.zenrano.supermaticfarm.logic.BaseInfoData;
import com.zenrano.supermaticfarm.logic.DayInfoData;
import com.zenrano.supermaticfarm.logic.MathService;
import com.zenrano.supermaticfarm.util.SoundPlayer;
import com.zenrano.supermaticfarm.widget.GuideLandView;
import com.zenrano.supermaticfarm.widget.MyVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
	private Context ctx;

	@Before
	public void setUp() {
		MathDB.mMathDB = null;
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits until BaseAction's pool has run every task, then runs what they posted. Once each
	 * worker holds one of these waits, every task handed in before them has finished; the pool's
	 * counts can't tell that, as a task just taken from the queue is counted nowhere.
	 */
	static void settle() throws Exception {
		// With a maximum pool size of 3 the barrier has 4 parties: one wait for each worker plus
		// the test thread; the barrier can only trip once every worker is running a wait.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field(BaseAction.class, null, "threadPool");
		CyclicBarrier all = new CyclicBarrier(pool.getMaximumPoolSize() + 1);
		for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
			pool.execute(() -> {
				try {
					// If a worker stays busy, the await times out after 10 seconds and the test
					// fails instead of hanging.
					all.await(10, TimeUnit.SECONDS);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		}
		all.await(10, TimeUnit.SECONDS);
		// Runs on the main thread whatever the finished tasks posted.
		ShadowLooper.idleMainLooper();
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		// Reads a declared, possibly private, field; o is null for a static field.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void idle(int seconds) {
		// Advances the main looper's clock by whole seconds and runs every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void splashShowsLogoThenVideoThenMainMenu() {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity a = c.get();
		MyVideoView video = (MyVideoView) a.findViewById(R.id.splash_video);
		// At first the logo shows and the video is hidden; the video's URI ends with the raw
		// splash resource id.
		assertEquals(View.VISIBLE, a.findViewById(R.id.defaultlogo).getVisibility());
		assertEquals(View.GONE, video.getVisibility());
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.splash));
		// After one second the logo and video swap.
		idle(1);
		assertEquals(View.GONE, a.findViewById(R.id.defaultlogo).getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		// paused and resumed without a stop (a dialog, another window), the video plays on
		c.pause().resume();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// When the video completes, the splash starts ActivityMain and finishes itself.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(ActivityMain.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void mainMenuIntroMusicHomeKeyAndBack() throws Exception {
		ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The view shown first is hidden after ten seconds, when the title and star are showing.
		assertEquals(View.VISIBLE, a.findViewById(R.id.shoufa).getVisibility());
		idle(10);
		assertEquals(View.GONE, a.findViewById(R.id.shoufa).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.imgTitle).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.star).getVisibility());
		// the chain ends in the start button's looping scale
		assertFalse(a.findViewById(R.id.btnStartGame).getAnimation().hasEnded());
		// The playing background music is read from SoundPlayer's private field.
		MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, SoundPlayer.getInstance(), "soundBg03");
		assertTrue(music.isPlaying());
		// Once the looper runs, the home-key broadcast stops the music.
		a.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();
		assertFalse(music.isPlaying());
		// The back key finishes the main menu.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void musicPlayersAreReleasedWhenReplacedOrDestroyed() throws Exception {
		SoundPlayer player = SoundPlayer.getInstance();
		player.playSoundBg03();
		MediaPlayer first = (MediaPlayer) field(SoundPlayer.class, player, "soundBg03");
		assertTrue(first.isPlaying());
		// A second play releases the first player, leaving it in END; destroyInstance does the
		// same to the one that replaced it.
		player.playSoundBg03();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = (MediaPlayer) field(SoundPlayer.class, player, "soundBg03");
		player.destroyInstance();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void firstRunShowsGuideOnceAndTapEndsIt() throws Exception {
		ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The first main menu starts the guide; a second one in the same test starts nothing,
		// since the first run is already recorded.
		Intent guide = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());

		ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class, guide).setup();
		// Runs the runnable the guide posted, which positions the hand and starts it.
		ShadowLooper.idleMainLooper();
		View hand = c.get().findViewById(R.id.guide_hand);
		assertEquals(View.VISIBLE, hand.getVisibility());
		View target = c.get().findViewById(R.id.guide_start);
		int[] at = new int[2];
		target.getLocationOnScreen(at);
		// The hand's left and top are the centre of the start button on screen.
		assertEquals(at[0] + target.getWidth() / 2, field(GuideLandView.class, hand, "left"));
		assertEquals(at[1] + target.getHeight() / 2, field(GuideLandView.class, hand, "top"));
		c.get().findViewById(R.id.guide_root).performClick();
		assertTrue(c.get().isFinishing());
		// Destroying the guide stops the hand, which is then GONE.
		c.pause().stop().destroy();
		assertEquals(View.GONE, hand.getVisibility());
	}

	@Test
	public void startButtonOpensGameAtSetGrade() throws Exception {
		// The grade stored here, 2, comes back as the game intent's extra.
		new MathService(ctx).updateBaseInfo(0, 0, 2);
		ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
		shadowOf(a).getNextStartedActivity(); // the first-run guide
		a.findViewById(R.id.btnStartGame).performClick();
		// The click's work runs on BaseAction's pool, so the game activity is started only after
		// settle.
		settle();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityGamePanel.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra(ctx.getString(R.string.math_array), -1));
	}

	@Test
	public void gameScreenStoresResultsAndHandlesMessages() throws Exception {
		assertFalse(ActivityMain.startFromLock); // loads libsupermath
		ActivityController<ActivityGamePanel> c = Robolectric.buildActivity(ActivityGamePanel.class).setup();
		ActivityGamePanel g = c.get();
		// A setResult with 20, 18 and 1 records 20 total and 18 correct for today and grade 1, and
		// counts this as the first day played in both day counts.
		JniCallBack.handleMessage(new String[] { "setResult", "20", "18", "1" });
		settle();
		MathService service = new MathService(ctx);
		DayInfoData day = service.searchCurDayInfo();
		assertEquals(20, day.totalCount);
		assertEquals(18, day.correctCount);
		BaseInfoData info = service.searchBaseInfo();
		assertEquals(1, info.curgrade);
		assertEquals(1, info.totalDayCount);
		assertEquals(1, info.runningDayCount);

		// sunclick sets the hintedResult preference; soundoff and soundon switch the app's sound
		// flag.
		JniCallBack.handleMessage(new String[] { "sunclick" });
		assertTrue(ctx.getSharedPreferences("config.xml", 0).getBoolean("hintedResult", false));
		JniCallBack.handleMessage(new String[] { "soundoff" });
		assertFalse(SuperMaticFarmApplication.getInstance().getSoundON());
		JniCallBack.handleMessage(new String[] { "soundon" });
		assertTrue(SuperMaticFarmApplication.getInstance().getSoundON());
		// An unknown id and an empty message are ignored and leave the screen open.
		JniCallBack.handleMessage(new String[] { "nosuchid", "1" });
		JniCallBack.handleMessage(new String[0]);
		assertFalse(g.isFinishing());

		// each resumed stretch is added to today's time (the game reads the real clock)
		Thread.sleep(20);
		c.pause();
		settle();
		long first = service.searchCurDayInfo().time;
		// Pausing adds the resumed stretch, at least the 20 ms slept, to today's stored time; the
		// next stretch adds at least another 20.
		assertTrue(first >= 20);
		c.resume();
		Thread.sleep(20);
		c.pause();
		settle();
		assertTrue(service.searchCurDayInfo().time >= first + 20);
		// The back message finishes the game screen.
		JniCallBack.handleMessage(new String[] { "back" });
		assertTrue(g.isFinishing());
		// a new game screen, now with the hint flag handed over too
		assertNotNull(Robolectric.buildActivity(ActivityGamePanel.class).setup().get());
	}
}
