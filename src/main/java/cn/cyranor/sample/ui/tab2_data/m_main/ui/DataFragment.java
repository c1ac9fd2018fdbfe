/*
 * Shows a paged, filterable list of courses fetched from a remote service, with a search box, a
 * three-tab drop-down filter and a cart entry that sends a logged-out user to LoginActivity first.
 * initView inflates the list and refresh layout, and initData wires the listeners and schedules
 * the first load. The list becomes the drop-down menu's content only once the category request
 * settles. Every filter change, search or pull-to-refresh goes through loadData, which sets
 * currPage and calls requestCourse; that request reads the three menu values and the search text,
 * and its callbacks replace or append adapter data and roll currPage back on failure.
 */
package cn.cyranor.sample.ui.tab2_data.m_main.ui;

import android.os.Bundle;
import android.os.Handler;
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
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.VideoTopCategoryBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.DataDetailActivity;
import cn.cyranor.sample.ui.tab2_data.m_main.adapter.DataAdapter;
import cn.cyranor.sample.ui.tab2_data.m_main.adapter.GirdDropDownAdapter;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
public class DataFragment extends BaseFragment {

    /**
     * Filled from the inflated layout by DataFragment_ViewBinding, which needs them non-private to
     * assign them; they are null again after its unbind.
     */
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.rl_car)
    public RelativeLayout rlCar;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.iv_car)
    public ImageView ivCar;
    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;
    @BindView(R.id.input_et)
    public TextInputEditText etSearch;

    /**
     * 1-based page index sent as pageIndex; load-more raises it before requesting, refresh resets
     * it to 1, and failures lower it again but never below 1.
     */
    private int currPage = 1;
    /**
     * Page count from the last successful response; it is 0 until then, so a load-more before any
     * page arrives ends at once (1 + 1 <= 0 is false).
     */
    private int pageTotle = 0;
    private int pageSize = 10;

    private DataAdapter adapter;

    /**
     * Header layout holding the RecyclerView and SwipeRefreshLayout, inflated with no parent;
     * initDropDownMenu hands it to mDropDownMenu as its content view.
     */
    private View viewContent;

    RecyclerView rvList;
    SwipeRefreshLayout swrLayout;
    // Runs the delayed first load; what it still holds is dropped with the view.
    private final Handler mHandler = new Handler();

    @Override
    public int getContentView() {
        return R.layout.fragment_tab_data;
    }

    /**
     * Default tab titles; a tab shows its header again whenever its first row ("no limit") is
     * picked.
     */
    private String headers[] = {"课程类型", "考试方向", "收费类型"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter menuAdapter0;
    private String mMenuCourseType0[] = {"不限", "直播", "点播"};
    private GirdDropDownAdapter menuAdapter1;
    /**
     * Labels for the category tab: index 0 is always "不限", and label i > 0 belongs to
     * mMenuCourseType1Data entry i - 1.
     */
    private List<String> mMenuCourseType1 = new ArrayList<>();
    private List<VideoTopCategoryBean.ResponseBean> mMenuCourseType1Data = new ArrayList<>();
    private GirdDropDownAdapter menuAdapter2;
    private String mMenuCourseType2[] = {"不限", "免费", "收费"};


    /**
     * Filter values sent by requestCourse: courseType -1/0/1 from tab 0, categoryId from tab 1
     * with 0 for any, and IsCharge ""/"false"/"true" from tab 2.
     */
    private String mMenuValue0 = "-1";//默认不限
    private String mMenuValue1 = "0";//默认不限
    private String mMenuValue2 = "";//默认不限


    @Override
    public void initView(View view) {

        // Grows the title bar by the status bar height and pads its content down by half of it
        // plus 10 dp; e.g. a 24 px status bar with 10 dp = 30 px gives 42 px top padding.
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        int pt = DensityUtils.dp2px(mContext, 10);
        rlTitle.setPadding(0, statusBarHeight / 2 + pt, 0, 0);
        int height = rlTitle.getLayoutParams().height + statusBarHeight;
        DensityUtils.setLinearLayoutParams4Height(rlTitle, height);

        viewContent = LayoutInflater.from(mContext).inflate(R.layout.base_refresh_list_head, null);
        // rvList and swrLayout must be set here, because initAdapter in initData uses both.
        rvList = viewContent.findViewById(R.id.rv_list);
        swrLayout = viewContent.findViewById(R.id.srw_layout);
    }

    @Override
    public void initData() {
        initAdapter();

        // The keyboard search action reloads page 1 with the trimmed text and the spinner; other
        // actions return false so default handling proceeds.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //判断是否是“搜索”键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getActivity());
                loadData(true, true);
                return true;
            }
            return false;
        });

        rlCar.setOnClickListener((v) -> {
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            AppUtils.openActivity(mContext, CourseCarListActivity.class);
        });

        // After a 1.5 s delay, loads the first page, then fetches categories; the drop-down menu
        // is built when that category request answers, fails or finds the phone offline.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true, false);
                requestVideoTopCategory();
            }
        }, 1500);

    }

    /**
     * Runs on the main thread, so views are changed directly. Code 6 carries the cart count, which
     * the cast needs to be an Integer; a positive count is shown in tv_num, zero or less hides
     * that label. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) return;
        switch (event.getCode()) {
            case 6:
                //更新课程购物车数量
                int result = (int) event.getData();
                LogUtil.e("--aa--" + result);
                if (result > 0) {
                    tv_num.setText(event.getData().toString());
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setText("");
                    tv_num.setVisibility(View.GONE);
                    BadgeViewUtil.show(mContext, rlCar, result);
                    BadgeViewUtil.hide(mContext, rlCar, 0);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Builds the three filter lists and attaches them, with viewContent as content, to
     * mDropDownMenu. Each row click marks the row, renames the tab, stores the filter value,
     * closes the menu and reloads page 1 with the spinner. popupViews is cleared first so a
     * repeated build still passes exactly three views.
     */
    private void initDropDownMenu() {
        final ListView listView0 = new ListView(mContext);
        menuAdapter0 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType0));
        listView0.setDividerHeight(0);
        listView0.setAdapter(menuAdapter0);
        listView0.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter0.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[0] : mMenuCourseType0[position]);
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
            mDropDownMenu.closeMenu();
            loadData(true, true);
        });


        final ListView listView1 = new ListView(mContext);
        // Backed by the mMenuCourseType1 list itself, which the caller fills before this build.
        menuAdapter1 = new GirdDropDownAdapter(mContext, mMenuCourseType1);
        listView1.setDividerHeight(0);
        listView1.setAdapter(menuAdapter1);
        listView1.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter1.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[1] : mMenuCourseType1.get(position));
            if (position != 0) {
                // Shifted by one because row 0 is "不限"; e.g. row 2 takes the id of category entry
                // 1.
                mMenuValue1 = mMenuCourseType1Data.get(position - 1).getId() + "";
            } else {
                mMenuValue1 = "0";
            }
            mDropDownMenu.closeMenu();
            loadData(true, true);
        });

        final ListView listView2 = new ListView(mContext);
        menuAdapter2 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType2));
        listView2.setDividerHeight(0);
        listView2.setAdapter(menuAdapter2);
        listView2.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter2.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[2] : mMenuCourseType2[position]);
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

        popupViews.clear();
        popupViews.add(listView0);
        popupViews.add(listView1);
        popupViews.add(listView2);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewContent);
    }

    /**
     * A refresh restarts at page 1 and stops any running spinner, then isShowLoading starts it
     * again, so refresh with loading shows it and refresh without leaves it off. Load-more passes
     * false for both and keeps the currPage it already advanced.
     */
    public void loadData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (isShowLoading) {
            swrLayout.setRefreshing(true);
        }
        requestCourse();
    }

    private void initAdapter() {
        // 为SwipeRefreshLayout设置刷新时的颜色变化
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        // 为SwipeRefreshLayout设置刷新事件监听器
        swrLayout.setOnRefreshListener(() -> loadData(true, true));

        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));


        adapter = new DataAdapter();
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));

        adapter.bindToRecyclerView(rvList);

        // Deferred with post to a later main-thread pass. If more pages remain it advances
        // currPage and fetches that page; otherwise it marks the list fully loaded, e.g. pageTotle
        // 3 at currPage 3 gives 4 <= 3 false.
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            if (currPage + 1 <= pageTotle) {
                //进行加载更多
                currPage++;
                loadData(false, false);
            } else {
                //设置为加载完成
                adapter.loadMoreEnd();
            }
        }), rvList);

        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            // The item is cast to CourseBean.ResponseBean.DataBean, the type requestCourse feeds
            // the adapter; its id goes to DataDetailActivity as the string "extID".
            CourseBean.ResponseBean.DataBean bean = (CourseBean.ResponseBean.DataBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", ("" + bean.getId()));
            AppUtils.openActivity(mContext, DataDetailActivity.class, bundle);
        });
    }

    /**
     * Offline, it stops the spinner and load-more and undoes the page advance, so the next scroll
     * asks for the same page again. Online, it sends the current page and filters and handles the
     * answer on the main thread.
     */
    public void requestCourse() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        // courseTags is always empty and IsSearchFile fixed to 1; the rest comes from currPage,
        // the three menus and the trimmed search text.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", currPage);
        map.put("pageSize", pageSize);
        map.put("courseType", mMenuValue0);//0是直播，1是点播
        map.put("name", etSearch.getText().toString().trim());
        map.put("categoryId", mMenuValue1);
        map.put("courseTags", "");
        map.put("IsCharge", mMenuValue2);//false 免费
        map.put("IsSearchFile", 1);//数据


        RetrofitWrapper.getInstanceService("https://api.sample-school.example", RequestAPI.class)
                .requestCourseByFilter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseBean>() {

                    @Override
                    public void onNext(CourseBean basicBean) {
                        swrLayout.setRefreshing(false);
                        // A non-200 status keeps the list as it is and rolls back a load-more
                        // page; a 200 with a null response changes nothing.
                        if (ExceptionUtils.serviceIs200(basicBean.getStatus())) {
                            if (basicBean.getResponse() != null) {
                                pageTotle = basicBean.getResponse().getPageCount();
                                // Page 1 replaces the list, as after a refresh, search or filter
                                // change; later pages append.
                                if (currPage == 1) {
                                    adapter.setNewData(basicBean.getResponse().getData());
                                } else {
                                    adapter.addData(basicBean.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Re-enables load-more after each response, whatever its status, so the
                        // next scroll can trigger another page.
                        adapter.loadMoreComplete();//数据加载完成
                    }

                    @Override
                    public void onError(Throwable e) {
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        // The failed page is asked for again by the next load-more.
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    /**
     * Asks for a single cart item only to learn the total from getDataCount and show it as a badge
     * on rlCar; a non-200 status leaves the badge as it is, while an error hides it.
     */
    public void requestCourseCarList() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", 1);
        map.put("pageSize", 1);

        RetrofitWrapper.getInstanceService("https://api.sample-school.example", RequestAPI.class)
                .requestCourseCarList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseCarListBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseCarListBean>() {

                    @Override
                    public void onNext(CourseCarListBean basicBean) {
                        if (ExceptionUtils.serviceIs200(basicBean.getStatus())) {
                            if (basicBean.getResponse() != null) {
                                BadgeViewUtil.show(mContext, rlCar, basicBean.getResponse().getDataCount());
                            } else {
                                BadgeViewUtil.hide(mContext, rlCar, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BadgeViewUtil.hide(mContext, rlCar, 0);
                    }

                }));
    }

    /**
     * Fills the category labels and ids, then builds the drop-down menu on every outcome, offline
     * included, since the course list is shown only through that menu.
     */
    public void requestVideoTopCategory() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            // The menu is built with "no limit" alone, so the list shows and can be refreshed.
            mMenuCourseType1.clear();
            mMenuCourseType1.add("不限");
            initDropDownMenu();
            return;
        }

        RetrofitWrapper.getInstanceService("https://api.sample-school.example", RequestAPI.class)
                .requestVideoTopCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<VideoTopCategoryBean>(Utils.getApp(), false, true, new ObserverResponseListener<VideoTopCategoryBean>() {

                    @Override
                    public void onNext(VideoTopCategoryBean bean) {
                        // Labels are reset before adding, so repeated answers cannot duplicate
                        // rows; mMenuCourseType1Data is replaced only by a 200 with a body, so
                        // every label beyond row 0 keeps a matching entry.
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getResponse() != null) {
                                mMenuCourseType1Data = bean.getResponse();
                                for (int i = 0; i < bean.getResponse().size(); i++) {
                                    mMenuCourseType1.add(bean.getResponse().get(i).getName());
                                }
                            }
                        }
                        initDropDownMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As for a failed status: "no limit" alone, and the list is attached.
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        initDropDownMenu();
                    }

                }));
    }
}
