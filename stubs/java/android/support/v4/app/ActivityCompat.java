/*
 * Stand-in for android.support.v4.app.ActivityCompat (support-compat, served only as an AAR, which
 * Maven cannot put on a class path). Only the member this project calls; it hands on to Context.
 */
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
