/*
 * Holds one barrage message with its display colour, sender details and time point as plain fields
 * behind getters and setters, with no validation or conversion on either side.
 */
package com.hh.keyboard.bean;

public class BarrageInfo {
 

    private String color;//弹幕颜色
    private String iconPath;//头像
    private String member;//会员标识
    private String message;//弹幕内容
    private long time_point;//弹幕时间：秒
    private long uid;//用户id
    private long vid;

    /**
     * Leaves every field at its default, so the strings read as null and the time point and ids
     * read as 0 until the setters run.
     */
    public BarrageInfo() {
    }

    public String getColor() {
        return color;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getMember() {
        return member;
    }

    public String getMessage() {
        return message;
    }

    public long getTime_point() {
        return time_point;
    }

    public long getUid() {
        return uid;
    }

    public long getVid() {
        return vid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime_point(long time_point) {
        this.time_point = time_point;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }
}
