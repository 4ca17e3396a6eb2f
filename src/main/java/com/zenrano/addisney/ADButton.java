package com.zenrano.addisney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** The ad button: the ad's button image, turning its ring while started; a tap pops the ad up. */
public class ADButton extends ImageView {
	private View transmitView;

	public ADButton(final Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ADMainActivity.class));
			}
		});
	}

	/** The ring shown and turned while the button is started. */
	public void setTransmitView(View view) {
		transmitView = view;
	}

	public void start() {
		// Read here, as the image may arrive after the button is built.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screens whose larger side is under 900 px take the _m image, larger ones the _x image.
		// For example, 800x480 takes imagePath_m.
		Bitmap image = BitmapFactory.decodeFile(Math.max(dm.widthPixels, dm.heightPixels) < 900
				? BaseAppActivity.imagePath_m : BaseAppActivity.imagePath_x);
		if (image != null) {
			setImageBitmap(image);
		} else {
			// A missing or unreadable file falls back to the bundled button image.
			setImageResource(R.drawable.ad_detail_btn);
		}
		// No ring when the ad was off at creation.
		if (transmitView != null) {
			// One full turn every two seconds around the ring's own centre, at even speed and
			// without end.
			Animation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			turn.setDuration(2000);
			turn.setRepeatCount(Animation.INFINITE);
			turn.setInterpolator(new LinearInterpolator());
			transmitView.setVisibility(VISIBLE);
			transmitView.startAnimation(turn);
		}
	}

	/**
	 * Stops the turning and hides the ring. Does nothing when no ring was set.
	 */
	public void stop() {
		if (transmitView != null) {
			transmitView.clearAnimation();
			transmitView.setVisibility(GONE);
		}
	}
}
