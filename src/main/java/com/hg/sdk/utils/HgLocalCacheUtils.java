/*
 * Keeps remembered login accounts in a file at a fixed path on external storage, with each entry
 * tagged by its app's package name. The singleton constructor creates the directories and the file
 * and keeps its path. The file holds Base64 text of HgCryptoTools-encrypted JSON with a last-login
 * object and an account array. writeLocalCache merges the current account to the front and
 * rewrites the file. readLocalCache decodes the file and passes the last-login account to shared
 * preferences and the SQLite user manager.
 */
package com.hg.sdk.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import com.hg.sdk.manager.db.HGSQLiteDatabaseManager;
import com.hg.sdk.models.db.HGSQLiteTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe：此类负责登录方式的本地存储读取
 */
public class HgLocalCacheUtils {

    private static HgLocalCacheUtils instance;

    /**
     * Stays empty if setup throws; readLocalCache then returns early because the file does not
     * exist, and writeLocalCache fails and only logs.
     */
    private String localPath = "";
    /**
     * JSON keys of the stored document; read and write must use the same strings, or existing
     * files fail the getJSONObject and getJSONArray lookups.
     */
    private String LAST_LOGIN_ACCOUNT = "HgLastLoginAccount";
    private String ACCOUNT_DATAS = "HgLoginAccountDatas";
    private String PACKAGE_NAME = "HgPackageName";
    private String USERNAME = "HgUsername";
    private String PASSWORD = "HgPassword";


    public static synchronized HgLocalCacheUtils getInstance() {
        if (instance == null) {
            instance = new HgLocalCacheUtils();
        }
        return instance;
    }

    /**
     * Creates each directory level and the empty file if they are missing; any failure is only
     * logged.
     */
    private HgLocalCacheUtils() {
        try {
            String temp = Environment.getExternalStorageDirectory()
                    .getPath() + "/Hg";
            File file = new File(temp);
            if (!file.exists()) {
                file.mkdirs();
            }
            temp += "/HgLocalCacheUtils";
            file = new File(temp);
            if (!file.exists()) {
                file.mkdirs();
            }
            temp += "/HgLocalCacheUtils.txt";
            file = new File(temp);
            if (!file.exists()) {
                file.createNewFile();
            }
            this.localPath = temp;
        } catch (Exception e) {
            HGLogUtils.LogE("HgLocalCacheUtils==>" + e.toString());
        }
    }

    /**
     * 读取本地存储信息
     */
    public void readLocalCache(Activity gameActivity) {
        FileInputStream fin = null;
        try {
            File file = new File(this.localPath);
            if (!file.exists()) {
                HGLogUtils.LogD("文件不存在");
                return;
            }

            fin = new FileInputStream(this.localPath);
            // available() sizes one buffer for the whole local file, and a single read fills it;
            // the content is Base64, so decoding with the default charset keeps it intact.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            String result = new String(buffer);
            HGLogUtils.LogD("读取出来==>result:" + result);

            // An empty file means nothing has been saved yet, so nothing is restored.
            if ("".equals(result)) {
                HGLogUtils.LogD("文件不包含内容");
            } else {
                // Reverses writeLocalCache: Base64 decode, then des3DecodeECB, then UTF-8 text
                // parsed as JSON.
                byte[] temp = Base64.decode(result.getBytes("UTF-8"), Base64.DEFAULT);
                byte[] ds_temp = HgCryptoTools.des3DecodeECB(temp);
                result = new String(ds_temp, "UTF-8");
                HGLogUtils.LogD("解签后");
                HGLogUtils.LogD("文件包含内容");
                JSONObject dataJsonObject = new JSONObject(result);

                HGLogUtils.LogD("读取出来之后，定义为json");
                // Either missing key throws, and the catch block ends the restore.
                JSONObject lastLoginAccount = dataJsonObject.getJSONObject(this.LAST_LOGIN_ACCOUNT);
                JSONArray hgLoginAccountDatas = dataJsonObject.getJSONArray(this.ACCOUNT_DATAS);

                if (!lastLoginAccount.equals("")) {
                    String package_name = lastLoginAccount.getString(this.PACKAGE_NAME);
                    String username = lastLoginAccount.getString(this.USERNAME);
                    String password = lastLoginAccount.getString(this.PASSWORD);
                    // Both branches restore only the last login's username and password. Here they
                    // are applied once for each array entry whose package equals the last login's
                    // package, and not at all when no entry matches.
                    if ("".equals(package_name) || !gameActivity.getApplication().getPackageName().equals(package_name)) {
                        for (int i = 0; i < hgLoginAccountDatas.length(); i++) {
                            JSONObject object = hgLoginAccountDatas.getJSONObject(i);
                            HGLogUtils.LogD("读取存储的数据==>index:" + i);
                            if (package_name.equals(object.get(this.PACKAGE_NAME)) && !"".equals(username)
                                    && !"".equals(password)) {
                                // The username goes to shared preferences under "HGUsername", and
                                // the username/password pair goes to the SQLite user table through
                                // doneUser.
                                HGSharedPreferencesUtils.setParam(gameActivity, "HGUsername", username);
                                HGSQLiteDatabaseManager.getInstance(gameActivity)
                                        .doneUser(new HGSQLiteTable.HGUser(username, password));
                            }
                        }
                    } else {
                        // An empty username or password skips the restore.
                        if (!"".equals(username) && !"".equals(password)) {
                            HGSharedPreferencesUtils.setParam(gameActivity, "HGUsername", username);
                            HGSQLiteDatabaseManager.getInstance(gameActivity)
                                    .doneUser(new HGSQLiteTable.HGUser(username, password));
                        }
                    }
                }
            }
        } catch (Exception e) {
            HGLogUtils.LogE("readLocalCache==>" + e.toString());
        } finally {
            // Closing in finally releases the stream even when decoding or parsing throws.
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (Exception e) {
                HGLogUtils.LogE("finally:" + e.toString());
            }
        }
    }

