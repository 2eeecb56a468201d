/*
 * Describes one payment option for a chooser: a display label, an image resource id, a flag for
 * whether it is the default choice, and a code string for the payment way. It only has plain
 * getters and setters and a multi-line toString, with no checks on the values.
 */
package com.hg.sdk.models;

/**
 * 支付类型实体
 */

public class HGPayTypeParams {

    private String payName; //显示的支付平台名字
    /**
     * A plain int resource id, so it reads 0 if setPayImageId is never called.
     */
    private int payImageId; //支付平台图标
    private boolean isSelect; //是否是默认支付方式
    private String payWay; //支付特定码

    @Override
    public String toString() {
        return "HGPayTypeParams{" +
                "\npayName='" + payName +
                "\n, payImageId=" + payImageId +
                "\n, isSelect=" + isSelect +
                "\n, payWay='" + payWay +
                "\n}";
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayImageId() {
        return payImageId;
    }

    public void setPayImageId(int payImageId) {
        this.payImageId = payImageId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it as isSelect(), the boolean
     * property pattern.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
