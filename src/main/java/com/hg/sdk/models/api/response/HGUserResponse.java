/*
 * User entity read back from account calls. userId, username, token and service are read-only
 * here, while phone, identity and the two ID-card fields also have setters. identity is an int
 * flag with a boolean view through isIdentity.
 */
package com.hg.sdk.models.api.response;

/**
 * 登录、注册、获取用户信息返回的用户实体
 */
public class HGUserResponse {

    private String userId; // 用户ID
    private String username; // 用户名
    private String token; // 登录令牌
    private String phone; // 绑定的手机号
    private int identity; // 1 已实名认证
    private String idName; // 身份证姓名
    private String idNumber; // 身份证号码
    private String service; // 客服地址

    /**
     * True only for exactly 1: a value of 0, 2 or an unset field (default 0) all read as not
     * verified.
     */
    public boolean isIdentity() {
        return identity == 1;
    }

    @Override
    public String toString() {
        // Each field goes on its own line; unset strings print as null.
        return "HGUserResponse{" +
                "\nuserId='" + userId +
                "\n, username='" + username +
                "\n, token='" + token +
                "\n, phone='" + phone +
                "\n, identity=" + identity +
                "\n, idName='" + idName +
                "\n, idNumber='" + idNumber +
                "\n, service='" + service +
                "\n}";
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getService() {
        return service;
    }
}
