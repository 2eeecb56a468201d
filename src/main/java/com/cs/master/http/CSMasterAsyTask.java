/*
 * Runs one HTTP request per instance on an AsyncTask background thread and hands the UTF-8 body to
 * a CSMasterHttpCallBack. doGET folds the fields into the URL and passes three arguments to
 * execute, while doPost passes two; doInBackground uses that count to choose GET or a form-encoded
 * POST body. Attempts repeat, up to three, until one yields an HTTP 200 body. A 200 reply to a
 * login-verify URL also has its cookies saved to preferences under "login_verify". The callback
 * gets onResponse for a body or onCancel otherwise, and is then dropped so it fires once.
 */
package com.cs.master.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSMasterAsyTask extends AsyncTask<Object, Void, String> {

    private final static String TAG = "task";

    // 重新连接最大次数
    private static final int MAX_RETRY_TIME = 3;

    // 缓存大小
    private final static int BUFFER_SIZE = 8 * 1024;

    // 过程类型
    private final static String SERVLET_POST = "POST";

    /**
     * Connect timeout in milliseconds, so 50000 is 50 seconds; doInBackground sets no read
     * timeout.
     */
    private final static int TIME_OUT = 50000;

    //当前重新请求次数
    private int retryCount;

    /**
     * Set by doGET/doPost and cleared after the first onResponse or onCancel, so a later
     * onCancelled or onPostExecute calls nothing.
     */
    private CSMasterHttpCallBack callBack;

    /**
     * A fresh instance per request is needed because an AsyncTask may be executed only once.
     */
    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    /**
     * 为请求准备参数: names and values URL-encoded, joined by "&"
     *
     * @param params
     * @return
     */
    private static String prepareParam(Map<String, Object> params) {
        // An empty map gives an empty string, which doGET checks before touching the URL; a null
        // map would throw here, so both entry points swap null for an empty HashMap.
        if (params.isEmpty()) {
            return "";
        } else {
            StringBuffer param = new StringBuffer();
            // Pairs follow the map's key iteration order, which for a HashMap is not insertion
            // order: {a="x y", n=5} may give "a=x%20y&n=5" or "n=5&a=x%20y", and a null value
            // becomes the text "null".
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (param.length() < 1) {
                    param.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(value)));
                } else {
                    param.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(value)));
                }
            }
            return param.toString();
        }
    }

    /**
     * 从输入流中读入字节数组
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Copies in 1 KB chunks until read returns -1, so the whole body is held in memory; the
        // input stream is closed here, not by the caller.
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        inputStream.close();
        bos.close();
        return data;
    }

    /**
     * The buffer is created only when the URL begins with CSMasterHttp.URL_LOGIN_VERIFY; for any
     * other URL preferences stay unchanged. Each cookie is written as name=value; so sid=1 and
     * uid=7 give "sid=1;uid=7;".
     */
    private void responseUpdateCookieHttpURL(CookieStore cookieJar, String url) {
        List<HttpCookie> cookies = cookieJar.getCookies();
        StringBuffer cookie = null;
        if (url.startsWith(CSMasterHttp.URL_LOGIN_VERIFY)) {
            if (null == cookie) {
                cookie = new StringBuffer();
            }
            for (HttpCookie tempCookie : cookies) {
                cookie.append(tempCookie.getName() + "=" + tempCookie.getValue() + ";");
            }
        }
        if (null != cookie) {
            AppPreference.instance().putString("login_verify", cookie.toString());
        }
    }

    private void setCookie(HttpURLConnection connection) {
    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        // retryCount counts every attempt including the first and is never reset, so at most three
        // connections are made.
        while (null == result && retryCount < MAX_RETRY_TIME) {
            // Cancellation is checked only between attempts; a cancelled task reaches onCancelled
            // instead of onPostExecute.
            if (isCancelled()) {
                result = null;
                break;
            }
            try {
                // A new accept-all CookieManager becomes the process-wide default before each
                // connection, so the store read after a 200 reply holds cookies collected since it
                // was installed.
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(cookieManager);
                HttpURLConnection connection = null;
                URL url = new URL((String) params[0]);
                connection = (HttpURLConnection) url.openConnection();

                setCookie(connection);
                connection.setConnectTimeout(TIME_OUT);
                DataOutputStream out;

                // Three arguments come only from doGET, whose URL already carries the fields, so
                // this branch ignores params[1] and sends no body.
                if (params.length > 2) {
                    connection.setUseCaches(false);//不用缓存
                    connection.setRequestMethod("GET");//get还是post
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                } else {
                    connection.setDoOutput(true);//向服务器写数据
                    connection.setUseCaches(false);//不使用缓存
                    connection.setRequestMethod(SERVLET_POST);
                    connection.setInstanceFollowRedirects(true);//重定向
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                    // A map that is not a HashMap fails this cast, lands in the generic catch and
                    // counts as a failed attempt.
                    String param = prepareParam((HashMap<String, Object>) params[1]);
                    LogUtil.e("response", "请求参数：" + param);
                    out = new DataOutputStream(connection.getOutputStream());
                    out.write(param.getBytes("UTF-8"));
                    out.flush();
                    out.close();
                }

                // Any status other than 200, even another 2xx, leaves result null so the loop
                // tries again.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Cookies are saved before the body is read, so they persist even if reading
                    // then throws.
                    responseUpdateCookieHttpURL(cookieManager.getCookieStore(), (String) params[0]);
                    byte[] data = readStream(connection.getInputStream());
                    result = new String(data, "UTF-8");
                } else {
                    Log.e("libMaster", "请求失败:");
                }
            } catch (ProtocolException e) {
                // Every catch leaves result null, so an exception only uses up one attempt.
                result = null;
                Log.e("libMaster", "CSMasterAsyTask-ProtocolException");
            } catch (IOException e) {
                Log.e("libMaster", "CSMasterAsyTask-IOException");
            } catch (Exception e) {
                result = null;
                Log.e("libMaster", "CSMasterAsyTask-Exception" + e.toString());
            }
            retryCount++;
        }
        return result;
    }

    public void doGET(String url, Map<String, Object> map, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        // the fields go into the query, after what the URL already holds
        String query = prepareParam(map);
        if (!query.isEmpty()) {
            // Example: "h/p" gets "?a=1"; "h/p?" and "h/p?x=2&" get "a=1" directly; "h/p?x=2" gets
            // "&a=1".
            String separator = !url.contains("?") ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
            url += separator + query;
        }
        LogUtil.e("libMaster", "get请求URL:" + url);
       // The third argument is what makes doInBackground use GET.
       execute(url, map, "GET");
    }

    public void doPost(String url, Map<String, Object> map, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        if (null == map) {
            map = new HashMap<String, Object>();
        }
        LogUtil.e("libMaster", "post请求URL:" + url);
        // Two arguments select POST, which sends map as the form body.
        execute(url, map);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (null != callBack) {
            Log.e("libMaster", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (null != callBack) {
            // A null result means every attempt failed and is reported through onCancel, the same
            // call used for cancellation.
            if (!isCancelled()) {
                LogUtil.e("libMaster", "Execute：" + result);
                LogUtil.i("Execute：" + result);
                if (null != result) {
                    callBack.onResponse(result);
                } else {
                    callBack.onCancel();
                }
                callBack = null;
            }
        }
    }
}
