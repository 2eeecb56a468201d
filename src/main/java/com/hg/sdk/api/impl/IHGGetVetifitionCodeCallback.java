/*
 * Receives a success message or a failure message from this request.
 */
package com.hg.sdk.api.impl;

public interface IHGGetVetifitionCodeCallback {

    void Successed(String msg);

    void Failed(String message);

}
