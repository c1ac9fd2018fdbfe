/*
 * Binds a fragment's list view: the constructor looks up the required rv_list view in source as a
 * RecyclerView and stores it in the fragment's rvList, and unbind clears both that field and the
 * stored target.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class S_CourseDetail2Fragment_ViewBinding implements Unbinder {
  private S_CourseDetail2Fragment target;

  public S_CourseDetail2Fragment_ViewBinding(S_CourseDetail2Fragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    S_CourseDetail2Fragment target = this.target;
    // Unbind works only once, because the first call sets target to null and any second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
