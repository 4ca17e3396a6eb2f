package com.zenrano.supermaticfarm.app;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric runs this in place of SuperMaticFarmApplication. It plays the host's part for media:
 * every source is a 1-second sound ready at once, so MediaPlayer.create answers a player.
 */
public class TestSuperMaticFarmApplication extends SuperMaticFarmApplication {
	@Override
	public void onCreate() {
		// Set before super.onCreate, so players created while the application itself starts
		// already get this media.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public MediaInfo get(DataSource source) {
				return new MediaInfo(1000, 0);
			}
		});
		super.onCreate();
	}
}
