/*
 * Connects `UserInfoActivity` to its layout. The constructor looks up every annotated view by id,
 * assigns it to the matching field, and, for the seven clickable rows, installs a listener that
 * forwards the clicked view to `onViewClicked`. Those seven views are also kept in this object so
 * that `unbind` can detach their listeners later. `unbind` clears the activity's fields and
 * listeners and may run only once. Construction must happen after the activity's content view is
 * set, because the required lookups fail for absent views.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, and this null doubles as the marker that bindings are already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Kept only so that `unbind` can remove the click listener from this exact view.
   */
  private View viewNameUrgentStv;

  private View viewPhoneNumUrgentStv;

  private View viewPostalAddressStv;

  private View viewBkfxStv;

  private View viewBkxyStv;

  private View viewBkzyStv;

  private View viewPxkcStv;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails when the id is missing or the view is not of the given class.
    // The quoted text names the field in that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardPositiveIv = Utils.findRequiredViewAsType(source, R.id.card_positive_iv, "field 'cardPositiveIv'", RoundAngleImageView.class);
    target.cardNegativeIv = Utils.findRequiredViewAsType(source, R.id.card_negative_iv, "field 'cardNegativeIv'", RoundAngleImageView.class);
    target.realNameStv = Utils.findRequiredViewAsType(source, R.id.realName_stv, "field 'realNameStv'", SuperTextView.class);
    target.cardStv = Utils.findRequiredViewAsType(source, R.id.card_stv, "field 'cardStv'", SuperTextView.class);
    // For clickable rows the view is found once, then cast for the field, stored for unbinding,
    // and given a listener, so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.name_urgent_stv, "field 'nameUrgentStv' and method 'onViewClicked'");
    target.nameUrgentStv = Utils.castView(view, R.id.name_urgent_stv, "field 'nameUrgentStv'", SuperTextView.class);
    viewNameUrgentStv = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from opening two
    // dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself so that `onViewClicked` can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNum_urgent_stv, "field 'phoneNumUrgentStv' and method 'onViewClicked'");
    target.phoneNumUrgentStv = Utils.castView(view, R.id.phoneNum_urgent_stv, "field 'phoneNumUrgentStv'", SuperTextView.class);
    viewPhoneNumUrgentStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.postal_address_stv, "field 'postalAddressStv' and method 'onViewClicked'");
    target.postalAddressStv = Utils.castView(view, R.id.postal_address_stv, "field 'postalAddressStv'", SuperTextView.class);
    viewPostalAddressStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These rows have no click handler, so only their field is assigned.
    target.nameRecommendStv = Utils.findRequiredViewAsType(source, R.id.name_recommend_stv, "field 'nameRecommendStv'", SuperTextView.class);
    target.takeTeacherStv = Utils.findRequiredViewAsType(source, R.id.take_teacher_stv, "field 'takeTeacherStv'", SuperTextView.class);
    target.jbStv = Utils.findRequiredViewAsType(source, R.id.jb_stv, "field 'jbStv'", SuperTextView.class);
    target.yxxStv = Utils.findRequiredViewAsType(source, R.id.yxx_stv, "field 'yxxStv'", SuperTextView.class);
    target.yzyStv = Utils.findRequiredViewAsType(source, R.id.yzy_stv, "field 'yzyStv'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.bkfx_stv, "field 'bkfxStv' and method 'onViewClicked'");
    target.bkfxStv = Utils.castView(view, R.id.bkfx_stv, "field 'bkfxStv'", SuperTextView.class);
    viewBkfxStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bkxy_stv, "field 'bkxyStv' and method 'onViewClicked'");
    target.bkxyStv = Utils.castView(view, R.id.bkxy_stv, "field 'bkxyStv'", SuperTextView.class);
    viewBkxyStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bkzy_stv, "field 'bkzyStv' and method 'onViewClicked'");
    target.bkzyStv = Utils.castView(view, R.id.bkzy_stv, "field 'bkzyStv'", SuperTextView.class);
    viewBkzyStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pxkc_stv, "field 'pxkcStv' and method 'onViewClicked'");
    target.pxkcStv = Utils.castView(view, R.id.pxkc_stv, "field 'pxkcStv'", SuperTextView.class);
    viewPxkcStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears each field the constructor set and each listener it installed, so views no longer reach
   * the activity through the bindings.
   */
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call fails here, because `target` was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so a repeat call hits the guard even if a later step
    // throws.
    this.target = null;

    target.toolbar = null;
    target.cardPositiveIv = null;
    target.cardNegativeIv = null;
    target.realNameStv = null;
    target.cardStv = null;
    target.nameUrgentStv = null;
    target.phoneNumUrgentStv = null;
    target.postalAddressStv = null;
    target.nameRecommendStv = null;
    target.takeTeacherStv = null;
    target.jbStv = null;
    target.yxxStv = null;
    target.yzyStv = null;
    target.bkfxStv = null;
    target.bkxyStv = null;
    target.bkzyStv = null;
    target.pxkcStv = null;

    // Removing the listeners drops the anonymous classes that hold the `target` reference.
    viewNameUrgentStv.setOnClickListener(null);
    viewNameUrgentStv = null;
    viewPhoneNumUrgentStv.setOnClickListener(null);
    viewPhoneNumUrgentStv = null;
    viewPostalAddressStv.setOnClickListener(null);
    viewPostalAddressStv = null;
    viewBkfxStv.setOnClickListener(null);
    viewBkfxStv = null;
    viewBkxyStv.setOnClickListener(null);
    viewBkxyStv = null;
    viewBkzyStv.setOnClickListener(null);
    viewBkzyStv = null;
    viewPxkcStv.setOnClickListener(null);
    viewPxkcStv = null;
  }
}
