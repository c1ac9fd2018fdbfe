/*
 * Binds SjDetailActivity's toolbar and two buttons from a root view and sends clicks on both
 * buttons to onViewClicked through debouncing listeners. unbind reverses this and may run only
 * once.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;

public class SjDetailActivity_ViewBinding implements Unbinder {
  private SjDetailActivity target;

  private View carBtnView;

  private View buyBtnView;

  public SjDetailActivity_ViewBinding(SjDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SjDetailActivity_ViewBinding(final SjDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.car_btn, "field 'car_btn' and method 'onViewClicked'");
    target.car_btn = Utils.castView(view, R.id.car_btn, "field 'car_btn'", MaterialButton.class);
    carBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onViewClicked'");
    target.buy_btn = Utils.castView(view, R.id.buy_btn, "field 'buy_btn'", MaterialButton.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SjDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.car_btn = null;
    target.buy_btn = null;

    // Listeners and view references are dropped so the binder holds nothing from the activity.
    carBtnView.setOnClickListener(null);
    carBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
