/*
 * Carries one public boolean flag, set at construction and mutable afterwards.
 */
package com.hh.keyboard.bean;

public class EB_UpdateUserInfo {
    public boolean isUpdate;

    public EB_UpdateUserInfo(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
