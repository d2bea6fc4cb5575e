/*
 * Event posted on the bus to report whether initialization succeeded, read through isSuccess.
 */
package com.hh.keyboard.adUtils.bus.event;

import com.hh.keyboard.adUtils.bus.BusEvent;

public class DPInitEvent extends BusEvent{
    public boolean isSuccess ;
    public DPInitEvent(boolean isSuccess){
        this.isSuccess = isSuccess ;
    }
}
