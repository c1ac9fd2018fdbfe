/*
 * Binds the fragment's rvList to the rv_list view of the inflated layout and clears it on unbind;
 * a second unbind throws.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class M_CourseDetail2Fragment_ViewBinding implements Unbinder {
    private M_CourseDetail2Fragment target;

    public M_CourseDetail2Fragment_ViewBinding(M_CourseDetail2Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if rv_list is missing from the layout or is not a
        // RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        M_CourseDetail2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
