// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls. No network: once the SDK is initialised every request is filled at
// once with a stand-in ad; before that it fails. Answers come on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NOT_INIT = 4000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.isInitSuccess()) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            } else {
                listener.onError(ERROR_NOT_INIT, "sdk not initialized");
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.isInitSuccess()) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot));
            } else {
                listener.onError(ERROR_NOT_INIT, "sdk not initialized");
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.isInitSuccess()) {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot));
            } else {
                listener.onError(ERROR_NOT_INIT, "sdk not initialized");
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.isInitSuccess()) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
            } else {
                listener.onError(ERROR_NOT_INIT, "sdk not initialized");
            }
        });
    }
}
