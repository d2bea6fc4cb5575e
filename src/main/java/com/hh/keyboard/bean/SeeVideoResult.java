/*
 * Holds a money amount as a string and returns it as a double, reading 0 when it is null or empty.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SeeVideoResult  implements Serializable {
    private String money;

    public double getMoney() {
        return TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
