/*
 * Plain holder for four strings, result, CouponCode, statusCode and CouponPwd, each with its own
 * getter and setter and no validation or conversion.
 */
package com.miremex.library.model;

/**
 * 申请优惠券返回对象
 */
public class ApplyQuanModel {

    private String result;
    private String CouponCode;
    /**
     * statusCode is a string, so callers compare it as text, not as a number.
     */
    private String statusCode;
    private String CouponPwd;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCouponPwd() {
        return CouponPwd;
    }

    public void setCouponPwd(String couponPwd) {
        CouponPwd = couponPwd;
    }
}
