/*
 * Serializable holder for one public callback code string set through the constructor.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

/**
 * 微信回调的code
 */
public class EB_WxLoginCode implements Serializable {
    public String code;

    public EB_WxLoginCode(String code) {
        this.code = code;
    }
}
