// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** A full screen (interstitial) video: shown over the whole activity, reports shown, then closes. */
public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;
    private StandInAdView adView;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.mediationManager = new MediationBaseManager(adSlot.codeId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        adView = new StandInAdView(activity, "full screen", 0xFF00796B, () -> {
            mediationManager.setShown();
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, this::playedToEnd);
        adView.coverActivity(activity);
    }

    private void playedToEnd() {
        if (listener != null) listener.onVideoComplete();
        adView.takeDown();
        if (listener != null) listener.onAdClose();
    }
}
