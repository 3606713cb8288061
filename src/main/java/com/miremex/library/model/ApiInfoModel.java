/*
 * Plain holder pairing two strings, ApiIP and AppName, each with a getter and setter that store
 * and return the value unchanged.
 */
package com.miremex.library.model;

/**
 * Api列表对象
 */
public class ApiInfoModel {

    private String ApiIP;
    private String AppName;

    public String getApiIP() {
        return ApiIP;
    }

    public void setApiIP(String apiIP) {
        ApiIP = apiIP;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
