/*
 * Provides a generic RecyclerView adapter. The data sits in mData and subclasses draw each item in
 * convert; when load-more is on, one footer row of type LOADING_VIEW follows the data.
 * onCreateViewHolder builds holders through onCreateDefViewHolder and attaches an item click that
 * reports the holder's current position. Binding the footer triggers autoLoadMore, which switches
 * the LoadMoreView to loading and posts the page request. The caller then appends with addData and
 * calls loadMoreComplete to allow the next request.
 */
package com.hh.keyboard.base.recyclerviewbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.base.recyclerviewbase.loadmore.LoadMoreView;
import com.hh.keyboard.base.recyclerviewbase.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表适配器：单布局（构造传入）或多布局（子类按类型给布局），
 * 条目/子控件点击回调条目位置，GridLayoutManager 的跨列规则，以及列表底部的加载更多。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 加载更多底部视图的类型
     */
    public static final int LOADING_VIEW = 0x00000222;

    /**
     * Taken from the parent in onCreateViewHolder; null until the first holder is created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    /**
     * Never null: both constructors and setNewData substitute an empty list for null.
     */
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * Set only by setOnLoadMoreListener; autoLoadMore posts the page request through it.
     */
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable = false;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();

    /**
     * A layoutResId of 0 works only when a subclass overrides onCreateDefViewHolder, as
     * BaseMultiItemQuickAdapter does.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null instead of throwing for positions outside 0 to size-1.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * 换成新数据（可以是同一个列表），重置加载更多状态
     */
    public void setNewData(List<T> data) {
        // The caller's list itself is kept, so later changes to it show up in the adapter.
        this.mData = data == null ? new ArrayList<T>() : data;
        // Resets the footer so a load-more that was in progress can fire again for the new data.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾（加载更多的下一页）
     */
    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // The range starts at the old size: with 10 items and 5 added, the size becomes 15 and
        // positions 10 to 14 are inserted.
        notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        // 原来为空时底部视图也随之出现，整体刷新
        if (mData.size() == newData.size()) {
            // Adding an empty collection to an empty list also matches (0 == 0) and triggers a
            // full refresh.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer when getLoadMoreViewCount is 1, so 8 items give a count of
        // 9.
        return mData.size() + getLoadMoreViewCount();
    }

    /**
     * 设置了监听、开启且有数据时才有底部视图
     */
    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mData.size(), right after the last item; every other position
        // asks getDefItemViewType.
        if (position == mData.size() && getLoadMoreViewCount() == 1) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is set before any inflation, because createBaseViewHolder inflates with it.
        mContext = parent.getContext();
        if (viewType == LOADING_VIEW) {
            return createBaseViewHolder(parent, mLoadMoreView.getLayoutId());
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        // Footer holders return before this point, so the footer never reports an item click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so inserts or removals after binding still
                // report the right index; NO_POSITION during a pending layout is dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.setAdapter(this);
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Checks the holder's view type, because the footer's position equals mData.size(), which
        // getItem would turn into null.
        if (holder.getItemViewType() == LOADING_VIEW) {
            autoLoadMore();
            mLoadMoreView.convert(holder);
        } else {
            convert(holder, getItem(position));
        }
    }

    /**
     * 底部视图出现时请求下一页（一次只请求一页，直到 loadMoreComplete）
     */
    private void autoLoadMore() {
        // Proceeds only from STATUS_DEFAULT, so rebinding the footer while loading does not send a
        // second request.
        if (getLoadMoreViewCount() == 0 || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // The status is set before posting, so a rebind that happens before the post runs is
        // already blocked.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        // 绑定过程中不能改动列表，回调放到下一帧
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The grid manager must be set on the RecyclerView before this adapter, or no span lookup
        // is installed.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 底部视图占满一行，其余按调用方的规则
                    if (getItemViewType(position) == LOADING_VIEW) {
                        // Full span, for example 3 in a three-column grid, gives the footer a row
                        // of its own.
                        return gridManager.getSpanCount();
                    }
                    // Without a lookup from the caller, each item takes one span.
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position);
                }
            });
        }
    }

    /**
     * autoLoadMore posts to this recyclerView, so it should be the list that shows this adapter.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /**
     * 开关底部视图：关闭后不再请求下一页。
     * 重新开启时整体刷新：下拉刷新随后会直接清空 getData()，按位置插入的通知会与列表对不上
     */
    public void setEnableLoadMore(boolean enable) {
        // Counts before and after decide the notification: 1 to 0 removes the footer row at
        // mData.size(), 0 to 1 resets the status and refreshes everything, and an unchanged count
        // notifies nothing.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(mData.size());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyDataSetChanged();
        }
    }

    /**
     * 本页加载结束（成功或失败），底部视图再次出现时可以请求下一页
     */
    public void loadMoreComplete() {
        // With no footer row, for example after setEnableLoadMore(false), there is nothing to
        // reset.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        // Rebinding the footer re-runs autoLoadMore, which can request the next page at once if
        // the footer is still on screen.
        notifyItemChanged(mData.size());
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        /**
         * Gets the grid manager and the adapter position; never consulted for the footer row.
         */
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
