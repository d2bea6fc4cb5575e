/*
 * Stand-in for Alipay's auth SDK (a sign-in service, not served by any registry): only the members
 * VideoWithdrawActivity calls. No Alipay app or network here: a request with auth info is answered
 * as a granted auth with a fresh auth code; an empty one is refused.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Answers on the caller's thread; the real call blocks there, so callers run it off the main
     * thread.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(authInfo)) {
            result.put("resultStatus", "4000");
            result.put("resultCode", "");
            result.put("memo", "auth info is empty");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("resultCode", "200");
        result.put("auth_code", UUID.randomUUID().toString().replace("-", ""));
        result.put("memo", "");
        return result;
    }
}
