/*
 * Callback for a request result: either success data, or an error code with texts.
 */
package com.hh.keyboard.net.interceptors;

public interface OnResponseListener {
    void onSuccess(Object data);

    void onError(String code, String message, String description);
}
