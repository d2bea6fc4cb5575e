/*
 * One page of skins: the SkinInfo list plus a flag that tells whether this is the last page.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页的皮肤列表
 */
public class ResourceListInfo implements Serializable {
    private boolean lastPage;
    private ArrayList<SkinInfo> videoList;

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<SkinInfo> getVideoList() {
        return videoList;
    }
}
