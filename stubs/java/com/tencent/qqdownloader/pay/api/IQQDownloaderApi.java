/*
 * Stand-in for the Tencent app store's launch authentication, a licence check that can't be had
 * here. Its only implementation (QQDownloaderApiFactory) always refuses.
 */
package com.tencent.qqdownloader.pay.api;

public interface IQQDownloaderApi {

    void auth(AuthListener listener);

    interface AuthListener {

        void onAuthSuceed();

        void onAuthFailed(int errorcode);
    }
}
