/*
 * Holds process-wide state: a static handle to the Application, a cached UserInfo backed by
 * SharePreferenceUtils, the WeChat API handle, and lifecycle tracking that relaunches the splash
 * screen on return from background. onCreate must run before any static getter, because each of
 * them reads mInstance. Started activities are counted to tell foreground from background. When a
 * stop of a non-finishing activity drops the count to 0, inBackground is set. The next start
 * raises the count back to 1 and sends the user through HomeSplashActivity, unless that activity
 * is the one starting.
 */
package com.hh.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hh.keyboard.activity.HomeSplashActivity;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class MyApplication extends Application {
    private static MyApplication mInstance;
    private static UserInfo userInfo;

    //设备OAID
    public static String oaId;
    //已展示过插屏广告的页面
    public static HashMap<String, Boolean> innerADMap;
    //微信
    public static IWXAPI api;

    //前台页面数，降到0表示进入后台
    private int startedCount = 0;
    /**
     * Set only when the last started activity stops without finishing; cleared by the next start
     * that brings the count to 1.
     */
    private boolean inBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Leaves the cache empty so the first getUserInfo call loads the stored record.
        userInfo = null;
        com.blankj.utilcode.util.Utils.init(this);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        api.registerApp(getString(R.string.wx_app_id));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // 从后台回到前台：再走一轮开屏
                if (startedCount == 1 && inBackground) {
                    inBackground = false;
                    if (!(activity instanceof HomeSplashActivity)) {
                        HomeSplashActivity.launcher(activity, true);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // A finishing activity that brings the count to 0 is not treated as going to
                // background, so no splash follows.
                if (startedCount == 0 && !activity.isFinishing()) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Never null: before any login it is the stored record, or an empty UserInfo.
     */
    public static UserInfo getUserInfo() {
        // Loads from preferences once; later calls return the cached object until setUserInfo
        // replaces it.
        if (userInfo == null) {
            userInfo = SharePreferenceUtils.getUserInfo(mInstance);
        }
        return userInfo;
    }

    /**
     * Updates the cache and the stored copy together, so a later process start loads the same
     * record.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        SharePreferenceUtils.saveUserInfo(mInstance, info);
    }

    public static void setUserId(String userId) {
        SharePreferenceUtils.saveUserId(mInstance, userId);
    }

    /**
     * Read from preferences on every call, not from the cached UserInfo.
     */
    public static String getCurrentUserId() {
        return SharePreferenceUtils.getUserId(mInstance);
    }
}
