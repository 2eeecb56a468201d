/*
 * Supplies a device identifier kept in two places: the app preference CSUNIQUEID and a hidden file
 * .csunique at the external storage root. Lookup tries the preference first, then the file when
 * WRITE_EXTERNAL_STORAGE is granted and storage is mounted. The callback variant then falls back
 * to a device-id request and saves the returned device_id to both places. The synchronous
 * getUniqueId only reads, so it returns an empty string when neither place holds an id.
 */
package com.cs.master.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSUniqueIDUtil {
    public static String getSDPath() {
        // Returns null when external storage is not mounted; callers test the result with
        // TextUtils.isEmpty before building a path.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        File sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? null : sdDir.toString();
    }

    /**
     * Results arrive only through onSuccess: the stored id, the fetched device_id, or an empty
     * string when the request fails or its JSON lacks the expected fields.
     */
    public static void getUniqueId(final Context context, final CSMasterCallBack<String> callBack) {
        String uniqueId = AppPreference.getInstance(context).getString("CSUNIQUEID", "");
        // The file is read only when preferences hold no id and the permission is granted; an id
        // found there is copied into preferences so later calls skip the file.
        if (TextUtils.isEmpty(uniqueId) && verifyStoragePermissions(context)) {
            String expansionsDir = getSDPath();
            if (!TextUtils.isEmpty(expansionsDir)) {
                uniqueId = readFile(expansionsDir + File.separator + ".csunique");
                if (!TextUtils.isEmpty(uniqueId)) {
                    AppPreference.getInstance(context).putString("CSUNIQUEID", uniqueId);
                }
            }
        }
        Log.e("libMaster", "uniqueid:" + uniqueId);
        if (TextUtils.isEmpty(uniqueId)) {
            HashMap<String, Object> params = new HashMap<>();
            // CSMasterHttp.URL_DEVICEID ends in "?", so game_id is appended directly; params is
            // empty, so doGET adds nothing more.
            CSMasterAsyTask.newInstance().doGET(CSMasterHttp.URL_DEVICEID + "game_id=" + ConfigUtil.getAppgameAppId(context), params,
                    new CSMasterHttpCallBack() {

                        @Override
                        public void onResponse(String feedback) {
                            try {
                                JSONObject object = new JSONObject(feedback);
                                // "data" is read with getString and parsed again, so it may be a
                                // nested object or a string holding JSON.
                                object = new JSONObject(object.getString("data"));
                                // The caller gets the id before it is written to preferences and
                                // the file.
                                callBack.onSuccess(object.getString("device_id"));
                                AppPreference.getInstance(context).putString("CSUNIQUEID", object.getString("device_id"));
                                String expansionsDir = getSDPath();
                                // Without the permission or mounted storage the id is kept only in
                                // preferences.
                                if (verifyStoragePermissions(context) && !TextUtils.isEmpty(expansionsDir)) {
                                    writeFile(expansionsDir + File.separator + ".csunique", object.getString("device_id"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onSuccess(""); // no id, as getUniqueId(Context) answers
                            }
                        }

                        @Override
                        public void onCancel() {
                            Log.e("libMaster", "request device id faile");
                            callBack.onSuccess("");
                        }
                    });
        } else {
            callBack.onSuccess(uniqueId);
        }
    }

    /**
     * Unlike the callback variant, no request is made and an id read from the file is not copied
     * into preferences.
     */
    public static String getUniqueId(Context context) {
        String uniqueId = AppPreference.getInstance(context).getString("CSUNIQUEID", "");
        if (TextUtils.isEmpty(uniqueId) && verifyStoragePermissions(context)) {
            String expansionsDir = getSDPath();
            if (!TextUtils.isEmpty(expansionsDir)) {
                uniqueId = readFile(expansionsDir + File.separator + ".csunique");
            }
        }
        return uniqueId;
    }

    /**
     * Returns an empty string when the path is missing or not a regular file; on a read error
     * whatever was read before it is returned. Each chunk is decoded with the platform default
     * charset.
     */
    public static String readFile(String fileName) {
        File file = new File(fileName);
        String result = "";
        if (file.exists() && file.isFile()) {
            StringBuilder sb = new StringBuilder("");
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                byte[] tempbuffer = new byte[1024];
                int len;
                while ((len = in.read(tempbuffer)) > 0) {
                    sb.append(new String(tempbuffer, 0, len));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Overwrites any existing content with the UTF-8 bytes of content, creating missing parent
     * directories and the file first. The result is true in every case; failures show only as
     * printed stack traces.
     */
    public static boolean writeFile(String filePath, String content) {
        File file = new File(filePath);
        File parentDirectory = new File(file.getParent());
        if (!parentDirectory.exists()) {
            parentDirectory.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(content.getBytes("utf-8"));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Only checks whether WRITE_EXTERNAL_STORAGE is already granted and never asks for it; the
     * same check gates reading the id file as well as writing it.
     */
    public static boolean verifyStoragePermissions(Context context) {
        int permissionWriteEx = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionWriteEx == PackageManager.PERMISSION_GRANTED;
    }
}
