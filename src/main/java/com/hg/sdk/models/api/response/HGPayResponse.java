/*
 * Holds a payment reply as parsed by Gson: order info and pay type, plus mini-program token, app
 * id, program id and type. Only orderInfo and payType carry @SerializedName. The other four map to
 * JSON keys by their field names, so renaming one of them changes which key fills it. Getters,
 * setters and a multi-line toString complete it.
 */
package com.hg.sdk.models.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * 获取支付类型实体
 */

public class HGPayResponse {

    /**
     * The annotation pins the JSON key, so this field could be renamed in Java without changing
     * parsing.
     */
    @SerializedName("orderInfo")
    private String orderInfo; // 订单信息
    @SerializedName("payType")
    private String payType; // 类型名称

    /**
     * Has no annotation, so the JSON key must be exactly miniTokenId; the same rule applies to the
     * next three fields.
     */
    private String miniTokenId; // 小程序 token
    private String miniAppId; // 小程序 app id
    private String miniProgramId; // 小程序id
    /**
     * As an int, a reply without this key leaves it 0, and toString wraps it in a quote as if it
     * were text.
     */
    private int miniProgramType; // 小程序类型

    @Override
    public String toString() {
        return "HGPayResponse{" +
                "\norderInfo='" + orderInfo +
                "\n, payType='" + payType +
                "\n, miniTokenId='" + miniTokenId +
                "\n, miniAppId='" + miniAppId +
                "\n, miniProgramId='" + miniProgramId +
                "\n, miniProgramType='" + miniProgramType +
                "\n}";
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMiniTokenId() {
        return miniTokenId;
    }

    public void setMiniTokenId(String miniTokenId) {
        this.miniTokenId = miniTokenId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
