/*
 * Drives AdWebView's message handler one message code at a time and checks the view's fields, the
 * last URL the shadowed WebView loaded, and the reports AdStatReporter records. Each test posts a
 * code with send, which runs the Robolectric main looper, so the handler has finished before the
 * assertions run. Codes 2, 5, 1 and 4 are exercised in sequence in one test, code 3 against a
 * banner, and code 6 as a poll that reschedules itself.
 */
package com.obnovex.adsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdMessageHandlerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdWebView web = new AdWebView(activity);

	/**
	 * Queues the message on the handler and idles the main looper, so the handler has processed it
	 * by the time send returns.
	 */
	private void send(int what, Object obj) {
		web.messageHandler.obtainMessage(what, obj).sendToTarget();
		ShadowLooper.idleMainLooper();
	}

	private String loaded() {
		return shadowOf(web).getLastLoadedUrl();
	}

	// fetch, load finished, timer end, dismiss
	@Test
	public void fetchLoadTimerEndAndDismiss() throws Exception {
		String url = "http://ads.example/banner";
		// Code 2 with a URL starts a fetch: the static loading flag is set and the request count
		// becomes 1.
		send(2, url);
		assertTrue(AdWebView.isLoading);
		assertEquals(1, web.requestCount);
		// The page load lands later than the message, so this waits up to 100 rounds of 20 ms,
		// idling the looper each round, for the URL to show as the last one loaded.
		for (int i = 0; i < 100 && !url.equals(loaded()); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(url, loaded());
		// Made invisible first, so that code 5 turning it VISIBLE can be observed.
		web.setVisibility(View.INVISIBLE);
		send(5, null);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertFalse(AdWebView.isLoading);
		assertEquals(0, web.requestCount);
		// The flag and timer are set by hand so that code 1 can be seen clearing both; the second
		// code 1, with the timer already null, must not throw.
		AdWebView.isLoading = true;
		web.timer = new Timer();
		send(1, null);
		assertNull(web.timer);
		assertFalse(AdWebView.isLoading);
		send(1, null);
		AdDisplayer displayer = AdDisplayer.getInstance(activity);
		displayer.show();
		send(4, null);
		assertFalse(displayer.isShowing());
	}

	@Test
	public void bannerRestore() {
		// A one-element array, because the anonymous listener can only change a final variable's
		// contents.
		final int[] resumes = { 0 };
		ZKMMAdView banner = new ZKMMAdView(activity, new AdStatusListener() {
			@Override
			public void onAdResumeRequesting() {
				resumes[0]++;
			}
		});
		// The restore path needs the web view inside a ZKMMAdView; the report list is cleared so
		// that indexes 0 and 1 belong to this restore.
		banner.addView(web);
		AdStatReporter.reports.clear();
		web.adInfo.adId = 12;
		web.adInfo.adKey = "k";
		web.restoreStartTime = 1;
		send(3, null);
		assertEquals(1, resumes[0]);
		assertEquals(ZKMMAdView.getBannerWidth(), web.getLayoutParams().width);
		assertEquals("javascript:adwoDoBannerRestoreComplete();", loaded());
		// The first report's first field is built from the adId and adKey set above.
		assertEquals("12=k=0", AdStatReporter.reports.get(0)[0]);
		assertEquals("3=1=12", AdStatReporter.reports.get(1)[1]);
		assertEquals(0, web.restoreStartTime);
		// outside a banner the restore fails, the pending flag still clears
		banner.removeView(web);
		web.adInfo.restorePending = true;
		web.restoreStartTime = 1;
		send(3, null);
		assertEquals(2, AdStatReporter.reports.size());
		assertFalse(web.adInfo.restorePending);
	}

	@Test
	public void audioLevelPolling() {
		// The level sent is the largest absolute sample over 32767: of 100, -16384 and 2000 the
		// largest is 16384, giving 16384 / 32767.0; a single 32767 gives 1.0.
		web.recorder = new AdAudioRecorder(new short[] { 100, -16384, 2000 });
		send(6, null);
		assertEquals("javascript:adwoFetchAudioPower(" + 16384 / 32767.0 + ");", loaded());
		web.recorder = new AdAudioRecorder(new short[] { 32767 });
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(web.audioPollInterval));
		assertEquals("javascript:adwoFetchAudioPower(1.0);", loaded());
		// With no recorder, the poll that ran after one interval does not queue another code 6.
		web.recorder = null;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(web.audioPollInterval));
		assertFalse(web.messageHandler.hasMessages(6));
	}
}
