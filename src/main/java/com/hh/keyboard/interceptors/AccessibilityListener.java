package com.hh.keyboard.interceptors;

/**
 * 辅助功能服务已开启的回调（由 AccessibilityReceiver 收到 BROADCAST_OF_ACCESSIBILITY 时调用）
 */
public interface AccessibilityListener {
    void receive();
}
