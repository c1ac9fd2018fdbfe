/*
 * Connects a CourseOrderActivity to its layout by filling each bound field of the activity with
 * the view found under its id in a root view. Five of those views get a click listener that
 * forwards to the activity's onViewClicked. The binding keeps its own references to those
 * clickable views, so unbind can detach their listeners after the activity fields are cleared. It
 * must be built after the activity's content view is set. Unbind may run only once; a second call
 * throws.
 */
package cn.cyranor.sample.ui.tab1_course.m_order.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;
import com.google.android.material.button.MaterialButton;

public class CourseOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private CourseOrderActivity target;

  /**
   * Held apart from payPuliStv because unbind nulls the activity field before it removes this
   * listener.
   */
  private View payPuliClickView;

  private View payWeChatClickView;

  private View payAlipayClickView;

  private View tvPayMoreClickView;

  private View buyClickView;

  /**
   * Uses the window's decor view as the root, so every id bound below must exist in the activity's
   * current view tree.
   */
  public CourseOrderActivity_ViewBinding(CourseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseOrderActivity_ViewBinding(final CourseOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view has another type. A changed layout therefore fails here instead of causing a later
    // NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_puli_stv, "field 'payPuliStv' and method 'onViewClicked'");
    target.payPuliStv = Utils.castView(view, R.id.pay_puli_stv, "field 'payPuliStv'", SuperTextView.class);
    payPuliClickView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run.
    // That flag is shared by all such listeners, so a fast double tap on one view, or on two
    // payment options, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_stv, "field 'payWeChatStv' and method 'onViewClicked'");
    target.payWeChatStv = Utils.castView(view, R.id.pay_wechat_stv, "field 'payWeChatStv'", SuperTextView.class);
    payWeChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_stv, "field 'payAlipayStv' and method 'onViewClicked'");
    target.payAlipayStv = Utils.castView(view, R.id.pay_alipay_stv, "field 'payAlipayStv'", SuperTextView.class);
    payAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_more, "field 'tvPayMore' and method 'onViewClicked'");
    target.tvPayMore = Utils.castView(view, R.id.tv_pay_more, "field 'tvPayMore'", TextView.class);
    tvPayMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgBuyType = Utils.findRequiredViewAsType(source, R.id.rg_buy_type, "field 'rgBuyType'", RadioGroup.class);
    target.jsNumStv = Utils.findRequiredViewAsType(source, R.id.js_num_stv, "field 'jsNumStv'", SuperTextView.class);
    target.jsKczjStv = Utils.findRequiredViewAsType(source, R.id.js_kczj_stv, "field 'jsKczjStv'", SuperTextView.class);
    target.jsYhqStv = Utils.findRequiredViewAsType(source, R.id.js_yhq_stv, "field 'jsYhqStv'", SuperTextView.class);
    target.jsSxfStv = Utils.findRequiredViewAsType(source, R.id.js_sxf_stv, "field 'jsSxfStv'", SuperTextView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    // All five listeners call the same onViewClicked, which has to tell buy and the payment rows
    // apart by the id of the view it is passed.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", MaterialButton.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseOrderActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.payPuliStv = null;
    target.payWeChatStv = null;
    target.payAlipayStv = null;
    target.tvPayMore = null;
    target.rgBuyType = null;
    target.jsNumStv = null;
    target.jsKczjStv = null;
    target.jsYhqStv = null;
    target.jsSxfStv = null;
    target.tvTotlePrice = null;
    target.buyBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // can no longer reach it.
    payPuliClickView.setOnClickListener(null);
    payPuliClickView = null;
    payWeChatClickView.setOnClickListener(null);
    payWeChatClickView = null;
    payAlipayClickView.setOnClickListener(null);
    payAlipayClickView = null;
    tvPayMoreClickView.setOnClickListener(null);
    tvPayMoreClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
  }
}
