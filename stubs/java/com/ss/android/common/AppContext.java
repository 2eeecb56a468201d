/*
 * Stand-in for the Toutiao (ByteDance) AppLog tracker SDK, which is not served here. It does no
 * network work: it logs what it is given, under the tag "TeaAgent".
 */
package com.ss.android.common;

public interface AppContext {

    String getAppName();

    String getChannel();

    int getAid();
}
