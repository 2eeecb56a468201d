/*
 * Mutable bean carrying one game-side order: the amount as a double plus string identifiers for
 * the order, server, role and product, and a pass-through custom field. Nothing is validated or
 * defaulted, so amount starts at 0.0 and every string at null until set. toString spreads the
 * fields over separate lines for logging.
 */
package com.hg.sdk.models;

/**
 * 游戏方订单，HGSDK.pay 的参数
 */
public class HGSDKOrder {

    /**
     * A double, so 6 yuan is stored as 6.0; fractions such as 0.1 carry binary floating-point
     * rounding.
     */
    private double amount; // 金额（元）
    private String orderId; // 游戏方订单号
    private String serverId; // 服务器ID
    private String roleId; // 角色ID
    private String roleName; // 角色名
    private String productId; // 商品ID
    private String productName; // 商品名称
    private String productDescription; // 商品描述
    /**
     * Stored exactly as given; the bean puts no limit on its length or format.
     */
    private String customInfo; // 透传参数

    @Override
    public String toString() {
        // Concatenation prints null for unset strings and the amount in Java double form, e.g.
        // 6.0.
        return "HGSDKOrder{" +
                "\namount=" + amount +
                "\n, orderId='" + orderId +
                "\n, serverId='" + serverId +
                "\n, roleId='" + roleId +
                "\n, roleName='" + roleName +
                "\n, productId='" + productId +
                "\n, productName='" + productName +
                "\n, productDescription='" + productDescription +
                "\n, customInfo='" + customInfo +
                "\n}";
    }

    public double getAmount() {
        return amount;
    }

    /**
     * No range check: negative or NaN values are stored as given.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
