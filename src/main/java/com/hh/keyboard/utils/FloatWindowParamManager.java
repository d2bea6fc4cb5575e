/*
 * Checks the overlay permission and whether this app's accessibility service is switched on, and
 * opens the settings screens to grant them. The request methods only open those screens and do not
 * report the outcome themselves.
 */
package com.hh.keyboard.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hh.keyboard.service.MyAccessibilityService;

/**
 * 悬浮窗与辅助功能权限的检测和申请
 */
public class FloatWindowParamManager {

    //悬浮窗权限，6.0以下安装即有
    public static boolean checkFloatPermission(Context context) {
        // Below API 23, overlays need no runtime grant, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(context);
    }

    //打开本应用的悬浮窗设置页
    public static void requestFloatPermission(Activity activity, int requestCode) {
        // The package: URI opens the overlay setting for this app directly.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    //系统设置里已开启的辅助功能服务中是否有该服务
    public static boolean hasServicePermission(Context context, Class serviceClass) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) return false;
        ComponentName service = new ComponentName(context, serviceClass);
        // The setting is a colon-separated list of flattened component names, such as
        // pkg/pkg.Service:other/other.Svc. A malformed entry unflattens to null and does not
        // match.
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }

    //辅助功能总开关打开且本应用服务已开启
    public static boolean isAccessibilityEnabled(Context context) {
        int on = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        // Requires both the global accessibility switch to be 1 and this app's service to be in
        // the enabled list.
        return on == 1 && hasAccessibilityPermission(context);
    }

    public static boolean hasAccessibilityPermission(Context context) {
        return hasServicePermission(context, MyAccessibilityService.class);
    }

    //打开系统辅助功能设置页
    public static void requestAccessibilityPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
