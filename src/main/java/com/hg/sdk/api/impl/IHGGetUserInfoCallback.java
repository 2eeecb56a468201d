/*
 * Delivers a queried HGUserResponse on success, or a failure message otherwise.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.api.response.HGUserResponse;

public interface IHGGetUserInfoCallback {

    void querySuccessed(HGUserResponse userResponse);

    void queryFailed(String message);
}
