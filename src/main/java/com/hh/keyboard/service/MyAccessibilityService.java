/*
 * Skin settings arrive by broadcast on ACCESSIBILITY_ACTION and are stored in path, mediaType and
 * distance. Each window-change event and each new skin calls flushKeyboardWindow. That method
 * finds the input-method window and then creates the KeyboardWindow at its size, shows the
 * existing one again, or hides it when no keyboard is present. The receiver is registered in
 * onServiceConnected and released in onDestroy, together with the window.
 */
package com.hh.keyboard.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;

import com.hh.keyboard.floatwindow.KeyboardWindow;

/**
 * 键盘皮肤服务：保存设置页广播来的皮肤，软键盘窗口出现时在其上方盖一个同高的 KeyboardWindow，
 * 键盘收起时隐藏。开启后和窗口变化时发出 BROADCAST_OF_ACCESSIBILITY，告诉页面服务已开启。
 */
public class MyAccessibilityService extends AccessibilityService {
    public String path;
    //0为视频 1为图片
    public int mediaType = 0;
    /**
     * Passed unchanged to the KeyboardWindow constructor; it is 0 when the intent lacks it.
     */
    public int distance = 0;
    public KeyboardWindow keyboardWindow;

    //设置页发来的皮肤
    private BroadcastReceiver skinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            path = intent.getStringExtra("path");
            mediaType = intent.getIntExtra("mediaType", 0);
            distance = intent.getIntExtra("distance", 0);
            // 旧皮肤的窗口去掉，按新皮肤重新显示
            removeKeyboardWindow();
            flushKeyboardWindow();
        }
    };
    /**
     * onDestroy can run without onServiceConnected having registered the receiver, and
     * unregisterReceiver throws for a receiver that is not registered, hence this flag.
     */
    private boolean registered = false;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        IntentFilter filter = new IntentFilter("ACCESSIBILITY_ACTION");
        // On API 33 and above, this flag stops other apps from sending this action to the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(skinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(skinReceiver, filter);
        registered = true;
        sendBroadcast(new Intent("BROADCAST_OF_ACCESSIBILITY"));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // 只订阅了窗口变化事件（见 accessibility_service_config）
        sendBroadcast(new Intent("BROADCAST_OF_ACCESSIBILITY"));
        flushKeyboardWindow();
    }

    /**
     * 找输入法窗口：有则按它的高度显示皮肤窗口（高度变了就重建），没有则隐藏
     */
    private void flushKeyboardWindow() {
        Rect bounds = null;
        for (AccessibilityWindowInfo window : getWindows()) {
            // Only the first input-method window found is used.
            if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) {
                bounds = new Rect();
                window.getBoundsInScreen(bounds);
                break;
            }
        }
        if (bounds == null) {
            if (keyboardWindow != null) keyboardWindow.hide();
            return;
        }
        // Without a skin path nothing is shown: the window is neither created nor shown again.
        if (TextUtils.isEmpty(path)) return;
        // Example: a window built for a 700 px keyboard is removed when the keyboard becomes 760
        // px, and a new one is built at 760 px below.
        if (keyboardWindow != null && keyboardWindow.height != bounds.height()) removeKeyboardWindow();
        if (keyboardWindow == null) {
            keyboardWindow = new KeyboardWindow(this, path, mediaType, bounds.width(), bounds.height(), distance);
        } else {
            keyboardWindow.show();
        }
    }

    private void removeKeyboardWindow() {
        if (keyboardWindow != null) {
            keyboardWindow.remove();
            keyboardWindow = null;
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) unregisterReceiver(skinReceiver);
        removeKeyboardWindow();
    }
}
