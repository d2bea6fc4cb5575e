/*
 * Earnings record that stores its time and amount as strings and converts them when read:
 * getCreateTime parses the time as a long and getMoney parses the amount as a double.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收益记录
 */
public class RewardRecordInfo implements Serializable {
    private String id;
    private String userId; //用户id
    private String money; //收益金额
    private String createTime; //收益记录创建时间

    /**
     * A null or empty createTime yields the current time instead of a stored one. A non-numeric
     * value makes Long.parseLong throw NumberFormatException.
     */
    public long getCreateTime() {
        return TextUtils.isEmpty(createTime) ? System.currentTimeMillis() : Long.parseLong(createTime);
    }

    public String getId() {
        return id;
    }

    /**
     * For example, "12.5" returns 12.5, while null or "" returns 0.0. Other non-numeric text
     * throws NumberFormatException.
     */
    public double getMoney() {
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
