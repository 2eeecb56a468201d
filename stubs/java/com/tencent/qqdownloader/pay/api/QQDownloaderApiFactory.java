/*
 * Stand-in for the Tencent app store's launch authentication, a licence check that can't be had
 * here: it always refuses.
 */
package com.tencent.qqdownloader.pay.api;

import android.app.Activity;

public class QQDownloaderApiFactory {

    /** The app store is not reachable here, so every check is refused with this code. */
    public static final int ERROR_NOT_AUTHORIZED = -1;

    public static IQQDownloaderApi createApi(Activity activity) {
        return new IQQDownloaderApi() {
            @Override
            public void auth(AuthListener listener) {
                listener.onAuthFailed(ERROR_NOT_AUTHORIZED);
            }
        };
    }
}
