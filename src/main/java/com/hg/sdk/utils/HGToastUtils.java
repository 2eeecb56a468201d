/*
 * Shows centered toasts through one shared Toast field, so a new text toast cancels the previous
 * one and replaces it instead of queuing behind it. ImageToast puts an icon beside the default
 * toast view. toastMessage logs the message at a chosen level, then posts a short toast on the
 * activity's UI thread.
 */
package com.hg.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class HGToastUtils {
    public static int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static int LENGTH_LONG = Toast.LENGTH_LONG;
    /**
     * The last toast shown, shared by all methods; showToast and ImageToast touch it on the
     * caller's thread, toastMessage on the UI thread.
     */
    private static Toast mToast = null;

    /**
     * 在屏幕中央显示文字Toast
     */
    public static void showToast(Context ctx, String info, int duration) {
        // A null message shows nothing and leaves any current toast on screen.
        if (info != null) {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(ctx, info, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * 图片TOAST
     */
    public static void ImageToast(Context context, int imageResourceId, CharSequence text, int duration) {
        // The previous toast is not cancelled here, so it may still be showing when this one
        // appears.
        mToast = Toast.makeText(context, text, duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        // The toast's own text view is moved into a LinearLayout after the image; the default
        // horizontal orientation puts the icon to the left of the text.
        View toastView = mToast.getView();
        // 设置图标
        ImageView img = new ImageView(context);
        img.setImageResource(imageResourceId);
        LinearLayout ll = new LinearLayout(context);
        ll.addView(img);
        ll.addView(toastView);
        mToast.setView(ll);
        mToast.show();
    }

    private static final void toastMessage(final Activity activity, final String message, String type) {

        // "w" logs a warning and "e" an error; anything else, including null, logs at debug. All
        // use an empty tag.
        if ("w".equals(type)) {
            Log.w("", message);
        } else if ("e".equals(type)) {
            Log.e("", message);
        } else {
            Log.d("", message);
        }

        // The toast is built and shown inside runOnUiThread, so this method can be called from a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }

                mToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });

    }

    public static final void toastMessage(final Activity activity, final String message) {
        toastMessage(activity, message, null);
    }
}
