/*
 * Connects TkDetailActivity's view fields to the views of a source tree and routes eight of them
 * to its onViewClicked. The constructor looks up each id and assigns the typed view to the
 * activity's field. For clickable views it also keeps the view in a private field and sets a
 * debounced listener. unbind clears the activity's fields and then the listeners, and may run only
 * once per binding.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.google.android.material.button.MaterialButton;

public class TkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TkDetailActivity target;
  /**
   * Kept so unbind can still remove the listener after it has nulled the activity's own field.
   */
  private View viewLlMenu0;
  private View viewLlMenu1;
  private View viewLlMenu2;
  private View viewLlMenu3;
  private View viewHandlerAllBtn;
  private View viewHandlerLeftBtn;
  private View viewHandlerRightBtn;
  private View viewHandler2Btn;

  public TkDetailActivity_ViewBinding(TkDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TkDetailActivity_ViewBinding(final TkDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up, cast, stored and then given a listener.
    View view;
    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // Toolbar, so a layout mismatch fails here rather than later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_list_0 = Utils.findRequiredViewAsType(source, R.id.rv_list_0, "field 'rv_list_0'", RecyclerView.class);
    target.rv_list_2 = Utils.findRequiredViewAsType(source, R.id.rv_list_2, "field 'rv_list_2'", RecyclerView.class);
    target.rv_list_3 = Utils.findRequiredViewAsType(source, R.id.rv_list_3, "field 'rv_list_3'", RecyclerView.class);
    target.rv_list_mcst = Utils.findRequiredViewAsType(source, R.id.rv_list_mcst, "field 'rv_list_mcst'", RecyclerView.class);
    target.llBottom0 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_0, "field 'llBottom0'", LinearLayout.class);
    target.llBottomMcst = Utils.findRequiredViewAsType(source, R.id.ll_bottom_mcst, "field 'llBottomMcst'", LinearLayout.class);
    target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_2, "field 'llBottom2'", LinearLayout.class);
    target.llBottom3 = Utils.findRequiredViewAsType(source, R.id.ll_bottom_3, "field 'llBottom3'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing ll_menu_0
    // mentions both.
    view = Utils.findRequiredView(source, R.id.ll_menu_0, "field 'llMenu0' and method 'onViewClicked'");
    // castView only checks the type of the view already found; splitting lookup and cast lets the
    // same View also be kept and wired.
    target.llMenu0 = Utils.castView(view, R.id.ll_menu_0, "field 'llMenu0'", LinearLayout.class);
    viewLlMenu0 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view, and that view is the only thing that tells the
        // eight sources apart in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    // Same steps for the second menu; each menu has its own kept view and listener instance.
    view = Utils.findRequiredView(source, R.id.ll_menu_1, "field 'llMenu1' and method 'onViewClicked'");
    target.llMenu1 = Utils.castView(view, R.id.ll_menu_1, "field 'llMenu1'", LinearLayout.class);
    viewLlMenu1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_2, "field 'llMenu2' and method 'onViewClicked'");
    target.llMenu2 = Utils.castView(view, R.id.ll_menu_2, "field 'llMenu2'", LinearLayout.class);
    viewLlMenu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu_3, "field 'llMenu3' and method 'onViewClicked'");
    target.llMenu3 = Utils.castView(view, R.id.ll_menu_3, "field 'llMenu3'", LinearLayout.class);
    viewLlMenu3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels are plain lookups with no listener; unbind only clears their fields.
    target.tv_menu_0 = Utils.findRequiredViewAsType(source, R.id.tv_menu_0, "field 'tv_menu_0'", TextView.class);
    target.tv_menu_1 = Utils.findRequiredViewAsType(source, R.id.tv_menu_1, "field 'tv_menu_1'", TextView.class);
    target.tv_menu_2 = Utils.findRequiredViewAsType(source, R.id.tv_menu_2, "field 'tv_menu_2'", TextView.class);
    target.tv_menu_3 = Utils.findRequiredViewAsType(source, R.id.tv_menu_3, "field 'tv_menu_3'", TextView.class);
    target.tv_bottom_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_2, "field 'tv_bottom_2'", TextView.class);
    target.tv_bottom_mcst = Utils.findRequiredViewAsType(source, R.id.tv_bottom_mcst, "field 'tv_bottom_mcst'", TextView.class);
    // The four buttons follow the menus' pattern but must be MaterialButton, so another button
    // type in the layout fails the cast.
    view = Utils.findRequiredView(source, R.id.handler_all_btn, "field 'handler_all_btn' and method 'onViewClicked'");
    target.handler_all_btn = Utils.castView(view, R.id.handler_all_btn, "field 'handler_all_btn'", MaterialButton.class);
    viewHandlerAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handler_left_btn, "field 'handler_left_btn' and method 'onViewClicked'");
    target.handler_left_btn = Utils.castView(view, R.id.handler_left_btn, "field 'handler_left_btn'", MaterialButton.class);
    viewHandlerLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handler_right_btn, "field 'handler_right_btn' and method 'onViewClicked'");
    target.handler_right_btn = Utils.castView(view, R.id.handler_right_btn, "field 'handler_right_btn'", MaterialButton.class);
    viewHandlerRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handler_2_btn, "field 'handler_2_btn' and method 'onViewClicked'");
    target.handler_2_btn = Utils.castView(view, R.id.handler_2_btn, "field 'handler_2_btn'", MaterialButton.class);
    viewHandler2Btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TkDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from here on the binding no longer holds the activity.
    this.target = null;

    // Drops the activity's references to every bound view, including the eight that also get
    // listeners.
    target.toolbar = null;
    target.rv_list_0 = null;
    target.rv_list_2 = null;
    target.rv_list_3 = null;
    target.rv_list_mcst = null;
    target.llBottom0 = null;
    target.llBottomMcst = null;
    target.llBottom2 = null;
    target.llBottom3 = null;
    target.llMenu0 = null;
    target.llMenu1 = null;
    target.llMenu2 = null;
    target.llMenu3 = null;
    target.tv_menu_0 = null;
    target.tv_menu_1 = null;
    target.tv_menu_2 = null;
    target.tv_menu_3 = null;
    target.tv_bottom_2 = null;
    target.tv_bottom_mcst = null;
    target.handler_all_btn = null;
    target.handler_left_btn = null;
    target.handler_right_btn = null;
    target.handler_2_btn = null;

    // The kept views are needed here because the activity's fields were just nulled; removing each
    // listener also drops its captured reference to the activity.
    viewLlMenu0.setOnClickListener(null);
    viewLlMenu0 = null;
    viewLlMenu1.setOnClickListener(null);
    viewLlMenu1 = null;
    viewLlMenu2.setOnClickListener(null);
    viewLlMenu2 = null;
    viewLlMenu3.setOnClickListener(null);
    viewLlMenu3 = null;
    viewHandlerAllBtn.setOnClickListener(null);
    viewHandlerAllBtn = null;
    viewHandlerLeftBtn.setOnClickListener(null);
    viewHandlerLeftBtn = null;
    viewHandlerRightBtn.setOnClickListener(null);
    viewHandlerRightBtn = null;
    viewHandler2Btn.setOnClickListener(null);
    viewHandler2Btn = null;
  }
}
