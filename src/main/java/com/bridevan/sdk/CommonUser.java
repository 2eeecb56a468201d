/*
 * Forwards each user call to the CommonSDK singleton. Constructing it starts CommonSDK's
 * initialisation with the given activity, so it must exist before login or the other calls.
 */
package com.bridevan.sdk;

import android.app.Activity;

import com.bridevan.sdk.utils.Arrays;

public class CommonUser extends FDUserAdapter {

    /**
     * Names that isSupportMethod checks through Arrays.contain.
     */
    private String[] supportedMethods = { "login", "logout", "submitExtraData", "exit" };

    public CommonUser(Activity context) {
        CommonSDK.getInstance().initSDK(context);
    }

    @Override
    public void login() {
        CommonSDK.getInstance().login();
    }

    @Override
    public void exit() {
        CommonSDK.getInstance().exit();
    }

    @Override
    public void logout() {
        CommonSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        CommonSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
