/*
 * Fills the six bound view fields of a TkFragment from a source view when constructed and sets
 * them back to null on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is missing or has another type and names the field in its message.
 */
package cn.cyranor.sample.ui.tab3_tk.m_main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.drop_down_menu.DropDownMenu;
import cn.cyranor.sample.R;

import com.google.android.material.textfield.TextInputEditText;

public class TkFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  private TkFragment target;

  public TkFragment_ViewBinding(TkFragment target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'etSearch'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    TkFragment target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.rlCar = null;
    target.tv_num = null;
    target.ivCar = null;
    target.mDropDownMenu = null;
    target.etSearch = null;
  }
}
