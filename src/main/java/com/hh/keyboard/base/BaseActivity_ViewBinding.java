/*
 * Wires BaseActivity's title-bar fields and click handlers to views found under a source view, and
 * undoes that wiring on unbind. Every lookup is required and fails when its id is absent, so
 * binding must happen after the layout has been set.
 */
package com.hh.keyboard.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View tvTitleRightView;

  private View rlTitleBackView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no explicit source, the window's decor view is searched, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.img_titleBack = Utils.findRequiredViewAsType(source, R.id.img_titleBack, "field 'img_titleBack'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string is only used in the error message raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_titleRight, "field 'tv_titleRight' and method 'onClickRight'");
    target.tv_titleRight = Utils.castView(view, R.id.tv_titleRight, "field 'tv_titleRight'", TextView.class);
    tvTitleRightView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onClickRight fires
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_titleBack, "method 'onClickBack'");
    rlTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_titleBack = null;
    target.tv_title = null;
    target.tv_titleRight = null;

    // Listeners are detached so the views stop referencing the activity.
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
  }
}
