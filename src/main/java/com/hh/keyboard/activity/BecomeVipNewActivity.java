/*
 * Runs the membership purchase screen. initViews wires a three-column package grid and a buy
 * button, then getMemberDetail fetches the package list and swaps it into the adapter. Tapping a
 * package only moves the adapter's selection. buy checks that index against packageInfos, reports
 * WeChat as the pay type, orders the chosen package with the adapter's discount flag, and hands
 * the returned order to payByWx. After a successful fetch, packageInfos and the adapter's data are
 * the same list, which is what lets buy index one by the other.
 */
package com.hh.keyboard.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.adapter.VipPackageAdapter;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.OrderInofBean;
import com.hh.keyboard.bean.VipPackageInfo;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 开通会员：套餐列表（三列，点击选中），选中的套餐下单后交给微信支付。
 * 会员身份只由服务器的用户信息决定，这里不改。
 */
public class BecomeVipNewActivity extends BaseActivity {
    //支付方式：微信
    public static final int PAY_TYPE_WX = 1;

    public RecyclerView recyclerView;

    /**
     * Starts empty, so buy returns early until the server list arrives; each fetch replaces it
     * rather than appending.
     */
    public ArrayList<VipPackageInfo> packageInfos = new ArrayList<>();

    public VipPackageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_become_vip_new;
    }

    @Override
    public void initViews() {
        setTitle("开通会员");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VipPackageAdapter(packageInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectIndex(position);
            }
        });
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        getMemberDetail();
    }

    private void getMemberDetail() {
        ServerApi.getMemberDetail(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to JSONArray and parsed into one VipPackageInfo per
                // element.
                packageInfos = JsonParser.fromJsonArray((JSONArray) data, VipPackageInfo.class);
                adapter.setNewData(packageInfos);
            }

            @Override
            public void onError(String code, String message, String description) {
                ToastUtil.showToast(BecomeVipNewActivity.this, message);
            }
        });
    }

    private void buy() {
        // With no packages loaded the size is 0, so any index of 0 or more returns here, as does a
        // selection past the end of the list.
        if (adapter.getSelectIndex() >= packageInfos.size()) {
            return;
        }
        VipPackageInfo packageInfo = packageInfos.get(adapter.getSelectIndex());
        ServerApi.postPayType(PAY_TYPE_WX);
        // The first argument is 1 when the adapter's discount option is chosen and 0 otherwise;
        // the package type says what is ordered.
        ServerApi.memberBuy(adapter.isChooseDiscount() ? 1 : 0, PAY_TYPE_WX, packageInfo.getType(), new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                payByWx((OrderInofBean.OrderInfoBean) data);
            }

            @Override
            public void onError(String code, String message, String description) {
                ToastUtil.showToast(BecomeVipNewActivity.this, message);
            }
        });
    }

    /**
     * 调起微信支付；结果由微信回调，会员状态以服务器为准。
     */
    private void payByWx(OrderInofBean.OrderInfoBean orderInfo) {
        // Every request field is copied unchanged from the server's order; nothing is computed on
        // the client.
        PayReq req = new PayReq();
        req.appId = orderInfo.getAppid();
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.packageValue = orderInfo.getPackageX();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = orderInfo.getTimestamp();
        req.sign = orderInfo.getSign();
        // sendReq returns false when the request could not be handed to WeChat, which is the only
        // case that gets a message here.
        if (!MyApplication.api.sendReq(req)) {
            ToastUtil.showToast(this, "无法调起微信支付，请确认已安装微信");
        }
    }
}
