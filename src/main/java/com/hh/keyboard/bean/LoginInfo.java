/*
 * Serializable login result that holds an authorization value, a phone number and a user id as
 * strings. The fields are public and are also reachable through getters and setters, so both
 * access paths change the same state.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public String authorization;
    public String phoneNum;//手机号码
    public String userId;//用户ID

    public String getAuthorization() {
        return authorization;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
