/*
 * Renders media items as cover thumbnails. Each cell's content box is resized to one third of the
 * window width, after a 46 dp allowance, at a 2:3 width-to-height ratio. Its cover is then loaded
 * from the item's image URL with rounded corners.
 */
package com.hh.keyboard.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hh.keyboard.R;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.MediaDetailsInfo;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.utils.ImageLoadUtils;

import java.util.List;

public class LocalResourceListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public LocalResourceListAdapter(List<MediaDetailsInfo> infos) {
        super(R.layout.listitem_local_resource, infos);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MediaDetailsInfo mediaDetailsInfo) {
        RelativeLayout view = baseViewHolder.getView(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // mContext must be an Activity for this cast to succeed. With a 1080 px window and a 138
        // px allowance, width is (1080 − 138) / 3 = 314 and height is 314 × 3 / 2 = 471.
        layoutParams.width = (DensityUtil.getWindowWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 46)) / 3;
        layoutParams.height = layoutParams.width * 3 / 2;
        view.setLayoutParams(layoutParams);
        System.out.println("重新绘制宽高：" + layoutParams.width + "\t" + layoutParams.height);

        ImageView imageView = baseViewHolder.getView(R.id.img_cover);
        ImageLoadUtils.loadRoundCorner(mContext, 5, mediaDetailsInfo.getImgUrl(), imageView);

    }
}
