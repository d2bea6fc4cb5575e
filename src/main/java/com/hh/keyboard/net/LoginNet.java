package com.hh.keyboard.net;

/**
 * 登录接口，与 Net 同一个服务器、同样带 token
 */
public class LoginNet {
    private static LoginNet instance;
    private ApiService apiService;

    public static synchronized LoginNet get() {
        if (instance == null) {
            instance = new LoginNet();
        }
        return instance;
    }

    public static ApiService api() {
        return get().service();
    }

    private synchronized ApiService service() {
        if (apiService == null) {
            apiService = Net.create();
        }
        return apiService;
    }

    public synchronized void clear() {
        apiService = null;
    }
}
