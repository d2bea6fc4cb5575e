/*
 * Category tag entry that can be serialized and shown in a multi-type list. getItemType reports 0
 * whenever a name is present and falls back to the stored itemType only when the name is null or
 * empty. The four-argument constructor fills id, resource id, name and English text but leaves
 * itemType at 0 and categoryType null.
 */
package com.hh.keyboard.bean;

import android.text.TextUtils;

import com.hh.keyboard.base.recyclerviewbase.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 分类标签
 */
public class CategoryInfo implements Serializable, MultiItemEntity {

    public CategoryInfo() {
    }

    public CategoryInfo(String id, int resourceId, String name, String english) {
        this.id = id;
        this.resourceId = resourceId;
        this.name = name;
        this.english = english;
    }

    private String id;
    private int resourceId;
    private String name;
    private String english;
    /**
     * Only used by getItemType when name is empty, so setting it on a named category has no
     * visible effect.
     */
    private int itemType;
    private String categoryType;

    public String getCategoryType() {
        return categoryType;
    }

    public String getEnglish() {
        return english;
    }

    /**
     * For example, a category named "Movies" reports 0 even after setItemType(2), while one with a
     * null name and itemType 2 reports 2.
     */
    @Override
    public int getItemType() {
        // 有名称时固定为 0，否则使用设置的 itemType
        return !TextUtils.isEmpty(name) ? 0 : itemType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
