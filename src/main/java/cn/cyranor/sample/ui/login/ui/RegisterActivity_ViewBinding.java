/*
 * Connects RegisterActivity's annotated fields and click handler to the views of its layout, and
 * later disconnects them. The constructor looks up each view by id, assigns it to its field, and
 * gives the four clickable views debounced listeners that all forward to onViewClicked. The views
 * that carry listeners are kept so that unbind can detach them. unbind clears the target's fields
 * and the listeners, and a second call throws.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View codeBtnView;

  private View cancelBtnView;

  private View registerBtnView;

  private View llXieyiView;

  /**
   * Uses the window's decor view as the lookup root, so the lookups only succeed after the
   * activity's content view has been set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is absent or has another
    // type, so no field is silently left null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phoneNum_et, "field 'phoneNumEt'", TextInputEditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", TextInputEditText.class);
    // code_btn is both a bound field and a click source, so it is found once, cast for the field
    // and also kept in codeBtnView.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", MaterialButton.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "method 'onViewClicked'");
    llXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.passwordEt = null;
    target.phoneNumEt = null;
    target.codeEt = null;
    target.codeBtn = null;
    target.cb_select = null;

    // Removing the listeners stops the views from holding a path back to the activity through
    // onViewClicked.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    llXieyiView.setOnClickListener(null);
    llXieyiView = null;
  }
}
