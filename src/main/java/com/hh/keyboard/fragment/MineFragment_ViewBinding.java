/*
 * Wires MineFragment's bound fields and its clickView handler to the views of its inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each required view by id, casts it
 * where a typed field needs it, and gives eight clickable views a debouncing listener that
 * forwards to clickView. unbind nulls the fields, removes those listeners and clears target, so it
 * works exactly once.
 */
package com.hh.keyboard.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run, which is how unbind rejects a second call.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach their listeners. Five of these eight views have no field on the
   * fragment.
   */
  private View becomeVipView;
  private View loginOutView;
  private View registerView;
  private View secretView;
  private View userServiceView;
  private View suggestionView;
  private View contactUsView;
  private View clHeadView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_nameTip = Utils.findRequiredViewAsType(source, R.id.tv_nameTip, "field 'tv_nameTip'", TextView.class);
    target.img_vipMarker = Utils.findRequiredViewAsType(source, R.id.img_vipMarker, "field 'img_vipMarker'", ImageView.class);
    View view;
    // One lookup serves both the field and the click binding. The view is then cast to
    // RelativeLayout for the field, while the listener goes on the uncast view.
    view = Utils.findRequiredView(source, R.id.rl_becomeVip, "field 'rl_becomeVip' and method 'clickView'");
    target.rl_becomeVip = Utils.castView(view, R.id.rl_becomeVip, "field 'rl_becomeVip'", RelativeLayout.class);
    becomeVipView = view;
    // A debouncing listener ignores clicks that arrive right after another, so a quick double tap
    // does not open two dialogs or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_vipTip1 = Utils.findRequiredViewAsType(source, R.id.tv_vipTip1, "field 'tv_vipTip1'", TextView.class);
    // The field tv_vipTip2 binds the id tv_viptip2, which is spelled differently from the field.
    target.tv_vipTip2 = Utils.findRequiredViewAsType(source, R.id.tv_viptip2, "field 'tv_vipTip2'", TextView.class);
    target.tv_vipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vipStatus, "field 'tv_vipStatus'", TextView.class);
    target.tv_vipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipPrice, "field 'tv_vipPrice'", TextView.class);
    target.tv_vipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vipTitle, "field 'tv_vipTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_loginOut, "field 'rl_loginOut' and method 'clickView'");
    target.rl_loginOut = Utils.castView(view, R.id.rl_loginOut, "field 'rl_loginOut'", RelativeLayout.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register, "field 'rl_register' and method 'clickView'");
    target.rl_register = Utils.castView(view, R.id.rl_register, "field 'rl_register'", RelativeLayout.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These rows have no field, so only the click listener and the saved reference are set.
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickView'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickView'");
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickView'");
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contactUs, "method 'clickView'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_head, "method 'clickView'");
    clHeadView = view;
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
    MineFragment target = this.target;
    // A second unbind throws, so MineFragment.onDestroy must reach unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view tree be collected while the fragment object
    // lives on; later reads of these fields see null.
    target.emptyView = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.img_head = null;
    target.tv_nickname = null;
    target.tv_nameTip = null;
    target.img_vipMarker = null;
    target.rl_becomeVip = null;
    target.tv_vipTip1 = null;
    target.tv_vipTip2 = null;
    target.tv_vipStatus = null;
    target.tv_vipPrice = null;
    target.tv_vipTitle = null;
    target.rl_loginOut = null;
    target.rl_register = null;

    // Removing the listeners means the views no longer reach the fragment through clickView.
    becomeVipView.setOnClickListener(null);
    becomeVipView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    clHeadView.setOnClickListener(null);
    clHeadView = null;
  }
}
