/*
 * Fetches an advertising configuration when the activity starts and records in the "user_info"
 * preferences whether the ad may be shown. onCreate and startData both call checkAPIKey and then
 * getADString. The first posts the app credentials, app version, a device ID and a colon-free MAC
 * address to the key-check address built from string resources, then saves the returned userauth
 * and cookie string. The second requests the ad configuration for the current app ID with the
 * saved cookie and fills the static video, ad_id, skip_id and image path fields. Call setAppID and
 * setAppKey before either entry point so that their values are the ones sent.
 */
package com.zenrano.addisney;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.zenrano.addisney.domain.ApiKeyAllStringInfo;
import com.zenrano.addisney.domain.ApiKeyInfo;
import com.zenrano.addisney.domain.ApiKeyNotArrayInfo;
import com.zenrano.addisney.domain.DisneyADInfo;
import com.zenrano.addisney.domain.DisneyADSInfo;
import com.zenrano.addisney.domain.UserAuthInfo;
import com.zenrano.addisney.utils.LoadImageUtils;
import com.zenrano.addisney.utils.LogUtil;
import com.zenrano.addisney.utils.StringArrayAsyncTask;
import com.zenrano.addisney.utils.StringArrayAsyncTaskFirstForSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most of the state is static, so every instance and every caller shares the last values written
 * by any request.
 */
public class  BaseAppActivity extends Activity {
	public static String appId = "app_id/YOUR_APP_ID";
	public static String imagePath_m;
	public static String imagePath_x;
	private DisneyADSInfo disneyInfo;
	public static String appName;
	public static String cookieString;
	public static String video;
	public static String ad_id;
	public static String skip_id;
	public static String appID = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";
	//在启动Activity中调用两个方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// appId is rebuilt from appID, so a value set through setAppID replaces the default prefix
		// form here; getADString rebuilds it again anyway.
		appId = getAppId();
		appName = "adsdk_AD";

		checkAPIKey();

