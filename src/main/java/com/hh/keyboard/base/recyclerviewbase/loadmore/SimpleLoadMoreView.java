/*
 * Returns fixed resource ids: one layout for the load-more footer and the ids of its loading,
 * load-failed and load-ended child views, for the LoadMoreView base class to use.
 */
package com.hh.keyboard.base.recyclerviewbase.loadmore;

import com.hh.keyboard.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
