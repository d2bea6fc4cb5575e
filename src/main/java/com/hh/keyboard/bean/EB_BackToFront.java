/*
 * Serializable holder for one public boolean flag, set by its only constructor.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class EB_BackToFront implements Serializable {
    public boolean isBackToFront = false;

    public EB_BackToFront(boolean isBackToFront) {
        this.isBackToFront = isBackToFront;
    }
}
