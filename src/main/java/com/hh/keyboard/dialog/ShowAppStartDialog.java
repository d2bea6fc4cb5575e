/*
 * Shows a blocking start-up consent dialog as soon as it is constructed and reports the choice
 * through AgreeListener. Init fills in the app name, wires the agree and cancel buttons and shows
 * the dialog. It then calls linkAgreements to turn the agreement titles in the content text into
 * tappable links that open WebViewActivity. Back-press and outside taps cannot cancel the dialog,
 * so one of the two buttons must be pressed.
 */
package com.hh.keyboard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.activity.WebViewActivity;
import com.hh.keyboard.interceptors.AgreeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowAppStartDialog {

    public Dialog mDia;
    public View mView;
    public Context mContext;
    public AgreeListener agreeListener;
    public Button bt_sure;
    public Button bt_cancel;

    public ShowAppStartDialog(Context context, AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
        mContext = context;
        Init();
    }

    private void Init() {
        mDia = new Dialog(mContext, R.style.dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_start, null);

        Window window = mDia.getWindow(); // 得到对话框窗口
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView contentTv = mView.findViewById(R.id.tv_content);
        String content = contentTv.getText().toString();
        // replaceAll swaps every occurrence of the app_name placeholder in the layout text for the
        // app_name string resource.
        content = content.replaceAll("app_name", mContext.getResources().getString(R.string.app_name));
        contentTv.setText(content);
        bt_cancel = mView.findViewById(R.id.bt_cancel);
        bt_sure = mView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                agreeListener.agree();
                mDia.dismiss();
            }
        });

        // Cancel finishes the host activity before calling disAgree, so mContext must be an
        // Activity. Any other Context makes the cast throw ClassCastException, and the listener
        // never runs.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                agreeListener.disAgree();
                mDia.dismiss();
            }
        });

        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
        // Runs after the placeholder replacement and rereads the TextView's text, so link offsets
        // match the text the user sees.
        linkAgreements(contentTv);

    }


    public void dismiss() {
        mDia.dismiss();
    }


    public void show() {
        mDia.show();

    }

    public void setSureColor(int color) {
        bt_sure.setTextColor(color);

    }

    /**
     * Null or empty text leaves the current label as it is.
     */
    public void setSureButtonText(String text) {
        if (!TextUtils.isEmpty(text) && bt_sure != null) {
            bt_sure.setText(text);
        }
    }

    /**
     * Each match of a title gets a click span and a colorPrimary span over the same range; for
     * text "A《用户协议》" the match covers offsets 1 to 7. 《用户协议》 opens WebViewActivity with 0 and
     * 《隐私政策》 with 1. If neither title appears, the TextView's text and movement method are left
     * unchanged.
     */
    public void linkAgreements(TextView tv) {
        String text = tv.getText().toString();
        SpannableString ss = new SpannableString(text);

        Pattern pattern = Pattern.compile("《用户协议》");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    WebViewActivity.goWebView(mContext, 0);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                    matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);

            // LinkMovementMethod routes taps to the ClickableSpan; without it the span is only
            // coloured.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }


        Pattern pattern1 = Pattern.compile("《隐私政策》");
        Matcher matcher1 = pattern1.matcher(text);

        // Scans the same original string again. Because the spans go into the same
        // SpannableString, the last setText carries links for both titles.
        while (matcher1.find()) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    WebViewActivity.goWebView(mContext, 1);
                }
            }, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                    matcher1.start(), matcher1.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);

            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
