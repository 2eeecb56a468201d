/*
 * Callback with no arguments, invoked after the user has logged out.
 */
package com.hg.sdk.api.impl.sdk;

/**
 * 登出之后的回调
 *
 */
public interface IHGSDKLogoutCallback {
    void logout();
}
