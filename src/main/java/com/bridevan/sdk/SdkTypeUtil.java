/*
 * Asks the server which login type to use for an SDK channel ID. It posts the app, channel, SDK
 * channel and sub IDs, signed with MD5 over the parameters in key order, and reads data.login_type
 * when errorCode is 0. The call blocks until httpPost returns, and the result is 1 whenever the
 * request or the parsing does not succeed.
 */
package com.bridevan.sdk;

import android.annotation.SuppressLint;

import com.bridevan.sdk.utils.EncryptUtils;
import com.bridevan.sdk.utils.FDHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SdkTypeUtil {
	
	private static final String CHECK_URL = "https://api.gameserver.example/cpm.php";
	/**应用ID*/
    private static final String APPID = "appId";
    /**渠道ID*/
    private static final String CHANNEL = "channel";
    /**SDK渠道ID*/
    private static final String SDK_CHANNELID = "sdk_channelid";
    /**子ID*/
    private static final String SUBID = "subId";
    /**签名*/
    private static final String SIGN = "sign";
	
    /**
     * Sdk 类型验证操作
     * @param sdk_channelid
     */
	public static int checkSdkType(String sdk_channelid){
		// 1 is returned unless a valid reply supplies another value.
		int login_type = 1;
		try {
			// Ascending key order makes the iteration, and so the signed string, run appId,
			// channel, sdk_channelid, subId.
			Map<String,String> params = new TreeMap<String,String>(new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    // 升序排序
                    return obj1.compareTo(obj2);
                }
            });
			params.put(APPID,""+ FDSDK.getInstance().getAppID());
			params.put(CHANNEL,""+ FDSDK.getInstance().getCurrChannel());
			params.put(SDK_CHANNELID,sdk_channelid);
			params.put(SUBID,""+ FDSDK.getInstance().getSubId());
			// The signature is computed before the sign entry is added, so it does not cover
			// itself.
			String sign = generateSign(params);
			params.put(SIGN, sign);
			String result = FDHttpUtils.httpPost(CHECK_URL, params);
			LogUtil.info("The checkSdkType Result is "+ result);
			if(result != null){
				JSONObject jsonObj = new JSONObject(result);
				final int state = jsonObj.getInt("errorCode");
				if(state == 0){
					JSONObject dataObj = jsonObj.getJSONObject("data");
					// A missing data or login_type field throws before the assignment, which
					// leaves login_type at 1.
					login_type = dataObj.getInt("login_type");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return login_type;
	}
	
	@SuppressLint("DefaultLocale")
	private static String generateSign(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        // count places "&" between pairs but not after the last, giving for example
        // "appId=5&channel=2&sdk_channelid=7&subId=0" followed directly by the app key.
        int count = 0;
        int size = map.size();
        for (Map.Entry<String, String> item : map.entrySet()) {
            count += 1;
            final String key = item.getKey();
            final String value = item.getValue();
            builder.append(key).append("=").append(value);
            if (count < size) {
                builder.append("&");
            }
        }
        builder.append(FDSDK.getInstance().getAppKey());
        String signData = builder.toString();
        // The MD5 result is lowercased before it is sent.
        String sign = EncryptUtils.md5(signData).toLowerCase();
        LogUtil.info("The SdkTypeUtil sign is:"+sign);
        return sign;
    }

}
