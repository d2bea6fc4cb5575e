package com.hh.keyboard.adUtils.bus;

/**
 * Base of the events posted on the bus.
 */
public class BusEvent {
}
