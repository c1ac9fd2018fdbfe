/*
 * Fills MyOrderActivity's view fields from a root view by id and routes taps on the four header
 * labels to onViewClicked. Each clickable label is found once, cast to TextView for the activity's
 * field, and also kept in a private field of this class. unbind clears the activity's fields first
 * and then uses those private copies to detach the listeners. Construction fails if a required id
 * is missing or has the wrong type, and unbind may run only once.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    /**
     * The clickable views are held here, apart from the target, because unbind nulls the target's
     * fields before it removes the listeners.
     */
    private View viewTvLeftLive;
    private View viewTvLeftPlay;
    private View viewTvRightLive;
    private View viewTvRightPlay;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be in place when this runs.
     */
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        // A single lookup serves both the field and the click listener. The description names
        // both, so an error for a missing id says which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_left_live, "field 'tvLeftLive' and method 'onViewClicked'");
        target.tvLeftLive = Utils.castView(view, R.id.tv_left_live, "field 'tvLeftLive'", TextView.class);
        viewTvLeftLive = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled. It then passes the tapped view to onViewClicked, whose id picks the page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left_play, "field 'tvLeftPlay' and method 'onViewClicked'");
        target.tvLeftPlay = Utils.castView(view, R.id.tv_left_play, "field 'tvLeftPlay'", TextView.class);
        viewTvLeftPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right_live, "field 'tvRightLive' and method 'onViewClicked'");
        target.tvRightLive = Utils.castView(view, R.id.tv_right_live, "field 'tvRightLive'", TextView.class);
        viewTvRightLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_play, "field 'tvRightPlay' and method 'onViewClicked'");
        target.tvRightPlay = Utils.castView(view, R.id.tv_right_play, "field 'tvRightPlay'", TextView.class);
        viewTvRightPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vpHome = null;
        target.llLeft = null;
        target.tvLeftLive = null;
        target.tvLeftPlay = null;
        target.llRight = null;
        target.tvRightLive = null;
        target.tvRightPlay = null;

        // Removing the listeners stops these views from holding the activity through their click
        // handlers.
        viewTvLeftLive.setOnClickListener(null);
        viewTvLeftLive = null;
        viewTvLeftPlay.setOnClickListener(null);
        viewTvLeftPlay = null;
        viewTvRightLive.setOnClickListener(null);
        viewTvRightLive = null;
        viewTvRightPlay.setOnClickListener(null);
        viewTvRightPlay = null;
    }
}
