/*
 * Shows a screen that, when the "canUseAD" preference in "user_info" is true or unset, overlays an
 * ADButton and a hidden ArcView, records a popAd "Play" event through SdkUtils and opens
 * ADMainActivity with request code 10018. onResume starts and shows the button only if
 * ADMainActivity.getShowADButton() is true, and onPause stops it. The activity finishes whenever
 * it stops, and releases its CrossMarketing in onDestroy.
 */
package com.zenrano.crossmarketing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrano.addisney.ADButton;
import com.zenrano.addisney.ADMainActivity;
import com.zenrano.addisney.ArcView;
import com.zenrano.addisney.BaseAppActivity;
import com.zenrano.addisney.domain.ClientInfo;
import com.zenrano.addisney.utils.SdkUtils;
import com.zenrano.crossmarketing.utils.CrossMarketingUtils;

public class CrossMarketingActivity extends Activity{
	CrossMarketing crossMarketing;
	public static boolean existActivity = false;
	/**
	 * Shared by all instances; set back to false when the 10018 request returns, whatever its
	 * result code.
	 */
	public static boolean cannotShow;
	private boolean numFinish;
	private ADButton adDisneyBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		crossMarketing = new CrossMarketing(this);
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		boolean canUseAD = sp.getBoolean("canUseAD", true);
		// Created even when ads are disabled, so onResume and onPause can use it without a null
		// check, but it is only added to the layout inside the canUseAD branch.
		adDisneyBtn = new ADButton(this);
		if (canUseAD) {
			addADDisney();
			ClientInfo clientInfo = new ClientInfo();
			clientInfo.setLabel("Play");
			clientInfo.setType("popAd");
			clientInfo.setAd_id(BaseAppActivity.ad_id);
			clientInfo.setSkip_id(BaseAppActivity.skip_id);
			SdkUtils.eventAction(CrossMarketingActivity.this, clientInfo);
			
			Intent it = new Intent(this, ADMainActivity.class);
			startActivityForResult(it, 10018);

		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onStop() {
		// Finishing on every stop means the activity is removed once it is no longer visible.
		finish();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		this.crossMarketing.release();
		setContentView(R.layout.nullview);
		finish();
		super.onDestroy();
	}
	
	private void addADDisney() {
		adDisneyBtn.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int w = 125;
		int h = 125;
		// Example: a maxPix of 800 gives a 100x100 button and ring, with the ring 80 px from the
		// left. A value of 900 or more gives 125x125, with the ring at 120 px. The button stays 10
		// px from the left in both cases.
		if(CrossMarketingUtils.maxPix( this) <900){
			w=100;
			h=100;
		}else{
			w=125;
			h=125;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
		params.leftMargin = 120;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		ArcView av = new ArcView(this, 100.0F);// 生成圆环
		av.setVisibility(View.GONE);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w,
				h);
		if(CrossMarketingUtils.maxPix( this) <900){
			params.leftMargin = 80;
		}
		params1.leftMargin = 10;
		params1.gravity = Gravity.LEFT | Gravity.BOTTOM;
		av.setBackgroundDrawable(null);// 圆圈背景透明
		// The ring starts GONE and is handed to the button. It is added before the button, so the
		// button is drawn on top of it.
		adDisneyBtn.setTransmitView(av);
		addContentView(av, params);
		
		addContentView(adDisneyBtn, params1);
	}


	@Override
	protected void onResume() {
		super.onResume();
		boolean isShowAdButton = ADMainActivity.getShowADButton();
		if (isShowAdButton) {
			adDisneyBtn.start();
			adDisneyBtn.setVisibility(View.VISIBLE);
		} else {
			adDisneyBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adDisneyBtn.stop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10018) {
			cannotShow = false;
		}
	}
}
