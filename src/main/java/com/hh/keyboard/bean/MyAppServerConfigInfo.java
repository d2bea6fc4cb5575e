/*
 * Serializable holder for server-side app switches, kept as strings and parsed on read. Numeric
 * getters return a default when the string is null or empty and otherwise parse it, so non-numeric
 * text throws NumberFormatException at read time. Each canShow method checks the global value flag
 * first and then, except for the screen ad, the ad type's own switch. It treats 0 as on, so an
 * unset config allows ads.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyAppServerConfigInfo implements Serializable {
    private String id;
    private String type;
    /**
     * This global switch is read by every canShow method; any non-zero value blocks all ad types.
     */
    private String value; //参数值： 0 代表开启  1代表关闭
    private String codeVersion;
    private String delayTime;   // 延时广告时间
    private String forceAdICount; // icount次强制广告
    private String ispStatus;
    private String splashStatus;
    private String showSign;
    private String sendCoupon;
    private String showGame;//游戏的开关
    private String openScreenAd;//开屏广告
    private String insertScreenAd;//插屏广告
    private String showAliBounced;//是否显示阿里弹窗
    private String videoAd;//视频广告
    private String infoStreamAd;//信息流广告
    private String goPay;//是否跳转支付
    private String showBounced;//是否显示弹窗
    private String provinceStatus;

    /**
     * 是否显示信息流广告
     */
    public boolean canShowFeedAd() {
        //是否限制广告
        if (getValue() != 0) {
            // The global restriction is decided before the feed switch is looked at.
            return false;
        }
        //信息流广告开关
        if (getInfoStreamAd() != 0) {
            return false;
        }
        // Reached only when value and infoStreamAd both parse to 0. For example, value "0" with
        // infoStreamAd "1" returns false above.
        return true;
    }

    /**
     * 是否显示插屏广告
     */
    public boolean canShowInnerAD() {
        //是否限制广告
        if (getValue() != 0) {
            return false;
        }
        //插屏广告开关
        if (getInsertScreenAd() != 0) {
            return false;
        }
        // Follows the same pattern with insertScreenAd: both must be 0 or empty to allow the
        // interstitial.
        return true;
    }

    /**
     * 是否显示广告
     */
    public boolean canShowScreenAD() {
        //是否限制广告
        if (getValue() != 0) {
            return false;
        }
        // Only the global flag decides here; openScreenAd is not checked.
        return true;
    }

    /**
     * 是否显示视频广告
     */
    public boolean canShowVideoAD() {
        //是否限制广告
        if (getValue() != 0) {
            return false;
        }
        //是否显示视频广告
        if (getVideoAd() != 0) {
            return false;
        }
        // Allowed only when value and videoAd are both 0 or empty.
        return true;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    public long getDelayTime() {
        // Empty means no delay (0); any other text is parsed as a long.
        return TextUtils.isEmpty(delayTime) ? 0 : Long.parseLong(delayTime);
    }

    public int getForceAdICount() {
        // Defaults to 4 when unset, unlike the 0 default of most other switches.
        return TextUtils.isEmpty(forceAdICount) ? 4 : Integer.parseInt(forceAdICount);
    }

    public int getGoPay() {
        return TextUtils.isEmpty(goPay) ? 0 : Integer.parseInt(goPay);
    }

    public String getId() {
        return id;
    }

    public int getInfoStreamAd() {
        return TextUtils.isEmpty(infoStreamAd) ? 0 : Integer.parseInt(infoStreamAd);
    }

    public int getInsertScreenAd() {
        return TextUtils.isEmpty(insertScreenAd) ? 0 : Integer.parseInt(insertScreenAd);
    }

    /**
     * ispStatus, splashStatus, type, codeVersion and id are returned as raw strings with no
     * default.
     */
    public String getIspStatus() {
        return ispStatus;
    }

    public int getOpenScreenAd() {
        return TextUtils.isEmpty(openScreenAd) ? 0 : Integer.parseInt(openScreenAd);
    }

    public int getProvinceStatus() {
        return TextUtils.isEmpty(provinceStatus) ? 0 : Integer.parseInt(provinceStatus);
    }

    public int getSendCoupon() {
        return TextUtils.isEmpty(sendCoupon) ? 0 : Integer.parseInt(sendCoupon);
    }

    public int getShowAliBounced() {
        return TextUtils.isEmpty(showAliBounced) ? 0 : Integer.parseInt(showAliBounced);
    }

    public int getShowBounced() {
        return TextUtils.isEmpty(showBounced) ? 0 : Integer.parseInt(showBounced);
    }

    public int getShowGame() {
        // Defaults to 1 when unset; showGame is the only switch besides forceAdICount whose
        // fallback is not 0.
        return TextUtils.isEmpty(showGame) ? 1 : Integer.parseInt(showGame);
    }

    public int getShowSign() {
        return TextUtils.isEmpty(showSign) ? 0 : Integer.parseInt(showSign);
    }

    public String getSplashStatus() {
        return splashStatus;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        // An empty value parses as 0, the "on" state per the field comment, so missing config
        // never restricts ads.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public int getVideoAd() {
        return TextUtils.isEmpty(videoAd) ? 0 : Integer.parseInt(videoAd);
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setForceAdICount(String forceAdICount) {
        this.forceAdICount = forceAdICount;
    }

    public void setGoPay(String goPay) {
        this.goPay = goPay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStreamAd(String infoStreamAd) {
        this.infoStreamAd = infoStreamAd;
    }

    public void setInsertScreenAd(String insertScreenAd) {
        this.insertScreenAd = insertScreenAd;
    }

    public void setIspStatus(String ispStatus) {
        this.ispStatus = ispStatus;
    }

    public void setOpenScreenAd(String openScreenAd) {
        this.openScreenAd = openScreenAd;
    }

    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public void setSendCoupon(String sendCoupon) {
        this.sendCoupon = sendCoupon;
    }

    public void setShowAliBounced(String showAliBounced) {
        this.showAliBounced = showAliBounced;
    }

    public void setShowBounced(String showBounced) {
        this.showBounced = showBounced;
    }

    public void setShowGame(String showGame) {
        this.showGame = showGame;
    }

    public void setShowSign(String showSign) {
        this.showSign = showSign;
    }

    public void setSplashStatus(String splashStatus) {
        this.splashStatus = splashStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        // Setters store text as given, and parsing is deferred to the getters, so invalid text
        // fails only when it is read.
        this.value = value;
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }
}
