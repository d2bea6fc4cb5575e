/*
 * Reads the channel id from the manifest meta-data and the version code from the package manager,
 * falling back to a default when the lookup fails.
 */
package com.hh.keyboard.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hh.keyboard.MyApplication;

public class AppUtils {

    /**
     * 渠道号：清单 application 的 meta-data "CHANNEL"，没有就用传入的默认值
     */
    public static String getChannelId(String defaultChannel) {
        try {
            Context context = MyApplication.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An empty CHANNEL, or a value that Bundle.getString cannot return as a string (such
            // as a number), falls through to defaultChannel.
            if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("CHANNEL"))) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 means the app's own package could not be found.
            return 0;
        }
    }
}
