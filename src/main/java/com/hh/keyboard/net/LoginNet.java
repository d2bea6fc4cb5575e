/*
 * A separate Net singleton with its own cached ApiService; it must be cleared on its own after the
 * token changes.
 */
package com.hh.keyboard.net;

/**
 * 登录接口，与 Net 同一个服务器、同样带 token
 */
public class LoginNet extends Net {
    private static LoginNet instance;

    public static synchronized LoginNet get() {
        if (instance == null) {
            instance = new LoginNet();
        }
        return instance;
    }

    public static ApiService api() {
        return get().service();
    }
}
