/*
 * Binds the agreement activity's tv_content view when constructed and releases it in unbind. The
 * base activity binding is set up before the field lookup and unbound after the field is cleared.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

/**
 * ButterKnife binding for the agreement page. It fails at bind time if tv_content is missing or is
 * not a TextView.
 */
public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root searched for tv_content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above and throw.
    this.target = null;

    target.tv_content = null;

    super.unbind();
  }
}
