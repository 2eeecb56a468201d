/*
 * Stand-in for the Toutiao (ByteDance) AppLog tracker SDK, which is not served here. It does no
 * network work: it logs what it is given, under the tag "TeaAgent".
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {

    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
