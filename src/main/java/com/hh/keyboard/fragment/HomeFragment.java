/*
 * Shows a two-column grid of skins loaded from the server, split into two sections by a full-width
 * spacer and a title row, with pull-to-refresh and a pinned title that follows the section in
 * view. onCreateView wires the views and listeners and then calls initData, whose success callback
 * rebuilds skinInfos from the response and hands it to the adapter; each pull-to-refresh calls
 * initData again. The span lookup and the item listeners read skinInfos by adapter position, so
 * they depend on the row order initData builds. The hidden and isCreate flags decide when the
 * adapter's flushAd runs.
 */
package com.hh.keyboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.keyboard.R;
import com.hh.keyboard.activity.SetKeyboardActivity;
import com.hh.keyboard.activity.SkinListActivity;
import com.hh.keyboard.activity.VideoWithdrawActivity;
import com.hh.keyboard.adapter.HomeSkinListAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.HomeListBean;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.SharePreferenceUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView tv_title,tv_more;
    public GridLayoutManager gridLayoutManager;
    /**
     * Rebuilt in place on each successful load; the span lookup and click listeners index it by
     * adapter position.
     */
    public ArrayList<SkinInfo> skinInfos = new ArrayList<>();
    public HomeSkinListAdapter skinListAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View tempTitleView;
   /**
    * Set once the view exists; onHiddenChanged needs it because skinListAdapter is null before
    * onCreateView.
    */
   public boolean isCreate=false;
   public boolean hidden=false;
   public ImageView img_videoWithdraw;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        isCreate=true;
        recyclerView = view.findViewById(R.id.recyclerView);
        tempTitleView = view.findViewById(R.id.tempTitle);
        tv_title = tempTitleView.findViewById(R.id.tv_title);
        tv_more = tempTitleView.findViewById(R.id.tv_more);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        img_videoWithdraw=view.findViewById(R.id.img_videoWithdraw);
        // Shown only when the stored config's showSign equals 0, with any other value hiding it.
        // The value is read only when the view is created, so a later config change takes effect
        // only after the view is rebuilt.
        img_videoWithdraw.setVisibility(SharePreferenceUtils.getSystemConfigInfo(getActivity()).getShowSign()==0 ? View.VISIBLE:View.GONE);
        img_videoWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),VideoWithdrawActivity.class));
            }
        });

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        skinListAdapter = new HomeSkinListAdapter(skinInfos);
        skinListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Types 1 and 2 span both columns as full-width rows; every other type takes one
                // column.
                if(skinInfos.get(i).getItemType()==1 || skinInfos.get(i).getItemType()==2){
                    return 2;
                }else{
                    return 1;
                }

            }
        });
        recyclerView.setAdapter(skinListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                // Positions 0–5 keep the first title and position 6 onward shows the second. The
                // bound is a fixed count and does not depend on how many items the server
                // returned.
                if(position>=0 && position<=5){
                    tv_title.setText("热门皮肤");
                }else{
                    tv_title.setText("新品上架");
                }
            }
        });

        skinListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Only rows without a typeTitle open the keyboard setup screen; the title row
                // built in initData carries one, so tapping it does nothing.
                if(TextUtils.isEmpty(skinInfos.get(i).getTypeTitle())){
                    SetKeyboardActivity.goSetKeyboardActivity(getActivity(),skinInfos.get(i));
                }
            }
        });

        skinListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every child click, whatever its view or position, opens the full second-section
                // list with id "-2".
                SkinListActivity.goResourceListActivity(getActivity(),"-2","新品上架",true);
                return false;
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opened follows the pinned title text, so it matches the section the
                // scroll listener last reported: id "-1" for the first section and "-2" otherwise.
                if("热门皮肤".equals(tv_title.getText().toString())){
                    SkinListActivity.goResourceListActivity(getActivity(),"-1","热门皮肤",true);
                }else{
                    SkinListActivity.goResourceListActivity(getActivity(),"-2","新品上架",true);
                }
            }
        });
        initData();
        return view;
    }

    private void initData(){
        // Runs when the view is created and on each pull-to-refresh. Both callbacks stop the
        // spinner, and a failed load leaves the previous list in place.
        ServerApi.getHomeResourceList(new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                swipeRefreshLayout.setRefreshing(false);
                // The list is cleared before the null check. With a null body the grid is shown
                // emptied too.
                skinInfos.clear();
                // The response is expected to be a HomeListBean; any other type throws
                // ClassCastException here.
                HomeListBean homeListBean=(HomeListBean)o;
                System.out.println("homeListBean==="+JsonParser.toJson(homeListBean));

                if(homeListBean!=null){
                    if(homeListBean.getZmVideoList()!=null){
                        skinInfos.addAll(homeListBean.getZmVideoList());
                    }
                    // The spacer is added even when the first list is null. With 6 first-list and
                    // 4 second-list items the rows are 0–5 items, 6 spacer, 7 title and 8–11
                    // items, which is 12 rows in all.
                    SkinInfo spaceInfo=new SkinInfo();
                    spaceInfo.setContentType(2);
                    skinInfos.add(spaceInfo);
                    if(homeListBean.getZxVideoList()!=null){
                        SkinInfo titleInfo=new SkinInfo();
                        titleInfo.setTypeTitle("新品上架");
                        skinInfos.add(titleInfo);
                        // Setting the type after add still takes effect, because the list holds
                        // this same object.
                        titleInfo.setContentType(1);
                        skinInfos.addAll(homeListBean.getZxVideoList());
                    }

                }
                skinListAdapter.setNewData(skinInfos);
            }

            @Override
            public void onError(String errorCode, String errorMessage, String errorContent) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden=hidden;
        System.out.println("生命周期isCreate====="+isCreate+"hidden==========="+hidden);
        // isCreate guards against a visibility change that arrives before onCreateView has created
        // the adapter.
        if(isCreate && !hidden){
            skinListAdapter.flushAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("生命周期onResume==========");
        // Skips the refresh while the fragment is hidden, using the flag stored by
        // onHiddenChanged.
        if(!hidden){
            skinListAdapter.flushAd();
        }
    }
}
