// Stand-in for the ad SDK's mediation (com.bytedance.sdk.openadsdk, an ad service no registry
// serves): only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
