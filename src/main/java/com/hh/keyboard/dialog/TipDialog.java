/*
 * Builds a full-width confirmation dialog from the dialog_tip layout and shows it from inside the
 * constructor. The sure and cancel buttons each call the matching TipListener method first and
 * then dismiss the dialog.
 */
package com.hh.keyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hh.keyboard.R;

/**
 * 确认提示框：构造时即显示，调用方无需 show()
 */
public class TipDialog {

    public Dialog mDia;
    public View mView;
    public Context mContext;
    public TextView tv_content;
    public TipListener listener;
    public String message;

    public TipDialog(Context context, String message, TipListener listener) {
        this.message = message;
        this.listener = listener;
        mContext = context;
        Init();
    }

    private void Init() {
        // R.style.dialog gives the window theme. The layout is inflated without a parent and
        // attached later by setContentView.
        mDia = new Dialog(mContext, R.style.dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip, null);

        Window window = mDia.getWindow();
        // Zero decor padding, together with the MATCH_PARENT width below, lets the content reach
        // both edges of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        tv_content = mView.findViewById(R.id.tv_content);
        tv_content.setText(message);
        mView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickSure();
                mDia.dismiss();
            }
        });
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickCancel();
                mDia.dismiss();
            }
        });

        mDia.show();
        mDia.setContentView(mView);
        // A back press or a touch outside closes the dialog without calling either listener
        // method, because no cancel listener is set.
        mDia.setCancelable(true);
        mDia.setCanceledOnTouchOutside(true);
    }

    public interface TipListener {
        void clickSure();
        void clickCancel();
    }
}
