/*
 * Serializable pair of public float coordinates, both 0 until assigned.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;

public class PointBean implements Serializable {
    public float x;
    public float y;
}
