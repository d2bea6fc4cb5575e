/*
 * Holds a single public id string, null until assigned.
 */
package com.hh.keyboard.bean;

public class ExampleTestInfo {
    public String id;//皮肤或视频的id。（只有皮肤，视频。图集不用填）
}
