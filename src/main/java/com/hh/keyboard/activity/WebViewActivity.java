/*
 * Shows the user agreement or the privacy policy as plain text read from assets, chosen by the
 * "type" extra that goWebView sets.
 */
package com.hh.keyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.utils.StringUtils;

/**
 * 用户协议 / 隐私政策，文本取自 assets。
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    public TextView tv_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        // 启动协议弹窗同意之前也会打开本页，不在这里放插屏广告
        isLoadInnerAd = false;
        // Only type 1 picks the privacy policy; 0, a missing extra and any other value fall back
        // to the user agreement.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setTitle("隐私政策");
            tv_content.setText(StringUtils.readAssetsTxt(this, "privacy_policy"));
        } else {
            setTitle("用户协议");
            tv_content.setText(StringUtils.readAssetsTxt(this, "user_agreement"));
        }
    }

    /**
     * @param type 0 用户协议，1 隐私政策
     */
    public static void goWebView(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // initViews reads the value back under the same "type" key, so both places must use the
        // same key.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
