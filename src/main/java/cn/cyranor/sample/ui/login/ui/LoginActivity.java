/*
 * Runs the login screen: clicks arrive in onViewClicked, where the login button is gated on the
 * agreement checkbox before requestLoginByAccount validates the phone number and password, checks
 * connectivity and posts them. On an accepted reply it stores the returned identity with SPUtils,
 * marks AppConfig as logged in with a state chosen from the reply's status, posts event 2, and
 * closes the screen two seconds later; request errors are handed to ExceptionUtils.
 */
package cn.cyranor.sample.ui.login.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.RegExpUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.beans.LoginBean;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.ResetPasswordActivity;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.Yszc2Activity;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 介绍：登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * These fields are filled by LoginActivity_ViewBinding and are null after it unbinds, so they
     * are only valid between bind and unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_et)
    TextInputEditText accountEt;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.cb_select)
    AppCompatCheckBox cb_select;

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StateAppBar.translucentStatusBar(this, true);
        initToolbar(toolbar, "登录");
    }

    @Override
    public void initData() {

    }


    /**
     * The ids listed here are the four views LoginActivity_ViewBinding attaches listeners to; a
     * new clickable view needs its id both here and as a case below.
     */
    @OnClick({R.id.login_btn, R.id.register_btn, R.id.reset_password_btn,R.id.ll_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xieyi:
                AppUtils.openActivity(mContext, Yszc2Activity.class);
                break;
            case R.id.login_btn:
                //1、判断是否勾选
                if (!cb_select.isChecked()){
                    ToastUtils.showRoundRectToast("请阅读并同意《用户协议与隐私政策》");
                    return;
                }
                //2、请求登录
                requestLoginByAccount();
                break;
            case R.id.register_btn:
                // Opening registration also finishes this screen, unlike reset password, so going
                // back from registration does not return here.
                AppUtils.openActivity(mContext, RegisterActivity.class);
                finish();
                break;
            case R.id.reset_password_btn:
                AppUtils.openActivity(mContext, ResetPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 接口请求   根据账号密码登录
     */
    public void requestLoginByAccount() {

        // Both inputs are trimmed, so a password of only spaces counts as empty and one with outer
        // spaces is sent without them.
        String phone = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // Checks run in the order empty phone, phone format, empty password, connectivity; the
        // first failure shows its message and stops, so one tap shows at most one message.
        if (TextUtils.isEmpty(phone)) {
            SnackBarUtils.showSnackBar(this, "请输入手机号码", 0xFFFEC005);
            return;
        }
        if (!RegExpUtils.isMobileNO(phone)) {
            SnackBarUtils.showSnackBar(this, "输入的手机号码格式不正确", 0xFFFEC005);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SnackBarUtils.showSnackBar(this, "请输入密码", 0xFFFEC005);
            return;
        }
        //因为要网络请求，所以先判断有没有网络
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }


        // The phone is sent under the key userName and the password under pwd.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("pwd", password);

        // The call runs on the io scheduler and its result is delivered on the main thread, which
        // onNext needs because it shows a snackbar and finishes the activity.
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestLoginByAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        //1、判断接口是否返回正确
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            /**
                             * 将登录信息、用户信息保存本地
                             */
                            SPUtils.getInstance().put("SP_ID", "" + bean.getResponse().getId());
                            SPUtils.getInstance().put("SP_PHONE", bean.getResponse().getPhone());
                            SPUtils.getInstance().put("SP_TOKEN", bean.getResponse().getAuthorization());
                            SPUtils.getInstance().put("SP_REAL_NAME", bean.getResponse().getRealName());
                            SPUtils.getInstance().put("SP_DEVICE_ID", bean.getResponse().getDeviceId());

                            /**
                             * 2、按返回的状态设置登录与用户信息状态
                             */
                            AppConfig.INSTANCE.setLogin(true);
                            // Maps the reply's status to AppConfig's login-and-user-info state: -1
                            // gives 1, 1 gives 2, 0 gives 3, -99 gives 4; any other status leaves
                            // that state as it was while setLogin(true) still applies.
                            switch (bean.getResponse().getStatus()) {
                                case -1:
                                    AppConfig.INSTANCE.setLoginAndUserInfo(1);
                                    break;
                                case 0:
                                    AppConfig.INSTANCE.setLoginAndUserInfo(3);
                                    break;
                                case 1:
                                    AppConfig.INSTANCE.setLoginAndUserInfo(2);
                                    break;
                                case -99:
                                    AppConfig.INSTANCE.setLoginAndUserInfo(4);
                                    break;
                                default:
                                    break;
                            }

                            SnackBarUtils.showSnackBar(LoginActivity.this, "登录成功！", 0xFF2094F3);
                            // Posts event 2 with "ok" through EventBusUtils so subscribers
                            // elsewhere can react to the login.
                            EventBusUtils.sendMessageEvent(2, "ok");
                            // Finishing after 2000 ms leaves the success snackbar on screen
                            // briefly instead of closing at once.
                            RxTimer.getInstance().timer(2000L, number -> LoginActivity.this.finish());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only go to handleException; the stored values and login flag
                        // are untouched.
                        ExceptionUtils.handleException(e);
                    }
                }));

    }

}
