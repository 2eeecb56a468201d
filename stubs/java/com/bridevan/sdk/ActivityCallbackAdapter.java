/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import android.content.Intent;

/** The host activity's lifecycle, as FDSDK forwards it; override the events you need. */
public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
