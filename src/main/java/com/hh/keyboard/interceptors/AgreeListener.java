/*
 * Callback interface with two no-argument methods, agree and disAgree.
 */
package com.hh.keyboard.interceptors;

public interface AgreeListener {
    void agree();

    void disAgree();
}
