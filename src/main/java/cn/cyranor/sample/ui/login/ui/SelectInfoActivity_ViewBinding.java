/*
 * Connects SelectInfoActivity's toolbar, list, input checkbox and text field to their views by ID,
 * failing at once when one is missing or has another type. It also routes submit button clicks to
 * onViewClicked. The one-argument constructor searches the activity window's decor view, so it
 * needs the content view to be set already. unbind clears the four fields and the click listener,
 * so neither the button nor this binder keeps the activity reachable, and a second call throws.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.textfield.TextInputEditText;

public class SelectInfoActivity_ViewBinding implements Unbinder {
  private SelectInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View submitBtnView;

  public SelectInfoActivity_ViewBinding(SelectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectInfoActivity_ViewBinding(SelectInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.inputCb = Utils.findRequiredViewAsType(source, R.id.input_cb, "field 'inputCb'", CheckBox.class);
    target.textEt = Utils.findRequiredViewAsType(source, R.id.text_et, "field 'textEt'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.inputCb = null;
    target.textEt = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
