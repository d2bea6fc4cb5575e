/*
 * Gives a view a rounded-rectangle outline from its top-left corner. The width and height come
 * from setRight and setBottom when those are positive, and otherwise from the view's size at the
 * moment the outline is requested.
 */
package com.hh.keyboard.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角裁剪轮廓；right/bottom 未设置时取控件的宽高
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;
    private int right;
    private int bottom;

    public TextureVideoViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Zero or less falls back to the view's size, and that includes the default 0 before any
        // setter runs; for example, right 300 on a 500 px wide view clips the width at 300.
        outline.setRoundRect(0, 0, right > 0 ? right : view.getWidth(), bottom > 0 ? bottom : view.getHeight(), mRadius);
    }
}
