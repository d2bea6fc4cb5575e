/*
 * Serializable sign-in record with plain getters and setters for its id, sign-in time, day count,
 * status and user id. None of the setters checks or converts its value.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {
    private String id;
    private String signInTime;
    /**
     * Reads 0 until set. The setter has no range check, so negative counts are stored as given.
     */
    private int signNo;//签到天数
    /**
     * The setter accepts any int, not only the 0 and 1 described in the note.
     */
    private int signStatus;//签到状态  0未签到   1已签到
    private String userId; //用户ID

    public String getId() {
        return id;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public int getSignNo() {
        return signNo;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSignInTime(String signInTime) {
        this.signInTime = signInTime;
    }

    public void setSignNo(int signNo) {
        this.signNo = signNo;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
