/*
 * Shows a paged course list with three drop-down filters, a search box and a cart count. initView
 * inflates the list layout, and the drop-down menu later takes it as its content. initData wires
 * the list, search box and cart button, then requests page one of courses and the top-level
 * categories. The filter choices and search text live in fields that requestCourse reads on every
 * request, and every filter change or search reloads from page one. The category response fills
 * the second menu's labels and a matching id list before the menu is built, and cart-count events
 * from the event bus update the count label.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.BadgeViewUtil;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.drop_down_menu.DropDownMenu;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.tab1_course.m_car.beans.CourseCarListBean;
import cn.cyranor.sample.ui.tab1_course.m_car.ui.CourseCarListActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_main.adapter.CourseAdapter;
import cn.cyranor.sample.ui.tab1_course.m_main.adapter.GirdDropDownAdapter;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.VideoTopCategoryBean;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CourseFragment extends BaseFragment {
    /**
     * These view fields are filled by CourseFragment_ViewBinding from the ids in the annotations
     * and set back to null by its unbind, so they can be used only while bound.
     */
    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;

    @BindView(R.id.rl_car)
    public RelativeLayout rlCar;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.iv_car)
    public ImageView ivCar;
    @BindView(R.id.input_et)
    public TextInputEditText etSearch;
    /**
     * viewContent holds the inflated list-with-refresh layout; rvList and swrLayout are looked up
     * inside it, and it is handed to the drop-down menu as the content shown below the tabs.
     */
    private View viewContent;
    RecyclerView rvList;
    SwipeRefreshLayout swrLayout;
    private CourseAdapter adapter;
    /**
     * currPage is 1-based and goes to the server as pageIndex; it is raised before a load-more
     * request and lowered when that request fails, so it names the last page shown. pageTotle is
     * the page count from the latest success and is 0 until then, which makes the first load-more
     * end at once (2 <= 0 is false).
     */
    private int currPage = 1;
    private int pageTotle = 0;
    private int pageSize = 10;
    /**
     * Tab titles in menu order; a tab shows its title again when its first item is picked.
     */
    private String headers[] = {"课程类型", "考试方向", "收费类型"};
    private List<View> popupViews = new ArrayList<>();

    private GirdDropDownAdapter menuAdapter0;
    private GirdDropDownAdapter menuAdapter1;
    private GirdDropDownAdapter menuAdapter2;
    /**
     * Array index equals list position in the popup; position 0 in every menu means no filter.
     */
    private String mMenuCourseType0[] = {"不限", "直播", "点播"};
    private String mMenuCourseType2[] = {"不限", "免费", "收费"};
    /**
     * Label i in mMenuCourseType1 matches entry i - 1 in mMenuCourseType1Data, because "不限" sits
     * at index 0 with no category behind it.
     */
    private List<String> mMenuCourseType1 = new ArrayList<>();
    private List<VideoTopCategoryBean.ResponseBean> mMenuCourseType1Data = new ArrayList<>();
    /**
     * Filter values as sent to the server: courseType "-1", "0" or "1"; categoryId a category id
     * or "0"; IsCharge "", "false" or "true". Each default matches the first item of its menu.
     */
    private String mMenuValue0 = "-1";
    private String mMenuValue1 = "0";
    private String mMenuValue2 = "";

    /**
     * Builds the three filter popups. It is called once the category request has answered, failed
     * or been skipped offline, so the second menu already holds its labels ("不限" alone when the
     * categories did not arrive). Each call recreates all three adapters and list views.
     */
    private void initDropDownMenu() {
        final ListView view0 = new ListView(mContext);
        menuAdapter0 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType0));
        view0.setDividerHeight(0);
        view0.setAdapter(menuAdapter0);
        view0.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter0.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[0] : mMenuCourseType0[position]);
            // Maps list position to courseType: 0 gives "-1", 1 gives "0", 2 gives "1".
            switch (position) {
                case 0:
                    mMenuValue0 = "-1";
                    break;
                case 1:
                    mMenuValue0 = "0";
                    break;
                case 2:
                    mMenuValue0 = "1";
                    break;
            }

            // The menu is closed first, then page one reloads with the spinner so the list
            // reflects the new filter.
            mDropDownMenu.closeMenu();
            loadData(true, true);
        });
        final ListView view1 = new ListView(mContext);
        menuAdapter1 = new GirdDropDownAdapter(mContext, mMenuCourseType1);
        view1.setDividerHeight(0);
        view1.setAdapter(menuAdapter1);
        view1.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter1.setCheckItem(position);

            mDropDownMenu.setTabText(position == 0 ? headers[1] : mMenuCourseType1.get(position));

            if (position != 0) {
                // The id list has no entry for the leading "不限", hence position - 1; for example,
                // position 3 reads the third category's id.
                mMenuValue1 = mMenuCourseType1Data.get(position - 1).getId() + "";
            } else {
                mMenuValue1 = "0";
            }

            mDropDownMenu.closeMenu();
            loadData(true, true);
        });
        final ListView view2 = new ListView(mContext);
        menuAdapter2 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType2));
        view2.setDividerHeight(0);
        view2.setAdapter(menuAdapter2);
        view2.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter2.setCheckItem(position);

            mDropDownMenu.setTabText(position == 0 ? headers[2] : mMenuCourseType2[position]);
            // Position 1 sends "false" and position 2 sends "true" as IsCharge; position 0 sends
            // an empty string.
            switch (position) {
                case 0:
                    mMenuValue2 = "";
                    break;
                case 1:
                    mMenuValue2 = "false";
                    break;
                case 2:
                    mMenuValue2 = "true";
                    break;
            }
            mDropDownMenu.closeMenu();
            loadData(true, true);
        });


        // Cleared before adding so the list holds exactly three popups, one per header and in
        // header order.
        popupViews.clear();
        popupViews.add(view0);
        popupViews.add(view1);
        popupViews.add(view2);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewContent);
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_tab_course;
    }

    @Override
    public void initView(View rootView) {
        //这是讲view的高度变大，paddingTop的值为状态栏的高度值,
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        // Top padding becomes 10dp plus half the status bar height, while the title height grows
        // by the full status bar height.
        int titlePadding = DensityUtils.dp2px(mContext, 10);
        //左右padding不动，paddingBottom可以自己设置，这里设置为0
        rlTitle.setPadding(0, titlePadding + statusBarHeight / 2, 0, 0);
        //ToolBar的高度同理，需要加上状态栏的高度
        DensityUtils.setLinearLayoutParams4Height(rlTitle, (rlTitle.getLayoutParams().height +
                statusBarHeight));

        // Inflated without a parent; it is attached only when the drop-down menu receives it as
        // its content view.
        viewContent = LayoutInflater.from(mContext).inflate(R.layout.base_refresh_list_head, null);
        rvList = viewContent.findViewById(R.id.rv_list);
        swrLayout = viewContent.findViewById(R.id.srw_layout);
    }

    @Override
    public void initData() {
        // bindRecycleView must run before the first loadData, because requestCourse uses the
        // adapter it creates.
        bindRecycleView();
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action reloads and consumes the event; other actions
            // return false so default handling goes on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getActivity());
                loadData(true, true);
                return true;
            }
            return false;
        });

        // The cart opens only for a signed-in user; otherwise the login screen opens.
        rlCar.setOnClickListener(v -> {
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
            } else {
                AppUtils.openActivity(mContext, CourseCarListActivity.class);
            }
        });

        // The first load hides the spinner; the category request runs at the same time and builds
        // the filter menu when it answers.
        loadData(true, false);
        requestVideoTopCategory();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            // 购物车数量
            case 6:
                // Code 6 expects an Integer payload with the cart count. A positive count is shown
                // in tv_num; zero or less clears and hides it.
                int num = (int) event.getData();
                LogUtil.e("--aa--" + num);
                if (num > 0) {
                    tv_num.setText(event.getData().toString());
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setText("");
                    tv_num.setVisibility(View.GONE);
                    BadgeViewUtil.show(mContext, rlCar, num);
                    BadgeViewUtil.hide(mContext, rlCar, 0);
                }
                break;
        }
    }

    /**
     * isRefresh resets to page 1 so the response replaces the list instead of appending.
     * showRefresh shows the refresh spinner. With both set, the spinner is turned off and then back
     * on.
     */
    public void loadData(boolean isRefresh, boolean showRefresh) {
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }

        if (showRefresh) {
            swrLayout.setRefreshing(true);
        }
        requestCourse();
    }


    private void bindRecycleView() {
        //刷新
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        // Pull-to-refresh reloads page one with the spinner on.
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        //适配器
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        adapter = new CourseAdapter();
        // The loading layout serves as the empty view, so it shows whenever the adapter holds no
        // items.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.bindToRecyclerView(rvList);
        // The check is posted to the RecyclerView and runs later on the UI thread. It asks for the
        // next page only while one remains: currPage 2 of pageTotle 3 loads page 3, and at 3 of 3
        // load-more ends.
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            if (currPage + 1 <= pageTotle) {
                currPage++;
                loadData(false, false);
            } else {
                adapter.loadMoreEnd();
            }
        }), rvList);
        //item点击
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Detail pages need a signed-in user, so taps while signed out open the login screen
            // instead.
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            CourseBean.ResponseBean.DataBean bean = (CourseBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("extID", bean.getId() + "");
            // coursePackage 0 opens the single-course detail and any other value opens the
            // multi-course detail; both receive the id as a string under "extID".
            if (bean.getCoursePackage() == 0) {
                AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
            } else {
                AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
            }
        });
    }

    /*
     * 功能: 获取课程列表
     **/
    public void requestCourse() {
        // When offline, a snackbar is shown, the spinner and load-more stop, the page goes back and
        // no request is made.
        if (!NetworkUtils.isConnected()) {
            //网络连接错误
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        // The filters and the trimmed search text are read at request time, so each page request
        // reflects the current filter state.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", currPage);
        map.put("pageSize", pageSize);
        map.put("courseType", mMenuValue0);
        map.put("name", etSearch.getText().toString().trim());
        map.put("categoryId", mMenuValue1);
        // courseTags is sent as an empty string on every request.
        map.put("courseTags", "");
        map.put("IsCharge", mMenuValue2);

        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseByFilter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CourseBean>() {
                    @Override
                    public void onNext(CourseBean bean) {
                        swrLayout.setRefreshing(false);
                        // On success the page count is refreshed, and page 1 replaces the data
                        // while later pages are appended. A non-success status on a later page
                        // lowers currPage, so the same page is asked for next time.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getResponse() != null) {
                                pageTotle = bean.getResponse().getPageCount();
                                if (currPage == 1) {
                                    adapter.setNewData(bean.getResponse().getData());
                                } else {
                                    adapter.addData(bean.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Load-more is marked complete after any response so the adapter can
                        // trigger it again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner and load-more stop and a later page is rolled
                        // back; for example, a failed page 3 leaves currPage at 2.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    /*
     * 功能: 获取购物车列表
     **/
    public void requestCourseCarList() {
        // Offline, only the snackbar is shown and the badge is left as it is.
        if (!NetworkUtils.isConnected()) {
            //网络连接错误
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // One item from page one is enough, since only the response's dataCount is read for the
        // badge over rlCar.
        map.put("pageIndex", 1);
        map.put("pageSize", 1);
        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseCarList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CourseCarListBean>() {
                    @Override
                    public void onNext(CourseCarListBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getResponse() != null) {
                                BadgeViewUtil.show(mContext, rlCar, bean.getResponse().getDataCount());
                            } else {
                                // A successful status with no response body hides the badge; a
                                // non-success status leaves it unchanged.
                                BadgeViewUtil.hide(mContext, rlCar, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error hides the badge.
                        BadgeViewUtil.hide(mContext, rlCar, 0);
                    }
                }));
    }

    /**
     * 获取课程类别(顶级类别)
     */
    public void requestVideoTopCategory() {
        // Offline, on error and on any response, the label list is reset to start with "不限" and
        // initDropDownMenu runs, so the filter menu is built even without categories.
        if (!NetworkUtils.isConnected()) {
            //网络连接错误
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            mMenuCourseType1.clear();
            mMenuCourseType1.add("不限");
            initDropDownMenu();
            return;
        }
        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestVideoTopCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<VideoTopCategoryBean>() {
                    @Override
                    public void onNext(VideoTopCategoryBean bean) {
                        // Labels are rebuilt from scratch with "不限" first, which keeps label i
                        // aligned with category i - 1 and avoids duplicates on a repeated
                        // response.
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        if (ExceptionUtils.serviceIs200(bean.getStatus()) && bean.getResponse() != null) {
                            // menuAdapter1 is created from mMenuCourseType1 itself, so that list
                            // is mutated in place and never reassigned.
                            mMenuCourseType1Data = bean.getResponse();
                            for (int i = 0; i < bean.getResponse().size(); i++) {
                                mMenuCourseType1.add(bean.getResponse().get(i).getName());
                            }
                        }

                        initDropDownMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        initDropDownMenu();
                    }
                }));
    }
}
