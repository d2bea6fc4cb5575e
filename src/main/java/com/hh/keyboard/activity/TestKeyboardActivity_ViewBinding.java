/*
 * Butter Knife binding that runs the base binding, then fills TestKeyboardActivity's editText
 * field from the layout. It clears that field on unbind.
 */
package com.hh.keyboard.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.keyboard.R;
import com.hh.keyboard.base.BaseActivity_ViewBinding;

public class TestKeyboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestKeyboardActivity target;

  @UiThread
  public TestKeyboardActivity_ViewBinding(TestKeyboardActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestKeyboardActivity_ViewBinding(TestKeyboardActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    TestKeyboardActivity target = this.target;
    // Binding can be cleared only once; a second call throws. The field is cleared before the base
    // binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    super.unbind();
  }
}
