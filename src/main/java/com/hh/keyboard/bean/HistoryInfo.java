/*
 * Serializable history entry that pairs a resource type code with optional media details and skin
 * details. Nothing in the class links the type code to the object that is set, so callers must
 * keep the two consistent.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class HistoryInfo implements Serializable {
    private MediaDetailsInfo mediaDetailsInfo;
    /**
     * Reads 0 after the no-argument constructor, which the inline note maps to video.
     */
    private int resourceType;//0视频1音频2皮肤
    private SkinInfo skinInfo;

    public HistoryInfo() {
    }

    public MediaDetailsInfo getMediaDetailsInfo() {
        return mediaDetailsInfo;
    }

    public int getResourceType() {
        return resourceType;
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public void setMediaDetailsInfo(MediaDetailsInfo mediaDetailsInfo) {
        this.mediaDetailsInfo = mediaDetailsInfo;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
    }
}
