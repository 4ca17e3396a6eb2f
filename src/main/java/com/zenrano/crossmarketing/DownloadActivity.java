package com.zenrano.crossmarketing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Opened from the download notification: shows which app is being downloaded. */
public class DownloadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		// Shows whatever CrossMarketing.downingApp holds when the screen is created.
		text.setText(getString(R.string.downloading, CrossMarketing.downingApp));
		setContentView(text);
	}
}
