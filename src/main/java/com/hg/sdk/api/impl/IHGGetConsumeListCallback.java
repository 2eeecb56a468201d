/*
 * Receives consume records as one string on success, or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGGetConsumeListCallback {

    void Successed(String consumeRecords);

    void Failed(String message);
}
