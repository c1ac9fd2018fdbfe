/*
 * Builds the home tab: a title bar that fades in as the page scrolls, an image carousel, two
 * two-column course grids and a vertical teacher list. initView wires the three list adapters and
 * sizes the title bar and carousel, then installs the scroll listener that depends on that size.
 * initData fires the carousel request at once and posts the three list requests at 500 ms steps
 * through mHandler. Each request checks connectivity first and runs on an IO thread. When
 * ExceptionUtils.serviceIs200 accepts the status, the matching view's data is replaced on the main
 * thread. Taps on grid items open course pages, with anonymous users sent to login first; taps on
 * teacher rows open a web page.
 */
package cn.cyranor.sample.ui.tab0_home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.tab0_home.adapter.HomeBannerAdapter;
import cn.cyranor.sample.ui.tab0_home.adapter.HomeLiveAdapter;
import cn.cyranor.sample.ui.tab0_home.adapter.HomeRecommendAdapter;
import cn.cyranor.sample.ui.tab0_home.adapter.HomeTeacherAdapter;
import cn.cyranor.sample.ui.tab0_home.bean.BannerBean;
import cn.cyranor.sample.ui.tab0_home.bean.TeacherBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus //默认开启了EventBus的使用
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list_live)
    RecyclerView rvListLive;
    @BindView(R.id.rv_list_recommend)
    RecyclerView rvListRecommend;
    @BindView(R.id.rv_list_teacher)
    RecyclerView rvListTeacher;
    @BindView(R.id.sv_root)
    NestedScrollView svRoot;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Created in initView and given data later by the network callbacks, so initView must run
     * before any request returns.
     */
    private HomeLiveAdapter mHomeLiveAdapter;
    private HomeRecommendAdapter mHomeRecommendAdapter;
    private HomeTeacherAdapter mHomeTeacherAdapter;
    /** Runs the delayed first requests; what is still waiting is dropped with the view. */
    private final Handler mHandler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.fragment_tab_home;
    }

    @Override
    public void initView(View view) {
        // The adapters are attached before any data arrives; each starts empty and is filled by
        // setNewData.
        initLiveAdapter();
        initRecommendAdapter();
        initTeacherAdapter();
        /**
         * 设置状态栏高度
         */
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        // The title text moves down by half the status bar height, while the bar itself grows by
        // the full height.
        tvTitle.setPadding(0, statusBarHeight / 2, 0, 0);
        // Adds to the height already in the layout, so running this twice would grow the bar
        // twice.
        DensityUtils.setRelativeLayoutParams4Height(rlTitle, rlTitle.getLayoutParams().height + statusBarHeight);

        /**
         * 设置banner的高
         */
        int screenWidth = DensityUtils.getAreaOne(getActivity()).getmWidth();
        // The banner width is the screen width minus 40 dp, at a 750:350 ratio. With a width of
        // 1080 px and 40 dp at 120 px, (1080 - 120) * 350 / 750 = 448 px; multiplying first keeps
        // integer division from dropping precision.
        int bannerHeight = (screenWidth - DensityUtils.dp2px(mContext, 40)) * 350 / 750;
        DensityUtils.setRelativeLayoutParams4Height(banner, bannerHeight);
        // The scroll listener reads the banner's layout height when it is installed, so it comes
        // after the banner is resized.
        setScrollViewListener();
    }

    @Override
    public void initData() {
        // The carousel request goes out immediately; the other three follow at 500, 1000 and 1500
        // ms.
        requestBannerByHome();
        //错开请求时间
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Type 0 makes requestCourse fill the live grid.
                requestCourse(0);
            }
        }, 500);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any non-zero type fills the recommended grid.
                requestCourse(1);
            }
        }, 1000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestTeacher();
            }
        }, 1500);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that none of the delayed requests fires against views being torn
        // down; a null token matches every posted item.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Both links send the identical event, code 5 with data 1, so the receiver cannot tell them
     * apart.
     */
    @OnClick({R.id.tv_recommend_more, R.id.tv_live_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend_more://专辑更多
            case R.id.tv_live_more://直播更多
                EventBusUtils.sendMessageEvent(5,1);
                break;
        }
    }

    /**
     * 接收EventBus消息（@BindEventBus注解注册）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        // Only events with code 1 are logged; a null event or any other code is ignored.
        if (event == null || event.getCode() != 1)
            return;
        LogUtil.d("EventBusResult：" + (String) event.getData());
    }

    private void setScrollViewListener() {
        // Read once here, so the listener keeps this value even if the banner is later hidden or
        // resized.
        int bannerHeight = banner.getLayoutParams().height;

        svRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            int stopPosition = bannerHeight;
            int alpha = 0;
            float scale = 0;

            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the banner's height the bar's alpha rises linearly: with stopPosition
                // 448, scrollY 224 gives scale 0.5 and alpha 127 after truncation. Scrolling back
                // up lowers it the same way.
                if (scrollY <= stopPosition) {
                    scale = (float) scrollY / stopPosition;
                    alpha = (int) (255 * scale);
                    // Only the alpha changes; the RGB part stays fixed.
                    rlTitle.setBackgroundColor(Color.argb(alpha, 53, 120, 253));
                } else if (alpha < 255) {
                    // Past the banner the bar is made fully opaque once, and the alpha check skips
                    // repeated color sets on later scroll events.
                    alpha = 255;
                    rlTitle.setBackgroundColor(Color.argb(alpha, 53, 120, 253));
                }
            }
        });
    }

    /**
     * Expects a non-empty list; requestBannerByHome calls it only after checking the size.
     */
    private void initBanner(List<BannerBean.ResponseBean> list) {
        //设置绑定数据源
        List<String> bannerUrls = new ArrayList<>();
        // The URLs keep the response order, so page positions match list positions.
        for (BannerBean.ResponseBean bean : list) {
            bannerUrls.add(bean.getImgUrl());
        }

        // A new adapter is set on each successful response, replacing any earlier pages.
        banner.setAdapter(new HomeBannerAdapter(mContext, bannerUrls))
                .addBannerLifecycleObserver(HomeFragment.this)//添加生命周期观察者
                .setBannerGalleryMZ(20)
                .setIndicator(new RectangleIndicator(mContext))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                    }
                });
    }

    private void initLiveAdapter() {
        // Two columns, matching the half-width cover height computed in HomeLiveAdapter.
        rvListLive.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The screen width is measured once, when the adapter is built.
        mHomeLiveAdapter = new HomeLiveAdapter(DensityUtils.getAreaOne(getActivity()).getmWidth());
        rvListLive.setAdapter(mHomeLiveAdapter);
        mHomeLiveAdapter.setOnItemClickListener((adapter, view, position) -> {
            //此处处理item点击事件
            if (!AppConfig.INSTANCE.isLogin()) {
                // Anonymous users get the login screen, and the course is not opened.
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            CourseBean.ResponseBean.DataBean dataBean = (CourseBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            // The id is passed as text under extID, built by string concatenation.
            bundle.putString("extID", dataBean.getId() + "");
            // A coursePackage of 0 opens the single-course page; any other value opens the
            // multi-course page.
            if (dataBean.getCoursePackage() == 0) {
                //非套餐课
                AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
            } else {
                //套餐课
                AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
            }
        });
    }

    private void initRecommendAdapter() {
        // The same two-column grid and click flow as the live list, including the login check.
        rvListRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHomeRecommendAdapter = new HomeRecommendAdapter(DensityUtils.getAreaOne(getActivity()).getmWidth());
        rvListRecommend.setAdapter(mHomeRecommendAdapter);
        mHomeRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            //此处处理item点击事件
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            CourseBean.ResponseBean.DataBean dataBean = (CourseBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("extID", dataBean.getId() + "");
            if (dataBean.getCoursePackage() == 0) {
                //非套餐课
                AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
            } else {
                //套餐课
                AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
            }
        });
    }

    private void initTeacherAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A vertical single-column list; unlike the course grids, its taps need no login.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListTeacher.setLayoutManager(manager);
        mHomeTeacherAdapter = new HomeTeacherAdapter();
        rvListTeacher.setAdapter(mHomeTeacherAdapter);
        mHomeTeacherAdapter.setOnItemClickListener((adapter, view, position) -> {
            //此处处理item点击事件
            TeacherBean.ResponseBean.DataBean dataBean = (TeacherBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("extTitle", dataBean.getName());
            // The teacher's Descript value goes out under the URL key, along with type 1, to the
            // in-app web page.
            bundle.putString("extHtmlUrl", dataBean.getDescript());
            bundle.putString("extDescript", dataBean.getShortTitle());
            bundle.putString("extHeadImg", dataBean.getHeadImg());
            bundle.putInt("extType", 1);
            AppUtils.openActivity(mContext, HomeWebViewActivity.class, bundle);
        });
    }

    //<editor-fold desc="--------------------教师推荐--请求网络-->">
    public void requestTeacher() {
        // When offline, a snackbar is shown and no request is made; nothing retries later.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Always asks for the first page of up to 20 teachers; no further pages are loaded here.
        param.put("pageIndex", 1);
        param.put("pageSize", 20);
        RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                .requestTeacher(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<TeacherBean>(Utils.getApp(), false, true, new ObserverResponseListener<TeacherBean>() {
                    @Override
                    public void onNext(TeacherBean bean) {
                        // A status that serviceIs200 rejects, or a missing response, leaves the
                        // list as it was.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getResponse() != null) {
                                // setNewData replaces the whole list rather than appending to it.
                                mHomeTeacherAdapter.setNewData(bean.getResponse().getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
    //</editor-fold>

    //<editor-fold desc="--------------------课程（直播 0/专题 1）--请求网络-->">
    public void requestCourse(int courseType) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", 1);
        // Up to six courses, first page only, all filtered by the fixed value in courseTags.
        param.put("pageSize", 6);
        // Type 0 is sent as the number 0; any other type sends an empty string, so the recommended
        // request carries no type value.
        if (courseType == 0) {
            param.put("courseType", courseType);
        } else {
            param.put("courseType", "");
        }
        param.put("name", "");
        param.put("courseDirection", "");
        param.put("courseTags", "推荐");
        param.put("IsCharge", "");
        RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                .requestCourseByFilter(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseBean>() {
                    @Override
                    public void onNext(CourseBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus()) && bean.getResponse() != null) {
                            // courseType is captured from the call, so each reply goes to the grid
                            // that asked for it even though the requests overlap.
                            if (courseType == 0) {
                                mHomeLiveAdapter.setNewData(bean.getResponse().getData());
                            } else {
                                mHomeRecommendAdapter.setNewData(bean.getResponse().getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
    //</editor-fold>

    //<editor-fold desc="--------------------轮播图--请求网络-->">
    public void requestBannerByHome() {
        // Unlike the list requests, this offline check returns silently with no snackbar and
        // leaves the banner as laid out.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                .requestBannerByHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BannerBean>(Utils.getApp(), false, true, new ObserverResponseListener<BannerBean>() {
                    @Override
                    public void onNext(BannerBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            // An empty or null list hides the banner; a status that serviceIs200
                            // rejects changes neither its visibility nor its pages.
                            if (bean.getResponse() != null && bean.getResponse().size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                                initBanner(bean.getResponse());
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
    //</editor-fold>

}
