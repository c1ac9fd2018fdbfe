/*
 * Binds CourseOrderDetailActivity's annotated view fields to the views with matching ids under a
 * root view, and clears them again on unbind(). Unlike the batch screen's binding, it attaches no
 * click listeners.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;

public class CourseOrderDetailActivity_ViewBinding implements Unbinder {
  private CourseOrderDetailActivity target;

  public CourseOrderDetailActivity_ViewBinding(CourseOrderDetailActivity target) {
    // The decor view is the lookup root, so the activity's layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseOrderDetailActivity_ViewBinding(CourseOrderDetailActivity target, View source) {
    this.target = target;

    // Any missing id or mismatched view class throws IllegalStateException naming the field, so
    // the layout must contain all eleven ids.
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
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
  }

  /**
   * Nulls target first so a second call fails with IllegalStateException, then clears each bound
   * field so the activity stops referencing its views.
   */
  @Override
  public void unbind() {
    CourseOrderDetailActivity target = this.target;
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
    target.tvPayPrice = null;
  }
}
