/*
 * Parameters for SDK calls, mixing device, account, role and version values, with setters only.
 * status and version_code are boxed Integers, so they stay null until set instead of defaulting to
 * 0 as an int field would; their setters take a plain int and autobox it.
 */
package com.hg.sdk.models.api.request;

import com.hg.sdk.models.api.request.base.HGBaseRequest;

/**
 * SDK接口参数，字段名即提交的参数名，未设置的字段不提交
 */
public class HGSDKRequest extends HGBaseRequest {

    private String osVersion;
    private String uid;
    private String token;
    /**
     * Integer rather than int, so an unset status is null and stays distinct from 0.
     */
    private Integer status; // 0 在线
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleLevel;
    private String username;
    private Integer version_code;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Takes an int, so once set the field cannot be cleared back to null through this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Autoboxes the int; as with status, there is no setter that restores null.
     */
    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
