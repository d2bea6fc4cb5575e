/*
 * Shows skins in a two-column grid, fetched page by page from either the home list or the category
 * list depending on the isFromHome extra. initViews reads the launch extras, sets up the adapter
 * and the refresh and load-more listeners, then requests the first page. initData sends the
 * request for the current page, and dealData adds each successful result to the adapter. The
 * fields page, isLastPage and skinInfos are shared: the listeners move or reset page, each
 * response updates isLastPage, and item clicks index skinInfos by position. goResourceListActivity
 * starts the screen with the extras that initViews reads.
 */
package com.hh.keyboard.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.hh.keyboard.R;
import com.hh.keyboard.adapter.SkinListAdapter;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.ResourceListInfo;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.widget.SpaceItemDecoration;

import java.util.ArrayList;

public class SkinListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built on skinInfos, which the item click handler reads by adapter position.
     */
    public SkinListAdapter skinListAdapter;
    public ArrayList<SkinInfo> skinInfos = new ArrayList<>();

    /**
     * Passed unchanged to whichever list request initData sends.
     */
    public String type;
    //是否来自首页，决定请求首页列表还是分类列表
    public boolean isFromHome;
    /**
     * Page number, starting at 1, sent with each request. Load-more raises it, a refresh sets it
     * back to 1, and a failed request steps it back by one.
     */
    public int page = 1;
    /**
     * Set from each successful response. Once it is true, a load-more trigger turns load-more off
     * instead of fetching.
     */
    public boolean isLastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin_list;
    }

    @Override
    public void initViews() {
        // The extras are optional. Without them, type stays null, isFromHome stays false so the
        // category list is used, and no title is set.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            isFromHome = getIntent().getExtras().getBoolean("isFromHome");
            setTitle(getIntent().getExtras().getString("title"));
        }
        skinListAdapter = new SkinListAdapter(skinInfos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(skinListAdapter);
        // The 35 dp spacing is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this, 35)));

        skinListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SetKeyboardActivity.goSetKeyboardActivity(SkinListActivity.this, skinInfos.get(position));
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over. It resets to page 1 and turns load-more back on in case a
                // last page turned it off. It clears the loaded items so the new first page is not
                // added after them.
                page = 1;
                skinListAdapter.setEnableLoadMore(true);
                skinListAdapter.getData().clear();
                initData();
            }
        });

        //上拉加载更多
        skinListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 arrives with isLastPage false, so the next scroll to the end
                // asks for page 2. If page 2 reports the last page, the next trigger only disables
                // load-more.
                if (!isLastPage) {
                    page++;
                    initData();
                } else {
                    skinListAdapter.setEnableLoadMore(false);
                }
            }
        }, recyclerView);
        // Requests page 1 as soon as the views are set up.
        initData();
    }

    /**
     * Requests the current page. Both success paths share dealData, and both error paths step the
     * page back and stop the two loading indicators.
     */
    private void initData() {

        if (isFromHome) {
            ServerApi.getHomeListByType(page, type, new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    dealData(data);
                }

                @Override
                public void onError(String httpCode, String code, String msg) {
                    // The page was not loaded: the next request asks for it again.
                    page--;
                    skinListAdapter.loadMoreComplete();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            ServerApi.getCategoryListByType(page, type, new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    dealData(data);
                }

                @Override
                public void onError(String httpCode, String code, String msg) {
                    // The page was not loaded: the next request asks for it again.
                    page--;
                    skinListAdapter.loadMoreComplete();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Casts the result to ResourceListInfo and records isLastPage. It ends the load-more spinner,
     * adds the returned items (skipped when the list is null), updates load-more and stops the
     * refresh indicator. A null result changes none of these.
     */
    private void dealData(Object data) {
        ResourceListInfo info = (ResourceListInfo) data;
        if (info != null) {
            isLastPage = info.isLastPage();
            skinListAdapter.loadMoreComplete();
            if (info.getVideoList() != null) {
                skinListAdapter.addData(info.getVideoList());
            }

            // Example: isLastPage true gives setEnableLoadMore(false), so scrolling to the end no
            // longer triggers a request.
            skinListAdapter.setEnableLoadMore(!isLastPage);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The extra keys "type", "title" and "isFromHome" must match the ones initViews reads.
     */
    public static void goResourceListActivity(Context context, String type, String title, boolean isFromHome) {
        Intent intent = new Intent(context, SkinListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("isFromHome", isFromHome);
        context.startActivity(intent);
    }
}
