/*
 * Runs the reward-video cash screen. initViews binds the sign-day grid, the balance, the marquee
 * and the records list, shows the cached balance, and starts four independent requests that each
 * fill only their own view, so replies may arrive in any order. Watching a video goes from ad
 * success to seeAdPost, then to a reload of user info, records and sign days. Withdrawing goes
 * getAliAuth, then AliLoginDialog, then aliAuth on a worker thread, then drawOut on the UI thread.
 * A successful withdrawal reloads user info, so flushMoney redraws the balance.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.adUtils.ADPlayerUtils;
import com.hh.keyboard.adapter.VideoWithdrawRecordsAdapter;
import com.hh.keyboard.adapter.VideoWithdrawSignDayAdapter;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.bean.RewardRecordInfo;
import com.hh.keyboard.bean.SeeVideoResult;
import com.hh.keyboard.bean.SignInfo;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.bean.VideoRewardBarrageInfo;
import com.hh.keyboard.dialog.AliLoginDialog;
import com.hh.keyboard.interceptors.ADSDKListener;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.ToastUtil;

import org.json.JSONArray;

import java.util.Map;

/**
 * 看视频领现金：签到天数、余额、看激励视频得奖励、收益记录、滚动播报，以及提现到支付宝。
 */
public class VideoWithdrawActivity extends BaseActivity {

    public GridView gv_signDays;
    public TextView tv_money;
    public TextView tv_barrage;
    public ListView lv_records;

    public VideoWithdrawSignDayAdapter signDayAdapter;
    public VideoWithdrawRecordsAdapter recordsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_withdraw;
    }

    @Override
    public void initViews() {
        setTitle("看视频领现金");
        gv_signDays = findViewById(R.id.gv_signDays);
        tv_money = findViewById(R.id.tv_money);
        tv_barrage = findViewById(R.id.tv_barrage);
        lv_records = findViewById(R.id.lv_records);

        signDayAdapter = new VideoWithdrawSignDayAdapter(this);
        gv_signDays.setAdapter(signDayAdapter);
        recordsAdapter = new VideoWithdrawRecordsAdapter(this);
        lv_records.setAdapter(recordsAdapter);

        findViewById(R.id.tv_seeVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeVideo();
            }
        });
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });

        // Shows the locally cached balance at once; it is refreshed from the server only after a
        // reward or a withdrawal.
        flushMoney();
        getSignList();
        getMoneyRecord();
        getBarrages();
    }

    private void flushMoney() {
        // Concatenating with an empty string turns the balance into text, whatever its numeric
        // type.
        tv_money.setText(MyApplication.getUserInfo().getCurrentMoney() + "");
    }

    private void getSignList() {
        ServerApi.getSignList(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                signDayAdapter.setSignInfos(JsonParser.fromJsonArray((JSONArray) data, SignInfo.class));
            }

            // A failed request leaves the grid as it was and shows nothing to the user; the
            // records and marquee requests behave the same way.
            @Override
            public void onError(String code, String message, String description) {
            }
        });
    }

    private void getMoneyRecord() {
        ServerApi.getMoneyRecord(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                recordsAdapter.setRewardRecordInfos(JsonParser.fromJsonArray((JSONArray) data, RewardRecordInfo.class));
            }

            @Override
            public void onError(String code, String message, String description) {
            }
        });
    }

    private void getBarrages() {
        ServerApi.getVideoBulletScreens(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // Messages are joined with four spaces after each, and trim drops the trailing
                // gap, so messages A and B become "A    B".
                StringBuilder text = new StringBuilder();
                for (VideoRewardBarrageInfo info : JsonParser.fromJsonArray((JSONArray) data, VideoRewardBarrageInfo.class)) {
                    text.append(info.getMessage()).append("    ");
                }
                tv_barrage.setText(text.toString().trim());
                //跑马灯需要选中状态
                tv_barrage.setSelected(true);
            }

            @Override
            public void onError(String code, String message, String description) {
            }
        });
    }

    /**
     * Fetches fresh user info and stores it through MyApplication so other screens read the same
     * record, then redraws the balance.
     */
    private void getUserInfo() {
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);
                flushMoney();
            }

            @Override
            public void onError(String code, String message, String description) {
            }
        });
    }

    /**
     * 看完激励视频后上报，服务器发放奖励。
     */
    private void seeVideo() {
        // Only success reports to the server; error shows a toast, and skip sends nothing.
        new ADPlayerUtils(this).showRewardVideoOnly(new ADSDKListener() {
            @Override
            public void error() {
                ToastUtil.showToast(VideoWithdrawActivity.this, "视频加载失败，请稍后再试");
            }

            @Override
            public void skip() {
            }

            @Override
            public void success() {
                ServerApi.seeAdPost(new OnResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        SeeVideoResult result = (SeeVideoResult) data;
                        ToastUtil.showToast(VideoWithdrawActivity.this, "恭喜获得" + result.getMoney() + "元");
                        // Balance, records and sign days can all change after a reward, so all
                        // three are reloaded.
                        getUserInfo();
                        getMoneyRecord();
                        getSignList();
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        ToastUtil.showToast(VideoWithdrawActivity.this, message);
                    }
                });
            }
        });
    }

    private void withdraw() {
        // The server supplies the auth string for the Alipay SDK; the dialog asks the user before
        // the SDK is called with it.
        ServerApi.getAliAuth(new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // Declared final so the dialog listener can capture it and pass it on to aliAuth.
                final String authInfo = (String) data;
                new AliLoginDialog(VideoWithdrawActivity.this, authInfo, new AliLoginDialog.TipListener() {
                    @Override
                    public void clickSure() {
                        aliAuth(authInfo);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
            }

            @Override
            public void onError(String code, String message, String description) {
                ToastUtil.showToast(VideoWithdrawActivity.this, message);
            }
        });
    }

    /**
     * 支付宝授权是耗时操作，放在子线程；拿到授权码后回主线程提现。
     */
    private void aliAuth(final String authInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new AuthTask(VideoWithdrawActivity.this).authV2(authInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both resultStatus "9000" and resultCode "200" must match; any other
                        // pair, or a missing key, ends in the failure toast.
                        if ("9000".equals(result.get("resultStatus")) && "200".equals(result.get("resultCode"))) {
                            // The auth_code from the Alipay result map is what drawOut sends to
                            // the server with the withdrawal.
                            drawOut(result.get("auth_code"));
                        } else {
                            ToastUtil.showToast(VideoWithdrawActivity.this, "支付宝授权失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void drawOut(String authCode) {
        ServerApi.drawOutForAli(authCode, new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showToast(VideoWithdrawActivity.this, "提现成功");
                // Reloads user info so flushMoney shows the balance after the withdrawal.
                getUserInfo();
            }

            @Override
            public void onError(String code, String message, String description) {
                ToastUtil.showToast(VideoWithdrawActivity.this, message);
            }
        });
    }
}
