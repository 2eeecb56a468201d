/*
 * Mutable bean describing one role event: its type, role ID, name and level, server ID and name,
 * and creation time. dataType, roleID and createTime have setters only, so outside this class they
 * surface only through toString. No field is validated.
 */
package com.hg.sdk.models;

/**
 * 角色信息，HGSDK.submitExtraData 的参数
 */
public class HGUserExtraData {

    /**
     * Any int is accepted; nothing here rejects values other than 1 or 2.
     */
    private int dataType; // 1 创建角色，2 角色升级
    private String roleID; // 角色ID
    private String roleName; // 角色名
    private String roleLevel; // 角色等级
    /**
     * An int, while roleLevel and serverName are strings, so server 1 is stored as the number 1.
     */
    private int serverID; // 服务器ID
    private String serverName; // 服务器名
    /**
     * A long holding whatever unit the caller supplies; nothing here converts it.
     */
    private long createTime; // 角色创建时间

    @Override
    public String toString() {
        // Each field goes on its own line; unset strings print as null and unset numbers as 0.
        return "HGUserExtraData{" +
                "\ndataType=" + dataType +
                "\n, roleID='" + roleID +
                "\n, roleName='" + roleName +
                "\n, roleLevel='" + roleLevel +
                "\n, serverID=" + serverID +
                "\n, serverName='" + serverName +
                "\n, createTime=" + createTime +
                "\n}";
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
