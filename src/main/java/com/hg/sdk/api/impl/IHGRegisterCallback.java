/*
 * Delivers the new account's HGUserResponse on success, or a failure message.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.api.response.HGUserResponse;

public interface IHGRegisterCallback {

    void registerSuccessed(HGUserResponse userResponse);

    void registerFailed(String message);
}
