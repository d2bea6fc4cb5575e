/*
 * Hosts a two-page ViewPager under a pair of tab headers and keeps the headers' look in step with
 * the selected page, whether the page changes by swiping or by tapping a header. ButterKnife binds
 * the views and click handlers in onCreateView, and the Unbinder it returns is released in
 * onDestroy. changeTitleStatus styles both headers from a single page index.
 */
package com.hh.keyboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.keyboard.R;
import com.hh.keyboard.adapter.DiyFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DiyFragment extends Fragment {
    public Unbinder unbinder;

    @BindView(R.id.img_videoBg)
    public ImageView img_videoBg;

    @BindView(R.id.img_imageBg)
    public ImageView img_imageBg;

    @BindView(R.id.tv_video)
    public TextView tv_video;

    @BindView(R.id.tv_image)
    public TextView tv_image;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;


    public DiyFragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_diy,null);
        unbinder=ButterKnife.bind(this,view);

        // Page keys 0 and 1; the index-based styling in changeTitleStatus assumes exactly these
        // two pages.
        ArrayList<Integer> pagerList=new ArrayList<>(Arrays.asList(0, 1));
        adapter=new DiyFragmentAdapter(getChildFragmentManager(),pagerList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                changeTitleStatus(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener reacts only to page changes, so the starting page 0 is styled here
        // directly.
        changeTitleStatus(0);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and click listeners; a second call throws, so this must run
        // exactly once per bind.
        unbinder.unbind();
    }


    /**
     * 改变标题状态
     */
    private void changeTitleStatus(int index) {
        // Index 0 marks the first header as selected and any other index marks the second. The
        // selected header shows its background image at 16sp in black, and the other is 12sp in
        // text_blue.
        img_videoBg.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        img_imageBg.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        tv_video.setTextSize(index == 0 ? 16 : 12);
        tv_image.setTextSize(index == 0 ? 12 : 16);
        tv_video.setTextColor(getResources().getColor(index == 0? R.color.black: R.color.text_blue));
        tv_image.setTextColor(getResources().getColor(index == 0? R.color.text_blue: R.color.black));
    }


    @OnClick(R.id.rl_video)
    public void clickVideo(View view) {
        changeTitleStatus(0);
        // Styling is applied before the page switch; if the page actually changes, onPageSelected
        // applies the same styling again.
        viewPager.setCurrentItem(0);

    }

    @OnClick(R.id.rl_image)
    public void clickImage(View view) {
        changeTitleStatus(1);
        viewPager.setCurrentItem(1);

    }


}
