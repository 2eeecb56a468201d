package com.cs.master.callback;

/**
 * CSMasterAsyTask 的网络请求回调
 */
public interface CSMasterHttpCallBack {

    /** HTTP 200 时的响应内容 */
    void onResponse(String feedback);

    /** 重试后仍失败或任务被取消 */
    void onCancel();
}
