/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import android.content.Context;
import android.content.res.Configuration;

/** The plug-in's hook into the host application. */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);
}
