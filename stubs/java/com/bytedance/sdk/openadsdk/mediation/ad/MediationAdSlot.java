// Stand-in for the ad SDK's mediation (com.bytedance.sdk.openadsdk, an ad service no registry
// serves): only the members this app calls. The reward a reward video grants.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private int rewardAmount;
    private String rewardName;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
