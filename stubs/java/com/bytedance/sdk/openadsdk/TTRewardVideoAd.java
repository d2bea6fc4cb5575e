// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * A reward video: shown over the whole activity, reports shown, and once played grants the reward
 * the slot asked for (onRewardVerify, onRewardArrived), then closes.
 */
public class TTRewardVideoAd {
    private final AdSlot adSlot;
    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;
    private StandInAdView adView;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
        this.mediationManager = new MediationBaseManager(adSlot.codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isReward, int rewardType, Bundle bundle);

        void onSkippedVideo();
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        adView = new StandInAdView(activity, "reward video", 0xFFE65100, () -> {
            mediationManager.setShown();
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, this::playedToEnd);
        adView.coverActivity(activity);
    }

    /**
     * Runs by itself one second after the ad is on screen, grants the reward unconditionally and
     * closes. The real SDK plays a video in its own activity and waits for the user to close it.
     */
    private void playedToEnd() {
        MediationAdSlot reward = adSlot.mediationAdSlot;
        if (listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, reward == null ? 0 : reward.getRewardAmount(),
                    reward == null ? "" : reward.getRewardName(), 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }
        adView.takeDown();
        if (listener != null) listener.onAdClose();
    }
}
