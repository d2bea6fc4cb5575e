package com.hh.keyboard.interceptors;

/**
 * Outcome of an ad shown through ADPlayerUtils.
 */
public interface ADSDKListener {
    void error();

    void skip();

    void success();
}
