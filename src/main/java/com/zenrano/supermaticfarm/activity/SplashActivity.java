/*
 * Splash screen that shows a static logo, then after one second hides it, reveals the video view
 * and attaches a completion listener that opens ActivityMain and finishes this activity. Playback
 * of the bundled raw splash clip starts in onStart, and onPause and onResume carry the position
 * across through mPositionWhenPaused.
 */
package com.zenrano.supermaticfarm.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.widget.MyVideoView;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends ActivityBase{
    
    private MyVideoView splash_video;
    
    private Uri uri;
    
    private Handler mHandler = new Handler();
    
    /**
     * -1 means no saved position; onPause stores one and onResume consumes it.
     */
    private int mPositionWhenPaused = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash);
        splash_video = (MyVideoView) this.findViewById(R.id.splash_video);
        // android.resource URI naming the raw splash clip inside this package.
        uri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.splash);
        
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            	findViewById(R.id.defaultlogo).setVisibility(View.GONE);
            	splash_video.setVisibility(View.VISIBLE);
            	splash_video.requestFocus();
        		// The listener is attached only when the delay fires, together with revealing the
        		// video.
        		splash_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                	@Override
                	public void onCompletion(MediaPlayer mp) {
                    	Intent intent = new Intent(
                        		SplashActivity.this, ActivityMain.class);
                    	startActivity(intent);
                    	SplashActivity.this.finish();
                	}
            	});
            }
        }, 1000);
    }
    
    @Override
    protected void onDestroy()
    {
    	// Dropping the pending delayed Runnable keeps it from touching views after destroy.
    	mHandler.removeCallbacksAndMessages(null);
    	splash_video.stopPlayback();
    	super.onDestroy();
    	
    }
    
    @Override
    protected void onStart()
    {
        // Each onStart sets the URI again, so playback begins from the start; the onResume that
        // follows then seeks to any saved position.
        splash_video.setVideoURI(uri);
        splash_video.start();
        super.onStart();
    }
    
    @Override
    protected void onResume()
    {
        if (mPositionWhenPaused >= 0) {
            splash_video.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        } 
        splash_video.start();
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        // The player is only paused, so onResume plays on; onDestroy releases it.
        mPositionWhenPaused = splash_video.getCurrentPosition();
        splash_video.pause();
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
