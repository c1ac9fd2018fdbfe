/*
 * Binds the list row holder's text view and checkbox from an item view by resource ID, failing
 * when either is missing or has another type. unbind clears both fields so the holder drops them,
 * and a second call throws.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class SelectInfoActivity$Holder_ViewBinding implements Unbinder {
  private SelectInfoActivity.Holder target;

  public SelectInfoActivity$Holder_ViewBinding(SelectInfoActivity.Holder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextView'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.select_cb, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectInfoActivity.Holder target = this.target;
    // A null target means unbind already ran, so repeat calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.cbSelect = null;
  }
}
