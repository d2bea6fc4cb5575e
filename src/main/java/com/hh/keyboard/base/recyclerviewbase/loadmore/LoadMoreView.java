/*
 * Footer state for paged lists. A subclass gives the layout and the ids of its loading, failed and
 * end views, and convert shows or hides them from the stored status.
 */
package com.hh.keyboard.base.recyclerviewbase.loadmore;

import android.view.View;

import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;

/**
 * 加载更多的底部视图：子类给出布局和三种状态的控件 id
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;

    /**
     * Plain field with no range check; any value other than STATUS_LOADING leaves all three state
     * views hidden in convert.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * 加载中只显示 loading 控件；失败和到底两种状态本项目不使用，保持隐藏
     */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(mLoadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(View.GONE);
    }

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
