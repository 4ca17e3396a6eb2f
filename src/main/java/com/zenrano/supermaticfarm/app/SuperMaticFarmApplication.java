/*
 * Application subclass that publishes itself through a static accessor in onCreate and starts the
 * sound player with the application context. It also holds a sound on/off flag that lives only in
 * memory and is true again on each launch.
 */
package com.zenrano.supermaticfarm.app;

import android.app.Application;

import com.zenrano.supermaticfarm.util.SoundPlayer;

public class SuperMaticFarmApplication extends Application {

	private static SuperMaticFarmApplication instance;
	public boolean isNeedUpdateGrade = true;
	private boolean isSoundOn = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SoundPlayer.getInstance().init(getApplicationContext());
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static SuperMaticFarmApplication getInstance() {
		return instance;
	}

	public void setSoundON(boolean is){
		isSoundOn = is;
	}
	
	public boolean getSoundON(){
		return isSoundOn;
	}
}
