// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls. No ad network: once the SDK is initialised every request is filled at
// once with a stand-in ad; before that, or while the phone has no connection, it fails. Answers come
// on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NOT_INIT = 4000;
    static final int ERROR_NO_NETWORK = 4001;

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
        fill(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot)), listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        fill(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot)), listener::onError);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        fill(() -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot)), listener::onError);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        fill(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot))),
                listener::onError);
    }

    /** What the four listeners share. */
    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** On the main thread: the ad once the SDK is initialised and the phone online, else the error. */
    private void fill(Runnable load, ErrorListener onError) {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (!TTAdSdk.isInitSuccess()) {
                onError.onError(ERROR_NOT_INIT, "sdk not initialized");
            } else if (network == null || !network.isConnected()) {
                onError.onError(ERROR_NO_NETWORK, "network unavailable");
            } else {
                load.run();
            }
        });
    }
}
