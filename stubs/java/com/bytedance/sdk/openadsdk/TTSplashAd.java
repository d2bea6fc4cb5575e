// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * A splash ad: its view, once the app puts it on screen, reports shown, and its time is over a
 * moment later. The stand-in has no click-eye (small window) mode, so those listeners are never
 * called.
 */
public class TTSplashAd {
    /** No landing page behind the stand-in ad. */
    private static final int INTERACTION_TYPE_NONE = 0;

    private final MediationBaseManager mediationManager;
    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot adSlot) {
        this.mediationManager = new MediationBaseManager(adSlot.codeId);
        this.splashView = new StandInAdView(context, "splash", 0xFF3F51B5, () -> {
            mediationManager.setShown();
            if (listener != null) listener.onAdShow(getSplashView(), INTERACTION_TYPE_NONE);
        }, () -> {
            if (listener != null) listener.onAdClicked(getSplashView(), INTERACTION_TYPE_NONE);
        }, () -> {
            if (listener != null) listener.onAdTimeOver();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
    }

    public void setSplashCardListener(ISplashCardListener listener) {
    }

    /** Size of the click-eye window in dp; the stand-in has none. */
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    public void splashClickEyeAnimationFinish() {
    }
}
