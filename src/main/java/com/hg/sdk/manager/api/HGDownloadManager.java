/*
 * Downloads files to external storage for two uses: an image for sharing and an application
 * package. downloadFile fetches an image with AsyncHttpClient, decodes it, and rewrites it as a
 * PNG under HG/HGShare, then passes the saved path or a failure status to IHGDownloadCallback.
 * downloadApk starts a new DownLoadApkAsyn task. That task's background step streams the response
 * into HG/HGUpdate/<name>.apk while publishing progress. Its UI-thread completion step treats an
 * empty or null result as failure and any other result as the saved path.
 */
package com.hg.sdk.manager.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.hg.sdk.api.impl.IHGDownloadApkCallback;
import com.hg.sdk.api.impl.IHGDownloadCallback;
import com.hg.sdk.utils.HGLogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享功能中的下载图片功能，以及apk下载
 */
public class HGDownloadManager {

    /**
     * Created on first use by getInstance without locking, so the first call is expected from a
     * single thread.
     */
    private static HGDownloadManager instance;

    public static HGDownloadManager getInstance() {
        if (instance == null) {
            instance = new HGDownloadManager();
        }

        return instance;
    }

    /**
     * 下载图片并保存为 PNG，成功后回调保存路径
     */
    public void downloadFile(final Context context, String downURL, final IHGDownloadCallback callback) {

        try {
            // A new client is built per call; the response handler below runs once the
            // asynchronous GET completes.
            AsyncHttpClient httpClient = new AsyncHttpClient();

            // Only these two content types are accepted by the binary handler, so other payloads
            // are not passed to onSuccess as image data.
            String[] allowedTypes = new String[]{"image/png", "image/jpeg"};

            httpClient.get(downURL, new BinaryHttpResponseHandler(allowedTypes) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // Both directory levels are created one after the other so the parent HG
                    // folder exists before HGShare is made inside it.
                    String tempPath = Environment.getExternalStorageDirectory().getPath() + "/HG";
                    File rootfile = new File(tempPath);
                    if (!rootfile.exists()) {
                        rootfile.mkdirs();
                    }
                    tempPath += "/HGShare";
                    rootfile = new File(tempPath);
                    if (!rootfile.exists()) {
                        rootfile.mkdirs();
                    }
                    // Every download uses the same file name, so each call replaces the image
                    // saved by the previous one.
                    tempPath += "/share_temp.png";
                    HGLogUtils.LogApi("共下载了" + binaryData.length);
                    // Yields null when the bytes cannot be decoded, which the check below turns
                    // into the IOException path and a httpFailed call with the HTTP status.
                    Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                    File file = new File(tempPath);
                    // The image is re-encoded as PNG whatever its source type; PNG is lossless, so
                    // the quality value of 100 has no effect on the output.
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    int quality = 100;
                    OutputStream stream = null;
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        stream = new FileOutputStream(file);
                        if (bmp == null) {
                            throw new IOException("not an image");
                        }
                        bmp.compress(format, quality, stream);
                        stream.close();
                        HGLogUtils.LogApi("下载成功" + tempPath);
                        // The callback receives the absolute path of the written PNG file.
                        callback.httpSucceed(tempPath);

                    } catch (IOException e) {
                        HGLogUtils.LogE("downloadFile==>" + e.toString());
                        callback.httpFailed(statusCode, "下载失败");
                    } finally {
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                            HGLogUtils.LogE("downloadFile==>" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // Transport errors and rejected responses report the HTTP status code with a
                    // fixed message.
                    callback.httpFailed(statusCode, "下载失败");
                    HGLogUtils.LogApi("HGHttp" + " onFailure response = " + "下载失败");
                }
            });
        } catch (Exception e) {
            HGLogUtils.LogE("downloadFile==>" + e.toString());
        }

    }


    /**
     * A new task is built for every call because an AsyncTask can execute only once; the URL goes
     * in as params[0] and the name as params[1].
     */
    public void downloadApk(String apkName, String apkUrl, IHGDownloadApkCallback callback) {
        DownLoadApkAsyn asyn = new DownLoadApkAsyn(callback);
        asyn.execute(apkUrl, apkName);

    }


    /**
     * HttpURLConnection 下载apk文件
     */
    private class DownLoadApkAsyn extends AsyncTask<String, Double, String> {

        /**
         * Holds the HGUpdate directory path after construction and is then extended in
         * doInBackground to the full .apk path.
         */
        private String tempPath;
        private File file;
        private IHGDownloadApkCallback callback;

        /**
         * The storage directories are created on the calling thread, before the background work
         * starts.
         */
        public DownLoadApkAsyn(IHGDownloadApkCallback mcallback) {
            this.callback = mcallback;
            tempPath = Environment.getExternalStorageDirectory().getPath() + "/HG";// path是外存卡的地址   
            file = new File(tempPath);
            if (!file.exists()) {//如果文件夹不存在   
                file.mkdirs();//创建文件夹   
            }
            tempPath += "/HGUpdate";

            file = new File(tempPath);
            if (!file.exists()) {//如果文件夹不存在   
                file.mkdirs();//创建文件夹   
            }
        }


        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection con = null;
            FileOutputStream fileOutputStream = null;
            InputStream in = null;
            try {
                HGLogUtils.LogApi("apkUrl:" + params[0]);
                HGLogUtils.LogApi("apkName:" + params[1]);
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                // Limits only the time to connect; reads have no timeout set here.
                con.setConnectTimeout(5000);
                con.setDoInput(true);
                File updateDir = new File(tempPath);
                // For apkName "game" the target becomes .../HG/HGUpdate/game.apk.
                tempPath += "/" + params[1] + ".apk";
                file = new File(tempPath);
                // A name containing path segments such as "../" can resolve outside HGUpdate; the
                // task then returns "" and onPostExecute reports failure.
                if (!isInsideDir(updateDir, file)) {
                    return "";
                }
                if (file.exists()) {
                    file.delete();
                }

                // Any status other than 200 returns "" without writing a file.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    in = con.getInputStream();
                    fileOutputStream = new FileOutputStream(file);

                    // getContentLength returns -1 when the server sends no length, so the total
                    // passed to onProgress can be -1.
                    double totalSize = con.getContentLength();
                    double totalReaded = 0;
                    int readedTemp = 0;
                    int readed;

                    byte[] buf = new byte[1024];
                    while ((readed = in.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, readed);
                        totalReaded += readed;

                        // Progress is published every 200 reads; with full 1024-byte reads that is
                        // one update per 204800 bytes.
                        if (((++readedTemp) % 200) == 0) {
                            publishProgress(totalReaded, totalSize);
                            readedTemp = 0;
                        }

                    }
                    // Ensures the final byte count is reported even when the read count is not a
                    // multiple of 200.
                    publishProgress(totalReaded, totalSize);

                    fileOutputStream.flush();
                    return tempPath;
                } else {
                    return "";
                }


            } catch (IOException e) {
                // After an IOException the method falls through to return null, which
                // TextUtils.isEmpty in onPostExecute treats as failure.
                HGLogUtils.LogE("DownLoadApkAsyn==>" + e.toString());
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (in != null) {
                        in.close();
                    }

                } catch (Exception e) {
                    HGLogUtils.LogE("DownLoadApkAsyn==>" + e.toString());
                }
            }

            return null;

        }

        /**
         * Compares canonical paths so that "." and ".." segments are resolved first; the appended
         * separator keeps a sibling such as HGUpdate2 from matching the HGUpdate prefix.
         */
        private boolean isInsideDir(File dir, File target) throws IOException {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            return target.getCanonicalPath().startsWith(dirPath);
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            // Runs on the UI thread with the values from publishProgress: bytes read so far, then
            // the total.
            callback.onProgress(values[0], values[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Both null (from an exception) and "" (rejected path or non-200 status) take the
            // failure branch.
            if (TextUtils.isEmpty(s)) {
                callback.downLoadFailed("下载失败");
            } else {
                callback.downLoadSucceed(s);
            }
        }
    }


}
