/*
 * Binds the activity's toolbar and rv_list_0 fields to their views by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. A missing view fails at
 * bind time, and a second unbind throws IllegalStateException.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class DataDetailActivity_ViewBinding implements Unbinder {
  private DataDetailActivity target;

  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataDetailActivity_ViewBinding(DataDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_list_0 = Utils.findRequiredViewAsType(source, R.id.rv_list_0, "field 'rv_list_0'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call hit the check above.
    this.target = null;

    target.toolbar = null;
    target.rv_list_0 = null;
  }
}
