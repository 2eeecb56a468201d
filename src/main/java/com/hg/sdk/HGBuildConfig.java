/*
 * Plain holder for third-party SDK settings: three tt* values, a dataEyeAppId and an Android
 * Context. A caller fills it through the setters and passes it to HGSDK.initBuildConfig. That
 * method rejects it when getContext() returns null and otherwise hands it to HgSdkManager.
 */
package com.hg.sdk;

import android.content.Context;

public class HGBuildConfig {
    /**
     * Required: HGSDK.initBuildConfig logs and drops the whole config when this is null. It is not
     * part of the toString output.
     */
    private Context context;

    /**
     * 头条配置
     */
    private String ttAppName;
    private String ttChannel;
    private int ttAid;

    /**
     * DataEye 配置
     */
    private String dataEyeAppId;

    @Override
    public String toString() {
        // Each field goes on its own line to keep log output readable.
        return "HGBuildConfig{" +
                "\nttAppName='" + ttAppName +
                "\n, ttChannel='" + ttChannel +
                "\n, ttAid=" + ttAid +
                "\n, dataEyeAppId='" + dataEyeAppId +
                "\n}";
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getTtChannel() {
        return ttChannel;
    }

    public void setTtChannel(String ttChannel) {
        this.ttChannel = ttChannel;
    }

    public int getTtAid() {
        return ttAid;
    }

    public void setTtAid(int ttAid) {
        this.ttAid = ttAid;
    }

    public String getDataEyeAppId() {
        return dataEyeAppId;
    }

    public void setDataEyeAppId(String dataEyeAppId) {
        this.dataEyeAppId = dataEyeAppId;
    }
}
