/*
 * Builds and at once shows a full-width dialog when constructed, and reports the user's choice
 * through TipListener. The commit button calls clickSure and the close button calls clickCancel,
 * and each then dismisses the dialog. The close button stays hidden for the first 2000 ms, and
 * back-press and outside taps are disabled. Until then, commit is the only way out.
 */
package com.hh.keyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hh.keyboard.R;

public class AliLoginDialog {

    public Dialog mDia;
    public View mView;
    public Context mContext;
    public TipListener listener;
    public String authInfo;

    public AliLoginDialog(Context context, String authInfo, TipListener listener) {
        this.authInfo = authInfo;
        setTipListener(listener);
        mContext = context;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ali_withdraw_bind, null);

        Window window = mDia.getWindow(); // 得到对话框窗口
        // Zero decor padding plus MATCH_PARENT width lets the dialog span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        final View close = mView.findViewById(R.id.img_close);
        close.setVisibility(View.GONE);
        mView.findViewById(R.id.ll_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickSure();
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickCancel();
                dismiss();
            }
        });

        mDia.show();
        mDia.setContentView(mView);
        // The back key and outside taps no longer dismiss the dialog, so the buttons are the only
        // exits.
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);

        // 关闭按钮延迟显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The Handler binds to the looper of the constructing thread, so the dialog must
                // be built on a thread with a Looper, such as the main thread; otherwise new
                // Handler() throws.
                close.setVisibility(View.VISIBLE);
            }
        }, 2000);

    }


    public void dismiss() {
        mDia.dismiss();
    }

    public void setTipListener(TipListener listener) {
        this.listener = listener;
    }


    /**
     * The constructor already shows the dialog, so this only matters for reshowing it after
     * dismiss.
     */
    public void show() {
        mDia.show();
    }


    public interface TipListener {
        void clickSure();
        void clickCancel();
    }

}
