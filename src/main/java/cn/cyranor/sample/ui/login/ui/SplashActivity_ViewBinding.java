/*
 * Connects SplashActivity's logo image and title text fields to views found under a source view,
 * and clears them again on unbind. Each lookup throws if the view is missing or has another type,
 * and a second unbind call throws because the target is already cleared.
 */
package cn.cyranor.sample.ui.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.iv_splash_logo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'iv_splash_logo'", ImageView.class);
    target.btnTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'btnTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash_logo = null;
    target.btnTitle = null;
  }
}
