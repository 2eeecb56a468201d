/*
 * Stand-in for the Toutiao (ByteDance) AppLog tracker SDK, which is not served here. It does no
 * network work: it logs what it is given, under the tag "TeaAgent".
 */
package com.ss.android.common.util;

import android.util.Log;

public class EventsSender {

    private static final EventsSender INSTANCE = new EventsSender();

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setHost(String host) {
        Log.i("TeaAgent", "EventsSender host " + host);
    }

    public void setSenderEnable(boolean enable) {
        Log.i("TeaAgent", "EventsSender enable " + enable);
    }
}
