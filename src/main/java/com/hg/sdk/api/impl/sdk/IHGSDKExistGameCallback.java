/*
 * Single-method callback that receives a boolean result for the exit-game flow.
 */
package com.hg.sdk.api.impl.sdk;

public interface IHGSDKExistGameCallback {
    void existGame(boolean isExist);
}
