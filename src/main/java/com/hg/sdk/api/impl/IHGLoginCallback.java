/*
 * Delivers the logged-in HGUserResponse on success, or a failure message.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.api.response.HGUserResponse;

public interface IHGLoginCallback {

    void loginSuccessed(HGUserResponse userResponse);

    void loginFailed(String message);
}
