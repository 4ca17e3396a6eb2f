package com.zenrano.supermaticfarm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrano.supermaticfarm.util.SoundPlayer;

/**
 * Stops the background music when the home key closes the system dialogs.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The same action also arrives for other reasons. Only the home-key reason stops the
		// music.
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			SoundPlayer.getInstance().stopSoundBg();
		}
	}
}
