/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk.utils;

import com.hg.sdk.utils.HGMD5Utils;

public class EncryptUtils {

    /** Hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return HGMD5Utils.md5(text);
    }
}
