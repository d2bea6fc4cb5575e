/*
 * Binds RequestPermissionActivity's views. The superclass binding runs first, then four TextView
 * fields and frameLayout are filled, and three row views get listeners that call
 * clickAccessibility, clickFloat and clickWallpaper. unbind releases these in turn and then calls
 * the superclass unbind.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

public class RequestPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RequestPermissionActivity target;

  private View viewRlAccessibility;

  private View viewRlFloat;

  private View viewRlWallpaper;

  @UiThread
  public RequestPermissionActivity_ViewBinding(RequestPermissionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestPermissionActivity_ViewBinding(final RequestPermissionActivity target,
      View source) {
    // The base binding runs before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another view type, and the quoted text names
    // the field.
    target.tv_accessibility = Utils.findRequiredViewAsType(source, R.id.tv_accessibility, "field 'tv_accessibility'", TextView.class);
    target.tv_float = Utils.findRequiredViewAsType(source, R.id.tv_float, "field 'tv_float'", TextView.class);
    target.tv_wallpaper = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper, "field 'tv_wallpaper'", TextView.class);
    target.tv_permissionTip = Utils.findRequiredViewAsType(source, R.id.tv_permissionTip, "field 'tv_permissionTip'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_accessibility, "method 'clickAccessibility'");
    viewRlAccessibility = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccessibility(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float, "method 'clickFloat'");
    viewRlFloat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFloat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wallpaper, "method 'clickWallpaper'");
    viewRlWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallpaper(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestPermissionActivity target = this.target;
    // A repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_accessibility = null;
    target.tv_float = null;
    target.tv_wallpaper = null;
    target.tv_permissionTip = null;
    target.frameLayout = null;

    // Removing listeners drops the anonymous classes that reference the activity.
    viewRlAccessibility.setOnClickListener(null);
    viewRlAccessibility = null;
    viewRlFloat.setOnClickListener(null);
    viewRlFloat = null;
    viewRlWallpaper.setOnClickListener(null);
    viewRlWallpaper = null;

    // Superclass cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}
