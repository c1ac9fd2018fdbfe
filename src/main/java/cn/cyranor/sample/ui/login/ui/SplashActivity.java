/*
 * Splash screen that counts down three seconds and then opens MainActivity. At the same time it
 * tries to fetch a splash image and loads it into the logo view, using a bundled default image as
 * the fallback. Tapping the title skips the wait by cancelling the countdown and opening
 * MainActivity at once. countDownTimer is shared between the countdown, the title click and
 * onDestroy.
 */
package cn.cyranor.sample.ui.login.ui;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.beans.SplashBean;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity {
    /**
     * Length of the countdown in seconds, turned into 3000 ms when the timer is built.
     */
    private static final int COUNT_DOWN = 3;

    @BindView(R.id.iv_splash_logo)
    ImageView iv_splash_logo;
    @BindView(R.id.tv_title)
    TextView btnTitle;

    /**
     * Null until doCountDownTimer runs, so every cancel is null-guarded.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // 延伸空间
        StateAppBar.translucentStatusBar(this, true);
        btnTitle.setOnClickListener(view -> {
            // Cancelling first keeps onFinish from opening MainActivity a second time after a
            // skip.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            AppUtils.openActivity(mContext, MainActivity.class);
        });
    }

    @Override
    public void initData() {
        // The request and the countdown start together, so the image may arrive after the
        // countdown has ended, or not at all.
        requestSplash();
        doCountDownTimer();
    }

    private void doCountDownTimer() {
        try {
            // Ticks every 1000 ms over a total of 3000 ms.
            countDownTimer = new CountDownTimer(1000 * COUNT_DOWN, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so a tick at 2999 ms left shows "2s".
                    long secondsLeft = millisUntilFinished / 1000;
                    LogUtil.d("闪屏页倒计时-->还剩" + secondsLeft + "秒");
                    btnTitle.setText(secondsLeft + "s 后进入");

                }

                @Override
                public void onFinish() {
                    LogUtil.d("闪屏页倒计时结束");
                    pageFinish();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening MainActivity after this screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void pageFinish() {
        AppUtils.openActivity(mContext, MainActivity.class);
    }

    /**
     * 获取闪屏广告
     */
    public void requestSplash() {
        // When offline, nothing is fetched and no message is shown, so the logo view keeps
        // whatever its layout sets.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        try {
            RequestAPI apiStores = RetrofitWrapper.getInstanceService("https://api.sample-edu.example", RequestAPI.class);
            apiStores.requestSplash()
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                    .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<SplashBean>() {
                        @Override
                        public void onNext(SplashBean bean) {
                            // The image is handled only when ExceptionUtils.serviceIs200 accepts
                            // the status; any other status leaves the view unchanged.
                            if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                                if (bean.getResponse() != null) {
                                    if (mContext != null) {
                                        // The default image serves as the placeholder while
                                        // loading, as the error image on failure and as the
                                        // fallback for a null URL.
                                        Glide.with(mContext)
                                                .load(GlideUtil.makeUrlHttps(bean.getResponse().getImgUrl()))
                                                .apply(GlideUtil.initOptions())
                                                .skipMemoryCache(false)
                                                .error(getDefImage())
                                                .fallback(getDefImage())
                                                .placeholder(getDefImage())
                                                .into(iv_splash_logo);
                                    }
                                } else {
                                    // A null response body shows the default image directly,
                                    // without calling Glide.
                                    iv_splash_logo.setImageResource(getDefImage());
                                }
                            }
                        }

                        // Errors are ignored, so the countdown still opens MainActivity as usual.
                        @Override
                        public void onError(Throwable e) {

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single source for the default splash image, shared by all four uses above.
     */
    private static int getDefImage() {
        return R.mipmap.img_splash;
    }
}
