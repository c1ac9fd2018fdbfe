/*
 * Connects HomeFragment's title, three lists, scroll view, banner and title bar fields to views
 * under the given source, and sends clicks on the two "more" labels to onViewClicked. Each click
 * listener is debounced, so quick repeated taps make one call. unbind nulls the view fields,
 * removes both listeners and drops its own references, and a second unbind throws.
 */
package cn.cyranor.sample.ui.tab0_home.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the listeners, since the fragment has no fields for these two
   * views.
   */
  private View tvRecommendMoreView;
  private View tvLiveMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvListLive = Utils.findRequiredViewAsType(source, R.id.rv_list_live, "field 'rvListLive'", RecyclerView.class);
    target.rvListRecommend = Utils.findRequiredViewAsType(source, R.id.rv_list_recommend, "field 'rvListRecommend'", RecyclerView.class);
    target.rvListTeacher = Utils.findRequiredViewAsType(source, R.id.rv_list_teacher, "field 'rvListTeacher'", RecyclerView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_more, "method 'onViewClicked'");
    tvRecommendMoreView = view;
    // The listener captures the final target, so it holds the fragment until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both labels call the same method with the tapped view, so the method has to tell them
        // apart from that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_more, "method 'onViewClicked'");
    tvLiveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvListLive = null;
    target.rvListRecommend = null;
    target.rvListTeacher = null;
    target.svRoot = null;
    target.banner = null;
    target.rlTitle = null;

    tvRecommendMoreView.setOnClickListener(null);
    tvRecommendMoreView = null;
    tvLiveMoreView.setOnClickListener(null);
    tvLiveMoreView = null;
  }
}