    /**
     * 写入本地存储信息
     */
    public void writeLocalCache(Activity gameActivity, Map<String, String> datas) {
        FileInputStream fin = null;
        FileOutputStream out = null;
        try {
            File file = new File(this.localPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            String result = "";
            String username = "";
            String password = "";
            String key = "";
            // Only the "username" and "password" keys are read; other keys are ignored, and a
            // missing one stays an empty string.
            for (Iterator<String> keys = datas.keySet().iterator(); keys.hasNext(); ) {
                key = keys.next();
                HGLogUtils.LogD("key:" + key);
                if (key.equals("username")) {
                    username = datas.get(key);
                }
                if (key.equals("password")) {
                    password = datas.get(key);
                }
            }

            fin = new FileInputStream(this.localPath);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            result = new String(buffer);
            HGLogUtils.LogD("读取出来==>result:" + result);

            // The new last-login entry carries this app's package name and also becomes the first
            // element of the account array.
            JSONObject lastLoginAccount = new JSONObject();
            lastLoginAccount.put(this.PACKAGE_NAME, gameActivity.getApplication().getPackageName());
            lastLoginAccount.put(this.PASSWORD, password);
            lastLoginAccount.put(this.USERNAME, username);

            JSONArray hgLoginAccountDatas = new JSONArray();
            hgLoginAccountDatas.put(lastLoginAccount);

            // With an empty file, the array holds only the new entry.
            if ("".equals(result)) {
                HGLogUtils.LogD("文件不包含内容");
            } else {
                // If the existing content cannot be decoded or parsed, the exception skips the
                // write and the file keeps its old content.
                byte[] temp = HgCryptoTools.des3DecodeECB(Base64.decode(result.getBytes("UTF-8"), Base64.DEFAULT));
                result = new String(temp, "UTF-8");
                HGLogUtils.LogD("解签后");
                HGLogUtils.LogD("文件包含内容");
                JSONObject jsonObject = new JSONObject(result);

                HGLogUtils.LogD("读取出来之后，定义为json");
                JSONArray jsonArray = jsonObject.getJSONArray(this.ACCOUNT_DATAS);
                HGLogUtils.LogD("读取出来之后，定义为jsonArray==>length:" + jsonArray.length());
                // Old entries are appended after the new one, and any with the same username, from
                // any package, are dropped. For example, stored [A, B] plus a new login as B gives
                // [B(new), A].
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HGLogUtils.LogD("object index:" + i);
                    if (username.equals(object.get(this.USERNAME))) {
                        HGLogUtils.LogD("已存在该条记录");
                        continue;
                    } else {
                        HGLogUtils.LogD("不存在该条记录");
                    }

                    hgLoginAccountDatas.put(object);
                }
            }

            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put(this.LAST_LOGIN_ACCOUNT, lastLoginAccount);
            dataJsonObject.put(this.ACCOUNT_DATAS, hgLoginAccountDatas);

            result = dataJsonObject.toString();
            HGLogUtils.LogD("重新定义");

            // Encrypts, then Base64-encodes with DEFAULT flags, which inserts line breaks;
            // Base64.decode in the read path skips them.
            byte[] temp = HgCryptoTools.des3EncodeECB(result.getBytes("UTF-8"));
            result = new String(Base64.encode(temp, Base64.DEFAULT), "UTF-8");

            HGLogUtils.LogD("签名后==>result:" + result);
            // Opening without append truncates the file, so it holds only the new document.
            out = new FileOutputStream(this.localPath);
            out.write(result.getBytes());
            out.flush();
        } catch (Exception e) {
            HGLogUtils.LogE("writeLocalCache==>" + e.toString());
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                HGLogUtils.LogE("finally:" + e.toString());
            }
        }
    }
}
