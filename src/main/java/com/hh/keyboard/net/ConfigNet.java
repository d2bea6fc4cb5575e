/*
 * A second Net singleton with its own cached ApiService, so calling clear() on Net leaves this
 * client and its token untouched.
 */
package com.hh.keyboard.net;

/**
 * 广告配置接口，与 Net 同一个服务器、同样带 token
 */
public class ConfigNet extends Net {
    private static ConfigNet instance;

    public static synchronized ConfigNet get() {
        if (instance == null) {
            instance = new ConfigNet();
        }
        return instance;
    }

    public static ApiService api() {
        return get().service();
    }
}
