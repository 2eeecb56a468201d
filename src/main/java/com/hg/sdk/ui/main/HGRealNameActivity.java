/*
 * Shows a real-name verification form that collects an ID name and ID number, checks them locally
 * and submits them through HGUserApiManager.realName. onCreate sets up the window and layout, then
 * runs initView, initData and initOnClick in that order, because each later step uses the views
 * the earlier one found. A successful result updates the current user held by HgSdkManager and
 * reports the login to the SDK login callback. It then either moves on to phone binding or closes.
 * The back key is ignored, so the screen is left only through a successful submit, switching
 * login, or the close image when it is shown.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hg.sdk.api.impl.IHGRealNameCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKUser;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGIdcardUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.regex.Pattern;

public class HGRealNameActivity extends HGBaseActivity {

    private HGTitle title;
    private EditText idNameEdt;
    private EditText idNumberEdt;
    private Button submitBtn;
    private Button loginBtn;
    private ImageView closeImg;

    private HGLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance must be set before anything below, since every view lookup, toast and
        // navigation call in this class passes it as the context.
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_real_name"));
        initView();
        initData();
        initOnClick();
    }

    /* 初始化视图 */
    @Override
    public void initView() {
        title = new HGTitle(instance);
        idNameEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_id_name_edt"));
        idNumberEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_id_number_edt"));
        submitBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
        loginBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_login_btn"));
        closeImg = (ImageView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_close_img"));
        // One loading dialog is created here and reused for every submit.
        loading = new HGLoading(instance);
    }

    /* 初始化数据 */
    @Override
    public void initData() {
        title.setTitle("实名认证");

        // The close image is the only way out besides submitting or switching login, and it
        // appears only when HgSdkControl allows skipping mandatory real-name verification.
        if(HgSdkControl.isSkipMandatoryRealName()){
            closeImg.setVisibility(View.VISIBLE);
        }else {
            closeImg.setVisibility(View.GONE);
        }
    }

    /* 设置按钮监听 */
    @Override
    public void initOnClick() {
        submitBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and the null checks keep a missing view from throwing before
        // the id comparison.
        if(submitBtn != null && v.getId() == submitBtn.getId()){
            String idName = idNameEdt.getText().toString().trim();
            String idNumber = idNumberEdt.getText().toString().trim();

            if(idName.equals("") || TextUtils.isEmpty(idName) || !Pattern.matches("^[\u4e00-\u9fa5]{1,9}$",idName) || idName.length() < 2){
                idNameEdt.requestFocus();

                HGToastUtils.showToast(instance,"请输入身份证姓名",HGToastUtils.LENGTH_SHORT);

                return;
            }

            // The number is accepted only when HGIdcardUtils.validate_effective returns exactly
            // the input string, and any other return value counts as invalid.
            if(idNumber.equals("") || TextUtils.isEmpty(idNumber) || !HGIdcardUtils.validate_effective(idNumber).equals(idNumber)){
                idNumberEdt.requestFocus();
                HGToastUtils.showToast(instance,"请输入身份证号码",HGToastUtils.LENGTH_SHORT);
                return;
            }

            loading.setTitle("提交中，请稍候...");
            loading.show();
            // The inputs and the submit button stay disabled until one of the callbacks runs, so a
            // second tap cannot send a duplicate request.
            setEnable(false);

            HGUserApiManager.getInstance().realName(idName, idNumber, new IHGRealNameCallback() {
                @Override
                public void Successed(boolean flag) {
                    loading.hide();
                    setEnable(true);

                    // A false flag means the request completed but verification was rejected, so
                    // the user stays on the form and may resubmit.
                    if(flag){
                        HGToastUtils.showToast(instance,"实名认证成功",HGToastUtils.LENGTH_SHORT);
                        HgSdkManager.getInstance().getCurrentUser().setIdentity(1);
                        HgSdkManager.getInstance().getCurrentUser().setIdName(idName);
                        HgSdkManager.getInstance().getCurrentUser().setIdNumber(idNumber);

                        // A new HGSDKUser carrying the current user's id, username and token is
                        // handed to the login callback, so loginSuccessed fires from this screen
                        // once verification succeeds.
                        HGSDKUser model = new HGSDKUser();
                        model.setUserID(HgSdkManager.getInstance().getCurrentUser().getUserId());
                        model.setUserName(HgSdkManager.getInstance().getCurrentUser().getUsername());
                        model.setSessionID(HgSdkManager.getInstance().getCurrentUser().getToken());
                        HgSdkManager.getInstance().getSdkLoginCallback().loginSuccessed(model);

                        // null is tested first so equals is never called on a missing phone. A
                        // user without a phone goes on to mobile binding in the LoginBindMobile
                        // mode instead of closing.
                        if(HgSdkManager.getInstance().getCurrentUser().getPhone() == null ||
                                HgSdkManager.getInstance().getCurrentUser().getPhone().equals("") ||
                                TextUtils.isEmpty(HgSdkManager.getInstance().getCurrentUser().getPhone()) ){
                            startMobilePhone(instance,"LoginBindMobile");
                        }else{
                            closeActivity(instance);
                        }
                    }else{
                        HGToastUtils.showToast(instance,"实名认证失败，请稍后重新提交",HGToastUtils.LENGTH_SHORT);
                    }
                }

                @Override
                public void Failed(String error) {
                    loading.hide();
                    setEnable(true);
                    // The error string is shown as given, and the form is re-enabled so the user
                    // can retry.
                    HGToastUtils.showToast(instance,error,HGToastUtils.LENGTH_SHORT);
                }
            });
        }else if(loginBtn != null && v.getId() == loginBtn.getId()){
            // The heartbeat stops and the current user is cleared before the login screen opens,
            // so a new login replaces it.
            HgSdkManager.getInstance().getServiceManager().unbindService();
            HgSdkManager.getInstance().setCurrentUser(null);
            startActivity(instance,HGLoginActivity.class);
        }else if(closeImg != null && v.getId() == closeImg.getId()){
            closeActivity(instance);
        }
    }

    /**
     * Toggles both inputs and the submit button together, while the login and close controls stay
     * enabled.
     */
    private void setEnable(boolean flag){
        idNameEdt.setEnabled(flag);
        idNumberEdt.setEnabled(flag);
        submitBtn.setEnabled(flag);
    }

    /* 屏蔽返回键 */
    @Override
    public void onBackPressed() {
    }
}
