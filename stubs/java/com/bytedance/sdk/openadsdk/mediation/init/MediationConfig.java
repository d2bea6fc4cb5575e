// Stand-in for the ad SDK's mediation (com.bytedance.sdk.openadsdk, an ad service no registry
// serves): only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    private MediationConfigUserInfoForSegment userInfoForSegment;

    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment userInfo) {
            config.userInfoForSegment = userInfo;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
