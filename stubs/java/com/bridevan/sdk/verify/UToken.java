/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk.verify;

/** The framework's login verification result. */
public class UToken {

    private final boolean suc;
    private final String extension;

    public UToken(boolean suc, String extension) {
        this.suc = suc;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    @Override
    public String toString() {
        return "UToken{suc=" + suc + ", extension=" + extension + "}";
    }
}
