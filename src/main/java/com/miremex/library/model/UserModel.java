/*
 * Bean for a remembered account: an int id plus the user name and password strings.
 */
package com.miremex.library.model;

/**
 * 记住的账号：用户名和密码（DbUtils 以 id 为主键保存）
 */
public class UserModel {
    private int id;
    private String UserName;
    /**
     * Holds whatever string the caller sets; this class does no encoding.
     */
    private String Password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
