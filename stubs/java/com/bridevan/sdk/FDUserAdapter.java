/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

/** The user plug-in the framework creates; a plug-in overrides what it supports. */
public class FDUserAdapter {

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
