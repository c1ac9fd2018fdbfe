/*
 * Looks up the fragment's required list view in the given root view when constructed, and clears
 * that field again on unbind so the fragment no longer holds the view.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class S_CourseDetail3Fragment_ViewBinding implements Unbinder {
  private S_CourseDetail3Fragment target;

  public S_CourseDetail3Fragment_ViewBinding(S_CourseDetail3Fragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    S_CourseDetail3Fragment target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
