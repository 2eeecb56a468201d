/*
 * Finds a channel identifier stored inside the installed package file. getChannel opens the
 * package as a zip, reads the first entry whose path starts with META-INF/HGChannelID and keeps
 * the text after a colon on its lines. getChaanelId then replaces an empty result with "0", so
 * callers get a non-empty string.
 */
package com.hg.sdk.utils;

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

    private static HGChannelUtils instance;

    public static synchronized HGChannelUtils getInstance() {
        if (null == instance) {
            instance = new HGChannelUtils();
        }
        return instance;
    }

    public String getChaanelId(Context context) {
        String channel_id = getChannel(context);
        if (channel_id == null || channel_id.equals("") || TextUtils.isEmpty(channel_id)) {
            channel_id = "0";
        }
        return channel_id;
    }

    private String getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed package, which is an ordinary zip archive.
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // This is a prefix match, so a longer name such as META-INF/HGChannelID_x also
                // counts; the break below stops after the first match even if it was empty.
                if (entryName.startsWith("META-INF/HGChannelID")) {
                    long size = entry.getSize();
                    // getSize() returns -1 when the size is unknown, so such an entry is skipped
                    // as well as an empty one.
                    if (size > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(
                                zipfile.getInputStream(entry)));
                        String line;
                        while ((line = br.readLine()) != null) {
                            HGLogUtils.LogActivity("line = " + line);
                            // Each line with a colon overwrites ret, so the last such line wins;
                            // "channel:1024" yields "1024", "a:b:c" yields "b", and a line without
                            // a colon changes nothing.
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
            HGLogUtils.LogE("getChannel==>" + e.toString());
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays "" when the package cannot be read or holds no usable entry.
        return ret;
    }

}
