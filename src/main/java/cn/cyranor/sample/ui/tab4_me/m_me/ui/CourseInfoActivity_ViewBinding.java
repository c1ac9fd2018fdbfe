/*
 * Assigns CourseInfoActivity's toolbar, rvList and swrLayout from views found by id, and unbind
 * sets them back to null. Butter Knife's findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so the layout must contain all three ids.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class CourseInfoActivity_ViewBinding implements Unbinder {
  private CourseInfoActivity target;

  public CourseInfoActivity_ViewBinding(CourseInfoActivity target) {
    // Looks up views in the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CourseInfoActivity_ViewBinding(CourseInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseInfoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.swrLayout = null;
  }
}
