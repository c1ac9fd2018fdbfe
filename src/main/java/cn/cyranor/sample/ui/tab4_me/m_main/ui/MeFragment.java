/*
 * Shows the "me" tab: a profile header, menu entries and an app-update check, all driven by the
 * login flag and a numeric user-info state kept in AppConfig, plus profile fields cached in
 * SPUtils preferences. Each resume while logged in calls requestUserInfo, which stores the
 * server's profile fields, maps the server status to the local state and then calls onResumeInfo
 * to redraw the labels. Clicks route to login, profile-completion, profile or web-view screens
 * depending on that same state. Event-bus codes 2 and 3 redraw the labels from cached data without
 * a request.
 */
package cn.cyranor.sample.ui.tab4_me.m_main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.RegExpUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.imageview.CircleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.tab4_me.m_course.ui.MyCourseActivity;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.UpdateBean;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.CourseInfoActivity;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.MoneyActivity;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.UserInfoActivity;
import cn.cyranor.sample.ui.tab4_me.m_order.ui.MyOrderActivity;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.SettingsActivity;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ycbjie.ycupdatelib.UpdateFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The local state numbers are used the same way throughout: 3 verified, 2 under review, 4
 * verification failed, 1 registered but not verified, and any other value is handled like logged
 * out.
 */
@BindEventBus
public class MeFragment extends BaseLazyFragment {

