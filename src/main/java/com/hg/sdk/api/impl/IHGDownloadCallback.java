/*
 * Receives an HTTP result: the response text, or a state code with a message.
 */
package com.hg.sdk.api.impl;

public interface IHGDownloadCallback {
    //成功
    void httpSucceed(String msg);

    //失败
    void httpFailed(int state, String message);
}
