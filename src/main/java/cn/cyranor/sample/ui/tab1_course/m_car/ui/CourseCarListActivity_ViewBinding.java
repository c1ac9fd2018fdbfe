/*
 * Looks up the views of a CourseCarListActivity under a root view, stores them in the activity's
 * fields and routes clicks on four of them to its onViewClicked. Each lookup throws if the id is
 * missing or if the view has another type. unbind reverses this once: it nulls the fields and
 * detaches every listener that was set.
 */
package cn.cyranor.sample.ui.tab1_course.m_car.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;

public class CourseCarListActivity_ViewBinding implements Unbinder {
  private CourseCarListActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View ivSelectView;

  private View buyBtnView;

  private View tvAllView;

  private View ivDelView;

  /**
   * Searches from the window's decor view, so any id in the whole window content can be found.
   */
  public CourseCarListActivity_ViewBinding(CourseCarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseCarListActivity_ViewBinding(final CourseCarListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    // The description string only feeds the exception message thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled.
    // All four views call the same onViewClicked, which has to tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", MaterialButton.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No field on the activity receives this view; only the listener is set.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CourseCarListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.swrLayout = null;
    target.tvTotlePrice = null;
    target.ivSelect = null;
    target.buyBtn = null;

    // Removing the listeners stops the views from holding references back to the activity, since
    // each anonymous listener captures target.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
