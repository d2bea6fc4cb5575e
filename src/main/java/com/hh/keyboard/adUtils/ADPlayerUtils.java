/*
 * Loads and shows either a rewarded video ad or a full-screen video ad through TTAdSdk, then
 * reports the result to one shared ADSDKListener. The reward path runs showAD or
 * showRewardVideoOnly, then showGMRewardAD, then the async load callback, then
 * showRewardAfterLoad. The full-screen path runs showInnerFullAd, then the load callback, then
 * showInterFullAd. Each load callback stores the ad in a field before the show method reads it.
 * Both show steps cast the context to Activity, so the object must be built with an Activity.
 */
package com.hh.keyboard.adUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.interceptors.ADSDKListener;
import com.hh.keyboard.utils.DataUtils;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.Utils;

import java.util.HashMap;

public class ADPlayerUtils {
    /**
     * Written by the reward load callback and read by showRewardAfterLoad and its interaction
     * callbacks, so only the most recently loaded reward ad is tracked.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Reset at the start of each reward request, set in onRewardArrived, and checked in onAdClose.
     * If the ad closes without a reward, the listener gets neither success nor error.
     */
    public boolean isRewardSuccess = false;
    public Context context;
    public String TAG = "Wallpaper";
    public ADSDKListener listener;
    public MyAppServerConfigInfo configInfo;//本地保存的配置信息
    public boolean mIsLoadFail = false;
    public boolean mIsShow = false;

    /**
     * Insert id read from saved ad config in showInnerFullAd and compared again in showInterFullAd
     * to decide whether the current page is recorded as shown.
     */
    public String adId;

    public ADPlayerUtils(Context context) {
        this.context = context;
        // Falls back to a default config when none is saved, so the canShowVideoAD and
        // canShowInnerAD checks never see a null configInfo.
        configInfo = SharePreferenceUtils.getSystemConfigInfo(context);
        if (configInfo == null) {
            configInfo = new MyAppServerConfigInfo();
        }
    }

