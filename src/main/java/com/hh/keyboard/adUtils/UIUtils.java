/*
 * Thin helpers for ad layout: screen width and height in pixels from the given context's display
 * metrics, and dp-to-px conversion delegated to DensityUtil.
 */
package com.hh.keyboard.adUtils;

import android.content.Context;

import com.hh.keyboard.utils.DensityUtil;

/**
 * Screen size and dp conversion for ad views.
 */
public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
