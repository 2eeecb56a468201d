/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk.utils;

public class Arrays {

    public static <T> boolean contain(T[] array, T value) {
        return java.util.Arrays.asList(array).contains(value);
    }
}
