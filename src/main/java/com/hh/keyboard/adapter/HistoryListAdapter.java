/*
 * Binds history entries to listitem_history_skin rows, showing tv_used on the entry whose resource
 * URL equals the stored history selection. Type 0 entries load a still image from their media
 * details with rounded corners. Type 2 entries load the skin's small image as a GIF and clip it to
 * an outline. Other types get the used check but load no image.
 */
package com.hh.keyboard.adapter;

import android.widget.ImageView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.ImageLoadUtils;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.widget.TextureVideoViewOutlineProvider;

import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter<HistoryInfo, BaseViewHolder> {

    public HistoryListAdapter(List<HistoryInfo> data) {
        super(R.layout.listitem_history_skin, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryInfo item) {
        // Type 2 entries compare by the skin's movie URL, and every other type by the media image
        // URL.
        String resourceUrl = item.getResourceType() == 2 ? item.getSkinInfo().getMovUrl() : item.getMediaDetailsInfo().getImgUrl();
        helper.setVisible(R.id.tv_used, SharePreferenceUtils.getSelectHistory(mContext).equals(resourceUrl));

        switch (item.getResourceType()) {
            case 0://普通键盘
                ImageLoadUtils.loadRoundCorner(mContext,5,item.getMediaDetailsInfo().getImgUrl(), helper.getView(R.id.imageView));
                break;
            case 2://动态键盘
                ImageLoadUtils.loadRoundImageAsGif(mContext, item.getSkinInfo().getSmallUrl(), helper.getView(R.id.imageView));
                // The provider gets 5 dp at construction, then a bottom of 96 dp and a right of
                // 144 dp, all converted to pixels. setClipToOutline then clips the image view to
                // that outline.
                TextureVideoViewOutlineProvider textureVideoViewOutlineProvider = new TextureVideoViewOutlineProvider(DensityUtil.dip2px(mContext, 5));
                textureVideoViewOutlineProvider.setBottom(DensityUtil.dip2px(mContext,96));
                textureVideoViewOutlineProvider.setRight(DensityUtil.dip2px(mContext,144));
                helper.getView(R.id.imageView).setOutlineProvider(textureVideoViewOutlineProvider);
                helper.getView(R.id.imageView).setClipToOutline(true);
                break;
        }


    }
}
