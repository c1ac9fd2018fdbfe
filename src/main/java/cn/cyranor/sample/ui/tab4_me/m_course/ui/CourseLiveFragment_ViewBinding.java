/*
 * Looks up the live-course fragment's list and swipe-refresh views in a given root view and stores
 * them on the fragment. Unbind nulls those two fields again, so the fragment may use them only
 * between construction and unbind.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class CourseLiveFragment_ViewBinding implements Unbinder {
  private CourseLiveFragment target;

  @UiThread
  public CourseLiveFragment_ViewBinding(CourseLiveFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseLiveFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swrLayout = null;
  }
}
