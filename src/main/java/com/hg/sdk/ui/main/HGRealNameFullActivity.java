/*
 * Shows real-name verification reached from the user center, either as a read-only masked view for
 * a verified user or as an editable form for one who is not. initData decides which: a verified
 * user gets disabled fields filled with masked values and no submit button. Submitting validates
 * the input, calls HGUserApiManager.realName, and on success updates the current user in
 * HgSdkManager, then goes to phone binding or closes. No login callback is invoked here. Back,
 * whether the title-bar arrow or the device key, opens HGUserCenterActivity.
 */
package com.hg.sdk.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hg.sdk.api.impl.IHGRealNameCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGIdcardUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.regex.Pattern;

public class HGRealNameFullActivity extends HGBaseActivity {

    private HGTitleBar titleBar;
    private EditText idNameEdt;
    private EditText idNumberEdt;
    private Button submitBtn;

    private HGLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_real_name_full"));

        initView();
        initData();
        initOnClick();
    }

    /* 初始化视图 */
    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        idNameEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_id_name_edt"));
        idNumberEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_id_number_edt"));
        submitBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
        loading = new HGLoading(instance);
    }

    /* 初始化数据 */
    @Override
    public void initData() {
        // The title bar shows both back and close images, which initOnClick later wires up through
        // getBackImage and getClosImage.
        titleBar.setTitle("实名认证").showBack().showClose();

        // Verified users can only view their data, because the fields are disabled and the submit
        // button is hidden, so the submit branch in onClick cannot be reached for them.
        if(HgSdkManager.getInstance().getCurrentUser().isIdentity()){
            idNameEdt.setEnabled(false);
            idNumberEdt.setEnabled(false);
            idNameEdt.setTextColor(Color.parseColor("#ff434343"));
            idNumberEdt.setTextColor(Color.parseColor("#ff434343"));

            String name = HgSdkManager.getInstance().getCurrentUser().getIdName();
            String idNumber = HgSdkManager.getInstance().getCurrentUser().getIdNumber();

            // 已认证时对姓名和证件号做脱敏显示
            if(name.length() == 2){
                // A two-character name keeps its first character, e.g. AB becomes A*.
                name = name.substring(0,name.length()-1) + "*";
            }else if(name.length() == 3){
                // A three-character name hides only the middle character, e.g. ABC becomes A*C.
                name = name.substring(0,name.length()-2) + "*" + name.substring(name.length()-1,name.length());
            }else{
                // Four or more characters keep the first and last characters, e.g. ABCD becomes A**D.
                name = name.substring(0,1) + "**" + name.substring(name.length()-1,name.length());
            }

            // The ID number keeps its first three characters and replaces each remaining one with
            // an asterisk, so the masked text keeps the original length; an 18-character number
            // shows 3 characters and 15 asterisks.
            String id = idNumber.substring(3,idNumber.length());
            // Only the count of masked characters is logged, not the number itself.
            HGLogUtils.LogActivity("s = " + id.length());
            idNumber = idNumber.substring(0,3);
            for(int i = 0;i < id.length(); i++){
                idNumber = idNumber + "*";
            }

            idNameEdt.setText(name);
            idNumberEdt.setText(idNumber);

            submitBtn.setVisibility(View.GONE);
        }
    }

    /* 设置按钮监听 */
    @Override
    public void initOnClick() {
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow opens the user center rather than just finishing, the same as
        // onBackPressed.
        if(titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()){
            startActivity(instance,HGUserCenterActivity.class);
        }else if(titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()){
            closeActivity(instance);
        }else if(submitBtn != null && v.getId() == submitBtn.getId()){
            String idName = idNameEdt.getText().toString().trim();
            String idNumber = idNumberEdt.getText().toString().trim();

            if(idName.equals("") || TextUtils.isEmpty(idName) || !Pattern.matches("^[\u4e00-\u9fa5]{1,9}$",idName) || idName.length() < 2){
                idNameEdt.requestFocus();

                HGToastUtils.showToast(instance,"请输入身份证姓名",HGToastUtils.LENGTH_SHORT);

                return;
            }

            // The number is accepted only when HGIdcardUtils.validate_effective returns exactly
            // the input string.
            if(idNumber.equals("") || TextUtils.isEmpty(idNumber) || !HGIdcardUtils.validate_effective(idNumber).equals(idNumber)){
                idNumberEdt.requestFocus();
                HGToastUtils.showToast(instance,"请输入身份证号码",HGToastUtils.LENGTH_SHORT);
                return;
            }

            loading.setTitle("提交中，请稍候...");
            loading.show();
            // The controls stay disabled until a callback runs, which blocks duplicate submits.
            setEnable(false);

            HGUserApiManager.getInstance().realName(idName, idNumber, new IHGRealNameCallback() {
                @Override
                public void Successed(boolean flag) {
                    loading.hide();
                    setEnable(true);

                    // On success only the cached current user is updated here, with the identity
                    // flag set to 1 and the submitted name and number stored.
                    if(flag){
                        HGToastUtils.showToast(instance,"实名认证成功",HGToastUtils.LENGTH_SHORT);
                        HgSdkManager.getInstance().getCurrentUser().setIdentity(1);
                        HgSdkManager.getInstance().getCurrentUser().setIdName(idName);
                        HgSdkManager.getInstance().getCurrentUser().setIdNumber(idNumber);

                        // null is tested first so equals is never called on a missing phone, and a
                        // user without a phone is sent to mobile binding instead of closing.
                        if(HgSdkManager.getInstance().getCurrentUser().getPhone() == null ||
                                HgSdkManager.getInstance().getCurrentUser().getPhone().equals("") ||
                                TextUtils.isEmpty(HgSdkManager.getInstance().getCurrentUser().getPhone())){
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
                    // The error message is shown as given, with the form re-enabled for another
                    // try.
                    HGToastUtils.showToast(instance,error,HGToastUtils.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Also disables the title bar's back and close images, so neither can leave the screen while a
     * request is pending. The device back key is not covered and still opens the user center.
     */
    private void setEnable(boolean flag){
        titleBar.getBackImage().setEnabled(flag);
        titleBar.getClosImage().setEnabled(flag);
        idNameEdt.setEnabled(flag);
        idNumberEdt.setEnabled(flag);
        submitBtn.setEnabled(flag);
    }

    @Override
    public void onBackPressed() {
        // The device back key opens the user center instead of finishing this activity.
        startActivity(instance,HGUserCenterActivity.class);
    }
}
