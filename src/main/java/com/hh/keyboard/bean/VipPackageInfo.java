/*
 * Describes one purchasable membership package with id, description, benefit value, original and
 * current price, and type. Benefit and price text is parsed when read, and empty or null becomes
 * 0.0. Both prices also go through DataUtils.div with 100.0 before they are returned. Unlike the
 * other beans here, it does not implement Serializable.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import com.hh.keyboard.utils.DataUtils;

public class VipPackageInfo {
    private int id;
    private String memDesc;
    private String memRight;
    private String originalPrice;
    private String todayPrice;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemDesc() {
        return memDesc;
    }

    public void setMemDesc(String memDesc) {
        this.memDesc = memDesc;
    }

    /**
     * A plain parse with no division, unlike the two price getters; non-numeric text throws
     * NumberFormatException.
     */
    public double getMemRight() {
        double temp = 0.0;
        if (!TextUtils.isEmpty(memRight))
            temp = Double.parseDouble(memRight);
        return temp;
    }

    public void setMemRight(String memRight) {
        this.memRight = memRight;
    }

    /**
     * Empty or null returns 0.0 without calling DataUtils.div. Otherwise the parsed value and 100.0
     * go to DataUtils.div, and non-numeric text throws NumberFormatException.
     */
    public double getOriginalPrice() {
        double temp = 0.0;
        if (!TextUtils.isEmpty(originalPrice))
            temp = DataUtils.div(Double.parseDouble(originalPrice), 100.0);

        return temp;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Same rule as getOriginalPrice, so "1990" reaches DataUtils.div as 1990.0 and 100.0.
     */
    public double getTodayPrice() {
        double temp = 0.0;
        if (!TextUtils.isEmpty(todayPrice))
            temp = DataUtils.div(Double.parseDouble(todayPrice), 100.0);

        return temp;
    }

    public void setTodayPrice(String todayPrice) {
        this.todayPrice = todayPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
