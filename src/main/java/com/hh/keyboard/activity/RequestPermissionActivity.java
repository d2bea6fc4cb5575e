/*
 * Shows whether the accessibility service, the floating-window permission and the app's live
 * wallpaper are on, and lets the user open the system screen for each. Status is recomputed in
 * onResume, so returning from a settings screen refreshes all three labels. A receiver registered
 * in initViews also marks accessibility as on as soon as the "BROADCAST_OF_ACCESSIBILITY" action
 * arrives. The wallpaper path first asks for storage read permission where runtime permissions
 * apply, and a grant for request code 10 goes on to setWallpaper. A feed ad placed in frameLayout
 * is created together with the receiver and destroyed in onDestroy.
 */
package com.hh.keyboard.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.FeedAdUtils;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.interceptors.AccessibilityListener;
import com.hh.keyboard.receiver.AccessibilityReceiver;
import com.hh.keyboard.service.LiveWallpaperService;
import com.hh.keyboard.utils.FloatWindowParamManager;
import com.hh.keyboard.utils.RomUtils;
import com.hh.keyboard.utils.ToastUtil;

public class RequestPermissionActivity extends BaseActivity {
    @BindView(R.id.tv_accessibility)
    public TextView tv_accessibility;
    @BindView(R.id.tv_float)
    public TextView tv_float;
    @BindView(R.id.tv_wallpaper)
    public TextView tv_wallpaper;
    @BindView(R.id.tv_permissionTip)
    public TextView tv_permissionTip;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    public FeedAdUtils feedAdUtils;
    public AccessibilityReceiver accessibilityReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_permission;
    }

    @Override
    public void initViews() {
        setTitle("系统设置");
        // Replaces each literal "app_name" in the layout's tip text with the app's display name.
        // replaceAll treats the pattern as a regex, but this one has no special characters.
        tv_permissionTip.setText(tv_permissionTip.getText().toString().replaceAll("app_name", getResources().getString(R.string.app_name)));
        // 注册辅助功能服务开启广播监听
        registerAccessibilityReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not once at creation, picks up changes the user made in
        // system settings before coming back.
        flushPermissionStatus();
    }

    public boolean accessPermission = false;

    /**
     * 刷新权限开启状态
     */
    private void flushPermissionStatus() {
        // MIUI ROMs use a different accessibility check than other ROMs.
        boolean accessibilityOpen = RomUtils.isMiuiRom() ? FloatWindowParamManager.isAccessibilityEnabled(this) : FloatWindowParamManager.hasAccessibilityPermission(this);
        boolean floatOpen = FloatWindowParamManager.checkFloatPermission(this);
        boolean wallpaperOpen = LiveWallpaperService.isLiveWallpaperRunning(this, getPackageName());

        // Each label reads either 已开启 or 未开启, and clickWallpaper compares against the first, so
        // the text also serves as state.
        tv_accessibility.setText((accessibilityOpen ? "已" : "未") + "开启");
        tv_float.setText((floatOpen ? "已" : "未") + "开启");
        tv_wallpaper.setText((wallpaperOpen ? "已" : "未") + "开启");

    }


    @OnClick(R.id.rl_accessibility)
    public void clickAccessibility(View view) {
        FloatWindowParamManager.requestAccessibilityPermission(this);
    }

    @OnClick(R.id.rl_float)
    public void clickFloat(View view) {
        // The float label is updated by the refresh in onResume when the user returns.
        FloatWindowParamManager.requestFloatPermission(this, 1003);
    }

    @OnClick(R.id.rl_wallpaper)
    public void clickWallpaper(View view) {
        //兼容Android6.0及以上读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RequestPermissionActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
        } else {
            //设置动态壁纸
            if ("已开启".equals(tv_wallpaper.getText().toString())){
                ToastUtil.showToast(this,"已设置壁纸");
            }else {
                setWallpaper();
            }

        }
    }

    //--------------------------------辅助功能-------------------------
    private void registerAccessibilityReceiver() {
        //初始化广播
        accessibilityReceiver = new AccessibilityReceiver(new AccessibilityListener() {
            // Runs when the receiver gets the broadcast and updates the label without waiting for
            // onResume.
            @Override
            public void receive() {
                accessPermission = true;
                tv_accessibility.setText("已开启");
            }
        });
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_OF_ACCESSIBILITY");
        // Unregistered in onDestroy once the receiver is non-null.
        registerReceiver(accessibilityReceiver, filter);
        // The ad helper is created here, so it exists only after initViews has run.
        feedAdUtils=new FeedAdUtils(this);
        feedAdUtils.showAD(frameLayout,"102140487");
    }

    /***
     * 设置壁纸代码
     */
    private void setWallpaper() {
        // Opens the system live wallpaper screen with this app's LiveWallpaperService preselected,
        // and the user confirms the change there.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,LiveWallpaperService.class));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews registered the receiver.
        if (accessibilityReceiver != null) unregisterReceiver(accessibilityReceiver);
        feedAdUtils.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // An empty result array, as when the request is interrupted, is skipped by the length
            // check. Only a grant continues, and a denial does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper();
            }
        }
    }
}
