/*
 * Asks the server whether the running game version must be updated and, if so, shows a modal
 * dialog that either quits the game or opens HGDownLoadActivity. checkUpdate reads the version
 * code and calls mandatoryUpdating. A Success callback sends the returned HGDownLoadParams through
 * mHandler as message 0x101, and the handler builds the dialog on its thread. The download
 * parameters travel to the Activity as one string from packParams, which getParams turns back into
 * an HGDownLoadParams. mActivity is shared by these steps, so the dialog and its buttons act on
 * the Activity given to the latest checkUpdate.
 */
package com.hg.sdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGMandatoryUpdatingCallback;
import com.hg.sdk.manager.api.HGSDKApiManager;
import com.hg.sdk.models.HGDownLoadParams;
import com.hg.sdk.ui.main.HGDownLoadActivity;
import com.hg.sdk.utils.HGDeviceUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGNetWorkUtils;
import com.hg.sdk.utils.HGResourceHelper;

public class HGUpdateManager {
    private boolean isMandatory = false;

    private Activity mActivity;//上下文

    private int versionCode;

    private static HGUpdateManager instance;   //单例模式

    //单例模式
    public static synchronized HGUpdateManager getInstance() {
        if (instance == null) instance = new HGUpdateManager();
        return instance;
    }

    //检查游戏是否更新
    public boolean checkUpdate(Activity activity) {
        // Reset on each call so a result from an earlier check is not returned.
        isMandatory = false;
        mActivity = activity;

        //获取版本号
        versionCode = HGDeviceUtils.getInstance().getGameVersionCode(mActivity);
        // A version code of zero or less skips the server call and returns false.
        if (versionCode <= 0) {
            HGLogUtils.LogE("versionCode <= 0");
            return isMandatory;
        }
        HGLogUtils.LogD("versionCode:" + versionCode);

        //获取强制更新api
        HGSDKApiManager.getInstance().mandatoryUpdating(versionCode, new IHGMandatoryUpdatingCallback() {
            @Override
            public void Success(HGDownLoadParams params) {
                HGLogUtils.LogD("checkUpdate:params:" + params.toString());
                isMandatory = true;

                //构建message
                Message message = new Message();
                message.obj = params;
                // 0x101 is the only code handleMessage acts on, and it carries the params in obj.
                message.what = 0x101;
                mHandler.sendMessage(message);
            }

            @Override
            public void Failed(String errorMsg) {
                isMandatory = false;
                HGLogUtils.LogD("checkUpdate:errorMsg:" + errorMsg);
            }
        });

        return isMandatory;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HGDownLoadParams params;
            switch (msg.what) {
                case 0x101:
                    //弹窗提示
                    params = (HGDownLoadParams) msg.obj;
                    showDialog(params);
                    break;
            }
        }
    };

    private void showDialog(final HGDownLoadParams params) {
        final Dialog dialog = initDialog();

        View contentView = LayoutInflater.from(mActivity).inflate(HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_download_consume_dialog"), null);
        dialog.setContentView(contentView);
        // With back-key cancel and outside-touch cancel both off, the dialog closes only through
        // its two buttons.
        dialog.setCancelable(false);//是否可用返回键取消弹窗

        //初始化组件
        TextView tipTv = (TextView) contentView.findViewById(HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.ID, "hg_tip_tv"));
        Button existGameBtn = (Button) contentView.findViewById(HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.ID, "hg_exist_game_btn"));
        Button updateBtn = (Button) contentView.findViewById(HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.ID, "hg_update_btn"));

        //initView
        boolean iswifi = HGNetWorkUtils.getInstance().isWifi(mActivity);
        // On Wi-Fi no size is shown; on any other network the size from the server is shown in MB.
        if (iswifi)
            tipTv.setText("检测到游戏有新版本，需下载资源后才可进行游戏");
        else
            tipTv.setText("您所在的网络环境为移动网络，更新需要" + params.getFileSize() + "MB");

        //点击事件
        //退出游戏
        existGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaving the game here means finishing the Activity passed to checkUpdate.
                mActivity.finish();
            }
        });

        //更新
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到下载界面
                Intent intent = new Intent(mActivity, HGDownLoadActivity.class);
                String packParams = packParams(params);
                // The parameters are passed as one string under the key "params", in the format
                // getParams reads.
                intent.putExtra("params", packParams);
                mActivity.startActivity(intent);
            }
        });
        dialog.show();
    }

    //弹窗
    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.STYLE, "hg_dialog_theme"));
        Window dialogWindow = dialog.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The integer division comes first: a 1080 by 1920 display gives 1080 / 3 * 2.5 = 900 wide
        // and 1920 / 3 * 1.8 = 1152 high.
        lp.width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
        lp.height = (int) (mActivity.getResources().getDisplayMetrics().heightPixels / 3 * 1.8);
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Packs three fields joined by "&" for the download Activity. getParams splits them back; the
     * URL may hold "&" itself.
     */
    private String packParams(HGDownLoadParams params) {
        return params.getFileSize() + "&" + params.getDownloadUrl() + "&" + params.getFileName();
    }

    public HGDownLoadParams getParams(String in_params) {
        HGDownLoadParams params = new HGDownLoadParams();
        // The size runs to the first "&" and the file name from the last one; the URL between
        // them keeps its query. Fewer than three fields throws an exception.
        String[] split = in_params.split("&", 2);
        int last = split[1].lastIndexOf("&");
        params.setFileSize(split[0]);
        params.setDownloadUrl(split[1].substring(0, last));
        params.setFileName(split[1].substring(last + 1));

        return params;
    }
}
