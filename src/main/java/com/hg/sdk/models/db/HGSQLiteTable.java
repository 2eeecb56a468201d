/*
 * Holder of entity classes for local database tables; its nested HGUser carries one row of user
 * name and password.
 */
package com.hg.sdk.models.db;

/**
 * 本地数据库的表实体
 */
public class HGSQLiteTable {

    /**
     * HG_user 表：hg_username、hg_password
     */
    public static class HGUser {

        private String userName; // 用户名
        private String userPassword; // 密码，未记住密码时为 ""

        /**
         * Leaves both fields null; the two-argument form sets them in one step.
         */
        public HGUser() {
        }

        public HGUser(String userName, String userPassword) {
            this.userName = userName;
            this.userPassword = userPassword;
        }

        @Override
        public String toString() {
            // Prints only userName; userPassword is not included.
            return "HGUser{" +
                    "\nuserName='" + userName +
                    "\n}";
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }
    }
}
