/*
 * Serves as the base shape of an API request. On construction, each instance copies the SDK
 * version, a fixed platform id "2", the current HGSDKParams values and the device brand and model
 * into its fields. Afterwards only the method is set. Because the copy happens during
 * construction, HGSDKParams must be filled first, and later changes to it do not reach objects
 * already built.
 */
package com.hg.sdk.models.api.request.base;

import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.utils.HGDeviceUtils;

/**
 * 基础的api参数实体类
 */

public class HGBaseRequest {
    /**
     * Stays null until setMethod is called, since it is the one field without an initializer.
     */
    private String method; // api的方法
    private String sdkVersion = HgSdkControl.HGSDK_VERSION; // sdk版本号
    private String platformId = "2"; // 平台id
    /**
     * Field initializers run again for every new instance and read the singleton at that moment,
     * so a game id set later is missing from requests created earlier.
     */
    private String gameId = HGSDKParams.getInstance().getGameId(); // 游戏id
    private String channelId = HGSDKParams.getInstance().getChannelID(); // 渠道id
    private String imei = HGSDKParams.getInstance().getImei();// imei
    private String mac = HGSDKParams.getInstance().getMac(); //  mac
    private String channelMsg = HGSDKParams.getInstance().getChannelMsg(); // 其余必要字段或平台字符串
    private String phone_brand = HGDeviceUtils.getInstance().getDeviceBrand(); // 手机品牌
    private String phone_model = HGDeviceUtils.getInstance().getDeviceModel(); // 手机型号

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
