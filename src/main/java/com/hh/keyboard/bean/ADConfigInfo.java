/*
 * Serializable holder for the app's ad and feature configuration: project, channel, package and
 * version identifiers, ad slot ids and on/off switches, all kept as strings. The getters for the
 * app id and the four ad slot ids substitute a placeholder constant when the stored value is null
 * or empty, so callers always get a non-empty id. The other getters return the stored value
 * unchanged, including null.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ADConfigInfo implements Serializable {
    private String id;
    private String projectName;//项目名称
    private String channel;//渠道号
    private String applicationId;//app包名
    private String androidVersionCode;//版本code
    private String screenId;//开屏广告代码位id
    private String insertId;//插屏广告代码位id
    private String infoStreamId;//信息流广告代码位id
    private String encourageId;//激励视频代码位id
    private String appId;//程序id
    /**
     * Switches are stored raw and never parsed here, so callers must interpret their values.
     */
    private String appSwitch;//程序开关
    private String videoSwitch;//视频开关
    private String bookSwitch;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getAppId() {
        // TextUtils.isEmpty treats null and empty alike, so an unset appId yields the placeholder.
        return TextUtils.isEmpty(appId) ? "YOUR_APP_ID" : appId;
    }

    public String getAppSwitch() {
        return appSwitch;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getBookSwitch() {
        return bookSwitch;
    }

    public String getChannel() {
        return channel;
    }

    public String getEncourageId() {
        // The encourage slot id falls back to its own placeholder when unset.
        return TextUtils.isEmpty(encourageId) ? "YOUR_ENCOURAGE_AD_ID" : encourageId;
    }

    public String getId() {
        return id;
    }

    public String getInfoStreamId() {
        return TextUtils.isEmpty(infoStreamId) ? "YOUR_INFO_STREAM_AD_ID" : infoStreamId;
    }

    public String getInsertId() {
        // This fallback is the same literal that BaseActivity passes when it shows the
        // interstitial.
        return TextUtils.isEmpty(insertId) ? "YOUR_INSERT_AD_ID" : insertId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getScreenId() {
        // An empty screen slot id falls back to its placeholder, as the insert, info-stream and
        // encourage ids do.
        return TextUtils.isEmpty(screenId) ? "YOUR_SCREEN_AD_ID" : screenId;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setBookSwitch(String bookSwitch) {
        this.bookSwitch = bookSwitch;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEncourageId(String encourageId) {
        this.encourageId = encourageId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStreamId(String infoStreamId) {
        this.infoStreamId = infoStreamId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }
}
