package com.bridevan.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HGChannelUtils {
	
	
	/**
	 * Falls back to "0" when the APK has no channel entry, the entry is empty, or the APK cannot
	 * be read.
	 */
	public static String getChaanelId(Context context) {

		String channelId = getChannel(context);
		if (channelId == null || channelId.equals("") || TextUtils.isEmpty(channelId)) 
		{
			channelId = "0";
		}
		return channelId;
	}

	/*
	 * Reads the channel id from the META-INF/HGChannelID entry of the installed APK.
	 */
	private static String getChannel(Context context) {
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<? extends ZipEntry> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				// Prefix match. The first matching entry ends the search, even if it yields
				// nothing.
				if (entryName.startsWith("META-INF/HGChannelID")) {

					// getSize() returns -1 when the size is unknown, so such an entry is skipped
					// as well.
					if (entry.getSize() > 0) {
						BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));

						String line = null;
						while ((line = br.readLine()) != null) {
							// Each line is read as key:value, and the last such line wins; a line
							// with no colon, such as a blank one, is skipped. The value is the text
							// between the first and second colon, so "id:1234" gives "1234".
							String[] splits = line.split(":");
							if (splits.length > 1) {
								ret = splits[1];
							}
						}
						br.close();
					}
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The zip file is closed on both the success and the failure path.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
