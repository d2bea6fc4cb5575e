/*
 * Passes every broadcast it receives to the listener given at construction, without reading the
 * intent, so the filter it is registered with decides which actions arrive.
 */
package com.hh.keyboard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hh.keyboard.interceptors.AccessibilityListener;

/**
 * 接收辅助功能服务发出的广播，转给监听
 */
public class AccessibilityReceiver extends BroadcastReceiver {
    public AccessibilityListener listener;

    public AccessibilityReceiver(AccessibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.receive();
    }
}
