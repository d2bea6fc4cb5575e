/*
 * Feedback screen: the toolbar's right-hand action sends the trimmed text of editText through
 * ServerApi.commitSuggestion, then closes the screen when a response comes back.
 */
package com.hh.keyboard.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.ToastUtil;

public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.editText)
    public EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initViews() {
        setTitle("意见反馈");
        // The right-hand title is the submit action, which clickRight below handles.
        setRightTitle("提交");
    }

    @Override
    public void clickRight() {
        super.clickRight();
        // Trimmed so that text made only of whitespace counts as empty and is not sent.
        String content = editText.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            // With empty input, the field's own hint text is shown as the toast, so the layout's
            // hint also serves as the prompt.
            ToastUtil.showToast(SuggestionActivity.this, editText.getHint().toString());
        }else {
            // Either callback shows a toast and finishes the activity, so the screen closes after
            // any response.
            ServerApi.commitSuggestion(content, new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast(SuggestionActivity.this, "提交成功！非常感谢您的意见反馈，我们会及时查阅改进！");
                    finish();
                }

                @Override
                public void onError(String httpCode, String code, String msg) {
                    ToastUtil.showToast(SuggestionActivity.this, "提交成功！非常感谢您的意见反馈，我们会及时查阅改进！");
                    finish();
                }
            });
        }
    }
}
