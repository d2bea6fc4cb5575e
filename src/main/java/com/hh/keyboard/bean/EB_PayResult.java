/*
 * Carries one integer payment result code, passed in through the constructor.
 */
package com.hh.keyboard.bean;

public class EB_PayResult {
    /**
     * 1:支付成功，刷新界面
     * -1:取消，不用刷新界面
     */
    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
