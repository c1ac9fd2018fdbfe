/*
 * Runs the app's main screen: it builds the view wrapper and its presenter, then refreshes the
 * signed-in user's profile and a course count from the server, checks for a newer build, and turns
 * a double back press into a full exit. All three network methods follow one pattern: return early
 * when offline, run the Retrofit call on the io scheduler, and handle the result on the main
 * thread. Results leave the activity through SPUtils, AppConfig.INSTANCE and EventBus codes 1 and
 * 6. Incoming EventBus messages re-run these requests or switch the bottom tab. initData and
 * onEventBusResult both use mMainViewImpl, so initView must have run first.
 */
package cn.cyranor.sample.ui.main.view;

import android.Manifest;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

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
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.main.impl.MainPresenterImpl;
import cn.cyranor.sample.ui.main.impl.MainViewImpl;
import cn.cyranor.sample.ui.tab1_course.m_car.beans.CourseCarListBean;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.UpdateBean;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ycbjie.ycupdatelib.UpdateFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseActivity {

    /**
     * Assigned in initView and used by initData and the code-5 event branch, so it is null until
     * initView has run.
     */
    private MainViewImpl mMainViewImpl;



    /** 是否退出应用 */
    private volatile boolean isExit = false;

    @Override
    public void initView() {

        ARouterUtils.injectActivity(this);

        StateAppBar.translucentStatusBar(this, true);

        // viewRoot comes from BaseActivity; the presenter is built around this same view wrapper
        // and then bound back to it, so each side can reach the other.
        mMainViewImpl = new MainViewImpl(viewRoot);
        mMainViewImpl.bindPresenter(new MainPresenterImpl(mMainViewImpl));
    }

    @Override
    public void initData() {
        /**数据初始化*/
        mMainViewImpl.initData();


        //是否登录,如果登录了,请求用户信息
        if (AppConfig.INSTANCE.isLogin()) {
            // Both requests run only when AppConfig reports a login: the profile request starts at
            // once, and the course-count request runs 2000 ms later through a Handler on the
            // calling thread's Looper.
            requestUserInfo();
            //请求课程车次列表信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCourseCarList();
                }
            }, 2000);
        }

        //请求权限
        requestPermission(new OnPermissionsResult() {
            // Only this callback starts the update check, 3000 ms after the grant; if
            // WRITE_EXTERNAL_STORAGE is refused, onForbid and onNoAllow do nothing, so initData
            // makes no update check.
            @Override
            public void onAllow(List<String> permissionsList) {
                //请求版本更新
                RxTimer.getInstance().timer(3000, number -> requestUpdateApp());
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                //禁止，又勾选不再提示的
            }

            @Override
            public void onNoAllow(List<String> permissionsList) {
                //没有允许的权限，请求允许失败的
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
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
            // Every BACK event returns true, including ACTION_UP and auto-repeats, so the default
            // back handling never runs; only the first ACTION_DOWN of a press counts toward the
            // double press.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (!isExit) {
                        // Example: a press at t=0 sets the flag and schedules a reset at t=2000
                        // ms; a second press at t=1500 ms takes the else branch and exits, while
                        // one at t=2500 ms finds the flag cleared and starts the cycle again.
                        // isExit is volatile because the Timer thread writes it while the UI
                        // thread reads it.
                        isExit = true;
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        Timer tExit = new Timer();
                        tExit.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isExit = false; // 取消退出
                                // A new Timer is created for each first press, so cancelling
                                // inside run ends that Timer's background thread once the reset is
                                // done.
                                tExit.cancel();
                            }
                        }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
                    } else {
                        // Finishes every activity tracked by AppManager, then this one.
                        AppManager.getAppManager().finishAllActivity(); // 完全退出应用
                        finish();
                    }
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            // Any exception in the handling above falls back to the default dispatch, so the key
            // event still reaches the framework.
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }


    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // A null event is ignored, and codes not listed fall through to default with no effect.
        if (event != null) {
            switch (event.getCode()) {
                //更新用户信息
                case 49:
                    requestUserInfo();
                    break;
                case 2:
                    //刷新用户信息
                    requestUserInfo();
                    //刷新课程车次信息
                    requestCourseCarList();
                    break;
                //底部栏切换
                case 5:
                    // The cast requires code-5 events to carry an Integer payload; any other type
                    // throws ClassCastException here.
                    int index = (int) event.getData();
                    mMainViewImpl.setSelectIndex(index);
                    break;
                //刷新课程车次信息
                case 1537:
                    requestCourseCarList();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 请求个人信息
     */
    public void requestUserInfo() {

        // When offline, a red snackbar is shown and nothing is sent, so no code-1 message follows.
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

                        // The fields are stored only when serviceException accepts the status and
                        // message; the id is concatenated onto an empty string so that it is
                        // stored as a String.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            //用户id
                            SPUtils.getInstance().put("SP_ID", "" + bean.getResponse().getId());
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
                            // Maps the server status to the code passed to setLoginAndUserInfo:
                            // -99 gives 4, -1 gives 1, 0 gives 3 and 1 gives 2, so status 0 stores
                            // 3. Any other status matches no case, so setLoginAndUserInfo is not
                            // called, yet login is still set to true and message 1 is still sent.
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
                            // Sent only after the preferences and AppConfig have been written, so
                            // code-1 subscribers read the new values.
                            EventBusUtils.sendMessageEvent(1, "ok");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the preferences and AppConfig keep their previous values.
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
                            // The dialog appears only when the response is non-null and its
                            // versionNum is strictly greater than the installed version code; an
                            // equal or lower number does nothing.
                            if (bean.getResponse() != null && bean.getResponse().getVersionNum() > AppUtils.getVersionCode(mContext)) {
                                LogUtil.e("app1:" + AppUtils.getPackage(MainActivity.this));
                                // Passes the isIsUpdate flag, the app URL, a name built from the
                                // version and the clock (versionNum 12 gives "v12_" followed by
                                // the current milliseconds, so each call differs), the remark text
                                // and this package name.
                                UpdateFragment.showFragment(MainActivity.this
                                        , bean.getResponse().isIsUpdate()
                                        , bean.getResponse().getAppUrl()
                                        , "v" + bean.getResponse().getVersionNum() + "_" + System.currentTimeMillis()
                                        , bean.getResponse().getRemark()
                                        , AppUtils.getPackage(MainActivity.this));
                            }
                        }
                    }

                    // Failures are ignored, with no message and no retry.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }



    /**
     * 请求课程车次
     */
    public void requestCourseCarList() {
        // Unlike the other two requests, this one returns silently when offline, with no snackbar.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        // Asks for a single item on page 1; only the response's data count is read.
        requestMap.put("pageIndex", 1);
        requestMap.put("pageSize", 1);
        RetrofitWrapper.getInstanceService("https://api.training-center.example", RequestAPI.class)
                .requestCourseCarList(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseCarListBean>() {

                    @Override
                    public void onNext(CourseCarListBean bean) {
                        // Publishes code 6 with the data count, or with 0 when the response is
                        // null; a status that serviceIs200 rejects publishes nothing.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if(bean.getResponse()!=null){
                                EventBusUtils.sendMessageEvent(6, bean.getResponse().getDataCount());
                            }else{
                                EventBusUtils.sendMessageEvent(6, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also publishes code 6, with a count of 0.
                        EventBusUtils.sendMessageEvent(6, 0);
                    }
                }));
    }



}
