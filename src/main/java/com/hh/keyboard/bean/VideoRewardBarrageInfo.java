/*
 * Carries one reward message entry: the sender's icon path and nickname, the message text, the
 * paid amount and the pay time. Plain getters and setters pass every field through unchanged, and
 * the class is serializable so it can be handed on whole.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class VideoRewardBarrageInfo implements Serializable {
    private String iconPath;
    private String message;
    private String nikeName;
    /**
     * Amount and time stay raw text; nothing here parses or formats them.
     */
    private String payMoney;
    private String payTime;

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
