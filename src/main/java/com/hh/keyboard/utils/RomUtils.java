/*
 * Compares Build.MANUFACTURER with a fixed name, ignoring case, to detect the device maker.
 */
package com.hh.keyboard.utils;

import android.os.Build;

/**
 * 判断手机厂商系统
 */
public class RomUtils {

    public static boolean isMiuiRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
