/*
 * Runs a WeChat sign-in screen. A tap on the commit view is allowed only while the agreement check
 * image is selected, and it sends a WeChat authorization request through MyApplication.api. The
 * resulting code arrives later as an EB_WxLoginCode event on the main thread, which calls
 * loginServer. Its success stores the returned token and user id, and then getUserInfo fetches and
 * stores the user info and closes the screen. The activity is an EventBus subscriber only from
 * onCreate until onDestroy, so codes posted outside that window are not received here.
 */
package com.hh.keyboard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.bean.EB_WxLoginCode;
import com.hh.keyboard.bean.LoginInfo;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.net.Net;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信登陆
 */
public class LoginWxActivity extends AppCompatActivity {

    /**
     * The commit branch reads this view's selected state as the user's acceptance of the user
     * agreement and privacy policy, and tapping ll_service toggles it.
     */
    @BindView(R.id.img_check)
    public ImageView img_check;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar, and the next line makes that bar
        // transparent, so the layout fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_login_wx);

        // Binding must follow setContentView, because the bindings look up views such as img_check
        // in the window's content.
        ButterKnife.bind(this);
        // Pairs with the unregister call in onDestroy, and an event posted while the activity is
        // not registered is not delivered to it.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.tv_commit, R.id.img_back, R.id.tv_secret, R.id.tv_user, R.id.ll_service})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ll_service:
                // Each tap flips the acceptance mark, so two taps bring it back to the state it
                // had.
                img_check.setSelected(!img_check.isSelected());
                break;
            case R.id.tv_commit:
                if (!img_check.isSelected()) {
                    ToastUtil.showToast(this,"请先勾选同意《用户协议》和《隐私政策》");
                } else {
                    loginByWx();
                }
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_secret:
               WebViewActivity.goWebView(this,1);
                break;
            case R.id.tv_user:
                WebViewActivity.goWebView(this,0);
                break;
        }
    }

    /**
     * 微信授权
     */
    private void loginByWx() {
        // The send time, as a decimal string, becomes the request's state value.
        long time = System.currentTimeMillis();
        SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        req.state = time + "";
        // Only sends the request. The authorization result is not returned here but comes back as
        // the EB_WxLoginCode event handled by onEventMainThread.
        MyApplication.api.sendReq(req);
    }

    //登录服务器
    private void loginServer(int type, String code) {
        ServerApi.loginByWx(type, code, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The listener hands back an untyped Object, so this cast assumes the login call
                // yields a LoginInfo.
                LoginInfo bean = (LoginInfo)data;
                // Net is cleared and the new token saved before getUserInfo sends its follow-up
                // request.
                Net.get().clear();
                SharePreferenceUtils.saveToken(MyApplication.getInstance(), bean.getAuthorization());
                // getUserInfo reads the id back through getCurrentUserId, so this must happen before
                // getUserInfo is called.
                MyApplication.setUserId(bean.getUserId());
                System.out.println("bean:" + JsonParser.toJson(bean));
                ToastUtil.showToast(LoginWxActivity.this, "登录成功！");
                getUserInfo();
            }

            @Override
            public void onError(String errorCode, String message, String error) {
                // A failed login shows only the server message and leaves the screen open for
                // another try, and ""+message turns a null message into "null".
                ToastUtil.showToast(LoginWxActivity.this,""+message);
            }
        });

    }

    private void getUserInfo(){
        // Reads the id that loginServer's success branch stored just before.
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes this call yields a UserInfo.
                MyApplication.setUserInfo((UserInfo)data);
                // The screen closes only after user info is stored. If that request fails, the
                // user stays here and is told why.
                finish();
            }

            @Override
            public void onError(String errorCode, String message, String error) {
                // A failure here keeps the screen open after a successful login, showing only the
                // message.
                ToastUtil.showToast(LoginWxActivity.this,""+message);
            }
        });
    }


    //-------------------------------event-------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus no longer holds the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread, whatever thread posted the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode result) {
        System.out.println("得到微信授权code" + result.code);
        // Type 0 is the only login type this screen sends.
        loginServer(0, result.code);
    }
}
