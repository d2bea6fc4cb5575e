/*
 * Drives the profile tab. It inflates fragment_mine, binds its views through ButterKnife, and
 * repaints them from the global user in MyApplication and from the stored system config and
 * history. flushView is the one repaint path. It runs on resume while visible, when the tab is
 * shown again, on every posted HistoryInfo, and after a fresh user fetch, and it ends by reloading
 * the feed ad and the horizontal history list. Logout and account deletion both confirm through
 * TipDialog and end in login(), which resets the session, logs in again, fetches the user and
 * repaints.
 */
package com.hh.keyboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.BecomeVipNewActivity;
import com.hh.keyboard.activity.ContactUsActivity;
import com.hh.keyboard.activity.LoginWxActivity;
import com.hh.keyboard.activity.SetKeyboardActivity;
import com.hh.keyboard.activity.SetLocalActivity;
import com.hh.keyboard.activity.SuggestionActivity;
import com.hh.keyboard.activity.WebViewActivity;
import com.hh.keyboard.adUtils.FeedAdUtils;
import com.hh.keyboard.adapter.HistoryListAdapter;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.HistoryInfo;
import com.hh.keyboard.bean.LoginInfo;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.dialog.TipDialog;
import com.hh.keyboard.net.LoginNet;
import com.hh.keyboard.net.Net;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.ImageLoadUtils;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.hh.keyboard.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {

    @BindView(R.id.emptyView)
    public View emptyView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    @BindView(R.id.img_head)
    public ImageView img_head;

    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;

    @BindView(R.id.tv_nameTip)
    public TextView tv_nameTip;

    @BindView(R.id.img_vipMarker)
    public ImageView img_vipMarker;

    @BindView(R.id.rl_becomeVip)
    public RelativeLayout rl_becomeVip;

    @BindView(R.id.tv_vipTip1)
    public TextView tv_vipTip1;

    @BindView(R.id.tv_viptip2)
    public TextView tv_vipTip2;

    @BindView(R.id.tv_vipStatus)
    public TextView tv_vipStatus;

    @BindView(R.id.tv_vipPrice)
    public TextView tv_vipPrice;

    @BindView(R.id.tv_vipTitle)
    public TextView tv_vipTitle;

    @BindView(R.id.rl_loginOut)
    public RelativeLayout rl_loginOut;

    @BindView(R.id.rl_register)
    public RelativeLayout rl_register;

    /**
     * Backs both the adapter and the item clicks. flushHistoryView replaces it with the stored
     * list, so a clicked position indexes into the most recently loaded histories.
     */
    public ArrayList<HistoryInfo> historyInfos = new ArrayList<>();

    public HistoryListAdapter adapter;

    public FeedAdUtils feedAdUtils;

    /**
     * Released in onDestroy, and unbinding a second time throws, so each bind must be paired with
     * exactly one unbind.
     */
    public Unbinder unbinder;

    /**
     * Set in onCreateView, so onHiddenChanged repaints only once the bound views exist.
     */
    public boolean isCreate = false;

    /**
     * Last value passed to onHiddenChanged; onResume skips the repaint while the tab is hidden.
     */
    public boolean hidden = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        isCreate = true;
        // Registration lasts until onDestroy, so HistoryInfo events reach this fragment even while
        // it is hidden.
        EventBus.getDefault().register(this);
        adapter = new HistoryListAdapter(historyInfos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resource type 2 opens the skin setup with the item's skin info; any other type
                // opens the local setup with its media details.
                if (historyInfos.get(position).getResourceType() == 2) {
                    SetKeyboardActivity.goSetKeyboardActivity(getActivity(), historyInfos.get(position).getSkinInfo());
                } else {
                    SetLocalActivity.goSetLocalActivity(getActivity(), historyInfos.get(position).getMediaDetailsInfo());
                }
            }
        });
        // The become-VIP row starts visible only when the config value is 0. flushView can later
        // hide it when the value is 1, but it never shows it again.
        rl_becomeVip.setVisibility(SharePreferenceUtils.getSystemConfigInfo(getActivity()).getValue() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bound views and click listeners first, then stops EventBus delivery and
        // releases the current ad.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryInfo historyInfo) {
        flushView();
    }

    //通过Fragment的hide和show切换时会调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        // Hiding does nothing; only showing an already-created tab triggers a repaint.
        if (isCreate && hidden) {
        } else if (isCreate && !hidden) {
            flushView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            flushView();
        }
    }


    @OnClick({R.id.rl_becomeVip, R.id.rl_loginOut, R.id.rl_register, R.id.rl_secret, R.id.rl_userService, R.id.rl_suggestion, R.id.rl_contactUs, R.id.cl_head})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.rl_loginOut:
                // Confirming logout calls login(), which replaces the current session with a fresh
                // login rather than only clearing it.
                new TipDialog(getActivity(), "确定退出登录吗？", new TipDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        login();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.rl_register:
                new TipDialog(getActivity(), "确定注销账号吗？", new TipDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        deleteAccount();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.rl_becomeVip:
                // Opens the purchase screen only when the member status is not "1"; members get no
                // action from this row.
                if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                    startActivity(new Intent(getActivity(), BecomeVipNewActivity.class));
                }

                break;
            case R.id.rl_contactUs:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.rl_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.rl_secret:
                // goWebView receives 1 from rl_secret and 0 from rl_userService.
                WebViewActivity.goWebView(getActivity(), 1);
                break;
            case R.id.rl_userService:
                WebViewActivity.goWebView(getActivity(), 0);
                break;
            case R.id.cl_head:
                // The header opens WeChat login only for visitors; for logged-in users the tap
                // does nothing.
                if (MyApplication.getUserInfo().isVisitor()) {
                    startActivity(new Intent(getActivity(), LoginWxActivity.class));
                }
                break;


        }
    }

    /**
     * Rebuilds the whole header and VIP card from the current MyApplication user. The stages run
     * in order: config, then login state, then member state, with later stages overwriting texts
     * set by earlier ones, such as tv_nameTip.
     */
    private void flushView() {

        // Config value 1 hides the VIP row and marker. Any other value leaves their visibility as
        // it already was.
        if (1 == SharePreferenceUtils.getSystemConfigInfo(getActivity()).getValue()) {
            rl_becomeVip.setVisibility(View.GONE);
            img_vipMarker.setVisibility(View.GONE);
        }


        // For a visitor, the logout and deregister rows are hidden and the default head image is
        // shown.
        if (MyApplication.getUserInfo().isVisitor()) {
            tv_nickname.setText("点击登录");
            tv_nameTip.setText("登陆后查看更多");
            rl_loginOut.setVisibility(View.GONE);
            rl_register.setVisibility(View.GONE);
            img_head.setImageResource(R.drawable.pic_head_default);
            img_vipMarker.setSelected(false);
        } else {
            rl_loginOut.setVisibility(View.VISIBLE);
            rl_register.setVisibility(View.VISIBLE);
            tv_nickname.setText(MyApplication.getUserInfo().getNikeName());
            img_vipMarker.setSelected(false);
            // With an empty icon path, the previously loaded head image stays in place.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getIconPath())) {
                ImageLoadUtils.loadRoundImage(getActivity(), MyApplication.getUserInfo().getIconPath(), img_head);
            }
        }

        // Member status "1" switches the card to its member form and marks the VIP marker and
        // status as selected.
        if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            tv_nameTip.setText("开启无广告新体验");
            img_vipMarker.setSelected(true);
            tv_vipTitle.setText("您已是会员");
            tv_vipPrice.setVisibility(View.GONE);
            tv_vipTip2.setVisibility(View.GONE);

            System.out.println("会员到期时间after:" + MyApplication.getUserInfo().getMemberEnd());

            System.out.println("会员到期时间：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(MyApplication.getUserInfo().getMemberEnd())));
            //永久
            if (MyApplication.getUserInfo().getMemberEnd() > System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000L) {
                tv_vipTip1.setText("会员到期时间：" + "永久使用");
            } else {
                tv_vipTip1.setText("会员到期时间：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(MyApplication.getUserInfo().getMemberEnd())));
            }
            tv_vipStatus.setText("已开通");
            tv_vipStatus.setSelected(true);
        } else {
            // For non-members, config value 1 blanks the name tip, and any other value prompts to
            // join.
            if (SharePreferenceUtils.getSystemConfigInfo(getActivity()).getValue() == 1) {
                tv_nameTip.setText("");
            } else {
                tv_nameTip.setText("开通会员享更多权益");
            }
            img_vipMarker.setSelected(false);
            tv_vipTitle.setText("开通会员享受更多权益");
            tv_vipTip1.setText("会员低至");
            tv_vipPrice.setVisibility(View.VISIBLE);
            tv_vipTip2.setVisibility(View.VISIBLE);
            tv_vipStatus.setText("立即开通");
            tv_vipStatus.setSelected(false);
        }
        // Ad and history reload run on every repaint, so each repaint destroys and recreates the
        // feed ad.
        flushAd();
        flushHistoryView();
    }

    /**
     * Destroys any earlier ad before creating a new one in frameLayout, so at most one FeedAdUtils
     * is held at a time.
     */
    public void flushAd() {
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
            feedAdUtils = null;
        }
        feedAdUtils = new FeedAdUtils(getActivity());
        feedAdUtils.showAD(frameLayout, "YOUR_FEED_AD_ID");
    }

    private void flushHistoryView() {
        historyInfos = SharePreferenceUtils.getHistories(getActivity());
        // A null or empty list only swaps in the empty view. The adapter keeps its previous rows
        // behind the hidden RecyclerView.
        if (historyInfos == null || historyInfos.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setNewData(historyInfos);
        }
    }

    /**
     * Used by both logout and account deletion to start a new session. The flow is login, then
     * save the token and user id, then fetch the user info, then repaint.
     */
    private void login() {
        // The clients are cleared and the saved token is nulled before the request, so the old
        // token is gone even if the login fails.
        Net.get().clear();
        LoginNet.get().clear();
        SharePreferenceUtils.saveToken(MyApplication.getInstance(), null);
        ServerApi.login(new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                // A null body leaves the token null and the user untouched.
                if (data != null) {
                    LoginInfo loginInfo = JsonParser.fromJson(data, LoginInfo.class);
                    SharePreferenceUtils.saveToken(MyApplication.getInstance(), loginInfo.getAuthorization());
                    MyApplication.setUserId(loginInfo.getUserId());
                    System.out.println("bean:" + JsonParser.toJson(loginInfo));
                    // Must run after setUserId, since getUserInfo reads
                    // MyApplication.getCurrentUserId for its request.
                    getUserInfo();
                }
            }

            @Override
            public void onError(String code, String msg, String data) {
                // On failure only a toast appears; the token stays null and the screen is not
                // repainted.
                ToastUtil.showToast(MyApplication.getInstance(), "请先检查网络");
            }
        });
    }


    /**
     * On success the user logs in again through login(). On failure the server's message is shown
     * and the session is kept.
     */
    private void deleteAccount() {
        ServerApi.deleteUser(new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                login();
            }

            @Override
            public void onError(String code, String msg, String data) {
                ToastUtil.showToast(MyApplication.getInstance(), msg);
            }
        });
    }

    /**
     * Errors are ignored, which leaves the previous global user and the current screen as they
     * were.
     */
    private void getUserInfo() {
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object o) {
                // Updates the global user before redrawing, since flushView reads it from
                // MyApplication. A tab whose screen was left meanwhile is not redrawn.
                MyApplication.setUserInfo((UserInfo) o);
                if (isAdded()) {
                    flushView();
                }
            }

            @Override
            public void onError(String code, String msg, String data) {
            }
        });
    }
}
