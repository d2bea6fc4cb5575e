package com.hh.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.bean.SignInfo;

import java.util.ArrayList;

public class VideoWithdrawSignDayAdapter extends BaseAdapter {

    /**
     * Labels cover positions 0 to 6 only. An entry beyond that which is not signed indexes past
     * this array.
     */
    public String[] days = {"一", "二", "三", "四", "五", "六", "七"};

    public Context context;

    public ArrayList<SignInfo> signInfos = new ArrayList<>();

    public VideoWithdrawSignDayAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return signInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is inflated anew, and convertView is not reused.
        View signView = LayoutInflater.from(context).inflate(R.layout.griditem_sign_day, null);
        ImageView imageView = signView.findViewById(R.id.imageView);
        TextView tv_day = signView.findViewById(R.id.tv_day);
        // Status 1 (signed, see SignInfo) shows as already signed at half opacity. Any other
        // status shows the day label at full opacity.
        if (signInfos.get(position).getSignStatus() == 1) {
            imageView.setAlpha(0.5f);
            tv_day.setText("已签到");
        } else {
            imageView.setAlpha(1f);
            tv_day.setText("第" + days[position] + "天");
        }
        return signView;
    }

    public void setSignInfos(ArrayList<SignInfo> signInfos) {
        this.signInfos = signInfos;
        notifyDataSetChanged();
    }
}
