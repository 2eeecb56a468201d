package com.hg.sdk.api.impl.sdk;

/**
 * 初始化回调
 *
 */
public interface IHGSDKInitCallback {
    /**
     * 初始化成功
     */
    void initSuccessed();
    /**
     * 初始化失败
     * @param msg 错误提示
     */
    void initFailed(String msg);
}
