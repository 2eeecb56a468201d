/*
 * Single-method callback delivering one typed result of an asynchronous operation.
 */
package com.cs.master.callback;

/**
 * 异步结果回调
 */
public interface CSMasterCallBack<T> {

    void onSuccess(T result);
}
