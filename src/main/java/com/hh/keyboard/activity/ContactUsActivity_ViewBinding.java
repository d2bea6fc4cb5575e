/*
 * Wires the contact activity's tv_contactNo view when constructed and clears it in unbind. It is
 * layered on the base activity binding, whose constructor runs before the field lookup and whose
 * unbind runs after the field is nulled.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

/**
 * ButterKnife binding for the contact page. It fails at bind time if tv_contactNo is missing or is
 * not a TextView.
 */
public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactUsActivity target;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // Searches from the window's decor view, so tv_contactNo must already be in the layout when
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_contactNo = Utils.findRequiredViewAsType(source, R.id.tv_contactNo, "field 'tv_contactNo'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_contactNo = null;

    super.unbind();
  }
}
