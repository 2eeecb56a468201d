/*
 * Asks the game server on a background thread whether an order has been finished, posting the app,
 * channel, order and sub IDs with an MD5 signature. If the first answer is fail, it waits 15
 * seconds and asks once more. The outcome is only logged, and the caller of check gets nothing
 * back.
 */
package com.bridevan.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import com.bridevan.sdk.utils.EncryptUtils;
import com.bridevan.sdk.utils.FDHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayResultUtil {
	
	private static final String CHECK_ORDER_URL = "https://api.gameserver.example/finishOrderId.php";
	
	private static final String SUCCESS = "success";
	private static final String FAIL = "fail";

	
	/**
	 * 支付查询操作
	 * @param orderId
	 * @param orderExtension
	 */
	public static void check(String orderId,String orderExtension){
		// check returns at once, because the network calls and the sleep run on a new thread.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				PayResultUtil.checkPay(orderId,orderExtension);
			}
		});
		mThread.start();
	}
	
	private static void checkPay(String orderId,String orderExtension){
		try {
			Log.d("infohg","now to checkPayResult");
			String result = checkPayResult(orderId,orderExtension);
			Log.d("infohg","the PayResult is:"+ result);
			// There is only one retry, and its result is logged whatever it is.
			if(FAIL.equals(result)){
				Thread.sleep(15000);
				Log.d("infohg","now to checkPayResult again");
				result = checkPayResult(orderId,orderExtension);
				Log.d("infohg","the PayResult is:"+ result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String checkPayResult(String orderId,String orderExtension){
		// A null response, an errorCode other than 0, or any exception all leave the result at
		// fail.
		String payResult = FAIL;
		try {
			Map<String,String> params = new HashMap<String,String>();
			params.put("appID",""+ FDSDK.getInstance().getAppID());
			params.put("channelID",""+ FDSDK.getInstance().getCurrChannel());
			params.put("orderID", ""+orderId);
			// The signature covers only appID, channelID and orderID; subID and orderExt are sent
			// but not signed.
			String sign = generateSign(orderId);
			params.put("sign", sign);
			params.put("subID",""+ FDSDK.getInstance().getSubId());
			if(orderExtension != null){
				params.put("orderExt",orderExtension);
			}
			String result = FDHttpUtils.httpPost(CHECK_ORDER_URL, params);
			Log.d("infohg","The yyb payBackResult is "+ result);
			if(result != null){
				JSONObject jsonObj = new JSONObject(result);
				final int state = jsonObj.getInt("errorCode");
				if(state == 0){
					payResult = SUCCESS;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payResult;
	}
	
	@SuppressLint("DefaultLocale")
	private static String generateSign(String order) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // This builds "appID=<id>&channelID=<channel>&orderID=<order>" with the app key appended
        // right after the order ID and no separator, then lowercases the MD5 result.
        sb.append("appID=").append(FDSDK.getInstance().getAppID())
        	.append("&").append("channelID=").append(FDSDK.getInstance().getCurrChannel())
        	.append("&").append("orderID=").append(order)
        	.append(FDSDK.getInstance().getAppKey());
        String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
        Log.d("infohg","The getOrderID sign is "+sign);
        return sign;
    }

}
