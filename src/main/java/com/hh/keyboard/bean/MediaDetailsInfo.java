/*
 * Serializable model of one media entry, holding name, ids, category, VIP flag, view count and
 * media type. It is the item type of the local resource list, whose cells load imgUrl as the
 * cover. The cover path getter builds its result from the image URL on each call.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class MediaDetailsInfo implements Serializable {
    private String name;
    private String id;
    private String coverImagePath;
    private String type;
    private String isVip;
    private String imgUrl;
    private String categoryName;
    private int views;
    /**
     * No constructor sets mediaType, so it stays 0 until setMediaType runs.
     */
    private int mediaType = 0;

    /**
     * Fills only the URL, name, category and view count; id, type, isVip and coverImagePath stay
     * null.
     */
    public MediaDetailsInfo(String imgUrl, String name, String categoryName, int views) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.categoryName = categoryName;
        this.views = views;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Appends a processing query to imgUrl that asks for a video snapshot at t_1000 in fast mode;
     * whatever setCoverImagePath stored is not consulted.
     */
    public String getCoverImagePath() {
        return imgUrl + "?x-oss-process=video/snapshot,t_1000,m_fast";
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsVip() {
        return isVip;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Leaves every String field null and both int fields at 0.
     */
    public MediaDetailsInfo() {
    }

    /**
     * Sets only imgUrl, which is enough for getImgUrl and getCoverImagePath.
     */
    public MediaDetailsInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
