/*
 * Returns the registered user name on success, or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGQuickRegisterCallback {
    void registerSuccessed(String userName);

    void registerFailed(String message);
}
