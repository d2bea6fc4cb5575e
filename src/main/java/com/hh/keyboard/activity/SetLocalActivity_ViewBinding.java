/*
 * Connects SetLocalActivity to its layout. The constructor looks up each required view by id under
 * the given root, assigns it to the activity's public fields, and routes clicks on tv_commit to
 * clickCommit; unbind undoes all of this once.
 */
package com.hh.keyboard.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

/**
 * 设为键盘皮肤页面
 */
public class SetLocalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetLocalActivity target;

  private View tvCommitView;

  @UiThread
  public SetLocalActivity_ViewBinding(SetLocalActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLocalActivity_ViewBinding(final SetLocalActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, fails here with the field named in the error.
    target.img_keyboard = Utils.findRequiredViewAsType(source, R.id.img_keyboard, "field 'img_keyboard'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TextureView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.img_animation = Utils.findRequiredViewAsType(source, R.id.img_animation, "field 'img_animation'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickCommit'");
    tvCommitView = view;
    // The debounced listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetLocalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_keyboard = null;
    target.rl_content = null;
    target.videoView = null;
    target.rl_tip = null;
    target.img_animation = null;

    // Detaching the listener drops the view's hold on the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
