/*
 * Callback reporting whether submitting extra data succeeded, with a message on failure.
 */
package com.hg.sdk.api.impl.sdk;

public interface IHGSDKSubmitExtraDataCallback {
    void submitSuccess();
    void submitFailed(String msg);
}
