/*
 * Pay call parameters with setters only, so values flow one way into the request and any field
 * never set stays null. Every field is a String, including amount and payType. Its order fields
 * share their names with HGSDKOrder's, so an order maps across field by field, with uid, token,
 * payType and packageName added.
 */
package com.hg.sdk.models.api.request;

import com.hg.sdk.models.api.request.base.HGBaseRequest;

/**
 * 支付接口参数，字段名即提交的参数名，未设置的字段不提交
 */
public class HGPayRequest extends HGBaseRequest {

    private String uid;
    private String token;
    /**
     * Text rather than a number: HGSDKOrder's double must be converted first, and 6.0 and 6 become
     * different strings.
     */
    private String amount;
    private String orderId;
    private String serverId;
    private String roleId;
    private String roleName;
    private String productId;
    private String productName;
    private String productDescription;
    private String customInfo;
    /**
     * A String too, so a numeric pay type is set as its text form.
     */
    private String payType;
    private String packageName;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
