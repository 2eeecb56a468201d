/*
 * Setter-only holder of eleven string parameters for account calls: identity (uid, token),
 * credentials (username, password, oldPassword), referral, real-name data, phone verification and
 * paging. Fields never set stay null. No checks are made on any value.
 */
package com.hg.sdk.models.api.request;

import com.hg.sdk.models.api.request.base.HGBaseRequest;

/**
 * 账号接口参数，字段名即提交的参数名，未设置的字段不提交
 */
public class HGUserRequest extends HGBaseRequest {

    private String uid;
    private String token;
    private String username;
    private String password;
    /**
     * Sits beside password so one request can carry both the old and the new value.
     */
    private String oldPassword;
    private String recommenderId;
    private String idName;
    private String idNumber;
    private String phone;
    private String code;
    /**
     * A String, so page 2 is set as "2".
     */
    private String page;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setRecommenderId(String recommenderId) {
        this.recommenderId = recommenderId;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
