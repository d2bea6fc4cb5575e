// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface ISplashCardListener {
    Activity getActivity();

    void onSplashClickEyeClose();

    void onSplashEyeReady();

    void setSupportSplashClickEye(boolean isSupport);
}
