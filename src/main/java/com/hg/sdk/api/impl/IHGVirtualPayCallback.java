/*
 * Signals virtual payment success with no data, or failure with a message.
 */
package com.hg.sdk.api.impl;

public interface IHGVirtualPayCallback {

    void paySuccessed();

    void payFailed(String message);
}
