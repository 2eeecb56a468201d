/*
 * Fetches the share text and image for WeChat sharing from the server and hands them out with
 * fallbacks. initWechat replaces hgShareParams and fills it from the getWechatApi callback,
 * setting both fields to empty strings on failure. Until the callback lands, and after a failure,
 * the getters return null for the image and a fixed title for the content. Both getters read
 * hgShareParams, so initWechat must have run first.
 */
package com.hg.sdk.manager;

import android.text.TextUtils;

import com.hg.sdk.api.impl.IHGGetWechatApiCallback;
import com.hg.sdk.manager.api.HGSDKApiManager;
import com.hg.sdk.models.HGShareParams;
import com.hg.sdk.utils.HGLogUtils;

public class HGWechatManager {
    private static HGWechatManager instance;   //单例模式

    private HGShareParams hgShareParams;

    //单例
    public static synchronized HGWechatManager getInstance() {
        if (instance == null) instance = new HGWechatManager();
        return instance;
    }

    //获取分享到微信的logo和内容
    public void initWechat() {
        hgShareParams = new HGShareParams();
        HGSDKApiManager.getInstance().getWechatApi(new IHGGetWechatApiCallback() {
            @Override
            public void Successed(HGShareParams params) {
                hgShareParams.setShareContent(params.getShareContent());
                hgShareParams.setShareImg(params.getShareImg());
            }

            @Override
            public void Failed(String error) {
                HGLogUtils.LogE(error);

                hgShareParams.setShareContent("");
                hgShareParams.setShareImg("");
            }
        });
    }

    public String getShareImg() {
        if (hgShareParams.getShareImg() != null && !TextUtils.isEmpty(hgShareParams.getShareImg())) {
            return hgShareParams.getShareImg();
        } else {
            return null;
        }
    }

    public String getShareContent() {
        if (hgShareParams.getShareContent() != null && !TextUtils.isEmpty(hgShareParams.getShareContent())) {
            return hgShareParams.getShareContent();
        } else {
            return "星辰-游戏分享";
        }
    }
}
