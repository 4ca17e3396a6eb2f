/*
 * The launcher menu. Loading the class loads the native "supermath" library. onStart waits 2 s and
 * then plays an entrance animation chain in which each view's animation starts the next one. The
 * start button loads the settings and then opens ActivityGamePanel with the configured grade. The
 * parent button opens ParentActivity. A cross-marketing button is added over the layout and runs
 * between onResume and onPause. onCreate registers two broadcast receivers, shows GuideActivity on
 * first launch, and reports SDK events; onDestroy unregisters both receivers.
 */
package com.zenrano.supermaticfarm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenrano.addisney.BaseAppActivity;
import com.zenrano.addisney.domain.ClientInfo;
import com.zenrano.addisney.utils.SdkUtils;
import com.zenrano.crossmarketing.customs.CrossMarketingButton;
import com.zenrano.crossmarketing.utils.CrossMarketingUtils;
import com.zenrano.supermaticfarm.R;
import com.zenrano.supermaticfarm.app.HomeKeyEventBroadCastReceiver;
import com.zenrano.supermaticfarm.app.SuperMaticFarmApplication;
import com.zenrano.supermaticfarm.logic.BaseInfoData;
import com.zenrano.supermaticfarm.logic.LoadSetDataAction;
import com.zenrano.supermaticfarm.logic.LoadSetDataAction.LoadSetResultListener;
import com.zenrano.supermaticfarm.util.DensityUtil;
import com.zenrano.supermaticfarm.util.SoundPlayer;
import com.umeng.analytics.MobclickAgent;

public class ActivityMain extends ActivityBase {
	static {
		System.loadLibrary("supermath");
	}

	/**
	 * Static, so it outlives a single instance. It is true until the first onResume after
	 * creation, which delays the cross-marketing button by 2 s; onDestroy sets it back to true.
	 */
	private static boolean initFlag = true;

	private CrossMarketingButton btn;

	private DensityUtil du;
	private View mStarView;
	private FrameLayout layoutCicleStart;

	private ImageView imgBottomEdge;
	private ImageView imgTitle;
	private ImageView imgSnowMan;

	private ImageView imgCicle; // 圆
	private Animation btnStartAnim;

	private ImageButton mBtnParent;
	private Button btnMusicAllOnOff;
	private Button btnStartGame;

	/**
	 * Cleared on each creation and set by lockReceiver when the screen turns on; public so other
	 * classes can read it.
	 */
	public static boolean startFromLock = false;

	/**
	 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in onCreate and unregistered in onDestroy.
	 */
	private HomeKeyEventBroadCastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		startFromLock = false;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		du = new DensityUtil(this);
		mStarView = findViewById(R.id.star);
		layoutCicleStart = (FrameLayout) findViewById(R.id.layoutCicleStart);
		imgTitle = (ImageView) findViewById(R.id.imgTitle);
		imgSnowMan = (ImageView) findViewById(R.id.imgSnowMan);
		imgBottomEdge = (ImageView) findViewById(R.id.imgBottomEdge);
		imgCicle = (ImageView) findViewById(R.id.imgCicle);