    /**
     * One listener serves both ad paths; showAD and showRewardVideoOnly overwrite whatever was set
     * here.
     */
    public void setListener(ADSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 加载激励广告并且显示
     */
    public void showAD(ADSDKListener listener) {
        this.listener = listener;
        showGMRewardAD();
    }

    public void showGMRewardAD() {
        // When video ads are disabled or member status is "1", no ad is loaded and success is
        // reported at once, so callers continue as if the video had been watched.
        if (configInfo.canShowVideoAD() && !"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            // Cleared so a reward granted by an earlier ad cannot trigger success for this one.
            isRewardSuccess = false;
            //step2:创建TTAdNative对象
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            //step3:创建广告请求参数AdSlot,具体参数含义参考文档

            String encourageId = SharePreferenceUtils.getAdConfigInfo(context).getEncourageId();
            // The code id comes from the saved ad config, not from a parameter, so every reward
            // request uses the same slot.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(encourageId)
                    .setUserID("rewardTestId")//用户id,必传参数
                    .setOrientation(1)//必填参数，期望视频的播放方向
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setRewardAmount(2000)  //奖励的数量
                            .setRewardName("rewardname")   //奖励的名称
                            .build())
                    .build();
            // Loading is asynchronous; the result arrives only through the callbacks below.
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, final String message) {
                    // A load failure ends the flow here: nothing is shown, and onError is the only
                    // callback.
                    if (listener != null) {
                        listener.error();
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Must be stored before showRewardAfterLoad runs, because that method reads
                    // the field instead of taking the ad as an argument.
                    ADPlayerUtils.this.mTTRewardVideoAd = ad;
                    showRewardAfterLoad();
                }

                @Override
                public void onRewardVideoCached() {
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }
            });
        } else {
            if (listener != null) {
                listener.success();
            }
        }

    }

    private void showRewardAfterLoad() {
        // Shows only when the mediation manager reports ready; a loaded but unready ad is reported
        // as an error.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager().isReady()) {
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    if (mTTRewardVideoAd.getMediationManager() != null) {
                        // Third argument 3 marks the reward path (the full-screen path passes 4);
                        // the last argument is 0 on show and 1 on click.
                        Utils.postAd(null, mTTRewardVideoAd.getMediationManager().getShowEcpm(), 3, 0);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (mTTRewardVideoAd.getMediationManager() != null) {
                        Utils.postAd(null, mTTRewardVideoAd.getMediationManager().getShowEcpm(), 3, 1);
                    }
                }

                @Override
                public void onAdClose() {
                    // Success requires both a close and an earlier onRewardArrived(true).
                    if (isRewardSuccess && listener != null) {
                        listener.success();
                    }

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code,
                                           String msg) {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                    if (listener != null) {
                        listener.error();
                    }
                }

                /**
                 * 激励视频奖励达成
                 * @param isReward 是否奖励成功
                 */
                @Override
                public void onRewardArrived(boolean isReward, int rewardType, Bundle bundle) {
                    Log.e(TAG, "reward onRewardArrived:" + isReward);
                    // A later call overwrites an earlier one, so the last reported value decides
                    // the outcome at close.
                    isRewardSuccess = isReward;
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // Throws ClassCastException if the context given to the constructor is not an
            // Activity.
            mTTRewardVideoAd.showRewardVideoAd((Activity) context);
        } else {
            if (listener != null) {
                listener.error();
            }
        }

    }

    /**
     * 加载插屏广告
     *
     * @param codeId 广告id
     */
    public void showInnerFullAd(String codeId) {
        System.out.println("加载插屏广告=========");

        // Unlike the reward path, a disabled config or member status "1" leads to the else branch,
        // which reports error rather than success.
        if (configInfo.canShowInnerAD() && !"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            // The stored insert id is used only for the per-page check; the slot itself is built
            // from the codeId argument.
            adId = SharePreferenceUtils.getAdConfigInfo(context).getInsertId();
            if ("102140673".equals(adId)) {
                //该广告位在已展示过的页面不再展示
                HashMap<String, Boolean> innerADMap = MyApplication.innerADMap;
                // Pages are keyed by the Activity's local class name. A page already recorded
                // returns silently, so the listener gets no callback.
                if (innerADMap != null && innerADMap.containsKey(((Activity) context).getLocalClassName())) {
                    return;
                }
            }

            //step2:创建TTAdNative对象
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            //step3:创建广告请求参数AdSlot,具体参数含义参考文档
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setOrientation(1) //必填参数，期望视频的播放方向
                    .setUserID("user123")//用户id,必传参数
                    .build();
            //step5:请求广告，对请求回调的广告作渲染处理
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, final String message) {
                    if (listener != null) {
                        listener.error();
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Stored in the public field because showInterFullAd reads it from there.
                    mTTFullScreenVideoAd = ad;
                    showInterFullAd();
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }

                @Override
                public void onFullScreenVideoCached() {
                }
            });
        } else {
            if (listener != null) {
                listener.error();
            }
        }

    }

    //显示插屏广告
    private void showInterFullAd() {
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager().isReady()) {
            //step6:在获取到广告后展示
            if ("102140673".equals(adId)) {
                // Records the page before showing, so a later call on the same Activity returns
                // early at the innerADMap check.
                DataUtils.flushInnerMap(((Activity) context).getLocalClassName(), true);
            }
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    if (mTTFullScreenVideoAd.getMediationManager() != null) {
                        Utils.postAd(null, mTTFullScreenVideoAd.getMediationManager().getShowEcpm(), 4, 0);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (mTTFullScreenVideoAd.getMediationManager() != null) {
                        Utils.postAd(null, mTTFullScreenVideoAd.getMediationManager().getShowEcpm(), 4, 1);
                    }
                }

                @Override
                public void onAdClose() {
                    // Success on any close; unlike the reward path, no completion or reward
                    // condition is checked.
                    if (listener != null) {
                        listener.success();
                    }
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // Same Activity cast requirement as the reward show.
            mTTFullScreenVideoAd.showFullScreenVideoAd((Activity) context);
        } else {
            if (listener != null) {
                listener.error();
            }
        }
    }

    /**
     * 加载激励广告并且显示
     */
    public void showRewardVideoOnly(ADSDKListener listener) {
        // Behaves exactly like showAD: replaces the listener and starts the reward flow.
        this.listener = listener;
        showGMRewardAD();
    }

}
