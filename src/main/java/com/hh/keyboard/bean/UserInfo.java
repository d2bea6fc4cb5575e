/*
 * Holds a signed-in user's account data as a serializable bean, with numeric and money fields kept
 * as strings and parsed on read. Membership and visitor state are worked out on each call rather
 * than read from a field. getMemberStatus and isVisitor combine guestStatus with other fields, so
 * they follow the current clock and current values.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String alipayDrawout;
    private String currentMoney;
    private String guestStatus;
    private String iconPath;
    private long memberEnd;
    private long memberStart;
    private String memberStatus;
    private String nikeName;
    /**
     * Gson maps the JSON key phoNum onto this field, so renaming the field leaves the wire name
     * unchanged.
     */
    @SerializedName("phoNum")
    private String phoneNum;
    private String todayCorrectAdCount;
    private String userId;
    private String uuid;
    private boolean isVisitor = false;

    /**
     * Null or empty text yields 0, and non-numeric text throws NumberFormatException;
     * getTodayCorrectAdCount and getCurrentMoney follow the same rule.
     */
    public int getAlipayDrawout() {
        return TextUtils.isEmpty(alipayDrawout) ? 0 : Integer.parseInt(alipayDrawout);
    }

    public void setAlipayDrawout(String alipayDrawout) {
        this.alipayDrawout = alipayDrawout;
    }

    public double getCurrentMoney() {
        return TextUtils.isEmpty(currentMoney) ? 0.0 : Double.parseDouble(currentMoney);
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public void setMemberEnd(long memberEnd) {
        this.memberEnd = memberEnd;
    }

    public long getMemberStart() {
        return memberStart;
    }

    public void setMemberStart(long memberStart) {
        this.memberStart = memberStart;
    }

    public String getMemberStatus() {
        // Returns "1" only when guestStatus and memberStatus are both "1" and memberEnd, compared
        // as epoch milliseconds, is still ahead of now. For example, memberStatus "1" with
        // memberEnd one second in the past gives "0".
        return ("1".equals(getGuestStatus()) && "1".equals(memberStatus) && memberEnd > System.currentTimeMillis()) ? "1" : "0";
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getTodayCorrectAdCount() {
        return TextUtils.isEmpty(todayCorrectAdCount) ? 0 : Integer.parseInt(todayCorrectAdCount);
    }

    public void setTodayCorrectAdCount(String todayCorrectAdCount) {
        this.todayCorrectAdCount = todayCorrectAdCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 判断是否是游客
     *
     * @return
     */
    public boolean isVisitor() {

        // && binds tighter than ||, so this is true when nickname and phone are both empty, or
        // when guestStatus is anything but "1". Nickname "a" with no phone and guestStatus "1"
        // gives false.
        return TextUtils.isEmpty(nikeName) && TextUtils.isEmpty(phoneNum) || !"1".equals(getGuestStatus());
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }
}
