package com.zenrano.supermaticfarm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.widget.GuideLandView;

/**
 * First-run guide: the hand points at the start button until the screen is tapped.
 */
public class GuideActivity extends Activity {

	/**
	 * Set in onCreate and used again by onDestroy to stop the hand.
	 */
	private GuideLandView guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		guideView = (GuideLandView) findViewById(R.id.guide_hand);
		final View target = findViewById(R.id.guide_start);
		// Positions are known only after layout.
		target.post(new Runnable() {
			@Override
			public void run() {
				// The hand is placed on the start button's centre before its animation starts.
				guideView.setBeGuideViewTopLeft(target);
				guideView.startGuide();
			}
		});
		// A tap anywhere on the root closes the guide. onDestroy then stops the hand.
		findViewById(R.id.guide_root).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Ends the hand's animation thread, whether the guide was tapped away or left by back.
		guideView.stopGuide();
		super.onDestroy();
	}
}
