/*
 * Receives instruction text content for virtual money, or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGGetVirtualMoneyInstructionCallback {

    void Success(String content);

    void Failed(String message);

}
