/*
 * Initializes TTAdSdk once per process with mediation enabled. It takes the app id from the saved
 * ad config, the app name from resources and fixed user segment info. init delegates to doInit,
 * which builds the config through buildConfig and getUserInfoForSegment and then calls
 * TTAdSdk.init. A static flag prevents repeat initialization. get returns the SDK's ad manager
 * without checking that flag.
 */
package com.hh.keyboard.adUtils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.utils.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class GMAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set right after TTAdSdk.init is called, not in its success callback, so a failed
     * initialization is not retried by later init calls.
     */
    private static boolean sInit;

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdConfig buildConfig = buildConfig(context);
            // The init result is delivered asynchronously; both callbacks only log, so callers are
            // not told whether the SDK started.
            TTAdSdk.init(context, buildConfig, new TTAdSdk.InitCallback() {

                @Override
                public void success() {
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app id is read through the MyApplication instance, while the app name comes from the
        // context passed in; both must be available before init.
        return new TTAdConfig.Builder()
                .appId(SharePreferenceUtils.getAdConfigInfo(MyApplication.getInstance()).getAppId())
                .appName(context.getResources().getString(R.string.app_name))
                .debug(false)//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .useMediation(true)//不使用gm代码不要添加
                .setMediationConfig(new MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(getUserInfoForSegment())
                        .build())
                .build();
    }

    private static TTCustomController getTTCustomController() {
        // Every override returns the superclass result, so this controller keeps the SDK's default
        // privacy answers.
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }
        };
    }


    /**
     * 用户信息定向
     */
    private static MediationConfigUserInfoForSegment getUserInfoForSegment() {
        // The same segment values are attached to every initialization, independent of the
        // signed-in user.
        MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        userInfo.setGender("male");
        userInfo.setChannel("huawei");
        userInfo.setSubChannel("sub-channel-huawei");
        userInfo.setAge(999);
        userInfo.setUserValueGroup("msdk-demo-user-value-group");
        // Extra key/value pairs passed to the mediation layer along with the segment fields above.
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfo.setCustomInfos(customInfos);
        return userInfo;
    }

    public static TTAdManager get() {
        // Returns the manager straight from TTAdSdk; it neither checks sInit nor triggers
        // initialization.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Safe to call repeatedly; only the first call reaches TTAdSdk.init because of the sInit
        // guard.
        doInit(context);
    }
}
