/*
 * Binds home-screen SkinInfo entries with three view types: 1 is a section title with a tv_more
 * child, 0 is a skin card with a clipped GIF preview, author name, download count and round
 * avatar, and 2 hosts a feed ad. The ad is created on first bind and kept until flushAd destroys
 * it and rebinds position 4.
 */
package com.hh.keyboard.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.FeedAdUtils;
import com.hh.keyboard.base.recyclerviewbase.BaseMultiItemQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.ImageLoadUtils;
import com.hh.keyboard.widget.TextureVideoViewOutlineProvider;

import java.util.List;

public class HomeSkinListAdapter extends BaseMultiItemQuickAdapter<SkinInfo, BaseViewHolder> {

    /**
     * Null until the ad item first binds. While it is set, later binds of that item skip loading.
     */
    public FeedAdUtils feedAdUtils ;

    public HomeSkinListAdapter(List<SkinInfo> data) {
        super(data);
        addItemType(1, R.layout.layout_home_item_title);
        addItemType(0, R.layout.griditem_skin);
        addItemType(2, R.layout.listitem_feed_layout);
    }

    public void flushAd(){
        if (feedAdUtils!=null) {
            feedAdUtils.destroy();
            feedAdUtils = null ;
        }
        // Position 4 is rebound so that, if the ad item sits there, convert finds feedAdUtils null
        // and loads a new ad.
        notifyItemChanged(4);
    }

    @Override
    public void convert(BaseViewHolder helper, SkinInfo item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTypeTitle());
                helper.addOnClickListener(R.id.tv_more);
                break;
            case 0:
                ImageLoadUtils.loadRoundImageAsGif(mContext, item.getSmallUrl(), helper.getView(R.id.imageView));
                // Only the bottom is set here, at 96 dp, while the history list also sets a 144 dp
                // right.
                TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(DensityUtil.dip2px(mContext, 5));
                textureVideoViewOutlineProvider.setBottom(DensityUtil.dip2px(mContext,96));
                helper.getView(R.id.imageView).setOutlineProvider(textureVideoViewOutlineProvider);
                helper.getView(R.id.imageView).setClipToOutline(true);

                helper.setText(R.id.tv_name, item.getAuthorName()).setText(R.id.tv_downloadCount, item.getDownCount());
                //为圆形图片
                ImageLoadUtils.loadRoundImage(mContext, item.getAhthorAvatar(), helper.getView(R.id.img_head));

                break;
            case 2:
                if (feedAdUtils==null) {
                    feedAdUtils = new FeedAdUtils((Activity) mContext);
                    feedAdUtils.showAD(helper.getView(R.id.frameLayout), "YOUR_FEED_AD_CODE");
                }
                break;
        }

    }


}
