/*
 * One shared failure path, with separate success results for phone binding and password reset
 * parameters.
 */
package com.hg.sdk.api.impl;

import java.util.Map;

public interface IHGVerifyCodeCallback {
    void Failed(String message);

    void bandPhoneSuccessed(String message);

    void ResetPasswordSuccessed(Map<String, String> params);
}
