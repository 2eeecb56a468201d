/*
 * Receives the virtual money amount as a double, or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGGetVirtualMoneyCallback {

    void Successed(double virtualMoney);

    void Failed(String message);

}
