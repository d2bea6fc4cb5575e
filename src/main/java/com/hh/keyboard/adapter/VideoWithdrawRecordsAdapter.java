/*
 * Shows reward records in a ListView-style adapter, with a title, an amount and a formatted
 * creation time on each row. Rows reuse their views through a ViewHolder stored as the view's tag.
 * The first row's title is built from the app name and every later row gets a fixed title,
 * whatever the record holds. setRewardRecordInfos swaps in a new list and refreshes the list.
 */
package com.hh.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.bean.RewardRecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoWithdrawRecordsAdapter extends BaseAdapter {

    public Context context;

    public ArrayList<RewardRecordInfo> rewardRecordInfos = new ArrayList<>();

    public VideoWithdrawRecordsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return rewardRecordInfos.size();
    }

    public class ViewHolder {
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_time;

        private ViewHolder() {
        }
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its three
        // TextViews are cached in a tag. Recycled rows read the cached holder back instead of
        // looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_video_withdraw_record,
                    null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.tv_title.setText(context.getResources().getString(R.string.app_name) + "送现金");
        } else {
            holder.tv_title.setText("看视频得");
        }

        holder.tv_time.setText(toTime(rewardRecordInfos.get(position).getCreateTime()));
        holder.tv_money.setText(rewardRecordInfos.get(position).getMoney() + "元");
        return convertView;
    }

    public void setRewardRecordInfos(ArrayList<RewardRecordInfo> rewardRecordInfos) {
        this.rewardRecordInfos = rewardRecordInfos;
        notifyDataSetChanged();
    }

    private String toTime(long time) {
        // Formats epoch milliseconds in the device's default time zone. For example, 0 gives
        // 1970-01-01 00:00:00 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }


}
