/*
 * Reports APK download progress as current and total, then the saved path or a failure message.
 */
package com.hg.sdk.api.impl;

public interface IHGDownloadApkCallback{

    void onProgress(Double cur, Double total);

    void downLoadSucceed(String path);

    void downLoadFailed(String message);
}
