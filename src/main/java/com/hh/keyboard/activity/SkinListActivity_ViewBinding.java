/*
 * Butter Knife binding that runs the base binding, then fills SkinListActivity's
 * swipeRefreshLayout and recyclerView fields from the layout. It clears them again on unbind.
 */
package com.hh.keyboard.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

public class SkinListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SkinListActivity target;

  @UiThread
  public SkinListActivity_ViewBinding(SkinListActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinListActivity_ViewBinding(SkinListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SkinListActivity target = this.target;
    // Binding can be cleared only once; a second call throws. This class's fields are cleared
    // before the base binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
