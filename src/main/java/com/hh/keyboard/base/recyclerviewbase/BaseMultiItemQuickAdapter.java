/*
 * Lets one adapter show several layouts. Each item's getItemType becomes its view type, and
 * onCreateDefViewHolder inflates the layout a subclass registered for that type through
 * addItemType.
 */
package com.hh.keyboard.base.recyclerviewbase;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.hh.keyboard.base.recyclerviewbase.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：条目的 getItemType 选出 addItemType 登记的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type yields 0 from SparseIntArray, which is no layout, so every type in
        // the data must be registered before its items are shown.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }
}
