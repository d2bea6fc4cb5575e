// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service no registry serves): only
// the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * A feed (native express) ad: render() hands the app a plain view, which reports shown once it is
 * on screen. It stays until destroy().
 */
public class TTNativeExpressAd {
    /** No landing page behind the stand-in ad. */
    private static final int INTERACTION_TYPE_NONE = 0;
    /** The rendered view takes the size its container gives it. */
    private static final float SIZE_AUTO = -1;

    private final MediationBaseManager mediationManager;
    private View expressView;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.mediationManager = new MediationBaseManager(adSlot.codeId);
        this.expressView = new StandInAdView(context, "feed", 0xFF6A1B9A, () -> {
            mediationManager.setShown();
            if (listener != null) listener.onAdShow(expressView, INTERACTION_TYPE_NONE);
        }, () -> {
            if (listener != null) listener.onAdClicked(expressView, INTERACTION_TYPE_NONE);
        }, null);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; a destroyed ad renders nothing. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onRenderSuccess(expressView, SIZE_AUTO, SIZE_AUTO);
            }
        });
    }

    /** Takes the ad's view off the screen. */
    public void destroy() {
        destroyed = true;
        if (expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
    }
}
