/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import com.bridevan.sdk.verify.UToken;

/** What the framework reports to the game and to plug-ins. */
public interface IFDSDKListener {

    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String result);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onLogout();

    void onPayResult(PayResult result);

    void onAuthResult(UToken token);
}
