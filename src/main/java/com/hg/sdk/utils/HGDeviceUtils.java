/*
 * Collects device and app identifiers: IMEI, MAC address, brand, model and the app's version code.
 * Each value is read from the Android framework on every call, with nothing cached.
 */
package com.hg.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class HGDeviceUtils {

	private static HGDeviceUtils instance;

	public static synchronized HGDeviceUtils getInstance() {
		if (null == instance) {
			instance = new HGDeviceUtils();
		}
		return instance;
	}

	// 获取IMEI
	public String getImei(Context context) {
		TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the READ_PHONE_STATE permission; the framework throws
		// SecurityException without it, and it is not caught here.
		return mTm.getDeviceId();
	}

	// 获取Mac
	@Deprecated
	public String getMac(Context context) {
		//WiFi获取mac地址
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	//获取Mac
	public static String getAdresseMAC(Context context) {
		// The MAC lookup is delegated entirely to HGMacUtils rather than WifiManager.
		return HGMacUtils.getMac();
	}

	// 获取手机品牌
	public String getDeviceBrand() {
		return Build.BRAND;
	}

	//获取手机型号
	public String getDeviceModel() {
		return Build.MODEL;
	}

	// 获取游戏的versioncode版本号
	public Integer getGameVersionCode(Activity context) {
		// -1 is returned when the package lookup fails, which lets callers tell a failure from a
		// real version code.
		Integer code = -1;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			HGLogUtils.LogE("getGameVersionCode==>" + e.toString());
		}
		return code;
	}

}
