/*
 * Logging helpers controlled by HgSdkControl: most output appears only when isDebug() is true, and
 * LogApi also requires isApi(). logSDK always writes.
 */
package com.hg.sdk.utils;

import android.util.Log;

import com.hg.sdk.manager.control.HgSdkControl;

public class HGLogUtils {
	private final static String LOGTAG = "HGSDK-Log-";

	public static void logSDK(String error){
		try {
			// Throwing and catching only wraps the text; the message is always logged as an error
			// under the tag "HGSDK".
			throw new Exception(error);
		} catch (Exception e){
			Log.e("HGSDK", e.getMessage());
		}
	}

	public static void LogD(String str) {
		if (HgSdkControl.isDebug()) {
			Log.d(LOGTAG+"D-", str);
		}
	}

	public static void LogE(String str) {
		try {
			// The debug check inside the catch means errors are silent in release mode.
			throw new Exception(str);
		} catch (Exception e) {
			if (HgSdkControl.isDebug()){
				Log.e(LOGTAG+"E-", str);
			}
		}
	}
	public static void LogActivity(String str) {
		if (HgSdkControl.isDebug()){
			Log.d(LOGTAG+"Activity-", str);
		}
	}

	public static void LogApi(String str) {
		if (HgSdkControl.isDebug() && HgSdkControl.isApi()){
			Log.e(LOGTAG+"Api-", str);
		}
	}
}
