/*
 * Serializable wrapper around one public list of history entries, null until assigned.
 */
package com.hh.keyboard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryData implements Serializable {
    public ArrayList<HistoryInfo> list;
}
