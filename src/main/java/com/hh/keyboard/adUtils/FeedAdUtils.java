/*
 * Shows one template feed ad in a container supplied by the caller. showAD first checks the saved
 * server config and the user's member status. It then asks TTAdSdk for an express ad with the
 * given code id and renders the first ad returned. On render success, the ad view replaces the
 * container's children. The loaded ad is kept in mTTAd so destroy can release it; a second showAD
 * on the same instance overwrites that reference.
 */
package com.hh.keyboard.adUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.Utils;

import java.util.List;

/**
 * 信息流广告：加载一条模板广告，渲染后放进给定的容器。
 * Only when the saved config allows feed ads and the user is not a member; shows and clicks are
 * reported through Utils.postAd with type 1.
 */
public class FeedAdUtils {
    private static final String TAG = "FeedAdUtils";
    private Activity activity;
    private TTNativeExpressAd mTTAd;

    public FeedAdUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加载信息流广告并显示
     *
     * @param codeId 广告id
     */
    public void showAD(FrameLayout container, String codeId) {
        MyAppServerConfigInfo configInfo = SharePreferenceUtils.getSystemConfigInfo(activity);
        // A member status of "1" skips the ad; any other value, null included, lets it load.
        if (!configInfo.canShowFeedAd() || "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load feed ad error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container unchanged; if several ads arrive, only
                // the first is used.
                if (ads == null || ads.isEmpty()) return;
                TTNativeExpressAd ad = ads.get(0);
                mTTAd = ad;
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // The last argument tells a click (1) from a show (0); both report the
                        // eCPM that the mediation layer gives for this ad.
                        Utils.postAd(view, ad.getMediationManager().getShowEcpm(), 1, 1);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Utils.postAd(view, ad.getMediationManager().getShowEcpm(), 1, 0);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Clearing first keeps at most one ad view in the container when showAD is
                        // called again with it.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // The view reaches the container only through onRenderSuccess after this call.
                ad.render();
            }
        });
    }

    /**
     * 销毁广告，广告的View随之移除
     */
    public void destroy() {
        // Clearing mTTAd turns a second call into a no-op.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
