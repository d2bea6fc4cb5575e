/*
 * Holds listing data for one entry (author, download count, image, video and audio links, title,
 * like flag) as a serializable bean that a multi-item list can also render. Most accessors return
 * the stored field unchanged. The download count is stored as text and formatted when read. The
 * list's item type comes from a separate contentType field, not from type.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import com.hh.keyboard.base.recyclerviewbase.entity.MultiItemEntity;
import com.hh.keyboard.utils.StringUtils;

import java.io.Serializable;

public class SkinInfo implements Serializable, MultiItemEntity {
    private String authorName;
    private String downCount;
    private String id;
    private String imgUrl;
    private String remark;
    private String smallUrl;
    private String title;
    private int type;
    private boolean isLike;
    private String typeTitle;
    private String visitUrl;
    private String movUrl;
    private String audioUrl;
    private String ahthorAvatar;

    public String getAhthorAvatar() {
        return ahthorAvatar;
    }

    public void setAhthorAvatar(String ahthorAvatar) {
        this.ahthorAvatar = ahthorAvatar;
    }


    /**
     * Item type reported to the multi-item list through getItemType; it starts at 0 and changes
     * only through setContentType, independent of the type field.
     */
    private int contentType = 0;

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Parses the stored text as an int, using 0 when it is null or empty, and hands that number to
     * StringUtils.getCountByInteger. Text such as "abc", or a value beyond int range, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String getDownCount() {
        int down = 0;
        if (!TextUtils.isEmpty(downCount))
            down = Integer.parseInt(downCount);
        return StringUtils.getCountByInteger(down);
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public int getItemType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
