/*
 * Two overloaded paySuccessed forms, boolean or HGPayResponse, plus payFailed, which carries a
 * message.
 */
package com.hg.sdk.api.impl;

import com.hg.sdk.models.api.response.HGPayResponse;

public interface IHGPayCallback {
    //虚拟币支付成功
    void paySuccessed(boolean isOk);

    void paySuccessed(HGPayResponse payResponse);

    void payFailed(String message);
}
