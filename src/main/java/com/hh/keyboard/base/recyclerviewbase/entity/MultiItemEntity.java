/*
 * Row item whose getItemType value chooses the layout used for it.
 */
package com.hh.keyboard.base.recyclerviewbase.entity;

/**
 * 多类型列表的条目：getItemType 决定条目使用的布局
 */
public interface MultiItemEntity {
    int getItemType();
}
