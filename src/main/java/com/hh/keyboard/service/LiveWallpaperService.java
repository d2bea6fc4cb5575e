/*
 * Live wallpaper whose engine repaints the current system wallpaper drawable, stretched to the
 * surface size, whenever the surface changes or becomes visible. A static check tells whether the
 * active live wallpaper belongs to a given package.
 */
package com.hh.keyboard.service;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 动态壁纸：画出手机当前的静态壁纸（读取需要存储权限）。设为动态壁纸后键盘皮肤更稳定。
 */
public class LiveWallpaperService extends WallpaperService {

    //当前动态壁纸是否为该包的
    public static boolean isLiveWallpaperRunning(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo returns null when a static wallpaper is set, and that counts as not
        // running.
        return info != null && info.getPackageName().equals(packageName);
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) draw(getSurfaceHolder());
        }

        private void draw(SurfaceHolder holder) {
            Drawable wallpaper = WallpaperManager.getInstance(LiveWallpaperService.this).getDrawable();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface is not ready. Returning here skips
            // unlockCanvasAndPost, which needs a locked canvas.
            if (canvas == null) return;
            if (wallpaper != null) {
                // Bounds equal to the canvas stretch the image to fill it, ignoring its aspect
                // ratio.
                wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                wallpaper.draw(canvas);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
