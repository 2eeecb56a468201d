/*
 * Signals password reset success with no data, or failure with a message.
 */
package com.hg.sdk.api.impl;

public interface IHGResetPasswordCallback {

    void Successed();

    void Failed(String message);

}
