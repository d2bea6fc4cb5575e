/*
 * Runs the app's start screen. On a normal launch it waits for the user agreement, fetches a
 * device identifier, and loads ad switches and ids from the tracking library. It then merges those
 * into the server system config and signs in or loads the user; only after that does it start a 30
 * ms progress ticker. Each tick advances the bar and, when the saved config allows screen ads and
 * the ad SDK is ready, requests one splash ad; a shown ad stops the ticker, while skip, time-over,
 * load errors or a full bar end the round through goToMainActivity. maxCount sets how many rounds
 * run before MainActivity opens: two by default, one when the splash status is "1" or the screen
 * is reopened from the background.
 */
package com.hh.keyboard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashCardListener;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.github.gzuliyujiang.oaid.b;
import com.github.gzuliyujiang.oaid.d;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.GMAdManagerHolder;
import com.hh.keyboard.adUtils.UIUtils;
import com.hh.keyboard.bean.ADConfigInfo;
import com.hh.keyboard.bean.EB_BackToFront;
import com.hh.keyboard.bean.LoginInfo;
import com.hh.keyboard.bean.MyAppServerConfigInfo;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.dialog.ShowAppStartDialog;
import com.hh.keyboard.interceptors.AgreeListener;
import com.hh.keyboard.net.LoginNet;
import com.hh.keyboard.net.Net;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.DataUtils;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.ToastUtil;
import com.hh.keyboard.utils.Utils;
import com.svkj.lib_trackx.AdChannel;
import com.svkj.lib_trackx.TrackManager;

import org.greenrobot.eventbus.EventBus;


