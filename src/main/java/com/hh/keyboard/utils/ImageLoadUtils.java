/*
 * Loads network images into ImageViews through Glide, as circles, rounded rectangles or
 * center-cropped GIFs.
 */
package com.hh.keyboard.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载网络图片
 */
public class ImageLoadUtils {

    /**
     * 圆形图片（头像）
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRoundCorner(Context context, int radius, String url, ImageView imageView) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image; a
        // radius of 8 dp at density 2 gives 16 px.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, radius)))
                .into(imageView);
    }

    /**
     * 动图预览（gif），圆角由调用方的 OutlineProvider 裁剪
     */
    public static void loadRoundImageAsGif(Context context, String url, ImageView imageView) {
        // centerCrop fills the view, and the caller's outline clip then rounds it.
        Glide.with(context).asGif().load(url).centerCrop().into(imageView);
    }
}
