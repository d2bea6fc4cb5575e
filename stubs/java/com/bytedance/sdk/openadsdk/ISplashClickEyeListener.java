// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationFinish();

    void onSplashClickEyeAnimationStart();
}
