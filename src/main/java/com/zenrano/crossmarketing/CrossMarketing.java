/*
 * Shows a looping 3D gallery of companion apps inside the host Activity, and opens, downloads or
 * offers an upgrade for the chosen one. The constructor starts HttpDataRunable on a background
 * thread, which picks either a stored app list (upState true, appInfos) or the built-in arrays. It
 * then builds myAppMap and signals Gallery3DHandler, so createUI builds the views on that
 * handler's thread. Clicks on items with no package, and the upgrade dialog's confirm button, call
 * downloadApp, whose progress comes back through notifyHandler into one notification. Static flags
 * are shared by every instance: downloading allows one download at a time, and update stops
 * upgrade prompts once ignored.
 */
package com.zenrano.crossmarketing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zenrano.crossmarketing.customs.GalleryFlow;
import com.zenrano.crossmarketing.customs.ImageAdapter;
import com.zenrano.crossmarketing.customs.ListAdapter;
import com.zenrano.crossmarketing.customs.Rotate3dAnimation;
import com.zenrano.crossmarketing.info.MyAppInfo;
import com.zenrano.crossmarketing.utils.AnimationUtils;
import com.zenrano.crossmarketing.utils.AutoUpdate;
import com.zenrano.crossmarketing.utils.DataProcessComplete;
import com.zenrano.crossmarketing.utils.HttpUtils;
import com.zenrano.crossmarketing.utils.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class CrossMarketing {
	/**
	 * Filled once from PackageUtils.topPackageName if still null; a clicked item with this package
	 * only finishes the activity instead of launching it.
	 */
	public static String packageName; // 本程序包名
	public static String version;
	/**
	 * Cleared when the user picks Ignore in the upgrade dialog; being static, it suppresses later
	 * prompts from every instance in this process.
	 */
	public static boolean update = true; // 升级提示位
	/**
	 * Set by downloadApp and cleared only by notifyHandler on messages 1 and 2, so a second
	 * download is refused until then.
	 */
	public static boolean downloading = false; // 下载标志位
	/**
	 * Name of the app being downloaded, shown in the toast when another download is refused.
	 */
	public static String downingApp; // 当前下载应用名字
	/**
	 * Keyed by entry index; a null value for the clicked index makes the click start a download
	 * instead of opening a package.
	 */
	private HashMap<Integer, String> myAppMap;
	private final Context mContext;
	private GalleryFlow galleryFlow;
	private BaseAdapter adapter;
	/**
	 * Number of gallery entries; every absolute gallery position is reduced modulo count before it
	 * indexes a list or array.
	 */
	private int count;
	/**
	 * Duration in milliseconds of each half of the container flip.
	 */
	private final long runtime = 200;
	private Handler handler;
	private ArrayList<MyAppInfo> appInfos;
	private ViewGroup mContainer;
	private Handler timer = new Handler();
	protected boolean mark = true;
	/**
	 * -999 means nothing has been selected yet, so the first selection records no direction.
	 */
	protected int currentPosition = -999;
	/**
	 * Previous minus new position, e.g. moving from 32761 to 32762 gives -1.
	 */
	protected int direction;
	protected NotificationManager manager;
	protected Notification notif;
	protected int icon;
	/**
	 * Raised just before the simulated right key press, so only the selection it causes plays the
	 * jump animation.
	 */
	private boolean firstFlag = false;
	private String currentID;
	/**
	 * Written on the loader thread before the message to Gallery3DHandler, then read by createUI,
	 * downloadApp and the listeners.
	 */
	public boolean upState = false; // 默认false 采用本地资源

	/**
	 * icons, DOWNLOAD_URLS, APP_NAMES and APP_IDS are read at the same index position % count,
	 * with count taken from icons.length, so each holds 20 entries in matching order; packages,
	 * also 20 entries, goes to PackageUtils.getAllPackageInfo.
	 */
	private final Integer[] icons = { R.drawable.icon2,
			R.drawable.icon3,
			R.drawable.icon4,
			R.drawable.icon5,
			R.drawable.icon11,
			R.drawable.icon12,
			R.drawable.icon10,
			R.drawable.icon6,
			R.drawable.icon7,
			R.drawable.icon8,
			R.drawable.icon9
			, R.drawable.drm
			, R.drawable.smg
			, R.drawable.qipao_tf1
			, R.drawable.qipao_tf2
			, R.drawable.qipao_mlp
			, R.drawable.tc_tonka
			, R.drawable.qipao_jqr
			, R.drawable.qipao_tf_huahua
			, R.drawable.qipao_mlphuahua
	};

	private final String[] packages = { "com.zenrano.ildmonsters",
			"com.zenrano.ilddinosaurs", "com.zenrano.ildpeople",
			"com.zenrano.ildanimals", "com.zenrano.kidsongs",
			"com.zenrano.kidsongs2", "com.zenrano.kidsongs3",
			"com.zenrano.ilcanimal", "com.zenrano.drawingboard",
			"com.zenrano.ilcoccupation", "com.zenrano.ilcplaces",
			"com.zenrano.doremi", "com.zenrano.supermaticfarm",
			"com.zenrano.ilctransformer"
			, "com.zenrano.ilcrescuebots"
			, "com.zenrano.ilcmylittlepony"
			, "com.zenrano.ilctonka"
			, "com.zenrano.ildrescuebots"
			, "com.zenrano.ildtransformer"
			, "com.zenrano.ildlps"
	};

	private final String[] DOWNLOAD_URLS = { "http://cdn.kidsapps.example/package/androidApps/LoveDrawingMonsters_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/LoveDrawingDinosaurs_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/LoveDrawingPeople_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/LoveDrawingAnimals_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/KidSongs_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/KidSongs2_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/KidSongs3_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilcanimal_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilctransportation_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilcoccupation_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilcplaces_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/doremi123_vendor.apk",
			"http://files.kidsapps.example/package/androidApps/superMathGarden_vendor.apk",
			"http://files.kidsapps.example/package/androidApps/ilctransformer_vendor_3109.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilcrescuebots.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilcmylittlepony.apk",
			"http://cdn.kidsapps.example/package/androidApps/ilctonka.apk",
			"http://cdn.kidsapps.example/package/androidApps/ildTF2.1.0.5.apk",
			"http://cdn.kidsapps.example/package/androidApps/ildTransformer_vendor.apk",
			"http://cdn.kidsapps.example/package/androidApps/ildmylittlepony.apk"
	};

	private final String[] APP_NAMES = { "我爱画怪兽"
			, "我爱画恐龙"
			, "我爱画人物"
			, "我爱画动物"
			, "英文儿歌show"
			, "英文儿歌show2"
			, "英文儿歌show3"
			, "我爱涂色动物篇"
			, "我爱涂色交通工具"
			, "我爱涂色职业篇"
			, " 我爱涂色世界建筑"
			, "哆唻咪"
			, "超级数学农场"
			, "涂色变形金刚"
			, "救援机器人涂色"
			, "小马宝莉涂色"
			, "卡车恰克涂色"
			, "我爱画机器人"
			, "我爱画变形金刚"
			, "我爱画画小马" };

	private final String[] APP_IDS = {"1000000004"
									 ,"1000000002"
								 	 ,"1000000003"
									 ,"1000000001"
									 ,"1000000005"
									 ,"1000000006"
									 ,"1000000007" 
									 ,"1000000008" 
									 ,"1000000009"
								     ,"1000000010"
								     ,"1000000011"
								     ,"1000000012"
								     ,"1000000013"
								     ,"1000000014"
								     ,"1000000015"
								     ,"1000000016"
								     ,"1000000017"
								     ,"1000000019"
								     ,"1000000018"
								     ,"1000000020"};

	View iv1;
	View iv2;
	/**
	 * Precondition: c must be an Activity, since it is cast here to set the layout and theme, and
	 * later to find views and finish. The gallery appears only after HttpDataRunable posts to
	 * handler.
	 */
	public CrossMarketing(Context c) {
		((Activity) c).setContentView(R.layout.crossmarketing_main);
		((Activity) c).setTheme(R.style.Transparent);
		if (CrossMarketing.packageName == null) {
			packageName = PackageUtils.topPackageName(c);
		}
		mContext = c;
		// Created on the constructing thread, so createUI later runs on that thread's looper and
		// not on the loader thread.
		handler = new Gallery3DHandler();
		new Thread(new HttpDataRunable()).start();
	}

	/**
	 * Any message triggers createUI; HttpDataRunable sends one after loading.
	 */
	class Gallery3DHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			createUI();
			super.handleMessage(msg);
		}
	}

	/**
	 * Picks the adapter from upState, places the gallery near the middle of its range, wires the
	 * listeners, starts a background fetch for the selected app's id and adds a back button.
	 */
	void createUI() {
		int position = 0;
		adapter = null;
		if (upState) {
			count = appInfos.size();
			adapter = new ListAdapter(mContext, appInfos, myAppMap);
			position = ((ListAdapter) adapter).createReflectedImages();
			currentID = appInfos.get(position).app_id;
			// 定位到中间位置，使画廊可以向两边循环滚动
			position += 32767 - 32767 % count;
		} else {
			count = icons.length;
			adapter = new ImageAdapter(mContext, icons, myAppMap);
			position = ((ImageAdapter) adapter).createReflectedImages();
			currentID = APP_IDS[position];
			// Adding 32767 - 32767 % count keeps the index modulo count; with 20 entries, 32767 %
			// 20 = 7, so position grows by 32760, a multiple of 20.
			position += 32767 - 32767 % count;
		}
		new Thread() {
			public void run() {
				try {
					// Uses the id of the first selected item; a non-empty response goes to
					// DataProcessComplete.writeAppinfoJSONs, and the gallery already built is not
					// changed by it.
					String str = HttpUtils.getContent(currentID, mContext);
					Log.d("PGK_D::BaseProtocol::params", str);
					if (str == null || str.isEmpty()) {
						return;
					}
					DataProcessComplete.writeAppinfoJSONs(mContext, str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.run();
			};
		}.start();
		galleryFlow = (GalleryFlow) ((Activity) mContext)
				.findViewById(R.id.Gallery01);
		galleryFlow.setFadingEdgeLength(0);
		galleryFlow.setSpacing(100);
		galleryFlow.setAdapter(adapter);
		galleryFlow.setOnItemClickListener(clickListener);
		galleryFlow.setOnItemLongClickListener(longClickListener);
		galleryFlow.setOnItemSelectedListener(selectedListener);
		// Selecting one before the target lets the simulated right key press below move onto it.
		galleryFlow.setSelection(position - 1);
		// After 100 ms firstFlag is raised and a right key press is fed to the gallery, so moving
		// onto the target plays the jump animation once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				firstFlag = true;
				galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		}, 100);

		// Back button, 100 by 100 pixels, anchored bottom-right with a 30 pixel right margin;
		// tapping it finishes the activity.
		ImageView btn = new ImageView(mContext);
		btn.setLayoutParams(new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		btn.setImageResource(R.drawable.back);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
		params.rightMargin = 30;
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		((Activity) mContext).addContentView(btn, params);
	}

	private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Returning false leaves long presses unconsumed.
			return false;
		}
	};

	OnItemClickListener clickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View v,
				final int position, long id) {
			// The action waits for the sway animation to end; position is the absolute gallery
			// index and is reduced modulo count.
			AnimationUtils.animationSway(v, new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					String packStr = myAppMap.get(position % count);
					// With no package, a download is tried only when a network is available, and
					// the activity stays open.
					if (packStr == null) {
						if (!HttpUtils.hasInternet(mContext)) {
							Toast.makeText(mContext, R.string.no_network,
									Toast.LENGTH_SHORT).show();
							return;
						}
						downloadApp(position);
					}
					// With a package the activity always finishes, but the app is launched only if
					// it is not this program itself.
					if (packStr != null) {
						if (!packStr.equals(packageName)) {
							PackageUtils.openAppByPackage(packStr, mContext);
						}
						((Activity) mContext).finish();
					}
				}
			});
		}

	};

	OnItemSelectedListener selectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			mark = true;
			if (currentPosition != -999) {
				direction = currentPosition - position;
			}
			currentPosition = position;
			// view may be null here; only the selection right after firstFlag is raised jumps, and
			// that jump's end can show the upgrade dialog.
			if (view != null && firstFlag) {
				firstFlag = false;
				AnimationUtils.animationJump(view, jumpAnimationListener);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};

	/**
	 * Shows a toast and returns false when upState holds but appInfos is null, or while another
	 * download runs. Otherwise it sets downloading, posts notification 0, which opens
	 * DownloadActivity, and hands the url, notifyHandler and the app id to AutoUpdate.
	 */
	protected boolean downloadApp(final int position) {
		if (upState && appInfos == null) {
			Toast.makeText(mContext, R.string.no_link, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (downloading) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(R.string.downloading,
							downingApp), Toast.LENGTH_SHORT).show();
			return false;
		}
		downloading = true;
		Toast.makeText(mContext, R.string.download_start, Toast.LENGTH_SHORT)
				.show();
		Intent myIntent = new Intent(mContext, DownloadActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
				myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notif = new Notification();
		notif.icon = R.drawable.ic;
		notif.tickerText = "新通知";
		notif.contentView = new RemoteViews(mContext.getPackageName(),
				R.layout.content_view);
		notif.contentIntent = pIntent;
		// Id 0 is reused by notifyHandler for progress updates and for cancelling.
		manager.notify(0, notif);
		String url = null;
		String id = null;
		// Both branches index by position % count; e.g. absolute position 32765 with 20 built-in
		// entries picks index 5.
		if (upState) {
			downingApp = appInfos.get(position % count).app_name;
			url = appInfos.get(position % count).download_url;
			id = appInfos.get(position % count).app_id;
		} else {
			downingApp = APP_NAMES[position % count];
			Toast.makeText(mContext, "开始下载" + downingApp, Toast.LENGTH_SHORT).show();
			url = DOWNLOAD_URLS[position % count];
			id = APP_IDS[position % count];
		}
		AutoUpdate au = AutoUpdate.initAu(mContext);
		au.downloadTheFile(url, notifyHandler, id);
		return true;
	}

	/**
	 * Returns null when nothing is stored, the stored text is empty, or it fails to parse as JSON.
	 */
	public ArrayList<MyAppInfo> loadLocaldata() {
		ArrayList<MyAppInfo> list = null;
		String str = DataProcessComplete.readAppinfoJSONs(mContext);
		if (str == null || str.isEmpty()) {
			return list;
		}
		try {
			list = DataProcessComplete.JSONtoAppInfoList(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Receives messages through the handler given to AutoUpdate: what 0 carries progress in arg1,
	 * shown out of 100; 1 ends the download and keeps the notification; 2 ends it, removes
	 * notification 0 and reports failure. downloadApp sets notif and manager before handing this
	 * out.
	 */
	private Handler notifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notif.contentView.setTextViewText(R.id.content_view_text1,
						msg.arg1 + "%");
				notif.contentView.setProgressBar(R.id.content_view_progress,
						100, msg.arg1, false);
				manager.notify(0, notif);
				break;
			case 1:
				downloading = false;
				break;
			case 2:
				downloading = false;
				manager.cancel(0);
				Toast.makeText(mContext, R.string.download_fail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Releases whichever adapter createUI built; before createUI runs, adapter is null, fails both
	 * checks and nothing happens.
	 */
	public void release() {
		if (adapter instanceof ImageAdapter) {
			((ImageAdapter) adapter).release();
		} else if (adapter instanceof ListAdapter) {
			((ListAdapter) adapter).release();
		}
	}

	/**
	 * After the first jump, compares this program's version code with the selected entry's
	 * version; if it is lower, a dialog offers to download that entry, and Ignore clears update.
	 */
	AnimationListener jumpAnimationListener = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			try {
				if (update) {
					// With built-in resources appInfos is null, so this throws into the catch
					// below and no prompt appears.
					MyAppInfo mai = appInfos.get(currentPosition % count);
					Integer apiVersion = mai.version;
					Integer mVersion = PackageUtils.getVersionCode(mContext);
					if (mVersion < apiVersion) {
						AlertDialog ad = new AlertDialog.Builder(mContext)
								.setTitle(R.string.upgrade_alert_title)
								.setMessage(R.string.upgrade_alert_message)
								.setPositiveButton(R.string.upgrade,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// currentPosition is the absolute gallery index;
												// downloadApp reduces it modulo count.
												downloadApp(currentPosition);
											}
										})
								.setNegativeButton(R.string.ignore,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												update = false;
											}
										}).create();
						ad.show();
						Toast.makeText(mContext, "当前版本可升级",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				Log.e("error", "appInfos is null");
			}
		}
	};

	/**
	 * If any call throws, nothing is sent to handler and createUI never runs.
	 */
	class HttpDataRunable implements Runnable {
		@Override
		public void run() {
			try {
				// A kept list that can't be read counts as none.
				upState = DataProcessComplete.readUpdateState(mContext)
						&& (appInfos = loadLocaldata()) != null;
				if (upState) {
					// The map comes from the same source that createUI will use for the adapter.
					myAppMap = PackageUtils.getAllPackageInfo(mContext, appInfos);
				} else {
					myAppMap = PackageUtils.getAllPackageInfo(mContext,
							packages);
				}
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns mContainer about its center from start to end degrees over runtime, accelerating, then
	 * DisplayNextView swaps the views; position -1 marks the return half.
	 */
	private void applyRotation(int position, float start, float end) {
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(runtime);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));
		mContainer.startAnimation(rotation);
	}

	private final class DisplayNextView implements AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting defers the swap until after this animation callback returns.
			mContainer.post(new SwapViews(mPosition));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Second half of a flip. A position above -1 hides iv1, shows iv2 and turns it in from 270 to
	 * 360 degrees, then after 500 ms on timer starts the return with -1. The return shows iv1,
	 * turns it from 90 to 0 and sets mark true.
	 */
	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			final float centerX = mContainer.getWidth() / 2.0f;
			final float centerY = mContainer.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			if (mPosition > -1) {
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.VISIBLE);
				iv2.requestFocus();
				rotation = new Rotate3dAnimation(270.0f, 360.0f, centerX,
						centerY, 310.0f, false);
				rotation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						timer.postDelayed(new Runnable() {
							@Override
							public void run() {
								applyRotation(-1, 360.0f, 270.0f);
							}
						}, 500);
					}
				});
			} else {
				iv2.setVisibility(View.GONE);
				iv1.setVisibility(View.VISIBLE);
				iv1.requestFocus();
				rotation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY,
						310.0f, false);
				rotation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mark = true;
					}
				});
			}
			rotation.setDuration(runtime);
			// Keeps the final angle once the animation ends.
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			mContainer.startAnimation(rotation);
		}
	}
}