public class HomeSplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private String mAdUnitId = "YOUR_AD_UNIT_ID";
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    private static final String TAG = "Keyboard_" + HomeSplashActivity.class.getSimpleName();

    private FrameLayout mSplashContainer;

    private ProgressBar progressBar;

    private TTSplashAd mTTSplashAd;
    /**
     * Set as soon as a splash request starts, so later ticks don't request again; goToMainActivity
     * clears it for the next round.
     */
    private boolean mHasLoaded = false;
    private boolean mForceGoMain;
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;

    private boolean onPaused = false;
    private boolean showInCurrent = false;
    /**
     * Set by showSplash; while true the ticker stops reposting itself, so the ad, not the bar,
     * decides when the round ends.
     */
    private boolean isShowAd = false;

    /**
     * Built from the tracking library in getAdConfig, or read back from saved preferences on the
     * background and icon-tap paths.
     */
    public MyAppServerConfigInfo configInfo;
    public int phoneType;
    //还需展示的开屏轮数
    public int maxCount =2;
    // Posts the ticker, so a round's end and onDestroy can take back what is still pending.
    private final Handler handler = new Handler();

    /**
     * One tick of the progress bar, reposted every 30 ms. With no ad requested the bar gains 1 per
     * tick, so an empty round reaches 100 after about 100 ticks, roughly 3 s, and then ends. Once
     * a request is out, the bar only creeps up to 30 in the first round (maxCount 2) or to 90 in
     * the second (maxCount 1), and otherwise holds until the ad callbacks end the round.
     */
    public Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(progressBar.getProgress()!=100){
                if(!mHasLoaded){
                      progressBar.setProgress(progressBar.getProgress() + 1);
                }else{
                    if(progressBar.getProgress()<30 && maxCount==2){
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }else if(progressBar.getProgress()<90 &&maxCount==1){
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }
                }

                // The chain stops once isShowAd is true. It is restarted only by goToMainActivity
                // (second round), getUserInfo or a failed login.
                if (!isShowAd){
                    handler.postDelayed(runnable,30);
                }

                // This reads the field configInfo, while the load check below reads the saved
                // system config, so the two can differ.
                Log.d("lzy", "run: "+configInfo.canShowScreenAD());
                Log.d("lzy", "run: "+TTAdSdk.isInitSuccess());
                Log.d("lzy", "run: "+ !mHasLoaded);
                MyAppServerConfigInfo systemConfigInfo = SharePreferenceUtils.getSystemConfigInfo(HomeSplashActivity.this);
                if (systemConfigInfo != null && systemConfigInfo.canShowScreenAD() && TTAdSdk.isInitSuccess() && !mHasLoaded) {
                    loadSplashAd();
                }
            }else {
                // Reaching 100 ends the round only when no ad is on screen. The bar is not reset
                // between rounds, so if round one ended at 100, the first tick of round two ends
                // that round at once.
                if (!isShowAd){
                    goToMainActivity();
                }
            }
        }
    };


    private boolean sdkAvailable = true;
    //是否是点击app进入
    private boolean isClickHome=false;
    //后台重新进入前台
    public boolean backToFront=false;



    /**
     * Initialises the tracking library with a fixed channel; its callback turns the library's
     * switches into string flags where "0" means on and "1" means off. For example, a splash
     * status of "0" gives openScreenAd "1", and value becomes "1" unless every ad type is enabled.
     * The ad SDK is initialised only when value is 0, and getSystemConfig runs after the callback
     * either way, even when no manager is returned.
     */
    private void getAdConfig() {
        AdChannel channel = AdChannel.HUAWEI;
        TrackManager.getInstance().init(MyApplication.getInstance(), channel, isSuccess -> {
            Log.d("TAG","广告信息:isSuccess: "+ isSuccess);
            TrackManager trackManager = TrackManager.getInstance();
            if (trackManager != null) {

                Log.d("TAG", "广告信息:trackManager.getSplashStatus(): " + trackManager.getSplashStatus());
                Log.d("TAG", "广告信息:trackManager.isInterstitialEnable(): " + trackManager.isInterstitialEnable());
                Log.d("TAG", "广告信息:trackManager.isNativeEnable(): " + trackManager.isNativeEnable());
                Log.d("TAG", "广告信息:trackManager.isRewardEnable(): " + trackManager.isRewardEnable());
                Log.d("TAG", "广告信息:trackManager.isAllEnable(): " + trackManager.isAllEnable());
                configInfo = new MyAppServerConfigInfo();
                //是否开启广告，1：关闭广告，0：开启广告
                configInfo.setSplashStatus(trackManager.getSplashStatus());
                configInfo.setOpenScreenAd("0".equals(trackManager.getSplashStatus())?"1":"0");
                configInfo.setInsertScreenAd(trackManager.isInterstitialEnable() ? "0" : "1");
                configInfo.setInfoStreamAd(trackManager.isNativeEnable() ? "0" : "1");
                configInfo.setVideoAd(trackManager.isRewardEnable() ? "0" : "1");
                configInfo.setValue(!trackManager.isAllEnable() ? "1" : "0");

                // The five ad unit ids are saved only when the library returns them; loadSplashAd
                // later reads the splash id from this saved object.
                if (trackManager.getAdBean() != null) {
                    //广告的appId
                    Log.d("TAG", "广告信息:getAdBean().appId: " + trackManager.getAdBean().appId);
                    //开屏广告id
                    Log.d("TAG", "广告信息:getAdBean().splashId: " + trackManager.getAdBean().splashId);
                    //插屏广告id
                    Log.d("TAG", "广告信息:getAdBean().interstitialId: " + trackManager.getAdBean().interstitialId);
                    //信息流广告id
                    Log.d("TAG", "广告信息:getAdBean().nativeId: " + trackManager.getAdBean().nativeId);
                    //激励广告id
                    Log.d("TAG", "广告信息:getAdBean().rewardId: " + trackManager.getAdBean().rewardId);
                    ADConfigInfo adConfigInfo = new ADConfigInfo();
                    adConfigInfo.setAppId(trackManager.getAdBean().appId);
                    adConfigInfo.setScreenId(trackManager.getAdBean().splashId);
                    adConfigInfo.setInsertId(trackManager.getAdBean().interstitialId);
                    adConfigInfo.setInfoStreamId(trackManager.getAdBean().nativeId);
                    adConfigInfo.setEncourageId(trackManager.getAdBean().rewardId);
                    SharePreferenceUtils.saveAdConfigInfo(HomeSplashActivity.this,adConfigInfo);
                }

                if (configInfo.getValue() == 0) {
                    initADSDK();
                }

            }
            getSystemConfig();
        });
    }

    /**
     * Fetches the server config, overwrites its ad flags with the ones from getAdConfig when
     * present, and saves it for the ticker. Both outcomes then continue with login when no token
     * is stored, or with getUserInfo when one is.
     */
    private void getSystemConfig() {
        ServerApi.getSystemConfig(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                MyAppServerConfigInfo bean = (MyAppServerConfigInfo) data;
                // The province flag is kept as "1" only when the server sends 1 and phoneType is
                // 1; every other combination stores "0".
                if (1 == bean.getProvinceStatus() && phoneType == 1) {
                    bean.setProvinceStatus("1");
                } else {
                    bean.setProvinceStatus("0");
                }

                if(configInfo!=null){
                    bean.setSplashStatus(configInfo.getSplashStatus());
                    bean.setOpenScreenAd(configInfo.getOpenScreenAd() +"");
                    bean.setInsertScreenAd(configInfo.getInsertScreenAd() +"");
                    bean.setInfoStreamAd(configInfo.getInfoStreamAd() +"");
                    bean.setVideoAd(configInfo.getVideoAd() +"");
                    //广告值 0展示 1不展示
                    bean.setValue(configInfo.getValue() +"");
                }
                // A splash status of "1" limits the start screen to a single round.
                if ("1".equals(bean.getSplashStatus())) {
                    maxCount = 1;
                }
                SharePreferenceUtils.saveSystemConfigInfo(HomeSplashActivity.this, bean);
                System.out.println("configInfo======:" + JsonParser.toJson(bean));
                if (TextUtils.isEmpty(SharePreferenceUtils.getToken(HomeSplashActivity.this))) {
                    login();
                } else {
                    getUserInfo();
                }
            }

            @Override
            public void onError(String code, String message, String description) {
                // On failure a fresh config with value "0" is saved, so the start sequence still
                // continues to sign-in.
                MyAppServerConfigInfo bean = new MyAppServerConfigInfo();
                bean.setValue("0");
                SharePreferenceUtils.saveSystemConfigInfo(HomeSplashActivity.this, bean);
                if (TextUtils.isEmpty(SharePreferenceUtils.getToken(HomeSplashActivity.this))) {
                    login();
                } else {
                    getUserInfo();
                }
            }
        });
    }


    private void getUserInfo() {
        String userId = SharePreferenceUtils.getUserId(HomeSplashActivity.this);
        ServerApi.getUserInfo(userId, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);

                // The ticker starts once the user info request has ended, with or without it.
                handler.postDelayed(runnable,30);
            }

            @Override
            public void onError(String code, String message, String description) {
                handler.postDelayed(runnable,30);
            }
        });
    }

    /**
     * Ends the current round. maxCount starts at 2, so the first call drops it to 1 and reposts
     * the ticker for a second round; the next call drops it to 0 and opens MainActivity. When the
     * screen was opened with backToFront, the first call posts EB_BackToFront and opens
     * MainActivity straight away. The ad container is emptied in every case so a new splash view
     * can be added.
     */
    private void goToMainActivity() {
        // Ends this round's ticker; only a second round posts it again.
        handler.removeCallbacks(runnable);
        maxCount--;
        mSplashContainer.removeAllViews();
        if (backToFront){
            EventBus.getDefault().post(new EB_BackToFront(true));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            // Both flags must be cleared, or the next round's ticks would neither request an ad
            // nor repost themselves.
            mHasLoaded = false;
            isShowAd =false;
            if (maxCount == 1){
                handler.postDelayed(runnable,30);
            }else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }
    }

    /**
     * Called only when getAdConfig finds the value flag at 0; the ticker checks
     * TTAdSdk.isInitSuccess before loading, so without this call no splash request is made.
     */
    private void initADSDK() {
        GMAdManagerHolder.init(MyApplication.getInstance().getApplicationContext());
    }




    /**
     * VIP users return here without the start screen; otherwise the extra tells onCreate whether
     * this is a return from the background.
     */
    public static void launcher(Context context,boolean backToFront) {
        if (DataUtils.isVip()) {
            return;
        }
        context.startActivity(new Intent(context, HomeSplashActivity.class).putExtra("backToFront",backToFront));
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Set before the asynchronous load so ticks that fire while the request is pending don't
        // start a second one.
        mHasLoaded = true;
        // The requested image size is the full screen width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SharePreferenceUtils.getAdConfigInfo(this).getScreenId())
                .setImageAcceptedSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
                .build();
        // An error or timeout ends the round just as a finished ad would; only a successful load
        // goes on to showSplash.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load splash ad error : " + code + ", " + message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "load splash ad error : timeout");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //获取SplashView
                mTTSplashAd = ad;
                //展示广告
                showSplash();
            }
        });

    }

    /**
     * Signs in only when no token is stored and otherwise goes to getUserInfo. The success path
     * runs on the UI thread, stores the new token and user id, and then loads the user. If the
     * returned JSON is null, nothing more runs here and the ticker is not posted.
     */
    private void login() {
        if (TextUtils.isEmpty(SharePreferenceUtils.getToken(HomeSplashActivity.this))) {
            ServerApi.login(new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String json = (String) data;
                            Net.get().clear();
                            LoginNet.get().clear();
                            LoginInfo bean;
                            if (json != null) {
                                bean = JsonParser.fromJson(json, LoginInfo.class);
                                SharePreferenceUtils.saveToken(MyApplication.getInstance(), bean.getAuthorization());
                                MyApplication.setUserId(bean.getUserId());
                                System.out.println("bean:" + JsonParser.toJson(bean));
                                getUserInfo();
                            }
                        }
                    });

                }

                @Override
                public void onError(String code, String message, String description) {
                    ToastUtil.showToast(HomeSplashActivity.this, "请先检查网络");
                    // Without a sign-in the rounds still run and the main screen opens.
                    handler.postDelayed(runnable,30);
                }
            });
        } else {
            getUserInfo();
        }
    }

    /**
     * Runs the screen full-screen with a transparent status bar and a hidden action bar, then
     * picks one of three starts. An icon tap that brings the task to the front, or a launcher call
     * with backToFront, uses the saved config and runs a single ad round. It closes at once when
     * the ad SDK isn't ready or screen ads are off. Any other launch goes through the agreement
     * and the full network sequence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        progressBar=findViewById(R.id.progressBar);

        //判断android后台启动app的几种方法是根据startTask中的flag标志位来判断
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            configInfo = SharePreferenceUtils.getSystemConfigInfo(this);
            if (!TTAdSdk.isInitSuccess() ||configInfo==null || !configInfo.canShowScreenAD()){
                finish();
               return;
            }
            isClickHome = true;
            System.out.println("点击APP启动图标");
            maxCount=1;
            // This path starts the ticker directly and skips the network steps. Because maxCount
            // is 1, the round ends in MainActivity.
            handler.postDelayed(runnable,30);
            return;
        }
        if (getIntent() == null) return;
        if (getIntent().getExtras() != null) {
            backToFront = getIntent().getBooleanExtra("backToFront",false);
        }

        if (backToFront){
            MyAppServerConfigInfo systemConfigInfo = SharePreferenceUtils.getSystemConfigInfo(this);
            this.configInfo = systemConfigInfo;
            if (systemConfigInfo != null &&systemConfigInfo.canShowScreenAD() && TTAdSdk.isInitSuccess() ) {
                maxCount=1;
                handler.postDelayed(runnable,30);
                return;
            }
            finish();
            return;
        }

        // A saved agreement skips the dialog; agreeing saves it, so later launches go straight to
        // getOaid.
        if (SharePreferenceUtils.getAppStart(this)) {
            getOaid();
        } else {
            // First start: the chain waits for the agreement. Disagree closes the app in the dialog.
            new ShowAppStartDialog(this, new AgreeListener() {
                @Override
                public void agree() {
                    SharePreferenceUtils.saveAppStart(HomeSplashActivity.this, true);
                    getOaid();
                }

                @Override
                public void disAgree() {
                }
            });
        }

    }

    /**
     * Both callbacks continue with getAdConfig, so a failure only leaves MyApplication.oaId unset
     * and doesn't stop the start sequence.
     */
    public void getOaid() {
        b.d(this, new d() {
            @Override
            public void onOAIDGetComplete(String s) {
                MyApplication.oaId = s;
                getAdConfig();
            }

            @Override
            public void onOAIDGetError(Exception e) {
                getAdConfig();
            }
        });
    }

    /**
     * 展示广告
     */
    private void showSplash() {
        // Marked before the null check, so the ticker stops reposting even when the ad turns out
        // to have no view and the round ends at once.
        isShowAd = true;
        if (mTTSplashAd == null || mTTSplashAd.getSplashView() == null) {
            goToMainActivity();
            return;
        }
        mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks and shows both pass the mediation eCPM info to Utils.postAd; a click
                // passes 1 as the last argument and a show passes 0.
                if (mTTSplashAd.getMediationManager() != null) {
                    MediationAdEcpmInfo showEcpm = mTTSplashAd.getMediationManager().getShowEcpm();
                    Utils.postAd(mSplashContainer, showEcpm, 0, 1);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (mTTSplashAd.getMediationManager() != null) {
                    MediationAdEcpmInfo showEcpm = mTTSplashAd.getMediationManager().getShowEcpm();
                    Utils.postAd(mSplashContainer, showEcpm, 0, 0);
                }
            }

            @Override
            public void onAdSkip() {
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                goToMainActivity();
            }
        });
        // When the ad supports the small "click eye" view, the container shrinks to the size the
        // ad gives in dp, with index 1 as height and index 0 as width, each converted to pixels.
        // The container then gets a half-transparent background, moves 200 px right and down, and
        // reports the animation as finished; the method returns false.
        mTTSplashAd.setSplashClickEyeListener(new ISplashClickEyeListener() {
            @Override
            public boolean isSupportSplashClickEye(boolean isSupport) {
                //把容器缩小到点睛尺寸并移到一侧
                int[] splashClickEyeSizeToDp = mTTSplashAd.getSplashClickEyeSizeToDp();
                ViewGroup.LayoutParams layoutParams = mSplashContainer.getLayoutParams();
                layoutParams.height = UIUtils.dip2px(HomeSplashActivity.this, splashClickEyeSizeToDp[1]);
                layoutParams.width = UIUtils.dip2px(HomeSplashActivity.this, splashClickEyeSizeToDp[0]);
                mSplashContainer.setLayoutParams(layoutParams);
                mSplashContainer.setBackgroundResource(R.color.common_half_alpha);
                mSplashContainer.setTranslationX(200);
                mSplashContainer.setTranslationY(200);
                mTTSplashAd.splashClickEyeAnimationFinish();

                return false;
            }

            @Override
            public void onSplashClickEyeAnimationFinish() {

            }

            @Override
            public void onSplashClickEyeAnimationStart() {

            }
        });

        //监听clickEye的返回事件
        mTTSplashAd.setSplashCardListener(new ISplashCardListener() {
            @Override
            public Activity getActivity() {
                return HomeSplashActivity.this;
            }

            @Override
            public void onSplashClickEyeClose() {
                goToMainActivity();
            }

            @Override
            public void onSplashEyeReady() {
                mTTSplashAd.splashClickEyeAnimationFinish();
            }

            @Override
            public void setSupportSplashClickEye(boolean isSupport) {
                Log.i(TAG, "setSupportSplashClickEye:$b");
            }
        });
        //把开屏广告的View添加到容器中
        mSplashContainer.addView(mTTSplashAd.getSplashView());
    }

    /**
     * Before the agreement is saved this does nothing extra, so the dialog isn't interrupted.
     */
    @Override
    public void onResume() {
        if (!SharePreferenceUtils.getAppStart(this)) {
            super.onResume();
            return;
        }
        // mForceGoMain is set in onStop, so coming back after the activity was hidden (for example
        // after an ad click) ends the current round, once.
        if (mForceGoMain) {
            mForceGoMain = false;
            goToMainActivity();
        }
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }


    /**
     * Removing the pending tick stops the ticker from touching the bar or starting activities
     * after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        mSplashContainer.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused = true;
    }

    //权限检查
    private void requestPermission() {
        // The permission request is made only on API 23 and later, and only when at least one of
        // these four is missing; otherwise sign-in starts directly.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(permissions, 0);
        } else {
            login();
        }
    }

    //打开设置
    private void openSetting() {
        // Opens this app's system details page, and adds the new-task flag to the intent.
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 0, sign-in runs whatever the user chose, so a refusal doesn't block the
        // start.
        switch (requestCode) {
            case 0:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    login();
                } else {
                    login();
                }

                break;

        }
    }

    private void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
