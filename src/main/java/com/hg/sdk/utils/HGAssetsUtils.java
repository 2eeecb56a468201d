/*
 * Reads files bundled in the app's assets: a help text loaded whole into a string, and a key file
 * returned as an open stream. Both public methods list the asset root and open only an exact name
 * match, logging when it is absent; errors are logged and become an empty string or null.
 */
package com.hg.sdk.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class HGAssetsUtils {

	private static HGAssetsUtils instance;
	/**
	 * Exact root-level asset name that getSecretKey compares against each listed entry.
	 */
	private String secretKeyFile = "HGSercetKey.pem";

	public static synchronized HGAssetsUtils getInstance() {
		if (null == instance) {
			instance = new HGAssetsUtils();
		}
		return instance;
	}

	//获取SDK内所有assets的文件列表，并检查和读取HGHelp.txt的内容
	public String getHelpString(Activity context) {
		String helpString = "";
		try {
			boolean isFound = false;
			// list("") returns only names at the asset root, so a file inside a folder is never
			// found.
			String[] files = context.getAssets().list("");
			for (String file : files) {
				if (file.equals("HGHelp.txt")) {
					isFound = true;
					helpString = getAssetsData(context, "HGHelp.txt");
					if (!TextUtils.isEmpty(helpString) || !helpString.equals(""))
						continue;
					helpString = "";
				}
			}
			if (!isFound) {
				HGLogUtils.LogActivity("没有找到HGHelp.txt文件");
			}
		} catch (Exception e) {
			HGLogUtils.LogE("getHelpString==>e = " + e.toString());
		}
		return helpString;
	}

	//获取SDK内所有assets的文件列表,返回SDK内的密钥
	public InputStream getSecretKey(Activity context) {
		InputStream inputStream = null;
		try {
			AssetManager manager = context.getAssets();
			boolean isFound = false;
			String[] files = manager.list("");
			for (String file : files) {
				if (file.equals(secretKeyFile)) {
					isFound = true;
					// The caller owns the returned stream and must close it; null comes back when
					// nothing matched or opening failed.
					inputStream = manager.open(file);
				}
			}
			if (!isFound) {
				HGLogUtils.LogActivity("没有找到加密文件");
			}
		} catch (Exception e) {
			HGLogUtils.LogE("getSecretKey==>e = " + e.toString());
		}
		return inputStream;
	}

	private String getAssetsData(Activity context, String file_name) {
		String result = "";
		try {
			InputStream mAssets = context.getAssets().open(file_name);
			// available() is taken as the whole file length and one read fills the buffer; the
			// bytes decode with the platform default charset.
			int length = mAssets.available();
			byte[] buffer = new byte[length];
			mAssets.read(buffer);
			mAssets.close();
			result = new String(buffer);
		} catch (IOException e) {
			HGLogUtils.LogE("getAssetsData==>e = " + e.toString());
		}
		return result;
	}
}
