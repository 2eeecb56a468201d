package com.hg.sdk.api.impl;

public interface IHGGetVirtualMoneyCallback {

    /**
     * The amount is a double, so it is subject to binary floating-point rounding.
     */
    void Successed(double virtuallMoney);

    void Failed(String message);

}
