/*
 * Holds the three strings handed to the game after login, with plain getters and setters; each
 * stays null until set.
 */
package com.hg.sdk.models;

/**
 * 登录成功后回调给游戏的用户信息
 */
public class HGSDKUser {

    private String userID; // 用户ID
    private String userName; // 用户名
    private String sessionID; // 登录令牌

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
