// Stand-in for the ad config and tracking service (com.svkj.lib_trackx, not served by any
// registry): only the members this app calls. No network: init answers success with every ad
// kind on and placeholder ids; reports are only logged.
package com.svkj.lib_trackx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class TrackManager {
    private static final String TAG = "TrackManager";
    /** Splash status: "0" no splash ad, "1" one round, "2" two rounds. */
    private static final String SPLASH_TWO_ROUNDS = "2";
    private static TrackManager instance;

    private String splashStatus;
    private boolean adsEnabled;
    private AdBean adBean;

    public interface InitCallback {
        void onResult(boolean isSuccess);
    }

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    /** Answers on the main thread; until then every ad kind is off and there are no ids. */
    public void init(Context context, AdChannel channel, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            splashStatus = SPLASH_TWO_ROUNDS;
            adsEnabled = true;
            adBean = new AdBean();
            adBean.appId = "standin_app";
            adBean.splashId = "standin_splash";
            // the two slot ids the app's own code names
            adBean.interstitialId = "102140673";
            adBean.nativeId = "102140487";
            adBean.rewardId = "standin_reward";
            Log.i(TAG, "init channel=" + channel);
            callback.onResult(true);
        });
    }

    public String getSplashStatus() {
        return splashStatus;
    }

    public boolean isInterstitialEnable() {
        return adsEnabled;
    }

    public boolean isNativeEnable() {
        return adsEnabled;
    }

    public boolean isRewardEnable() {
        return adsEnabled;
    }

    public boolean isAllEnable() {
        return adsEnabled;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void showAd(View view, String adId, AdPlatform platform, AdType type, String money) {
        Log.i(TAG, "showAd adId=" + adId + " platform=" + platform + " type=" + type + " money=" + money);
    }

    public void clickAd(String adId, String extra, AdPlatform platform, AdType type, String money) {
        Log.i(TAG, "clickAd adId=" + adId + " platform=" + platform + " type=" + type + " money=" + money);
    }
}
