/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

/** A finished payment, as handed to the game. */
public class PayResult {

    private String productID;
    private String productName;
    private String extension;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "PayResult{productID=" + productID + ", productName=" + productName + ", extension=" + extension + "}";
    }
}
