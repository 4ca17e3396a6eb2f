/*
 * Plays game sound through one shared instance from getInstance: a SoundPool for short effects and
 * looping MediaPlayers for background tracks. init must be given a Context first; it builds the
 * pool, loads each nonzero resource in EFFECT_ID_ARRAY into it and creates the two looping
 * players. Each play path checks the application's sound-on setting. The latest effect stream id
 * is kept so it can be paused or stopped. destroyInstance releases the players and the pool and
 * clears the singleton, so the next getInstance builds a fresh object.
 */
package com.zenrano.supermaticfarm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.app.SuperMaticFarmApplication;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

	/**
	 * Created lazily by getInstance and set back to null by destroyInstance.
	 */
	private static SoundPlayer instance = null;
	private Context context;
	private int indexSoundBg = 0;
	private SoundPool soundEffect;
	private MediaPlayer soundBg01, soundBg02, soundBg03, soundBg04;
	/**
	 * Maps a raw resource id to the sound id that SoundPool.load returned for it.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> soundMap;
	/**
	 * Only one slot holds a real resource; the rest are 0, which is no resource and is not loaded.
	 */
	private final int[] EFFECT_ID_ARRAY = new int[] { 0,0,0,0,0,0,R.raw.effect_btn,0,0,0,0,0,0,0}; // 音效ID数组
	/**
	 * Holds the stream id from the last play; it stays null after a lookup for an unloaded
	 * resource.
	 */
	private Integer idSoundEffect = 0; 

	private SoundPlayer() {

	}

	public static SoundPlayer getInstance() {

		if (null == instance) {
			instance = new SoundPlayer();
		}

		return instance;
	}

	public void init(Context c) {

		this.context = c;
		this.initSoundEffect();
		initSoundBg();
	}
	private void initSoundBg()
	{
			// Both tracks are created up front; each play call then replaces its player with a new
			// one.
			loadSoundBg03();
			loadSoundBg04();
		
	}

	public void stopSoundBg() {
		stopSoudBg(this.soundBg01);
		stopSoudBg(this.soundBg02);
		stopSoudBg(this.soundBg03);
		stopSoudBg(this.soundBg04);
		
	}
	public void playSoundBg03() {
		if(SuperMaticFarmApplication.getInstance().getSoundON()){
		// Builds a new MediaPlayer on each call; loading releases the previous one.
		loadSoundBg03();
		playSoundBg(this.soundBg03);
		}
	}

	private void loadSoundBg03() {
		// The old player is released before the field is overwritten, so its resources are freed
		// rather than dropped.
		releaseSoundBg(this.soundBg03);
		this.soundBg03 = MediaPlayer.create(
				SuperMaticFarmApplication.getInstance().getApplicationContext(), R.raw.nc_bk_music);
		this.soundBg03.setLooping(true);
	}
	public void playSoundBg04() {
		if(SuperMaticFarmApplication.getInstance().getSoundON()){
		loadSoundBg04();
		playSoundBg(this.soundBg04);
		}
	}

	private void loadSoundBg04() {
		releaseSoundBg(this.soundBg04);
		this.soundBg04 = MediaPlayer.create(
				SuperMaticFarmApplication.getInstance().getApplicationContext(), R.raw.sound_click_snow_boy);
		this.soundBg04.setLooping(true);
	}
	

	private void playSoundBg(MediaPlayer soundBg) {

		// Checks the sound setting again, and calls start only when the player is idle, so
		// repeated calls never restart a playing track.
		if(SuperMaticFarmApplication.getInstance().getSoundON())
		{
			if (null != soundBg) {

				if (!soundBg.isPlaying()) {
					soundBg.start();
				}

			}
		}

	}


	private void stopSoudBg(MediaPlayer soundBg) {

		if (null != soundBg) {

			// Only a playing player is stopped and reset to idle; a paused or already stopped one
			// is left untouched.
			if (soundBg.isPlaying()) {
			soundBg.stop();
			soundBg.reset();
			}

		}
	}

	private void releaseSoundBg(MediaPlayer soundBg) {

		if (null != soundBg) {
			soundBg.release();
		}
	}

	private void initSoundEffect() {

		// 通过SoundPool对object进行“实例化”（指定其中可以存放50个音源）
		this.soundEffect = new SoundPool(50, AudioManager.STREAM_MUSIC, 100);
		this.soundMap = new HashMap<Integer, Integer>();
		loadSoundEffect();
	}

	private void loadSoundEffect() {

		try {
			int size = this.EFFECT_ID_ARRAY.length;
			Integer idEffect = 0;
			for (int index = 0; index < size; index++) {
				// Zero slots are skipped, so only the one real resource gets a pool entry.
				if (this.EFFECT_ID_ARRAY[index] == 0) {
					continue;
				}
				// Loading is asynchronous, so an effect played before its load finishes may be
				// silent.
				idEffect = this.soundEffect.load(this.context,
						this.EFFECT_ID_ARRAY[index], 1);
				this.soundMap.put(this.EFFECT_ID_ARRAY[index], idEffect);
			}
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

	}

	// 播放声音  
	public void playSoundEffect(int resId) 
	{
		try 
		{
			/** 播放音效 */
			if (SuperMaticFarmApplication.getInstance().getSoundON())
			{
				// The stream id that play returns is kept as the latest effect, which the
				// stopPlayLatest and pausePlayLatest methods use.
				this.idSoundEffect = this.soundMap.get(resId);
				// A resId that was never loaded maps to null, so nothing plays.
				if (null != this.idSoundEffect) 
				{
					// 第一个参数为id              id:声音id  
					// 第二个和第三个为左右声道        leftvolumn:左取值(0~1); rightvolumn:右取值(0~1)   
					// 第四个为流的优先级
					// 第五个为是否循环，值0为不循环，-1为无限循环
					// 第六个为速率。速率最低0.5最高为2，1代表正常速度   rate:速度(0.5~2)  
					this.idSoundEffect = this.soundEffect.play(this.idSoundEffect, 1, 1, 1, 0,1);
				}
			}

		} 
		catch (Exception e) 
		{
			Log.e("e", e.toString());
		}
	}

	/**
	 *  暂停播放音 
	 * @param id
	 */
	public void pausePlayEffect(int id) {
		try {
			// Here id is passed straight to SoundPool as a stream id; stopPlayEffect instead takes
			// a resource id.
			this.soundEffect.pause(id);

		} catch (Exception e) {
			Log.e("e", e.toString());
		}

	}

	public void stopPlayEffect(int id) {
		try {
			Integer effID = null;
			// The resource id is mapped to its sound id; an unknown id gives null, whose unboxing
			// throws and is logged.
			effID =this.soundMap.get(id);
			this.soundEffect.pause(effID );
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

	}

	public void stopPlayLatestEffect() {
		try {
			// Acts on the stream from the most recent playSoundEffect, not on every stream in the
			// pool.
			this.soundEffect.stop(this.idSoundEffect);
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

	}

	public void pausePlayLatestEffect() {
		try {
			this.soundEffect.pause(this.idSoundEffect);
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

	}

	public void destroyInstance() {

		// Releases the effect pool and the background MediaPlayers.
		instance.releaseSoundResource();
		instance = null;
		System.gc();
	}

	/**
	 * 释放资源 
	 */
	private void releaseSoundResource() {

		// Unset players are skipped because releaseSoundBg ignores null.
		releaseSoundBg(this.soundBg01);
		releaseSoundBg(this.soundBg02);
		releaseSoundBg(this.soundBg03);
		releaseSoundBg(this.soundBg04);
		try {
			this.soundEffect.release();
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}

}
