/*
 * Runs short one-off animations on a view, each reversed on repeat and reporting to the caller's
 * listener.
 */
package com.zenrano.crossmarketing.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
	/** A short sway of the view around its centre. */
	public static void animationSway(View view, AnimationListener listener) {
		// Swings between -8 and 8 degrees about the centre; 80 ms per pass with 3 repeats makes
		// four passes, 320 ms in all.
		Animation a = new RotateAnimation(-8, 8, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		start(view, a, 80, 3, listener);
	}

	/** A short jump of the view. */
	public static void animationJump(View view, AnimationListener listener) {
		// Lifts the view by a fifth of its own height and, with one reversed repeat, brings it
		// back, 400 ms in all.
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.2f);
		start(view, a, 200, 1, listener);
	}

	private static void start(View view, Animation a, long duration, int repeats, AnimationListener listener) {
		a.setDuration(duration);
		a.setRepeatCount(repeats);
		a.setRepeatMode(Animation.REVERSE);
		a.setAnimationListener(listener);
		view.startAnimation(a);
	}
}