  /**
   * These fields are filled by ButterKnife from the view ids in each annotation, so they can only
   * be used once the layout has been bound.
   */
  @BindView(R.id.iv_avator)
  CircleImageView ivAvator;
  @BindView(R.id.tv_item_flag)
  TextView tvFlag;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_job)
  TextView tvJob;
  @BindView(R.id.sv_root)
  NestedScrollView svRoot;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.user_info_stv)
  SuperTextView userInfoStv;
  @BindView(R.id.update_stv)
  SuperTextView updateStv;
  @BindView(R.id.complete_stv)
  SuperTextView completeStv;
  @BindView(R.id.pld_stv)
  SuperTextView pldStv;

  /**
   * Holds the cash value from the last successful user-info response, after
   * MyStringUtils.replace_d. It stays empty until a response arrives, so a tap on pld_stv before
   * then passes an empty string to MoneyActivity.
   */
  private String extPLD = "";

  @Override
  public int getContentView() {
    return R.layout.fragment_tab_me;
  }

  @Override
  public void initData() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // The request runs on every resume rather than once, so a state change made on another screen
    // (for example after verification) is picked up when the user comes back.
    if (AppConfig.INSTANCE.isLogin()) {
      requestUserInfo();
    }
  }

  /**
   * Redraws the header and profile-entry labels from the stored state and from the SP_REAL_NAME
   * and SP_PHONE preferences, without any network access. The phone value is passed through
   * RegExpUtils.replacePhoneNum before display. The complete-info entry is shown only in state 1.
   */
  public void onResumeInfo() {
    if (AppConfig.INSTANCE.isLogin()) {
      switch (AppConfig.INSTANCE.getUserInfoState()) {
        case 3:
          //已经注册了，也已经实名认证了
          tvName.setText(SPUtils.getInstance().getString("SP_REAL_NAME", ""));
          userInfoStv.setRightString("已实名");
          userInfoStv.setRightBottomString("查看信息");
          tvJob.setText(
              RegExpUtils.replacePhoneNum(SPUtils.getInstance().getString("SP_PHONE", "")));
          completeStv.setVisibility(View.GONE);
          break;
        case 2:
          //已经注册了，但是在审核中
          tvName.setText(SPUtils.getInstance().getString("SP_REAL_NAME", ""));
          userInfoStv.setRightString("审核中");
          userInfoStv.setRightBottomString("刷新");
          tvJob.setText(
              RegExpUtils.replacePhoneNum(SPUtils.getInstance().getString("SP_PHONE", "")));
          completeStv.setVisibility(View.GONE);
          break;
        case 4://认证失败
          //已经注册了，但是认证失败
          tvName.setText(SPUtils.getInstance().getString("SP_REAL_NAME", ""));
          userInfoStv.setRightString("认证失败");
          userInfoStv.setRightBottomString("重新认证");
          tvJob.setText(
              RegExpUtils.replacePhoneNum(SPUtils.getInstance().getString("SP_PHONE", "")));
          completeStv.setVisibility(View.GONE);
          break;
        case 1:
          //已经注册了，但是没有进行实名认证
          tvName.setText("点击实名认证");
          userInfoStv.setRightString("未实名");
          userInfoStv.setRightBottomString("点击认证");
          tvJob.setText(
              RegExpUtils.replacePhoneNum(SPUtils.getInstance().getString("SP_PHONE", "")));
          completeStv.setVisibility(View.VISIBLE);
          break;
        // Reached when the login flag is set but the state is none of 1 to 4; the display is then
        // the same as the logged-out branch below.
        default:
          //未登录
          tvName.setText("点击登录");
          userInfoStv.setRightString("");
          userInfoStv.setRightBottomString("");
          tvJob.setText("");
          completeStv.setVisibility(View.GONE);
          break;
      }
    } else {
      tvName.setText("点击登录");
      userInfoStv.setRightString("");
      userInfoStv.setRightBottomString("");
      tvJob.setText("");
      completeStv.setVisibility(View.GONE);
    }
    // The version label is set again in onLazyLoad through a different utility, so whichever of
    // the two runs last decides the text.
    updateStv.setRightString("V" + AppUtils.getVersionName(getActivity()));
  }

  @Override
  public void initView(View view) {
    // The title bar gets taller by the full status bar height, but the title text moves down by
    // only half of it.
    int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
    tvTitle.setPadding(0, statusBarHeight / 2, 0, 0);
    DensityUtils.setRelativeLayoutParams4Height(rlTitle,
        rlTitle.getLayoutParams().height + statusBarHeight);
    // The scroll listener and the first label fill happen here, once the views are bound;
    // onResumeInfo would fail on unbound fields if it ran earlier.
    setScrollViewListener();
    onResumeInfo();
  }

  @Override
  public void onLazyLoad() {
    // Runs when the lazy base class first loads this tab and overwrites the version text set by
    // onResumeInfo.
    updateStv.setRightString("V" + com.blankj.utilcode.util.AppUtils.getAppVersionName());
  }

  @OnClick({
      R.id.iv_avator,
      R.id.tv_name,
      R.id.course_list_stv,
      R.id.course_info_stv,
      R.id.user_info_stv,
      R.id.complete_stv,
      R.id.lxjl_stv,
      R.id.order_stv,
      R.id.wdkb_stv,
      R.id.xtzx_stv,
      R.id.settings_stv,
      R.id.pld_stv,
      R.id.update_stv
  })
  public void onViewClicked(View view) {
    // Every id in the annotation above reaches this switch. Entries that need an account first
    // check the login flag and open LoginActivity when it is false.
    switch (view.getId()) {
      case R.id.iv_avator:
      // The avatar and name share one handler: states 3 and 2 open UserInfoActivity, states 4 and
      // 1 open CompleteUserInfoActivity, and any other state opens LoginActivity.
      case R.id.tv_name: {
        if (AppConfig.INSTANCE.isLogin()) {
          switch (AppConfig.INSTANCE.getUserInfoState()) {
            case 3:
            case 2:
              //已实名或审核中，查看个人信息
              AppUtils.openActivity(mContext, UserInfoActivity.class);
              break;
            case 4://认证失败
              AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
              break;
            case 1:
              //已经注册了，但是没有进行实名认证
              AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
              break;
            default:
              //未登录
              AppUtils.openActivity(mContext, LoginActivity.class);
              break;
          }
        } else {
          AppUtils.openActivity(mContext, LoginActivity.class);
        }
      }
      break;
      // There is no login check here; the entry is visible only in state 1, set by onResumeInfo.
      case R.id.complete_stv:
        //完善个人信息
        AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
        break;
      case R.id.lxjl_stv:
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          // MessageFormat fills the ConfigData template's placeholders with the stored SP_ID. If
          // no user info has been fetched yet, that id is an empty string. The URL is then passed
          // under the extUrl key to the ARouter web-view route.
          Bundle bundle = new Bundle();
          bundle.putString("extUrl", MessageFormat
              .format(ConfigData.TK_URL_LXJL,
                  SPUtils.getInstance().getString("SP_ID", "")));
          ARouterUtils.navigation("/ModuleX_Common_WebView/CommonActivity", bundle);
        }
        break;
      case R.id.course_list_stv://我的课表
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          AppUtils.openActivity(mContext, MyCourseActivity.class);
        }
        break;
      case R.id.course_info_stv://课表信息
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          AppUtils.openActivity(mContext, CourseInfoActivity.class);
        }
        break;
      case R.id.pld_stv:
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("extData", extPLD);
          // Passes the cached extPLD value rather than fetching it, so its freshness depends on
          // the last requestUserInfo call.
          AppUtils.openActivity(mContext, MoneyActivity.class, bundle);
        }
        break;
      case R.id.wdkb_stv:
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("extUrl", MessageFormat
              .format(ConfigData.TK_URL_WDKB,
                  SPUtils.getInstance().getString("SP_ID", "")));
          ARouterUtils.navigation("/ModuleX_Common_WebView/CommonActivity", bundle);
        }
        break;
      case R.id.xtzx_stv:
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("extUrl", MessageFormat
              .format(ConfigData.TK_URL_XTZX,
                  SPUtils.getInstance().getString("SP_ID", "")));
          ARouterUtils.navigation("/ModuleX_Common_WebView/CommonActivity", bundle);
        }
        break;
      case R.id.order_stv://我的订单
        if (!AppConfig.INSTANCE.isLogin()) {
          AppUtils.openActivity(mContext, LoginActivity.class);
        } else {
          AppUtils.openActivity(mContext, MyOrderActivity.class);
        }
        break;
      // This differs from the name click only in state 2, where it starts a refresh request
      // instead of opening UserInfoActivity, matching the "刷新" label set by onResumeInfo.
      case R.id.user_info_stv:
        //个人信息
        if (AppConfig.INSTANCE.isLogin()) {
          switch (AppConfig.INSTANCE.getUserInfoState()) {
            case 3:
              //已经注册了，也已经实名认证了
              AppUtils.openActivity(mContext, UserInfoActivity.class);
              break;
            case 2:
              // 审核中，刷新
              requestUserInfo();
              break;
            case 4://认证失败
              AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
              break;
            case 1:
              //已经注册了，但是没有进行实名认证
              AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
              break;
            default:
              //未登录
              AppUtils.openActivity(mContext, LoginActivity.class);
              break;
          }
        } else {
          AppUtils.openActivity(mContext, LoginActivity.class);
        }
        break;
      case R.id.settings_stv://设置
        // Settings opens even when logged out.
        AppUtils.openActivity(mContext, SettingsActivity.class);
        break;
      case R.id.update_stv://检查更新
        requestUpdateApp();
        break;
      default:
        break;
    }
  }

  /**
   * Fades the title bar background from transparent to opaque over the first 140dp of scroll. For
   * example, at density 3 the threshold is 420px, and a scrollY of 210 gives scale 0.5 and alpha
   * (int)127.5 = 127.
   */
  private void setScrollViewListener() {
    //滚动到此距离时标题栏完全不透明
    int height = DensityUtils.dp2px(mContext, 140);
    svRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      // Alpha is kept across callbacks so that, past the threshold, the colour is set to opaque
      // once instead of on every scroll event. Scrolling back within the threshold recomputes it.
      int alpha = 0;
      float scale = 0f;

      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Because scrollY equal to height is included in this branch, alpha reaches exactly 255
        // here as well.
        if (scrollY <= height) {
          scale = (float) scrollY / height;
          alpha = (int) (scale * 255);
          rlTitle.setBackgroundColor(Color.argb(alpha, 0x35, 0x78, 0xfd));
        } else {
          if (alpha < 255) {
            alpha = 255;
            rlTitle.setBackgroundColor(Color.argb(alpha, 0x35, 0x78, 0xfd));
          }
        }
      }
    });
  }


  public void requestUpdateApp() {
    //1.检查网络是否可用，如果不可用，就提示无网络
    if (!NetworkUtils.isConnected()) {
      SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
      return;
    }
    //2.创建时需要传入RequestAPI接口的class对象和URL
    Observable<UpdateBean> observable = RetrofitWrapper
        .getInstanceService("https://api.sample.example", RequestAPI.class)
        .requestUpdateApp();
    //3.请求(传入观察者)
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ProgressObserver<>(
                Utils.getApp(),
                false,
                true,
                new ObserverResponseListener<UpdateBean>() {
                  @Override
                  public void onNext(UpdateBean bean) {
                    //根据code判断
                    if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                      if (bean.getResponse() != null) {
                        // An update is offered only when the server version number is strictly
                        // greater than the local version code. For example, server 12 against
                        // local 11 shows the update fragment, while 11 against 11 shows "已是最新版本".
                        if (bean.getResponse().getVersionNum() > AppUtils
                            .getVersionCode(mContext)) {
                          //说明有更新
                          UpdateFragment.showFragment(getActivity(),
                              bean.getResponse().isIsUpdate(),
                              bean.getResponse().getAppUrl(),
                              "v" + bean.getResponse().getVersionNum()
                                  + "_" + System.currentTimeMillis(),
                              bean.getResponse().getRemark(),
                              AppUtils.getPackage(mContext));
                        } else {
                          //说明无更新
                          SnackBarUtils
                              .showSnackBar(getActivity(), "已是最新版本", 0xFF4CB04E);
                        }
                      } else {
                        //说明无更新
                        SnackBarUtils.showSnackBar(getActivity(), "已是最新版本",
                            0xFF4CB04E);
                      }
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    // Network and parsing failures for the update check go to the shared handler;
                    // no snackbar is shown here.
                    ExceptionUtils.handleException(e);
                  }
                }
            )
        );
  }


  /**
   * Delivered on the main thread, because onResumeInfo changes views. Only codes 2 and 3 trigger a
   * redraw from cached data; this does not start a new request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusResult(MessageEvent<Object> event) {
    if (event != null) {
      int code = event.getCode();
      if (code == 2 || code == 3) {
        onResumeInfo();
      }
    }
  }


  /**
   * Unlike the update check, this request passes true as the first ProgressObserver flag. On
   * success it is the only place in this class that writes the SP_ profile preferences, the login
   * flag and the user-info state.
   */
  public void requestUserInfo() {
    //1.检查网络是否可用，如果不可用，就提示无网络
    if (!NetworkUtils.isConnected()) {
      SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
      return;
    }
    //2.创建时需要传入RequestAPI接口的class对象和URL
    Observable<UserInfoBean> observable = RetrofitWrapper
        .getInstanceService("https://api.sample.example", RequestAPI.class)
        .requestUserInfo();
    //3.请求(传入观察者)(这里重写ObserverResponseListener中的onNext()方法)
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ProgressObserver<>(
                Utils.getApp(),
                true,
                true,
                new ObserverResponseListener<UserInfoBean>() {
                  @Override
                  public void onNext(UserInfoBean bean) {
                    //根据code判断
                    if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                      SPUtils.getInstance().put("SP_ID", "" + bean.getResponse().getId());
                      SPUtils.getInstance().put("SP_PHONE", bean.getResponse().getPhone());
                      SPUtils.getInstance().put("SP_REAL_NAME", bean.getResponse().getRealName());
                      SPUtils.getInstance().put("SP_DEVICE_ID", bean.getResponse().getDeviceId());
                      SPUtils
                          .getInstance()
                          .put("SP_DEVICE_TYPE", bean.getResponse().getDeviceType());
                      // The login flag is set before the status is mapped, so an unmapped status
                      // keeps the previous state with the flag still true.
                      AppConfig.INSTANCE.setLogin(true);
                      //服务端认证状态转换为本地用户信息状态
                      switch (bean.getResponse().getStatus()) {
                        case -99:
                          AppConfig.INSTANCE.setLoginAndUserInfo(4);
                          break;
                        case -1:
                          AppConfig.INSTANCE.setLoginAndUserInfo(1);
                          break;
                        case 0:
                          AppConfig.INSTANCE.setLoginAndUserInfo(3);
                          break;
                        case 1:
                          AppConfig.INSTANCE.setLoginAndUserInfo(2);
                          break;
                        default:
                          break;
                      }
                      // The label and the field are both updated here, so the MoneyActivity extra
                      // matches what the entry shows.
                      extPLD = MyStringUtils.replace_d(bean.getResponse().getECash());
                      pldStv.setRightString(extPLD);
                      //刷新界面信息
                      onResumeInfo();
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    // Request errors leave the cached preferences and the state untouched, so the
                    // labels keep showing the previous data.
                    ExceptionUtils.handleException(e);
                  }
                }
            )
        );
  }

}