		getADString();
	}

	/**
	 * Lets code outside onCreate rerun both requests, for example after changing appID or appKey.
	 */
	public void startData() {
		appName = "adsdk_AD";
		checkAPIKey();
		getADString();
	}

	private void getADString() {
		ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> urlConfig = new HashMap<String, String>();
		appId = getAppId();
		String url = "http://api.adsdk.example/CPPC/adConfigure/" + appId;
		urlConfig.put("url", url);
		HashMap<String, String> pageConfig = new HashMap<String, String>();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device ID gets an "st" prefix, so a device ID of 123 is sent as "st123".
		String deviceID = "st" +telephonyManager.getDeviceId();
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// Unlike checkAPIKey, this sends the MAC address with its colons kept.
		String mac_address = info.getMacAddress();
		pageConfig.put("device_id", deviceID);
		pageConfig.put("mac", mac_address);
		pageConfig.put("resolution", "800");
		param.add(urlConfig);
		param.add(pageConfig);
		SharedPreferences sp = this.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// The cookie is read now, when the request is built. If the key check started just before
		// has not yet saved its cookie, this request uses the one stored by an earlier run, or
		// null if none exists.
		cookieString = sp.getString("cookieString", null);
		StringArrayAsyncTask task = new StringArrayAsyncTask(this,
				DisneyADInfo.class, cookieString) {

			private String more_x;
			private String more_m;

			public void dataAdapter(List<Object> list) {
				// An empty result writes nothing, so canUseAD keeps whatever value an earlier run
				// stored.
				if (list.size() > 0) {
					// 获取传来的DisneyADInfo对象
					DisneyADInfo disneyADInfo = (DisneyADInfo) list.get(0);
					// 判断是否获取数据成功
					// 若获取不成功不显示广告，并且给SharedPreferences“canUseAD”
					// 存一个false；
					if (disneyADInfo == null) {
						// 如果disneyADINFO是空的，则给SharedPreferences“canUseAD”存一个false
						SharedPreferences user = BaseAppActivity.this
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						user.edit().putBoolean("canUseAD", false).commit();
						return;
					}
					// 给DisneyADS对象赋值
					disneyInfo = disneyADInfo.getResult();
					video = disneyInfo.getVideo();
					ad_id = disneyInfo.getAd_id();
					skip_id = disneyInfo.getSkip_id();
					more_m = disneyInfo.getMore_m();
					more_x = disneyInfo.getMore_x();
					// An image is loaded only for a non-empty path, so an absent path leaves
					// imagePath_m or imagePath_x at its previous value.
					if(more_m!=null && !more_m.equals("")){
						imagePath_m = LoadImageUtils.loadImageView(appName,
								more_m, true);						
					}if(more_x!=null && !more_x.equals("")){
							imagePath_x = LoadImageUtils.loadImageView(appName,
									more_x, true);												
	                }
					
					// 在广告有效期内给SharedPreferences “canUseAD”存true，否则存false
					long period_from = Long.parseLong(disneyInfo.getPeriod_from());
					long period_to = Long.parseLong(disneyInfo.getPeriod_to());
					long nowTimeStamp = System.currentTimeMillis() / 1000;
					// Both bounds are exclusive. With a period of 100 to 200, a time of 150 stores
					// true, but a time of exactly 100 or 200 stores false.
					if (nowTimeStamp > period_from && nowTimeStamp < period_to) {
						SharedPreferences user = BaseAppActivity.this
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						user.edit().putBoolean("canUseAD", true).commit();
					} else {
						SharedPreferences user = BaseAppActivity.this
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						user.edit().putBoolean("canUseAD", false).commit();
					}
				}
			}
		};
		task.execute(new ArrayList[] { param });
	}

	private void checkAPIKey() {
		ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> urlConfig = new HashMap<String, String>();
		String url = this.getString(R.string.host).concat(
				this.getString(R.string.checkAPIKey));
		urlConfig.put("url", url);
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		HashMap<String, String> pageConfig = new HashMap<String, String>();
		appID = getAppID();
		appKey = getAppKey();
		String clientID = "YOUR_CLIENT_ID";
		String appVersion = getVersion();
		String deviceID = "st" +telephonyManager.getDeviceId();
		String sdkVersion = "3.0";
		String macAddress = wifiManager.getConnectionInfo().getMacAddress();
		if (macAddress != null) {
			// Colons are removed, so "aa:bb:cc" becomes "aabbcc"; a null address is passed on as
			// null.
			macAddress = macAddress.replaceAll(":", "");
		}
		// The time is sent as whole seconds since the epoch, in decimal text.
		String time = System.currentTimeMillis() / 1000 + "";
		pageConfig.put("appID", appID);
		pageConfig.put("appKey", appKey);
		pageConfig.put("clientID", clientID);
		pageConfig.put("appVersion", appVersion);
		pageConfig.put("deviceID", deviceID);
		pageConfig.put("sdkVersion", sdkVersion);
		pageConfig.put("macAddress", macAddress);
		pageConfig.put("time", time);
		param.add(urlConfig);
		param.add(pageConfig);
		StringArrayAsyncTaskFirstForSDK task = new StringArrayAsyncTaskFirstForSDK(
				this, ApiKeyInfo.class, ApiKeyNotArrayInfo.class,
				ApiKeyAllStringInfo.class) {
			@Override
			public void dataAdapter(List<Object> list) {
				// A null or empty result stores nothing, so the earlier userauth and cookie stay
				// in place.
				if (list == null || list.size() <= 0) {
					// 判断list是否为空
				} else {
					// 判读是数组还是其他方式
					if ((Boolean) list.get(3)) {
						ApiKeyAllStringInfo info = (ApiKeyAllStringInfo) list
								.get(0);
						String count = info.getCount();
						// Only a count of exactly "1" counts as success; null or any other value
						// just logs the failure and keeps the old cookie.
						if (count != null && count.equals("1")) {
							if (list.size() > 1) {
								// 获取cookie
								HashMap<String, String> cookieContiner = (HashMap<String, String>) list
										.get(1);
								cookieString = addCookies(cookieContiner);
								SharedPreferences sp = BaseAppActivity.this
										.getSharedPreferences("user_info",
												Context.MODE_PRIVATE);
								sp.edit().putString("cookieString", cookieString)
										.commit();
							}
						} else {
							LogUtil.e("BaseApplication", "apiKey获取失败");
						}
					} else if ((Boolean) list.get(2)) {
						ApiKeyInfo info = (ApiKeyInfo) list.get(0);
						String count = info.getCount();
						UserAuthInfo userauth = info.getUserauth();
						SharedPreferences sp = BaseAppActivity.this
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						// The userauth object is stored as its toString() text, while the
						// non-array branch below stores the string directly.
						sp.edit().putString("userauth", userauth.toString())
								.commit();
						if (count != null && count.equals("1")) {
							if (list.size() > 1) {
								// 获取cookie
								HashMap<String, String> cookieContiner = (HashMap<String, String>) list
										.get(1);
								cookieString = addCookies(cookieContiner);
								SharedPreferences sp2 = BaseAppActivity.this
										.getSharedPreferences("user_info",
												Context.MODE_PRIVATE);
								sp2.edit().putString("cookieString", cookieString)
										.commit();
							}
						} else {
							LogUtil.e("BaseApplication", "apiKey获取失败");
						}
					} else if (!(Boolean) list.get(2)) {
						ApiKeyNotArrayInfo info = (ApiKeyNotArrayInfo) list.get(0);
						String count = info.getCount();
						String userauth = info.getUserauth();
						SharedPreferences sp = BaseAppActivity.this
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						sp.edit().putString("userauth", userauth).commit();
						if (count != null && count.equals("1")) {
							if (list.size() > 1) {
								// 获取cookie
								HashMap<String, String> cookieContiner = (HashMap<String, String>) list
										.get(1);
								cookieString = addCookies(cookieContiner);
								SharedPreferences sp2 = BaseAppActivity.this
										.getSharedPreferences("user_info",
												Context.MODE_PRIVATE);
								sp2.edit().putString("cookieString", cookieString)
										.commit();
							}
						} else {
							LogUtil.e("BaseApplication", "apiKey获取失败");
						}
					}
				}
			}
		};
		task.execute(new ArrayList[] { param });
	}

	// 获取app的版本号
	public String getVersion() {
		// If the package lookup throws, the stack trace is printed and "1.0" is reported as the
		// version.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1.0";
	}

	/**
	 * Joins each entry as key=value followed by a semicolon, so {sid=42} gives "sid=42;" and an
	 * empty map gives "". The order follows HashMap iteration.
	 */
	public String addCookies(HashMap<String, String> cookieContiner) {
		StringBuilder sb = new StringBuilder();
		Set set = cookieContiner.entrySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();
			sb.append(key).append("=").append(val).append(";");
		}
		return sb.toString();
	}

	/**
	 * Derived from appID on each call, so an appID of "abc" gives "app_id/abc".
	 */
	public static String getAppId() {
		return "app_id/" + appID;
	}

	public static String getAppID() {
		return appID;
	}

	/**
	 * Changes only the static value, which checkAPIKey and getADString read on their next run.
	 */
	public static void setAppID(String appID) {
		BaseAppActivity.appID = appID;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String appKey) {
		BaseAppActivity.appKey = appKey;
	}

}
