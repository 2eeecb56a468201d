/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import android.content.Context;

import com.hg.sdk.utils.HGNetWorkUtils;

public class SDKTools {

    public static boolean isNetworkAvailable(Context context) {
        return HGNetWorkUtils.getInstance().isNetOk(context);
    }
}
