/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

/** The plug-in's init result, as handed to the game. */
public class InitResult {

    private final boolean flag;

    public InitResult(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "InitResult{flag=" + flag + "}";
    }
}
