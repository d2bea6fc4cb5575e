/*
 * Binds SetKeyboardActivity's fields to views found by id and routes taps on tv_commit to
 * clickCommit. Each lookup throws if the view is missing or of the wrong type.
 */
package com.hh.keyboard.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

public class SetKeyboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetKeyboardActivity target;

  private View tvCommitView;

  @UiThread
  public SetKeyboardActivity_ViewBinding(SetKeyboardActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetKeyboardActivity_ViewBinding(SetKeyboardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", TextureView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_downloadCount = Utils.findRequiredViewAsType(source, R.id.tv_downloadCount, "field 'tv_downloadCount'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickCommit'");
    tvCommitView = view;
    // The debouncing listener drops taps that arrive while one is still being handled, so
    // clickCommit runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetKeyboardActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.img_head = null;
    target.tv_name = null;
    target.tv_downloadCount = null;
    target.frameLayout = null;

    // Removing the listener means the view no longer calls into the activity after unbinding.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    super.unbind();
  }
}
