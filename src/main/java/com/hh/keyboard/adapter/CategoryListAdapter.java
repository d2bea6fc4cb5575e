/*
 * Binds CategoryInfo entries with three view types: 1 shows a section title, 0 shows an icon with
 * a name and English label, and 2 hosts a feed ad. The ad is built lazily in convert and kept in
 * feedAdUtils. flushAd destroys it and rebinds position 5, so the next bind of the ad item loads a
 * fresh one.
 */
package com.hh.keyboard.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.FeedAdUtils;
import com.hh.keyboard.base.recyclerviewbase.BaseMultiItemQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.CategoryInfo;

import java.util.List;

public class CategoryListAdapter extends BaseMultiItemQuickAdapter<CategoryInfo, BaseViewHolder> {

    public FeedAdUtils feedAdUtils ;
    public CategoryListAdapter(List<CategoryInfo> data) {
        super(data);
        addItemType(1, R.layout.layout_category_item_title);
        addItemType(0, R.layout.griditem_category);
        addItemType(2, R.layout.listitem_feed_layout);
    }
    public void flushAd(){
        if (feedAdUtils!=null) {
            feedAdUtils.destroy();
            feedAdUtils = null ;
        }
        // Rebinding position 5 reaches the ad only when the ad item sits at that position. Its
        // convert then finds feedAdUtils null and loads a new ad.
        notifyItemChanged(5);
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getCategoryType());
                break;
            case 0:
                helper.setImageResource(R.id.imageView , item.getResourceId());
                helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_english, item.getEnglish());
                break;
            case 2:
                // Later binds of the ad item skip loading while feedAdUtils is set, so the ad is
                // shown once rather than reloaded on each scroll.
                if (feedAdUtils==null) {
                    feedAdUtils = new FeedAdUtils((Activity) mContext);
                    feedAdUtils.showAD(helper.getView(R.id.frameLayout), "YOUR_FEED_AD_CODE");
                }
                break;
        }

    }
}
