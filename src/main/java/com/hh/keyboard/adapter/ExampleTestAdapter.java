/*
 * Binds ExampleTestInfo items to rows of the layout the caller passes in. convert sets no view
 * fields, so each row shows the layout as inflated.
 */
package com.hh.keyboard.adapter;

import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.ExampleTestInfo;

import java.util.List;

public class ExampleTestAdapter extends BaseQuickAdapter<ExampleTestInfo, BaseViewHolder> {

    public ExampleTestAdapter(int layoutResId, List<ExampleTestInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExampleTestInfo item) {

    }
}
