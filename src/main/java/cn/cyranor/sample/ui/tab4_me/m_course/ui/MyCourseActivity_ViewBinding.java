/*
 * Connects the course activity to its layout. It finds the toolbar, the pager, both header bars
 * and four header labels, stores them on the activity, and routes clicks on the labels to
 * onViewClicked. The one-argument constructor searches the window's decor view. Unbind must be
 * called at most once, and it nulls every field and click listener set here.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  /**
   * Kept so that unbind can remove the click listeners from the same four views.
   */
  private View tvLeftLiveView;
  private View tvLeftPlayView;
  private View tvRightLiveView;
  private View tvRightPlayView;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    View view;
    // Fetched as a plain View first, so the same object can get the click listener after the cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_left_live, "field 'tvLeftLive' and method 'onViewClicked'");
    target.tvLeftLive = Utils.castView(view, R.id.tv_left_live, "field 'tvLeftLive'", TextView.class);
    tvLeftLiveView = view;
    // The debouncing listener drops clicks that follow too quickly after an earlier one, so fast
    // repeated taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_play, "field 'tvLeftPlay' and method 'onViewClicked'");
    target.tvLeftPlay = Utils.castView(view, R.id.tv_left_play, "field 'tvLeftPlay'", TextView.class);
    tvLeftPlayView = view;
    // The left play label follows the same pattern, and all four labels share onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_live, "field 'tvRightLive' and method 'onViewClicked'");
    target.tvRightLive = Utils.castView(view, R.id.tv_right_live, "field 'tvRightLive'", TextView.class);
    tvRightLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_play, "field 'tvRightPlay' and method 'onViewClicked'");
    target.tvRightPlay = Utils.castView(view, R.id.tv_right_play, "field 'tvRightPlay'", TextView.class);
    tvRightPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws.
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

    // Clearing the listeners stops late clicks from reaching an activity whose view fields are
    // already null.
    tvLeftLiveView.setOnClickListener(null);
    tvLeftLiveView = null;
    tvLeftPlayView.setOnClickListener(null);
    tvLeftPlayView = null;
    tvRightLiveView.setOnClickListener(null);
    tvRightLiveView = null;
    tvRightPlayView.setOnClickListener(null);
    tvRightPlayView = null;
  }
}
