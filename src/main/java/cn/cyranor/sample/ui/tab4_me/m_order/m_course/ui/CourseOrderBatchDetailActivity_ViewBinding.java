/*
 * Wires the order-batch detail screen's views into CourseOrderBatchDetailActivity. The constructor
 * looks up each view by resource id under the given root and assigns it to the activity's field.
 * It also attaches click listeners to six views, all of which forward to the activity's single
 * onViewClicked(View). unbind() reverses this by nulling those fields and detaching the listeners,
 * and it can succeed only once per instance. Because every listener calls the same method, the
 * activity has to tell clicks apart by the clicked view's id.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;

public class CourseOrderBatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets this to null, and the null also marks that the bindings
   * were already cleared.
   */
  private CourseOrderBatchDetailActivity target;

  /**
   * Clickable views are kept here as well as in the activity so unbind() can remove their
   * listeners, including for views the activity holds no field for.
   */
  private View payPuliStvView;

  private View payWeChatStvView;

  private View payAlipayStvView;

  private View tvPayMoreView;

  private View handlerLeftBtnView;

  private View handlerRightBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * or the required lookups below fail.
   */
  public CourseOrderBatchDetailActivity_ViewBinding(CourseOrderBatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseOrderBatchDetailActivity_ViewBinding(final CourseOrderBatchDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source. The typed variant also throws if the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.jsNumStv = Utils.findRequiredViewAsType(source, R.id.js_num_stv, "field 'jsNumStv'", SuperTextView.class);
    target.jsKczjStv = Utils.findRequiredViewAsType(source, R.id.js_kczj_stv, "field 'jsKczjStv'", SuperTextView.class);
    target.jsYhqStv = Utils.findRequiredViewAsType(source, R.id.js_yhq_stv, "field 'jsYhqStv'", SuperTextView.class);
    target.jsSxfStv = Utils.findRequiredViewAsType(source, R.id.js_sxf_stv, "field 'jsSxfStv'", SuperTextView.class);
    target.jsZffsStv = Utils.findRequiredViewAsType(source, R.id.js_zffs_stv, "field 'jsZffsStv'", SuperTextView.class);
    target.jsGmfsStv = Utils.findRequiredViewAsType(source, R.id.js_gmfs_stv, "field 'jsGmfsStv'", SuperTextView.class);
    target.jsDdbhStv = Utils.findRequiredViewAsType(source, R.id.js_ddbh_stv, "field 'jsDdbhStv'", SuperTextView.class);
    target.jsJysjStv = Utils.findRequiredViewAsType(source, R.id.js_jysj_stv, "field 'jsJysjStv'", SuperTextView.class);
    target.jsZqsStv = Utils.findRequiredViewAsType(source, R.id.js_zqs_stv, "field 'jsZqsStv'", SuperTextView.class);
    target.jsLxStv = Utils.findRequiredViewAsType(source, R.id.js_lx_stv, "field 'jsLxStv'", SuperTextView.class);
    target.jsDqqsStv = Utils.findRequiredViewAsType(source, R.id.js_dqqs_stv, "field 'jsDqqsStv'", SuperTextView.class);
    target.jsHkjeStv = Utils.findRequiredViewAsType(source, R.id.js_hkje_stv, "field 'jsHkjeStv'", SuperTextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.rvListBatch = Utils.findRequiredViewAsType(source, R.id.rv_list_batch, "field 'rvListBatch'", RecyclerView.class);
    // findRequiredView and castView are split here because the same view both fills a field and
    // receives a click listener; the local view is reused for each such pair.
    view = Utils.findRequiredView(source, R.id.pay_puli_stv, "field 'payPuliStv' and method 'onViewClicked'");
    target.payPuliStv = Utils.castView(view, R.id.pay_puli_stv, "field 'payPuliStv'", SuperTextView.class);
    payPuliStvView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a rapid
    // double tap on any bound view calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_stv, "field 'payWeChatStv' and method 'onViewClicked'");
    target.payWeChatStv = Utils.castView(view, R.id.pay_wechat_stv, "field 'payWeChatStv'", SuperTextView.class);
    payWeChatStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_stv, "field 'payAlipayStv' and method 'onViewClicked'");
    target.payAlipayStv = Utils.castView(view, R.id.pay_alipay_stv, "field 'payAlipayStv'", SuperTextView.class);
    payAlipayStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_more, "field 'tvPayMore' and method 'onViewClicked'");
    target.tvPayMore = Utils.castView(view, R.id.tv_pay_more, "field 'tvPayMore'", TextView.class);
    tvPayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two handler buttons have no field on the activity. Only their click listeners are bound,
    // and the view is kept here solely so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.handler_left_btn, "method 'onViewClicked'");
    handlerLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.handler_right_btn, "method 'onViewClicked'");
    handlerRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields and then detaches all six listeners. A second call throws
   * IllegalStateException because the first one set target to null.
   */
  @Override
  public void unbind() {
    CourseOrderBatchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.jsNumStv = null;
    target.jsKczjStv = null;
    target.jsYhqStv = null;
    target.jsSxfStv = null;
    target.jsZffsStv = null;
    target.jsGmfsStv = null;
    target.jsDdbhStv = null;
    target.jsJysjStv = null;
    target.jsZqsStv = null;
    target.jsLxStv = null;
    target.jsDqqsStv = null;
    target.jsHkjeStv = null;
    target.tvPayPrice = null;
    target.tvTotlePrice = null;
    target.llShow = null;
    target.rvListBatch = null;
    target.payPuliStv = null;
    target.payWeChatStv = null;
    target.payAlipayStv = null;
    target.tvPayMore = null;

    // Removing the listeners matters because each anonymous listener holds the activity through
    // the captured target, which keeps the activity reachable from the views.
    payPuliStvView.setOnClickListener(null);
    payPuliStvView = null;
    payWeChatStvView.setOnClickListener(null);
    payWeChatStvView = null;
    payAlipayStvView.setOnClickListener(null);
    payAlipayStvView = null;
    tvPayMoreView.setOnClickListener(null);
    tvPayMoreView = null;
    handlerLeftBtnView.setOnClickListener(null);
    handlerLeftBtnView = null;
    handlerRightBtnView.setOnClickListener(null);
    handlerRightBtnView = null;
  }
}
