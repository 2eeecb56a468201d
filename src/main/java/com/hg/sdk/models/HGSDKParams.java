/*
 * Holds SDK-wide settings in one lazily created shared instance: game id, app key, channel ids,
 * device identifiers, a public key for API encryption and extra channel text. Code sets the fields
 * and reads them later. HGBaseRequest copies several of them into each request when that request
 * is constructed, so they must be set before any request object is built. No field is checked or
 * given a default, so unset ones read as null.
 */
package com.hg.sdk.models;

import java.security.PublicKey;

/**
 * SDK需要的参数
 */

public class HGSDKParams {

    /**
     * Stays null until the first getInstance call creates it, and that same object is returned
     * afterwards.
     */
    private static HGSDKParams instance;
    private String gameId; // 游戏id
    private String appKey; // sdk appkey
    private String channelID; //渠道编号
    private String sdkChannelId; // sdk渠道编号
    private String imei; // 手机imei号
    private String mac;  // mac地址
    private PublicKey secretKey; // 通信API加密公钥
    private String channelMsg; // 额外字段

    /**
     * Synchronized so that two threads racing on the first call cannot each create their own
     * object; later calls just return the stored one.
     */
    public static synchronized HGSDKParams getInstance() {
        if (instance == null) {
            instance = new HGSDKParams();
        }
        return instance;
    }

    @Override
    public String toString() {
        // Same one-field-per-line format as the other models, with the key printed through
        // PublicKey's own toString and the extra channel text printed without a quote.
        return "HGSDKParams{" +
                "\ngameId='" + gameId +
                "\n, appKey='" + appKey +
                "\n, channelID='" + channelID +
                "\n, sdkChannelId='" + sdkChannelId +
                "\n, imei='" + imei +
                "\n, mac='" + mac +
                "\n, secretKey=" + secretKey +
                "\n, channelMsg=" + channelMsg +
                "\n}";
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getSdkChannelId() {
        return sdkChannelId;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public PublicKey getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(PublicKey secretKey) {
        this.secretKey = secretKey;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }
}
