/*
 * ButterKnife binding for SelectSchoolActivity. The constructor looks up the toolbar and both
 * RecyclerViews in the source view (the window's decor view by default) and assigns them to the
 * activity's fields. unbind clears those fields, and a second call throws.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
    private SelectSchoolActivity target;

    public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target) {
        // Uses the activity's decor view as the root, so the three ids must be present in its
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type, and the quoted
        // field name is used in that failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvListLeft = Utils.findRequiredViewAsType(source, R.id.rv_list_left, "field 'rvListLeft'", RecyclerView.class);
        target.rvListRight = Utils.findRequiredViewAsType(source, R.id.rv_list_right, "field 'rvListRight'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectSchoolActivity target = this.target;
        // The target is cleared on the first unbind, so a repeated call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvListLeft = null;
        target.rvListRight = null;
    }
}
