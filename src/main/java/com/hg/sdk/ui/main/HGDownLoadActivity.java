/*
 * Downloads a new game package and hands it to the system installer, showing progress while it
 * runs. initData parses the intent's "params" extra through HGUpdateManager and starts
 * HGDownloadManager.downloadApk. The download callbacks send mHandler codes 0x101 when done (obj
 * is the file path), 0x102 on failure, and 0x103 for progress (arg1 is the percent, obj the total
 * size). On success the handler starts the install and ends the process; on failure it closes the
 * page and clears the mandatory-update flag; on progress it updates the bar and size labels using
 * getDataSize.
 */
package com.hg.sdk.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGDownloadApkCallback;
import com.hg.sdk.manager.HGUpdateManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGDownloadManager;
import com.hg.sdk.models.HGDownLoadParams;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 功能: 游戏更新-下载安装包
*/
public class HGDownLoadActivity extends HGBaseActivity {

    private HGTitle title;//标题栏
    private TextView cursorTxt;//游标文本信息
    private TextView sizeRv;
    private ProgressBar progressBar;//进度条
    private HGDownLoadParams downLoadParams;

    /**
     * Created with the activity, so download callbacks, whatever thread they run on, have their
     * messages handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String apkPath;
            switch (msg.what) {
                case 0x101://文件下载成功，安装
                    apkPath = (String) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    instance.startActivity(intent);
                    instance.finish();
                    // The whole process ends right after the installer intent is sent, so nothing
                    // from the running game carries on while the new package installs.
                    System.exit(0);
                    break;
                case 0x102://文件下载失败
                    instance.finish();
                    // After a failed download the page closes and the SDK's mandatory-update flag
                    // is reset to false before the toast is shown.
                    HgSdkManager.getInstance().setMandatoryUpdating(false);
                    HGToastUtils.showToast(instance, "下载失败，请检查网络", HGToastUtils.LENGTH_SHORT);
                    break;
                case 0x103://下载进度
                    int progress = msg.arg1;
                    double totalCount = (Double) msg.obj;
                    progressBar.setProgress(progress);
                    // Example: total 10,485,760 bytes at 50% gives lsize 5,242,880, which
                    // getDataSize shows as "5.00MB"; mbsize is 10.0, so the label reads "5.00MB /
                    // 10.00MB".
                    long lsize = (long) (progress * totalCount/100);
                    // The pattern forces two decimals but no integer digit, so a size under 1 MB
                    // prints as ".50MB".
                    DecimalFormat formater = new DecimalFormat("####.00");
                    float mbsize = (float) (totalCount / 1024 / 1024);
                    sizeRv.setText(getDataSize(lsize)+" / "+formater.format(mbsize)+"MB");
                    cursorTxt.setText("下载进度：" + progress + "%");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_download"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        title = new HGTitle(instance);
        progressBar = (ProgressBar) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_progress"));
        cursorTxt = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_download_cursor"));
        sizeRv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_download_size_tv"));
    }

    @Override
    public void initData() {
        title.setTitle("游戏更新");
        downLoadParams = HGUpdateManager.getInstance().getParams(getIntent().getStringExtra("params"));
        HGLogUtils.LogActivity("downLoadParams:" + downLoadParams.toString());
        HGDownloadManager.getInstance().downloadApk(downLoadParams.getFileName(), downLoadParams.getDownloadUrl(), new IHGDownloadApkCallback() {
            @Override
            public void downLoadSucceed(String apkpath) {//下载成功
                Message message = new Message();
                message.what = 0x101;
                message.obj = apkpath;
                mHandler.sendMessage(message);
            }

            @Override
            public void downLoadFailed(String message) {//下载失败
                mHandler.sendEmptyMessage(0x102);
            }

            @Override
            public void onProgress(Double position, Double totalCount) {//下载进度
                // Example: 3,000,000 of 12,000,000 bytes gives (int) 25.0 = 25; the total is sent
                // along so the handler can rebuild the byte counts.
                int progress = (int) (position * 100 / totalCount);
                Message message = new Message();
                message.what = 0x103;
                message.obj = totalCount;
                message.arg1 = progress;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void initOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Picks the largest unit the size reaches, dividing by 1024 for each step: 900 gives
     * "900bytes" and 1,536 gives 1.5, shown as "1.50KB".
     */
    public static String getDataSize(long size) {
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return formater.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return formater.format(mbsize) + "MB";
        } else if (size >= 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formater.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }

}
