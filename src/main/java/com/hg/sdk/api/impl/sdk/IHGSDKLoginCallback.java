/*
 * Callback that receives the logged-in HGSDKUser on success, or an error message on failure.
 */
package com.hg.sdk.api.impl.sdk;

import com.hg.sdk.models.HGSDKUser;

/**
 * 登录回调
 *
 */
public interface IHGSDKLoginCallback {
    void loginSuccessed(HGSDKUser user);
    void loginFailed(String msg);
}
