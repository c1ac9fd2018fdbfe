/*
 * Connects CompleteUserInfoActivity to its layout: the constructor looks up each view by id,
 * stores it in the matching activity field, and attaches a click listener to thirteen of them, all
 * of which call the single target.onViewClicked(v), so that method must tell them apart by
 * v.getId(). Views that carry a listener are also kept in this object's own fields, because unbind
 * needs them after it has nulled the activity's fields. Construction must happen after the layout
 * is set, and unbind may run only once, after which the activity's 24 bound fields are null.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;
import com.baidu.idl.face.platform.ui.widget.CircleImageView;
import com.google.android.material.textfield.TextInputEditText;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; its being null is how a repeated unbind is detected.
   */
  private CompleteUserInfoActivity target;

  /**
   * Each of these holds a view that has a click listener, so unbind can detach it; submit and
   * cancel have no activity field, so these are their only references here.
   */
  private View ivAvatorDefView;
  private View ivAvatorView;
  private View cardPositiveIvView;
  private View cardNegativeIvView;
  private View jbStvView;
  private View yxxStvView;
  private View yzyStvView;
  private View bkfxStvView;
  private View bkxyStvView;
  private View bkzyStvView;
  private View pxkcStvView;
  private View submitBtnView;
  private View cancelBtnView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window; the
   * content view must already be set or every required lookup fails.
   */
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a listener.
    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field or method if
    // the id is absent, and the typed variants also throw if the view is not of the given class,
    // so a layout change shows up at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For clickable fields the untyped view is fetched first and then cast into the field, so the
    // same object serves both the typed field and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_avator_def, "field 'ivAvatorDef' and method 'onViewClicked'");
    target.ivAvatorDef = Utils.castView(view, R.id.iv_avator_def, "field 'ivAvatorDef'", ImageView.class);
    ivAvatorDefView = view;
    // The debouncing listener drops any click that lands before the main thread gets back to the
    // re-enable step the previous click posted, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onViewClicked'");
    target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", CircleImageView.class);
    ivAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_positive_iv, "field 'cardPositiveIv' and method 'onViewClicked'");
    target.cardPositiveIv = Utils.castView(view, R.id.card_positive_iv, "field 'cardPositiveIv'", RoundAngleImageView.class);
    cardPositiveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are fetched and typed in one call and get no listener, so unbind only
    // nulls their fields.
    target.uploadPositiveTv = Utils.findRequiredViewAsType(source, R.id.upload_positive_tv, "field 'uploadPositiveTv'", TextView.class);
    target.uploadPositiveIv = Utils.findRequiredViewAsType(source, R.id.upload_positive_iv, "field 'uploadPositiveIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_negative_iv, "field 'cardNegativeIv' and method 'onViewClicked'");
    target.cardNegativeIv = Utils.castView(view, R.id.card_negative_iv, "field 'cardNegativeIv'", RoundAngleImageView.class);
    cardNegativeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.uploadNegativeTv = Utils.findRequiredViewAsType(source, R.id.upload_negative_tv, "field 'uploadNegativeTv'", TextView.class);
    target.uploadNegativeIv = Utils.findRequiredViewAsType(source, R.id.upload_negative_iv, "field 'uploadNegativeIv'", ImageView.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.realName_et, "field 'realNameEt'", TextInputEditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'cardEt'", TextInputEditText.class);
    target.nameUrgentEt = Utils.findRequiredViewAsType(source, R.id.name_urgent_et, "field 'nameUrgentEt'", TextInputEditText.class);
    target.phoneNumUrgentEt = Utils.findRequiredViewAsType(source, R.id.phoneNum_urgent_et, "field 'phoneNumUrgentEt'", TextInputEditText.class);
    target.postalAddressEt = Utils.findRequiredViewAsType(source, R.id.postal_address_et, "field 'postalAddressEt'", TextInputEditText.class);
    target.nameRecommendEt = Utils.findRequiredViewAsType(source, R.id.name_recommend_et, "field 'nameRecommendEt'", TextInputEditText.class);
    target.takeTeacherEt = Utils.findRequiredViewAsType(source, R.id.take_teacher_et, "field 'takeTeacherEt'", TextInputEditText.class);
    // takeTeacherStv is bound as a field only; taps on it do not reach onViewClicked, unlike the
    // SuperTextViews that follow.
    target.takeTeacherStv = Utils.findRequiredViewAsType(source, R.id.take_teacher_stv, "field 'takeTeacherStv'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.jb_stv, "field 'jbStv' and method 'onViewClicked'");
    target.jbStv = Utils.castView(view, R.id.jb_stv, "field 'jbStv'", SuperTextView.class);
    jbStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yxx_stv, "field 'yxxStv' and method 'onViewClicked'");
    target.yxxStv = Utils.castView(view, R.id.yxx_stv, "field 'yxxStv'", SuperTextView.class);
    yxxStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzy_stv, "field 'yzyStv' and method 'onViewClicked'");
    target.yzyStv = Utils.castView(view, R.id.yzy_stv, "field 'yzyStv'", SuperTextView.class);
    yzyStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bkfx_stv, "field 'bkfxStv' and method 'onViewClicked'");
    target.bkfxStv = Utils.castView(view, R.id.bkfx_stv, "field 'bkfxStv'", SuperTextView.class);
    bkfxStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bkxy_stv, "field 'bkxyStv' and method 'onViewClicked'");
    target.bkxyStv = Utils.castView(view, R.id.bkxy_stv, "field 'bkxyStv'", SuperTextView.class);
    bkxyStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bkzy_stv, "field 'bkzyStv' and method 'onViewClicked'");
    target.bkzyStv = Utils.castView(view, R.id.bkzy_stv, "field 'bkzyStv'", SuperTextView.class);
    bkzyStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pxkc_stv, "field 'pxkcStv' and method 'onViewClicked'");
    target.pxkcStv = Utils.castView(view, R.id.pxkc_stv, "field 'pxkcStv'", SuperTextView.class);
    pxkcStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit and cancel buttons are wired for clicks only; the activity gets no field for
    // them, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity's views and listeners; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the check above rejects every later call, while the
    // local copy keeps the activity reachable for the nulling below.
    this.target = null;

    // Nulling these 24 fields drops the activity's references to the views it was given.
    target.toolbar = null;
    target.ivAvatorDef = null;
    target.ivAvator = null;
    target.cardPositiveIv = null;
    target.uploadPositiveTv = null;
    target.uploadPositiveIv = null;
    target.cardNegativeIv = null;
    target.uploadNegativeTv = null;
    target.uploadNegativeIv = null;
    target.realNameEt = null;
    target.cardEt = null;
    target.nameUrgentEt = null;
    target.phoneNumUrgentEt = null;
    target.postalAddressEt = null;
    target.nameRecommendEt = null;
    target.takeTeacherEt = null;
    target.takeTeacherStv = null;
    target.jbStv = null;
    target.yxxStv = null;
    target.yzyStv = null;
    target.bkfxStv = null;
    target.bkxyStv = null;
    target.bkzyStv = null;
    target.pxkcStv = null;

    // Each listener is detached before its reference is dropped, since the anonymous listeners
    // capture target and would otherwise keep the activity reachable from its views.
    ivAvatorDefView.setOnClickListener(null);
    ivAvatorDefView = null;
    ivAvatorView.setOnClickListener(null);
    ivAvatorView = null;
    cardPositiveIvView.setOnClickListener(null);
    cardPositiveIvView = null;
    cardNegativeIvView.setOnClickListener(null);
    cardNegativeIvView = null;
    jbStvView.setOnClickListener(null);
    jbStvView = null;
    yxxStvView.setOnClickListener(null);
    yxxStvView = null;
    yzyStvView.setOnClickListener(null);
    yzyStvView = null;
    bkfxStvView.setOnClickListener(null);
    bkfxStvView = null;
    bkxyStvView.setOnClickListener(null);
    bkxyStvView = null;
    bkzyStvView.setOnClickListener(null);
    bkzyStvView = null;
    pxkcStvView.setOnClickListener(null);
    pxkcStvView = null;
    // Submit and cancel are released the same way even though the activity never held them.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
