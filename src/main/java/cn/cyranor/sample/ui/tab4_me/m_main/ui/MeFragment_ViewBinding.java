/*
 * Ties MeFragment's fields and taps to a source view tree. The constructor finds every id and
 * assigns eleven of the views to the fragment's fields. It also gives each tapped view a debounced
 * listener that calls onViewClicked. Seven of those rows are held only by this binding. unbind
 * clears the fragment's fields first, then every listener, and can run just once.
 */
package cn.cyranor.sample.ui.tab4_me.m_main.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.imageview.CircleImageView;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;

/**
 * Binds the Me tab's header, title bar and rows, and routes the taps of its thirteen views to
 * onViewClicked.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as proof it has already run.
   */
  private MeFragment target;

  /**
   * One kept view per listener for unbind; for seven rows this is the only reference, since the
   * fragment has no field for them.
   */
  private View viewIvAvator;

  private View viewTvName;

  private View viewCourseListStv;

  private View viewCourseInfoStv;

  private View viewUserInfoStv;

  private View viewCompleteStv;

  private View viewLxjlStv;

  private View viewOrderStv;

  private View viewWdkbStv;

  private View viewXtzxStv;

  private View viewSettingsStv;

  private View viewPldStv;

  private View viewUpdateStv;

  /**
   * Marked for the main thread; with no one-argument form, the caller must pass the fragment's
   * inflated view as source.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a tap target, so it is found once, cast to CircleImageView
    // and then wired.
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
    target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
    viewIvAvator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tvFlag reads id tv_item_flag; the names differ, so renaming either side needs the
    // other checked.
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_item_flag, "field 'tvFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvJob, svRoot, rlTitle and tvTitle are display-only: they are stored but get no listener.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", NestedScrollView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // user_info_stv and the three rows after it are SuperTextView rows that the fragment both
    // keeps and listens to.
    view = Utils.findRequiredView(source, R.id.user_info_stv, "field 'userInfoStv' and method 'onViewClicked'");
    target.userInfoStv = Utils.castView(view, R.id.user_info_stv, "field 'userInfoStv'", SuperTextView.class);
    viewUserInfoStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_stv, "field 'updateStv' and method 'onViewClicked'");
    target.updateStv = Utils.castView(view, R.id.update_stv, "field 'updateStv'", SuperTextView.class);
    viewUpdateStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_stv, "field 'completeStv' and method 'onViewClicked'");
    target.completeStv = Utils.castView(view, R.id.complete_stv, "field 'completeStv'", SuperTextView.class);
    viewCompleteStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pld_stv, "field 'pldStv' and method 'onViewClicked'");
    target.pldStv = Utils.castView(view, R.id.pld_stv, "field 'pldStv'", SuperTextView.class);
    viewPldStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, so the view is found and wired but never cast or
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.course_list_stv, "method 'onViewClicked'");
    // This field is the only reference to the row, so unbind can still reach it to clear the
    // listener.
    viewCourseListStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_info_stv, "method 'onViewClicked'");
    viewCourseInfoStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lxjl_stv, "method 'onViewClicked'");
    viewLxjlStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_stv, "method 'onViewClicked'");
    viewOrderStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdkb_stv, "method 'onViewClicked'");
    viewWdkbStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtzx_stv, "method 'onViewClicked'");
    viewXtzxStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the seven click-only rows; its taps reach onViewClicked like the rest and are told
    // apart only by the passed view.
    view = Utils.findRequiredView(source, R.id.settings_stv, "method 'onViewClicked'");
    viewSettingsStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Throws on a second unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven stored fields exist on the fragment, so only they are nulled here.
    target.ivAvator = null;
    target.tvFlag = null;
    target.tvName = null;
    target.tvJob = null;
    target.svRoot = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.userInfoStv = null;
    target.updateStv = null;
    target.completeStv = null;
    target.pldStv = null;

    // Listeners are removed through the binding's own fields because the fragment's fields are
    // already null and seven never existed; this also drops each listener's captured fragment.
    viewIvAvator.setOnClickListener(null);
    viewIvAvator = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewCourseListStv.setOnClickListener(null);
    viewCourseListStv = null;
    viewCourseInfoStv.setOnClickListener(null);
    viewCourseInfoStv = null;
    viewUserInfoStv.setOnClickListener(null);
    viewUserInfoStv = null;
    viewCompleteStv.setOnClickListener(null);
    viewCompleteStv = null;
    viewLxjlStv.setOnClickListener(null);
    viewLxjlStv = null;
    viewOrderStv.setOnClickListener(null);
    viewOrderStv = null;
    viewWdkbStv.setOnClickListener(null);
    viewWdkbStv = null;
    viewXtzxStv.setOnClickListener(null);
    viewXtzxStv = null;
    viewSettingsStv.setOnClickListener(null);
    viewSettingsStv = null;
    viewPldStv.setOnClickListener(null);
    viewPldStv = null;
    viewUpdateStv.setOnClickListener(null);
    viewUpdateStv = null;
  }
}
