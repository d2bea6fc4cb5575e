/*
 * Base screen for the app. onCreate makes the status bar transparent with content laid out beneath
 * it, hides the action bar, inflates the subclass layout and binds the shared title-bar views. It
 * then calls initViews and optionally shows an interstitial ad. Title-bar clicks route to the
 * overridable clickBack and clickRight hooks.
 */
package com.hh.keyboard.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.ADPlayerUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public @BindView(R.id.img_titleBack)
    ImageView img_titleBack;
    public @BindView(R.id.tv_title)
    TextView tv_title;
    public @BindView(R.id.tv_titleRight)
    TextView tv_titleRight;
    /**
     * Checked in onCreate after initViews runs, so a subclass can turn off the interstitial by
     * setting this to false before or inside initViews.
     */
    public boolean isLoadInnerAd = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏，隐藏标题栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //绑定布局
        setContentView(getLayoutId());
        //绑定控件
        ButterKnife.bind(this);
        //初始化视图
        initViews();

        //显示插屏广告
        if (isLoadInnerAd)
            new ADPlayerUtils(BaseActivity.this).showInnerFullAd("YOUR_INSERT_AD_ID");
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public void setRightTitle(String text) {
        // Null or empty text leaves the current text unchanged; setTitle follows the same rule.
        if (!TextUtils.isEmpty(text))
            tv_titleRight.setText(text);
    }

    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text))
            tv_title.setText(text);
    }

    @OnClick(R.id.rl_titleBack)
    public void onClickBack(View view) {
        clickBack();
    }

    @OnClick(R.id.tv_titleRight)
    public void onClickRight(View view) {
        clickRight();
    }

    public void clickBack() {
        onBackPressed();
    }

    /**
     * Does nothing by default; subclasses override it to act on a tap of the right title.
     */
    public void clickRight() {
    }
}
