/*
 * Shows the contact screen: the text view gets a prefixed contact number from resources, and
 * tapping it copies that number to the clipboard and confirms with a toast.
 */
package com.hh.keyboard.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.utils.ToastUtil;

public class ContactUsActivity extends BaseActivity {


    @BindView(R.id.tv_contactNo)
    public TextView tv_contactNo;


    @Override
    public void initViews() {
        setTitle("联系我们");
        // The prefix is added only for display; the click handler below reads the resource again,
        // so the clipboard gets the bare number without the prefix.
        tv_contactNo.setText("QQ群：" + getResources().getString(R.string.contact_num));
        tv_contactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the current primary clip with a new plain-text clip.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = getResources().getString(R.string.contact_num);
                myClip = ClipData.newPlainText("Label", text);
                // 放置在剪切板中
                cm.setPrimaryClip(myClip);
                ToastUtil.showToast(ContactUsActivity.this, "已将QQ群号复制到粘贴板");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }
}