		btnMusicAllOnOff = (Button) findViewById(R.id.btnMusicAllOnOff);
		// The music and parent buttons are null-checked because the layout may not contain them;
		// btnStartGame is used without a check.
		if (btnMusicAllOnOff != null) {
			btnMusicAllOnOff.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		mBtnParent = (ImageButton) findViewById(R.id.btnParent);
		if (mBtnParent != null) {
			mBtnParent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(ActivityMain.this, "button_parents_meeting");
					Intent intent = new Intent(ActivityMain.this,ParentActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ActivityMain.this.startActivity(intent);
				}
			});
		}

		btnStartGame = (Button) findViewById(R.id.btnStartGame);
		btnStartGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(ActivityMain.this, "GUI_ClickPlayButton");
				SoundPlayer.getInstance().playSoundEffect(R.raw.effect_btn);
				// The three-argument post runs the settings load on BaseAction's worker pool; the
				// game screen is started from onLoadResult once the settings are available.
				LoadSetDataAction ldaction = new LoadSetDataAction();
				ldaction.post(ActivityMain.this, null,
						new LoadSetResultListener() {

							@Override
							public void onFinish() {

							}

							@Override
							public void onLoadResult(BaseInfoData info, int score) {
								Intent intent = new Intent(ActivityMain.this,
										ActivityGamePanel.class);

								String key = getResources().getString(
										R.string.math_array);
								// The grade is stored under a key taken from the math_array string
								// resource, so any reader must use the same resource.
								intent.putExtra(key, info.setgrade);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ActivityMain.this.startActivity(intent);
							}
						});
			}
		});
		// Sound is switched on each time this activity is created; onResume reads the flag to
		// decide whether to play the background music.
		SuperMaticFarmApplication.getInstance().setSoundON(true);

		// 加入广告
		BaseAppActivity.setAppID("YOUR_APP_ID");
		BaseAppActivity.setAppKey("YOUR_APP_KEY");
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setType("AppLoaded");
		// Sends "AppLoaded" to the SDK; onDestroy sends the matching "AppSuspended".
		SdkUtils.eventAction(this, clientInfo);

		receiver = new HomeKeyEventBroadCastReceiver();
		registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// A failure while adding the cross-marketing button is logged, and creation continues.
		try {
			addCrossMarketing();
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(lockReceiver, filter);
		
		SharedPreferences sharedata = getSharedPreferences("config.xml", MODE_PRIVATE);
		boolean isFirst = sharedata.getBoolean("isGuideFirst", true);
		// The key defaults to true, so the guide opens on first launch and the flag is then
		// written false; it shows again only if the preferences are cleared.
		if(isFirst){
			Intent intent3 = new Intent(this,GuideActivity.class);
			startActivity(intent3);
			Editor edit = sharedata.edit();
			edit.putBoolean("isGuideFirst", false);
			edit.commit();
		}
		
	}

	/**
	 * Creates a new cross-marketing button, sizes it in pixels from the display density and
	 * longest side, and pins it bottom-left with a 30 px margin on top of the existing layout.
	 * Example: density 2.0 gives 180 × 180, or 160 × 160 when maxPix is under 900. Below density
	 * 1.5 the size is a fixed 120, or 80 when maxPix is under 900.
	 */
	private void addCrossMarketing() {
		btn = new CrossMarketingButton(this);
		btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float mDensity = dm.density;

		int w;
		int h;
		if (mDensity >= 1.5) {
			w = (int) (90 * mDensity);
			h = (int) (90 * mDensity);
			if (CrossMarketingUtils.maxPix(this) < 900) {
				w = h = (int) (80 * mDensity);
			}
		} else {
			w = h = 80 + 40;
			if (CrossMarketingUtils.maxPix(this) < 900) {
				w = h = 80;
			}
		}

		LayoutParams params = new LayoutParams(w, h);
		params.leftMargin = 30;
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.addContentView(btn, params);
	}

	@Override
	public void onConfigurationChanged(Configuration _newConfig) {
		super.onConfigurationChanged(_newConfig);
		// Builds a fresh button for the new metrics, and btn is reassigned to it; onResume and
		// onPause act only on the button that btn holds.
		addCrossMarketing();
	}

	private void addADDisney() {
		int w;
		int h;
		if (CrossMarketingUtils.maxPix(this) < 900) {
			w = h = 100;
		} else {
			w = h = 80 + 45;
		}
		LayoutParams params = new LayoutParams(w, h);
		params.topMargin = 30;
		params.gravity = Gravity.TOP | Gravity.RIGHT;

		LayoutParams params1 = new LayoutParams(w, h);
		params.rightMargin = 120;
		if (CrossMarketingUtils.maxPix(this) < 900) {
			params.rightMargin = 80;
		}
		params1.topMargin = 30;
		params1.gravity = Gravity.TOP | Gravity.RIGHT;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The button is started on every resume. On the first resume after creation it is stopped
		// at once and restarted 2000 ms later through the handler.
		btn.enableStart();
		btn.start();
		if (initFlag) {
			btn.stop();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					btn.start();
				}
			}, 2000);
			initFlag = false;
		}
		// Background music plays only when the application's sound flag is on; onPause stops it.
		if (SuperMaticFarmApplication.getInstance().getSoundON()) {
			SoundPlayer.getInstance().playSoundBg03();
		}
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		// Mirrors onResume: the music stops, and the cross-marketing button stops and leaves the
		// layout until the next resume.
		super.onPause();
		
		SoundPlayer.getInstance().stopSoundBg();
		btn.stop();
		btn.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Hides each view in the entrance chain and clears its animation, so the next onStart
		// replays the chain from a hidden state; errors are logged rather than thrown.
		try {
			imgBottomEdge.setVisibility(View.INVISIBLE);
			imgBottomEdge.clearAnimation();

			imgSnowMan.setVisibility(View.INVISIBLE);
			imgSnowMan.clearAnimation();

			imgTitle.setVisibility(View.INVISIBLE);
			imgTitle.clearAnimation();

			layoutCicleStart.setVisibility(View.INVISIBLE);
			layoutCicleStart.clearAnimation();

			btnStartGame.setVisibility(View.INVISIBLE);
			btnStartGame.clearAnimation();
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The bottom edge is shown and the star hidden at once. After 2000 ms the "shoufa" view is
		// removed and the chain starts with the bottom edge.
		imgBottomEdge.setVisibility(View.VISIBLE);
		mStarView.setVisibility(View.GONE);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				findViewById(R.id.shoufa).setVisibility(View.GONE);
				loadStartTweenAnimation(R.anim.anim_main_bottom_edge,
						imgBottomEdge);
			}
		}, 2000);
	}

	/**
	 * Plays the scale animation on the start button, which is the last step of the entrance chain;
	 * errors are only logged.
	 */
	private void initBtnStartAnimation() {
		try {
			btnStartAnim = AnimationUtils.loadAnimation(this,
					R.anim.anim_main_start_scale);
			btnStartGame.startAnimation(btnStartAnim);
		} catch (Exception e) {
			Log.e("e", e.toString());
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back finishes the menu directly and is reported as handled.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Runs one step of the entrance chain: bottom edge, then title, then the circle layout, then
	 * the start button, then the button scale and the star. Each step becomes visible and starts
	 * the next one from onAnimationEnd, posted through the handler. An id of 0 does nothing, which
	 * ends the chain.
	 */
	private void loadStartTweenAnimation(int amationID,
			final View viewAnimation) {
		if (amationID != 0) {
			Animation animation = AnimationUtils
					.loadAnimation(this, amationID);
			viewAnimation.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (viewAnimation == imgBottomEdge) {
								imgTitle.setVisibility(View.VISIBLE);
								loadStartTweenAnimation(R.anim.anim_main_title_in,imgTitle);
								
							} else if (viewAnimation == imgSnowMan) {
								imgTitle.setVisibility(View.VISIBLE);
								loadStartTweenAnimation(
												R.anim.anim_main_title_in,
												imgTitle);
							} else if (viewAnimation == imgTitle) {
								layoutCicleStart.setVisibility(View.VISIBLE);
								loadStartTweenAnimation(
												R.anim.anim_main_cicle_start_in,
												layoutCicleStart);

							} else if (viewAnimation == layoutCicleStart) {
								loadStartTweenAnimation(
												R.anim.anim_game_ornament_in,
												btnStartGame);
							} else if (viewAnimation == btnStartGame) {
								initBtnStartAnimation();
								Animation starAnimation = AnimationUtils
										.loadAnimation(
												ActivityMain.this,
												R.anim.anim_main_star_in);
								mStarView.setVisibility(View.VISIBLE);
								mStarView.startAnimation(starAnimation);
							}
						}
					});
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Reset so that a later instance again delays the cross-marketing button on its first
		// resume.
		initFlag = true;
		super.onDestroy();
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setType("AppSuspended");
		SdkUtils.eventAction(this, clientInfo);
		// Both receivers registered in onCreate are removed here; this requires both to have been
		// registered.
		unregisterReceiver(receiver);
		unregisterReceiver(lockReceiver);
	}

	/**
	 * Created without a Looper argument while the activity is constructed, so posted runnables run
	 * on that thread, which is the UI thread; it is used only for delayed and deferred posts.
	 */
	private Handler handler = new Handler() {
	};

	/**
	 * Registered in onCreate only for SCREEN_ON; the action check keeps any other action from
	 * setting the flag.
	 */
	private BroadcastReceiver lockReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				startFromLock = true;
			}
		}
	};
}
