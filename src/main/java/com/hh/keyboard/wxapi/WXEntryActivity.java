/*
 * Receives the WeChat SDK callback. onCreate hands its intent to the shared API object in
 * MyApplication, which dispatches to onReq or onResp on this activity. The activity then finishes
 * at once, since it sets no content view. An auth response with ERR_OK becomes an EB_WxLoginCode
 * event carrying the returned code, posted on the default EventBus.
 */
package com.hh.keyboard.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.EB_WxLoginCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功后把code交给LoginWxActivity（EB_WxLoginCode），随即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 只有授权成功才有code；取消、拒绝时登录页保持不动
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type check above matched COMMAND_SENDAUTH, so only an
            // auth response reaches it.
            EventBus.getDefault().post(new EB_WxLoginCode(((SendAuth.Resp) resp).code));
        }
    }
}
