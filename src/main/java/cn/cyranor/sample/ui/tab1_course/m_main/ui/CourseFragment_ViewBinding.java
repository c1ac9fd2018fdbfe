/*
 * Connects CourseFragment's annotated view fields to views found by id in a given root view, and
 * clears them again. The constructor assigns each field from the source view, and unbind nulls
 * those fields along with the stored target, so a binding can be released once.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.drop_down_menu.DropDownMenu;
import cn.cyranor.sample.R;

import com.google.android.material.textfield.TextInputEditText;

public class CourseFragment_ViewBinding implements Unbinder {
    private CourseFragment target;

    /**
     * Each lookup requires a view with that id and type; the quoted field name is used in the
     * error when one is missing.
     */
    public CourseFragment_ViewBinding(CourseFragment target, View source) {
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
        CourseFragment target = this.target;
        // Clearing target first marks the binding as used, so a second unbind throws instead of
        // running again.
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
