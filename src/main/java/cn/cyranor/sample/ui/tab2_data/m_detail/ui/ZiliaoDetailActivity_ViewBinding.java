/*
 * Connects the activity's annotated toolbar and button fields to its layout and routes their
 * clicks. The constructor finds each view in the given root, assigns it to the target's field, and
 * sets a debouncing listener on the four clickable views that forwards to onViewClicked. The
 * one-argument constructor uses the window's decor view as the root. unbind undoes this once,
 * clearing the fields and listeners, and a second call throws IllegalStateException.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;

public class ZiliaoDetailActivity_ViewBinding implements Unbinder {
  private ZiliaoDetailActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its click listener.
   */
  private View view7f090320;

  private View view7f0900fe;

  private View view7f0900e0;

  private View view7f0902da;

  public ZiliaoDetailActivity_ViewBinding(ZiliaoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZiliaoDetailActivity_ViewBinding(final ZiliaoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source, so the layout must contain all five
    // ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.look_btn, "field 'look_btn' and method 'onViewClicked'");
    target.look_btn = Utils.castView(view, R.id.look_btn, "field 'look_btn'", MaterialButton.class);
    view7f090320 = view;
    // A debouncing listener ignores further clicks until it re-enables on the next main-loop pass,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_btn, "field 'car_btn' and method 'onViewClicked'");
    target.car_btn = Utils.castView(view, R.id.car_btn, "field 'car_btn'", MaterialButton.class);
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onViewClicked'");
    target.buy_btn = Utils.castView(view, R.id.buy_btn, "field 'buy_btn'", MaterialButton.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "field 'll_down' and method 'onViewClicked'");
    target.ll_down = Utils.castView(view, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZiliaoDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so any repeat call fails at the check above
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.look_btn = null;
    target.car_btn = null;
    target.buy_btn = null;
    target.ll_down = null;

    view7f090320.setOnClickListener(null);
    view7f090320 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
