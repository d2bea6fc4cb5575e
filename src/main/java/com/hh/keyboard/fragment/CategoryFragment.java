/*
 * Builds a three-column grid of ten fixed category cells in two sections of five, with a spacer
 * row and a section header between them, and keeps a pinned title above the grid in step with the
 * section being scrolled through. onCreateView fills categoryInfos through initData before it
 * creates the adapter, then wires span sizes, taps and scroll tracking, all of which index
 * categoryInfos by adapter position. The isCreate and hidden flags, set from the view lifecycle
 * and onHiddenChanged, decide when the adapter's flushAd runs as the fragment becomes visible or
 * resumes.
 */
package com.hh.keyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.R;
import com.hh.keyboard.activity.SkinListActivity;
import com.hh.keyboard.adapter.CategoryListAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.CategoryInfo;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView tv_title,tv_more;
    public GridLayoutManager gridLayoutManager;
    /**
     * The span lookup and the click listener read this list by adapter position, so its order must
     * match what the adapter shows.
     */
    public ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    public CategoryListAdapter categoryListAdapter;
    public View tempTitleView;
   /**
    * Set once the view and adapter exist; onHiddenChanged checks it because categoryListAdapter is
    * still null before onCreateView.
    */
   public boolean isCreate=false;
   /**
    * Last value passed to onHiddenChanged; onResume skips the refresh while it is true.
    */
   public boolean hidden=false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_category,null);
        isCreate=true;
        recyclerView=view.findViewById(R.id.recyclerView);
        tempTitleView=view.findViewById(R.id.tempTitle);
        tv_title = tempTitleView.findViewById(R.id.tv_title);
        tv_more = tempTitleView.findViewById(R.id.tv_more);
        tv_title.setText("三次元");
        tv_more.setVisibility(View.GONE);
        gridLayoutManager=new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // initData must fill the list before the adapter and listeners read it; it never clears
        // the list, so a second call would append another twelve entries (5 cells, spacer, header,
        // 5 cells).
        initData();
        categoryListAdapter =new CategoryListAdapter(categoryInfos);
        categoryListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Category cells take one of the three spans and the spacer and header take all
                // three. Each section of five therefore fills one full row plus a row of two, and
                // the spacer and header each get a row of their own.
                if(categoryInfos.get(i).getItemType()==0){
                    return 1;
                }else{
                    return 3;
                }

            }
        });
        categoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Taps only open a list from a category cell (type 0); the section header and the
                // spacer do nothing.
                if(categoryInfos.get(i).getItemType()==0){
                    SkinListActivity.goResourceListActivity(getActivity(),categoryInfos.get(i).getId(),categoryInfos.get(i).getName(),false);
                }
            }
        });
        recyclerView.setAdapter(categoryListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                System.out.println("可见position:"+position);
                // Positions 0–5 are the five first-section cells and the spacer. From the header
                // at position 6 onward the second section's name is shown. For example, a first
                // visible item of 4 keeps the first title and 7 switches it.
                if(position>=0 && position<6){
                    tv_title.setText("三次元");
                }else{
                    tv_title.setText("二次元");
                }
            }
        });

        return view;
    }



    private void initData(){
        // Parallel arrays read together by index in the loop below; each must hold at least five
        // entries.
        String [] ids1=new String[]{"1","2","3","4","5"};
        String [] name1=new String[]{"明星","可爱","风景","美女","星空"};
        String [] englishName1=new String[]{"Star","Lovely","Scenery","Beauty","Starry sky"};
        int [] resources1=new int[]{R.drawable.ic_category_star,R.drawable.ic_category_cute,R.drawable.ic_category_scenery,
                R.drawable.ic_category_beauty,R.drawable.ic_category_sky};

        String [] ids2=new String[]{"6","7","8","9","10"};
        String [] name2=new String[]{"动漫","古风","炫酷","游戏","文字"};
        String [] englishName2=new String[]{"Comid","Archaic style","Cool","Game","Words"};
        int [] resources2=new int[]{R.drawable.ic_category_comid,R.drawable.ic_category_archaic,R.drawable.ic_category_cool,
                R.drawable.ic_category_game,R.drawable.ic_category_words};
        // Resulting order: 0–4 first-section cells, 5 spacer, 6 header, 7–11 second-section cells.
        // The scroll listener's bound of 6 depends on this order.
        for(int i=0;i<5;i++){
            categoryInfos.add(new CategoryInfo(ids1[i],resources1[i],name1[i],englishName1[i]));
        }
        // Spacer entry with no id or name; its type 2 gives it a full row.
        CategoryInfo spaceCategoryInfo=new CategoryInfo();
        spaceCategoryInfo.setItemType(2);
        categoryInfos.add(spaceCategoryInfo);

        // Header entry that carries the second section's title in categoryType.
        CategoryInfo headerCategoryInfo=new CategoryInfo();
        headerCategoryInfo.setCategoryType("二次元");
        headerCategoryInfo.setItemType(1);
        categoryInfos.add(headerCategoryInfo);

        for(int i=0;i<5;i++){
            categoryInfos.add(new CategoryInfo(ids2[i],resources2[i],name2[i],englishName2[i]));
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden=hidden;
        System.out.println("isCreate====="+isCreate+"hidden==========="+hidden);
        // isCreate guards against a visibility change that arrives before onCreateView has created
        // the adapter.
        if(isCreate && !hidden){
            categoryListAdapter.flushAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run while the fragment is hidden by a transaction, so the stored flag stops
        // a refresh the user cannot see.
        if(!hidden){
            categoryListAdapter.flushAd();
        }
    }
}
