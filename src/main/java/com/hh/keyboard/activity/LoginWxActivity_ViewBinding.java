/*
 * Wires LoginWxActivity to its layout in the form ButterKnife.bind uses. The constructor looks up
 * img_check and five clickable views under the given root and routes every click to the activity's
 * single clickView handler, and unbind undoes all of it. Each clickable view is kept in a field
 * only so that unbind can remove its listener.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;

public class LoginWxActivity_ViewBinding implements Unbinder {
  private LoginWxActivity target;

  private View viewImgBack;

  private View viewTvCommit;

  private View viewTvUser;

  private View viewTvSecret;

  private View viewLlService;

  @UiThread
  public LoginWxActivity_ViewBinding(LoginWxActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWxActivity_ViewBinding(final LoginWxActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or is not an ImageView, and the quoted text names
    // the field that needed it.
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
    viewImgBack = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which limits
    // repeated clickView calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickView'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'clickView'");
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'clickView'");
    viewTvSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'clickView'");
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWxActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer holds the activity.
    this.target = null;

    target.img_check = null;

    // Removing each listener drops the anonymous class, which is the views' only reference back to
    // the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewTvSecret.setOnClickListener(null);
    viewTvSecret = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
  }
}
