/*
 * Reports a boolean isSuccess result, or a failure message when the call fails.
 */
package com.hg.sdk.api.impl;

public interface IHGRealNameCallback {

    void Successed(boolean isSuccess);

    void Failed(String message);

}
