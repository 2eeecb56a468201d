/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk.utils;

import android.content.Context;

import com.hg.sdk.utils.HGDeviceUtils;

public class JdDeviceUtils {

    public static String getImei(Context context) {
        return HGDeviceUtils.getInstance().getImei(context);
    }
}
