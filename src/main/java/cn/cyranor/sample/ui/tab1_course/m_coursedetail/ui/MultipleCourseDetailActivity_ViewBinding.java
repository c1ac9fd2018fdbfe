/*
 * Binds MultipleCourseDetailActivity's toolbar, scroll view, floating tab and both buttons by id,
 * and routes clicks on either button to onViewClicked. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any given root. unbind clears
 * the fields and listeners once.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.widget.KylinScrollView;

public class MultipleCourseDetailActivity_ViewBinding implements Unbinder {
    private MultipleCourseDetailActivity target;

    private View buyBtnView;
    private View carBtnView;

    public MultipleCourseDetailActivity_ViewBinding(MultipleCourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultipleCourseDetailActivity_ViewBinding(final MultipleCourseDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not found or the view has another type, so a layout mismatch fails
        // here at once.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.kylinScrollView = Utils.findRequiredViewAsType(source, R.id.pull_scroll, "field 'kylinScrollView'", KylinScrollView.class);
        target.tTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'tTab'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
        target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", MaterialButton.class);
        // The view is kept so that unbind can remove its listener after the field has been
        // cleared.
        buyBtnView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives right after one it
        // has just passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_btn, "field 'carBtn' and method 'onViewClicked'");
        target.carBtn = Utils.castView(view, R.id.car_btn, "field 'carBtn'", MaterialButton.class);
        carBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MultipleCourseDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.kylinScrollView = null;
        target.tTab = null;
        target.buyBtn = null;
        target.carBtn = null;

        // Removing the listeners stops the views from holding the activity through the captured
        // target.
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
        carBtnView.setOnClickListener(null);
        carBtnView = null;
    }
}
