/*
 * Binds VIP membership packages to cards sized so three fit across the window, each showing a
 * title, the current price and a struck-through original price. Two pieces of adapter state drive
 * every card: selectIndex marks the chosen card, and chooseDiscount picks which price and label a
 * discounted package shows. Both setters redraw the whole list. Colours, card background and image
 * background cycle through three-entry tables keyed by the card's layout position.
 */
package com.hh.keyboard.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.utils.DensityUtil;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.VipPackageInfo;
import com.hh.keyboard.utils.DataUtils;

import java.util.List;

public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo, BaseViewHolder> {
    /**
     * Layout position of the highlighted card; it starts at the first card and is not checked
     * against the item count.
     */
    private int selectIndex = 0;
    /**
     * When true, discounted packages show the limited-time discount and today's price; when false,
     * they show the lifetime label and the original price.
     */
    private boolean chooseDiscount = true;

    public VipPackageAdapter(List<VipPackageInfo> infos) {
        super(R.layout.listitem_vip_package, infos);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Each of the five style tables has three entries and is indexed by layout position % 3, so
     * cards 0, 3 and 6 share one style.
     */
    private int[] titleColors = new int[]{R.color.vip_package_title_color_1, R.color.vip_package_title_color_2, R.color.vip_package_title_color_3};
    private int[] priceColors = new int[]{R.color.vip_package_price_color_1, R.color.vip_package_price_color_2, R.color.vip_package_price_color_3};
    private int[] originalColors = new int[]{R.color.vip_package_original_color_1, R.color.vip_package_original_color_2, R.color.vip_package_original_color_3};
    private int[] backgroundColors = new int[]{R.drawable.shape_vip_package_bg_1, R.drawable.shape_vip_package_bg_2, R.drawable.shape_vip_package_bg_3};
    private int[] imageBackgrounds = new int[]{R.drawable.ic_vip_package_image_bg_1, R.drawable.ic_vip_package_image_bg_2, R.drawable.ic_vip_package_image_bg_3};

    public boolean isChooseDiscount() {
        return chooseDiscount;
    }

    public void setChooseDiscount(boolean chooseDiscount) {
        this.chooseDiscount = chooseDiscount;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VipPackageInfo packageInfo) {
        baseViewHolder
                .setText(R.id.tv_title, packageInfo.getMemDesc())
                .setText(R.id.tv_price, packageInfo.getTodayPrice() + "")
                .setText(R.id.tv_original, "原价￥" + packageInfo.getOriginalPrice());
        TextView originalPriceTextView = baseViewHolder.getView(R.id.tv_original);
        // setFlags replaces the whole flag set on this paint, leaving only strike-through and
        // anti-aliasing.
        originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        RelativeLayout view = baseViewHolder.getView(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // With a 1080 px window and a 135 px allowance, width is (1080 − 135) / 3 = 315 and height
        // is 315 × 6 / 5 = 378.
        layoutParams.width = (DensityUtil.getWindowWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 45)) / 3;
        layoutParams.height = layoutParams.width * 6 / 5;
        view.setLayoutParams(layoutParams);

        // A memRight of 0 or 1 hides the discount tag, and tv_price keeps today's price as set
        // above.
        boolean visible = packageInfo.getMemRight() == 0 || packageInfo.getMemRight() == 1;
        baseViewHolder.setVisible(R.id.tv_discount, !visible);
        if (packageInfo.getMemRight() != 0 && packageInfo.getMemRight() != 1) {
            if (chooseDiscount) {
                // memRight times 10, computed by DataUtils.mul, is the figure placed inside the
                // limited-time discount text.
                baseViewHolder.setText(R.id.tv_discount, "限时" + DataUtils.mul(packageInfo.getMemRight(), 10) + "折");
                baseViewHolder.setText(R.id.tv_price, packageInfo.getTodayPrice() + "");
            } else {
                // The label reads as lifetime member, and this branch overwrites the price with
                // the original price.
                baseViewHolder.setText(R.id.tv_discount, "终生会员");
                baseViewHolder.setText(R.id.tv_price, packageInfo.getOriginalPrice() + "");
            }
        }

        View viewBg = baseViewHolder.getView(R.id.viewBg);
        viewBg.setBackgroundResource(backgroundColors[baseViewHolder.getLayoutPosition() % 3]);

        // Visibility is re-evaluated on each bind, so after setSelectIndex only the card at that
        // position shows the marker.
        baseViewHolder.setVisible(R.id.chooseView, selectIndex == baseViewHolder.getLayoutPosition());

        ImageView img_bg = baseViewHolder.getView(R.id.img_bg);
        img_bg.setImageResource(imageBackgrounds[baseViewHolder.getLayoutPosition() % 3]);

        TextView textView = baseViewHolder.getView(R.id.tv_title);
        textView.setTextColor(mContext.getResources().getColor(titleColors[baseViewHolder.getLayoutPosition() % 3]));

        TextView textPrice = baseViewHolder.getView(R.id.tv_price);
        textPrice.setTextColor(mContext.getResources().getColor(priceColors[baseViewHolder.getLayoutPosition() % 3]));

        TextView textOriginal = baseViewHolder.getView(R.id.tv_original);
        textOriginal.setTextColor(mContext.getResources().getColor(originalColors[baseViewHolder.getLayoutPosition() % 3]));

        TextView textUnit = baseViewHolder.getView(R.id.tv_unit);
        textUnit.setTextColor(mContext.getResources().getColor(priceColors[baseViewHolder.getLayoutPosition() % 3]));
    }
}
