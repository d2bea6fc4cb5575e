/*
 * Serializable container for two lists of SkinInfo entries exposed through getters and setters.
 * Both lists stay null until they are set, so readers must check for null before iterating.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeListBean implements Serializable {
    private ArrayList<SkinInfo> zmVideoList;//热门电影
    private ArrayList<SkinInfo> zxVideoList;

    public HomeListBean() {

    }

    public ArrayList<SkinInfo> getZmVideoList() {
        return zmVideoList;
    }

    public ArrayList<SkinInfo> getZxVideoList() {
        return zxVideoList;
    }

    public void setZmVideoList(ArrayList<SkinInfo> zmVideoList) {
        this.zmVideoList = zmVideoList;
    }

    public void setZxVideoList(ArrayList<SkinInfo> zxVideoList) {
        this.zxVideoList = zxVideoList;
    }
}
