/*
 * Screen that sets a fixed title and binds a single editText field to type into; it adds no other
 * behavior.
 */
package com.hh.keyboard.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity;

public class TestKeyboardActivity extends BaseActivity {

    @BindView(R.id.editText)
    public EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_keyboard;
    }

    @Override
    public void initViews() {
        setTitle("软键盘效果");
    }
}
