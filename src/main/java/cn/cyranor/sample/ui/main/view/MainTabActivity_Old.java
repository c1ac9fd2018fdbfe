/*
 * Shows a three-page tab screen: a ViewPager holding the home, course and personal-center
 * fragments from FragmentFactory, wired to a SpaceTabLayout. When data loads, it refreshes the
 * stored profile if AppConfig reports a login, and 2000 ms later asks the server whether a newer
 * build exists, offering an UpdateFragment if so. Both requests return early with a red snackbar
 * when offline, run on the io scheduler and handle results on the main thread. A first back press
 * opens a 2-second exit window, and a second press inside it closes every activity. EventBus
 * messages arrive at onEventBusResult, but no code is acted on.
 */
package cn.cyranor.sample.ui.main.view;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppManager;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.library.weight.space_tabLayout.SpaceTabLayout;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.comment.FragmentFactory;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.UpdateBean;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ycbjie.ycupdatelib.UpdateFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainTabActivity_Old extends BaseActivity {

    /**
     * Assigned in initView from R.id.vp_home; initViewPager dereferences it, so the lookup must
     * come first.
     */
    public ViewPager vpHome;
    public SpaceTabLayout tabLayout;

    /** 是否退出应用 */
    private volatile boolean isExit = false;

    @Override
    public void initView() {

        ARouterUtils.injectActivity(this);

        StateAppBar.translucentStatusBar(this, true);

        vpHome = findViewById(R.id.vp_home);
        tabLayout = findViewById(R.id.spaceTabLayout);
        // Runs after both lookups, since it uses vpHome and tabLayout.
        initViewPager();

    }

    @Override
    public void initData() {

        //是否登录,如果登录了,请求用户信息
        if (AppConfig.INSTANCE.isLogin()) {
            // Only logged-in users get the profile refresh; the update check below runs for
            // everyone 2000 ms later, with no permission request first.
            requestUserInfo();
        }

        //请求版本更新
        RxTimer.getInstance().timer(2000, number -> requestUpdateApp());


    }

    private void initViewPager() {
        // The order of insertion sets the page order: home at index 0, course at 1, personal
        // center at 2.
        List<Fragment> fragments = new ArrayList<>();
        //首页模块
        fragments.add( FragmentFactory.getInstance().getHomeFragment());
        //课程预约
        fragments.add( FragmentFactory.getInstance().getCourseFragment());
        //个人中心
        fragments.add( FragmentFactory.getInstance().getMeFragment());

        // The limit equals the page count of 3, so every fragment stays created while swiping
        // instead of being rebuilt.
        vpHome.setOffscreenPageLimit(fragments.size());

        tabLayout.initialize(vpHome, getSupportFragmentManager(), fragments);



    }



    @Override
    public int getContentView() {
        return R.layout.activity_main_tab;
    }


    /**
     * 按两次退出应用
     *
     * @param event event
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Every BACK event returns true, including ACTION_UP and repeats, so system back
            // handling never runs; only the first ACTION_DOWN of a press opens or uses the exit
            // window.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (!isExit) {
                        // Example: a press at t=0 sets the flag and schedules a reset at 2000 ms;
                        // a second press at 1500 ms exits, while one at 2500 ms starts over. The
                        // flag is volatile because the Timer thread clears it.
                        isExit = true;
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        Timer tExit = new Timer();
                        tExit.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isExit = false; // 取消退出
                                // Each first press creates its own Timer, so cancelling it here
                                // ends that Timer's thread.
                                tExit.cancel();
                            }
                        }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
                    } else {
                        // Closes every activity AppManager tracks, then this one.
                        AppManager.getAppManager().finishAllActivity(); // 完全退出应用
                        finish();
                    }
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            // Any failure above falls back to the default key dispatch.
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }


    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        // Non-null events of every code reach default and are ignored, so messages delivered here
        // change nothing.
        if (event != null) {
            switch (event.getCode()) {

                default:
                    break;
            }
        }
    }


    /**
     * 请求个人信息
     */
    public void requestUserInfo() {
        
        // When offline, shows a red snackbar and sends no request, so no code-1 message follows.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, Color.parseColor("#FFF44336"));
            return;
        }

        RetrofitWrapper.getInstanceService("https://api.training-center.example", RequestAPI.class)
                .requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<UserInfoBean>() {

                    @Override
                    public void onNext(UserInfoBean bean) {

                        // Phone, name, deviceId and deviceType are stored only when
                        // serviceException accepts the status and message; no user id is written
                        // here.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            //手机号
                            SPUtils.getInstance().put("SP_PHONE", bean.getResponse().getPhone());
                            //用户名
                            SPUtils.getInstance().put("SP_REAL_NAME", bean.getResponse().getRealName());
                            //用户deviceId
                            SPUtils.getInstance().put("SP_DEVICE_ID", bean.getResponse().getDeviceId());
                            //用户DeviceType
                            SPUtils.getInstance().put("SP_DEVICE_TYPE", bean.getResponse().getDeviceType());

                            //用户信息
                            AppConfig.INSTANCE.setLogin(true);
                            // Maps the server status to a setLoginAndUserInfo code: -99 gives 4,
                            // -1 gives 1, 0 gives 3, 1 gives 2. Any other value skips the call,
                            // but login is still set to true and message 1 is still sent.
                            switch (bean.getResponse().getStatus()) {
                                //-1:未认证 0:未审核 -99审核不通过 1已认证
                                case -99:
                                    //审核不通过
                                    AppConfig.INSTANCE.setLoginAndUserInfo(4);
                                    break;
                                case -1:
                                    //未认证
                                    AppConfig.INSTANCE.setLoginAndUserInfo(1);
                                    break;
                                case 0:
                                    //未审核
                                    AppConfig.INSTANCE.setLoginAndUserInfo(3);
                                    break;
                                case 1:
                                    //已认证
                                    AppConfig.INSTANCE.setLoginAndUserInfo(2);
                                    break;
                            }
                            // Sent after the preferences and AppConfig are written, so code-1
                            // subscribers see the new values.
                            EventBusUtils.sendMessageEvent(1, "ok");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the stored profile and AppConfig keep their previous values.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 请求检测更新
     */
    public void requestUpdateApp() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, Color.parseColor("#FFF44336"));
            return;
        }

        RetrofitWrapper.getInstanceService("https://api.training-center.example", RequestAPI.class)
                .requestUpdateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<UpdateBean>() {

                    @Override
                    public void onNext(UpdateBean bean) {

                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            // Shows the dialog only for a non-null response whose versionNum is
                            // strictly above the installed version code.
                            if (bean.getResponse() != null && bean.getResponse().getVersionNum() > AppUtils.getVersionCode(mContext)) {
                                LogUtil.e("app1:" + AppUtils.getPackage(MainTabActivity_Old.this));
                                // Passes the isIsUpdate flag, the app URL, a name such as "v12_"
                                // plus the current milliseconds (unique per call), the remark text
                                // and this package name.
                                UpdateFragment.showFragment(MainTabActivity_Old.this
                                        , bean.getResponse().isIsUpdate()
                                        , bean.getResponse().getAppUrl()
                                        , "v" + bean.getResponse().getVersionNum() + "_" + System.currentTimeMillis()
                                        , bean.getResponse().getRemark()
                                        , AppUtils.getPackage(MainTabActivity_Old.this));
                            }
                        }
                    }

                    // Failures pass silently, with no message and no retry.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }




}
