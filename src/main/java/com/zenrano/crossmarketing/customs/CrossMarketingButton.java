/*
 * Shows the ic icon and opens CrossMarketingActivity on a tap. A flag lets only the first tap
 * through until enableStart() sets it again. start() and stop() run and clear an endless pulse on
 * the button itself.
 */
package com.zenrano.crossmarketing.customs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenrano.crossmarketing.CrossMarketingActivity;
import com.zenrano.crossmarketing.R;

/** The main menu's button to the cross-marketing screen; opens it once until enableStart(). */
public class CrossMarketingButton extends ImageView {
	/**
	 * Cleared on the first tap, so more taps before the screen opens don't start it twice; it
	 * stays cleared until enableStart().
	 */
	private boolean canStart = true;

	public CrossMarketingButton(final Context context) {
		super(context);
		setImageResource(R.drawable.ic);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canStart) {
					canStart = false;
					context.startActivity(new Intent(context, CrossMarketingActivity.class));
				}
			}
		});
	}

	public void enableStart() {
		canStart = true;
	}

	/** Starts the pulsing that draws attention to the button. */
	public void start() {
		// Grows to 115% around the centre over 600 ms and shrinks back, since REVERSE plays every
		// other repeat backwards.
		Animation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(600);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);
		startAnimation(pulse);
	}

	public void stop() {
		clearAnimation();
	}
}
