/*
 * Plays the ad video named by BaseAppActivity.video in a VideoView and shows the whole seconds
 * left. A runnable refreshes that count once a second on the main-thread handler, starting from
 * the moment the video is prepared. The skip button, the cancel button and the video's end all go
 * through close(), which sets RESULT_OK and finishes. With no video known, onCreate closes before
 * any layout is set. onDestroy removes the pending countdown so it stops posting itself once the
 * activity is gone.
 */
package com.zenrano.addisney;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.VideoView;

/** The pop-up ad: plays the ad video with the seconds left shown; skip, cancel or its end close it. */
public class ADMainActivity extends Activity {
	private VideoView videoView;
	private TextView remainSecond;
	private Handler handler = new Handler();

	private Runnable countDown = new Runnable() {
		@Override
		public void run() {
			// Integer division truncates: with a 15000 ms duration at position 2300 ms, (15000 -
			// 2300) / 1000 shows 12.
			remainSecond.setText(String.valueOf(
					(videoView.getDuration() - videoView.getCurrentPosition()) / 1000));
			// Reposts itself, so the text updates every second until onDestroy removes it.
			handler.postDelayed(this, 1000);
		}
	};

	/** The ad button is shown once an ad video is known. */
	public static boolean getShowADButton() {
		return BaseAppActivity.video != null && !BaseAppActivity.video.equals("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning right after close() leaves the views unset, and countDown is never posted with
		// null fields.
		if (!getShowADButton()) {
			close();
			return;
		}
		setContentView(R.layout.addisney);
		remainSecond = (TextView) findViewById(R.id.addisney_remain_second);
		videoView = (VideoView) findViewById(R.id.addisney_surface_view);
		OnClickListener closer = new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		};
		findViewById(R.id.sikpBtn).setOnClickListener(closer);
		findViewById(R.id.addisney_title_cancel).setOnClickListener(closer);
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The count starts only once the video is prepared, since VideoView reports no
				// duration before then.
				handler.post(countDown);
			}
		});
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				close();
			}
		});
		videoView.setVideoURI(Uri.parse(BaseAppActivity.video));
		videoView.start();
	}

	private void close() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
