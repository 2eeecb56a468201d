/*
 * Captures the activity's window as a PNG once the decor view has a size, writes it under the
 * external storage directory with a timestamped name, and asks the media scanner to index it. The
 * capture runs in a Runnable posted to the decor view, so the call returns at once, and write
 * failures are only logged.
 */
package com.hg.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图保存
 */
public class HGBitmapUtils {

    /**
     * 界面绘制完成后截取当前界面，保存到 <sdcard>/HG/HGScreenshot/ 并通知相册
     */
    public static void getandSaveCurrentImage(final Activity activity) {
        final View view = activity.getWindow().getDecorView();
        // Posting queues the capture behind work already pending on the view, so a window that is
        // not laid out yet can get its size first.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    HGLogUtils.LogE("getandSaveCurrentImage==>view not laid out");
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                File dir = new File(Environment.getExternalStorageDirectory(), "HG/HGScreenshot");
                File file = new File(dir, "HG_" + System.currentTimeMillis() + ".png");
                try {
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    HGLogUtils.LogE("getandSaveCurrentImage==>" + e.toString());
                }
            }
        });
    }
}
