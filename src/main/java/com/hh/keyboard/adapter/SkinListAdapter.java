/*
 * Binds SkinInfo entries to griditem_child_skin cells: a GIF preview clipped to an outline, the
 * author name and download count, and a round author avatar. It is a single-type version of the
 * skin card in HomeSkinListAdapter, with no title or ad items.
 */
package com.hh.keyboard.adapter;

import android.widget.ImageView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.ImageLoadUtils;
import com.hh.keyboard.widget.TextureVideoViewOutlineProvider;

import java.util.List;

public class SkinListAdapter extends BaseQuickAdapter<SkinInfo, BaseViewHolder> {

    public SkinListAdapter(List<SkinInfo> data) {
        super(R.layout.griditem_child_skin, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SkinInfo item) {
        ImageLoadUtils.loadRoundImageAsGif(mContext, item.getSmallUrl(), helper.getView(R.id.imageView));
        TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(DensityUtil.dip2px(mContext, 5));
        // The bottom here is 95 dp, one less than the 96 dp used for the home and history cards.
        textureVideoViewOutlineProvider.setBottom(DensityUtil.dip2px(mContext,95));
        helper.getView(R.id.imageView).setOutlineProvider(textureVideoViewOutlineProvider);
        helper.getView(R.id.imageView).setClipToOutline(true);

        helper.setText(R.id.tv_name, item.getAuthorName()).setText(R.id.tv_downloadCount, item.getDownCount());
        //为圆形图片
        ImageLoadUtils.loadRoundImage(mContext, item.getAhthorAvatar(), helper.getView(R.id.img_head));

    }
}
