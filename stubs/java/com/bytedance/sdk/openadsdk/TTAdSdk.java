// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls. No network; init always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    private static boolean sInitSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Answers on the main thread, like the SDK's own async init; isInitSuccess is true from the
     * callback on.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitSuccess = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
