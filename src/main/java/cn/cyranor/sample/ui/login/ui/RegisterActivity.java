/*
 * Runs the account registration screen. The user enters a phone number, requests an SMS code, then
 * submits phone, code and password to the server. Clicks arrive in onViewClicked: the code button
 * goes to doCode, and the register button goes to requestRegisterByAccount once the agreement box
 * is ticked. doCode starts CodeTimerService, whose countdown messages return through mCodeHandler
 * to relabel and later re-enable the code button, and calls requestCodeByPhone, which keeps any
 * code returned by the server in mCode. requestRegisterByAccount compares the typed code with
 * mCode before posting, and on success stores the token and phone in SPUtils and opens
 * CompleteUserInfoActivity.
 */
package cn.cyranor.sample.ui.login.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.service.CodeTimerService;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.RegExpUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.Yszc2Activity;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar                   toolbar;
    @BindView(R.id.password_et)
    TextInputEditText         passwordEt;
    @BindView(R.id.phoneNum_et)
    TextInputEditText         phoneNumEt;
    @BindView(R.id.code_et)
    TextInputEditText         codeEt;
    @BindView(R.id.code_btn)
    MaterialButton            codeBtn;
    @BindView(R.id.cb_select)
    AppCompatCheckBox         cb_select;

    private Intent mIntent;
    /**
     * Stays empty until a code request succeeds with a non-null response; while it is empty,
     * requestRegisterByAccount skips the local code comparison.
     */
    private String mCode = "";  //服务器发过来的验证码

    /**
     * MSG_TICK only relabels the button with the text in msg.obj, while MSG_FINISH also re-enables
     * it, undoing the setEnabled(false) in doCode.
     */
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CodeTimerService.MSG_TICK) {
                codeBtn.setText(msg.obj.toString());
            } else if (msg.what == CodeTimerService.MSG_FINISH) {
                codeBtn.setEnabled(true);
                codeBtn.setText(msg.obj.toString());
            }
        }
    };

    @Override
    public void initView() {
        StateAppBar.translucentStatusBar(this, true);
        initToolbar(toolbar, "注册");
        // The handler is handed to the service through a static setter, so it has to be cleared in
        // onDestroy; the Intent is built once and reused for every countdown start.
        CodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(mContext, CodeTimerService.class);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // The handler is detached first so the service stops posting to it, then queued messages
        // are dropped so none reach codeBtn after the views are gone.
        CodeTimerService.setHandler(null);
        mCodeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.cancel_btn, R.id.code_btn, R.id.register_btn, R.id.ll_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.code_btn:
                doCode();
                break;
            case R.id.register_btn:
                // Registration is blocked until the agreement box is ticked; the ll_xieyi row
                // opens the agreement screen.
                if (!cb_select.isChecked()) {
                    ToastUtils.showRoundRectToast("请阅读并同意《用户协议与隐私政策》");
                    return;
                }
                requestRegisterByAccount();
                break;
            case R.id.ll_xieyi:
                AppUtils.openActivity(mContext, Yszc2Activity.class);
                break;
        }
    }

    /**
     * Clears mCode before validating, so even a rejected number discards a code fetched for an
     * earlier number. The button is then disabled, the countdown service is started and the code
     * request is sent, in that order.
     */
    private void doCode() {
        //先清空服务器验证码
        mCode = "";
        String phoneNum = phoneNumEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showRoundRectToast("请输入手机号码");
        } else {
            if (!RegExpUtils.isMobile(phoneNum)) {
                ToastUtils.showRoundRectToast("手机号码格式不正确");
                return;
            }
            // The button stays disabled until the service sends MSG_FINISH, even if
            // requestCodeByPhone returns early because the device is offline.
            codeBtn.setEnabled(false);
            //开启读秒
            mContext.startService(mIntent);
            //请求服务器获取验证码
            requestCodeByPhone(phoneNum);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty phone, phone format,
     * empty code, code mismatch, empty password, then connectivity. For example, with mCode
     * holding 1234 and 1243 typed, the mismatch message appears and nothing is sent; with mCode
     * empty, any non-empty code goes to the server.
     */
    public void requestRegisterByAccount() {
        final String password = passwordEt.getText().toString().trim();
        final String phoneNum = phoneNumEt.getText().toString().trim();
        final String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            SnackBarUtils.showSnackBar(this, "请输入手机号码", 0xFFFEC005);
        } else if (!RegExpUtils.isMobileNO(phoneNum)) {
            SnackBarUtils.showSnackBar(this, "输入的手机号码格式不正确", 0xFFFEC005);
        } else if (TextUtils.isEmpty(code)) {
            SnackBarUtils.showSnackBar(this, "请输入验证码", 0xFFFEC005);
        } else if (!TextUtils.isEmpty(mCode) && !code.equals(mCode)) {
            SnackBarUtils.showSnackBar(this, "输入的验证码不正确", 0xFFFEC005);
        } else {
            if (TextUtils.isEmpty(password)) {
                SnackBarUtils.showSnackBar(this, "请输入密码", 0xFFFEC005);
                return;
            }
            if (!NetworkUtils.isConnected()) {
                SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
                return;
            }
            // The body uses the keys pwd, phone and code; phoneNum is final so the observer below
            // can still store it after the response arrives.
            Map<String, Object> map = new HashMap<>();
            map.put("pwd", password);
            map.put("phone", phoneNum);
            map.put("code", code);
            RetrofitWrapper.getInstanceService("https://api.app.example", RequestAPI.class)
                    .requestRegisterByAccount(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                        @Override
                        public void onNext(CommonResponseBean commonResponseBean) {
                            // Only when serviceException returns true are the payload's string
                            // form saved under SP_TOKEN and the phone under SP_PHONE; finishing
                            // afterwards takes this screen off the back stack.
                            if (ExceptionUtils.serviceException(commonResponseBean.getStatus(), commonResponseBean.getMsg())) {
                                SnackBarUtils.showSnackBar(RegisterActivity.this, "注册成功，请完善资料", 0xFF2094F3);
                                SPUtils.getInstance().put("SP_TOKEN", commonResponseBean.getResponse().toString());
                                SPUtils.getInstance().put("SP_PHONE", phoneNum);
                                AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ExceptionUtils.handleException(e);
                        }
                    }));
        }
    }

    /**
     * Sends the number under the key Phone, capitalised unlike the registration body. When
     * serviceIs200 accepts the status, a non-null response becomes mCode; a null response leaves
     * mCode empty, so the local comparison is skipped.
     */
    public void requestCodeByPhone(String phoneNum) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Phone", phoneNum);
        RetrofitWrapper.getInstanceService("https://api.app.example", RequestAPI.class)
                .requestCodeByPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean commonResponseBean) {
                        if (ExceptionUtils.serviceIs200(commonResponseBean.getStatus())) {
                            if (commonResponseBean.getResponse() != null) {
                                mCode = commonResponseBean.getResponse().toString();
                            }
                            SnackBarUtils.showSnackBar(RegisterActivity.this, "短信发送成功！", 0xFF2094F3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

}
