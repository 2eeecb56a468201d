/*
 * Delivers HGShareParams on success, or a failure message when the request fails.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.HGShareParams;

public interface IHGGetWechatApiCallback {

    void Successed(HGShareParams params);

    void Failed(String message);

}
