/*
 * Signals success with no data, or failure with a message, for each call.
 */
package com.hg.sdk.api.impl;

public interface IHGHeartBeanApiCallback {
    void Successed();

    void Failed(String message);
}
