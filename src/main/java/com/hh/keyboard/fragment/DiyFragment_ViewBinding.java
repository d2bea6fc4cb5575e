/*
 * Connects DiyFragment's annotated fields and click methods to views in the fragment's layout and
 * undoes that wiring on unbind. The constructor assigns the five view fields on the target and
 * attaches click listeners on the two header containers that forward to clickVideo and clickImage.
 * It keeps those two containers so unbind can detach their listeners and null every reference.
 */
package com.hh.keyboard.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.keyboard.R;

public class DiyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private DiyFragment target;

  private View rlVideoView;

  private View rlImageView;

  @UiThread
  public DiyFragment_ViewBinding(final DiyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.img_videoBg = Utils.findRequiredViewAsType(source, R.id.img_videoBg, "field 'img_videoBg'", ImageView.class);
    target.img_imageBg = Utils.findRequiredViewAsType(source, R.id.img_imageBg, "field 'img_imageBg'", ImageView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_image = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tv_image'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'clickVideo'");
    rlVideoView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // clickVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickVideo(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'clickImage'");
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickImage(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_videoBg = null;
    target.img_imageBg = null;
    target.tv_video = null;
    target.tv_image = null;
    target.viewPager = null;

    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;
  }
}
