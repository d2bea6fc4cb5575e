/*
 * Shows a full-width dialog whose title counts down from ten minutes, one step per second, and
 * closes itself when the count ends. The constructor builds the dialog, shows it and starts the
 * timer, so creating the object is enough to display it. Results reach the TipListener: the
 * confirm button sets isClickSure before dismissing, and the single dismiss listener reports
 * clickCancel for every other way of closing. The setters restyle views that Init has already
 * built.
 */
package com.hh.keyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hh.keyboard.R;

public class CheapDialog {

    public TextView bt_cancel, tv_title;
    public View mView;//布局文件
    public TextView bt_sure;
    public Context mContext;
    public Dialog mDia;
    public TipListener listener;
    /**
     * Once the confirm button sets this, nothing clears it, so no later close of this dialog
     * reports a cancel.
     */
    public boolean isClickSure=false;

    public CountDownTimer timer;
    public CheapDialog(Context context, TipListener listener) {
        // The listener and context are stored before Init runs, because Init reads mContext and
        // its click handlers call listener.
        this.setTipListener(listener);

        this.mContext = context;
        // 600000 ms with a 1000 ms interval. Each tick rewrites tv_title, which Init assigns
        // before the timer starts. onFinish closes the dialog, which then reports a cancel.
        timer=new CountDownTimer(600000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tv_title.setText(""+getTimeShow(millisUntilFinished));

            }

            @Override
            public void onFinish() {
                if(mDia!=null){
                    mDia.dismiss();
                }
            }
        };
        Init();

    }

    // 将剩余毫秒数格式化为 mm:ss
    private String getTimeShow(long millisUntilFinished){
        StringBuilder sb = new StringBuilder();
        // Integer division drops the part below a second, so 125999 ms gives 125 s, minute 2 and
        // second 5, which formats as "02:05".
        long seconds = millisUntilFinished / 1000;
        int minute = (int)(seconds / 60);
        int second = (int)(seconds % 60);

        StringBuilder sb0 = new StringBuilder();

        // Minutes are padded to two digits but not capped.
        if (minute > 9)
            sb0.append(minute).append("");
        else
            sb0.append("0").append(minute);
        sb.append(sb0.toString()).append(":");

        if (second > 9)
            sb.append(second + "");
        else
            sb.append("0").append(second);

        return sb.toString();
    }

    // 初始化弹窗布局、按钮事件，显示弹窗并开始倒计时
    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);

        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cheap, null);

        tv_title = mView.findViewById(R.id.tv_cheapContent);

        Window window = mDia.getWindow();
        // Zero decor padding plus a MATCH_PARENT width lets the content span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        bt_sure = mView.findViewById(R.id.tv_commit);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The flag must be set before dismiss, since the dismiss listener reads it to skip
               // clickCancel.
               isClickSure=true;
                listener.clickSure();
                mDia.dismiss();
            }
        });

        mView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mDia.dismiss();
                }
            });

        // Every close path ends here: the close icon, back, an outside touch, the timer finishing
        // or dismiss(). The first close stops the timer; one shown again through show() has none.
        mDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if(!isClickSure){
                    listener.clickCancel();
                }

                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
            }
        });

        mDia.show();
        mDia.setContentView(mView);

        // The back key and outside touches also close the dialog, and those closes report
        // clickCancel.
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);

        timer.start();
    }
    /**
     * Closing this way also runs the dismiss listener, so it reports clickCancel unless confirm
     * was pressed.
     */
    public void dismiss(){
        mDia.dismiss();
    }

    public void setSureButtonText(String text) {
        // Null or empty text is ignored, which leaves the layout's own label.
        if (!TextUtils.isEmpty(text)) {
            if (bt_sure !=null){
                bt_sure.setText(text);
            }
        }
    }

    public void setSureColor(int color){
        bt_sure.setTextColor(color);
    }

    public void setTipListener(TipListener tipListener) {
        this.listener = tipListener;
    }

    public interface TipListener {
        void clickSure();
        void clickCancel();
    }

    /**
     * While the timer runs, the next tick replaces this text with the countdown.
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }
    public void show(){
        mDia.show();
    }
}
