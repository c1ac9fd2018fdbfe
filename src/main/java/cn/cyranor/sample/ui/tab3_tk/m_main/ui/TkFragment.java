/*
 * Shows a paged course list with search, three filter tabs, pull-to-refresh, load-more and a
 * cart-count badge. initView inflates the list layout apart from the fragment layout. initData
 * then wires the adapter and listeners and, after one second, requests the first page and the
 * category list. The drop-down menu, which takes that list layout as its content, is built only
 * when the category request ends, whether it succeeds, fails or finds the device offline.
 * requestCourse reads the shared filter values, search text and currPage, then replaces the list
 * for page 1 or appends later pages. The cart count arrives as EventBus events with code 6.
 */
package cn.cyranor.sample.ui.tab3_tk.m_main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import cn.cyranor.sample.ui.tab1_course.m_car.ui.CourseCarListActivity;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.VideoTopCategoryBean;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.TkDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_main.adapter.GirdDropDownAdapter;
import cn.cyranor.sample.ui.tab3_tk.m_main.adapter.TkAdapter;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.Observable;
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
public class TkFragment extends BaseFragment {

    /**
     * These bound views are public so TkFragment_ViewBinding can assign them directly, and unbind
     * sets them back to null.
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
     * Both views live inside viewContent rather than the fragment layout, so initView looks them
     * up by hand instead of binding them.
     */
    RecyclerView rvList;
    SwipeRefreshLayout swrLayout;
    /**
     * Pages count from 1. A load-more raises currPage before its request, and a refused or failed
     * request lowers it again.
     */
    private int currPage = 1;
    /**
     * Page count from the last good response. It stays 0 until one arrives, so any load-more
     * before then ends with loadMoreEnd.
     */
    private int pageTotle = 0;
    private int pageSize = 10;
    private TkAdapter adapter;
    /**
     * Built in initView and handed to the drop-down menu as its content view, so the list is on
     * screen only after initDropDownMenu runs.
     */
    private View viewContent;
    // Runs the delayed first load; what it still holds is dropped with the view.
    private final Handler mHandler = new Handler();

    /*筛选*/
    private String[] headers = {"课程类型", "考试方向", "收费类型"};
    /**
     * Popup i belongs to header i. initDropDownMenu empties and refills this list in that order.
     */
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter menuAdapter0;
    private GirdDropDownAdapter menuAdapter1;
    private GirdDropDownAdapter menuAdapter2;
    //课程类型
    private String[] mMenuCourseType0 = {"不限", "直播", "点播"};
    private String[] mMenuCourseType2 = {"不限", "免费", "收费"};
    /**
     * Labels for the category tab: "不限" first, then one name per category. Label i (i > 0) matches
     * mMenuCourseType1Data entry i-1.
     */
    private List<String> mMenuCourseType1 = new ArrayList<>();
    /**
     * Replaced by the response list itself on a good category reply and read by index when a
     * category is picked.
     */
    private List<VideoTopCategoryBean.ResponseBean> mMenuCourseType1Data = new ArrayList<>();
    /**
     * These defaults equal the values that position 0 (不限) sets in each menu, so the first load
     * sends the same filters as choosing 不限 on every tab.
     */
    private String mMenuValue0 = "-1";
    private String mMenuValue1 = "0";
    private String mMenuValue2 = "";

    @Override
    public int getContentView() {
        return R.layout.fragment_tab_tk;
    }

    @Override
    public void initView(View view) {
        //1.1适配状态栏高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        int paddingTop = DensityUtils.dp2px(mContext, 10.0F);
        // Top padding is half the status bar plus 10dp, and the height grows by the full status
        // bar. For example, a 48px bar with 10dp = 30px gives padding 24 + 30 = 54px.
        rlTitle.setPadding(0, statusBarHeight / 2 + paddingTop, 0, 0);
        DensityUtils.setLinearLayoutParams4Height(rlTitle, rlTitle.getLayoutParams().height + statusBarHeight);
        //1.2初始化列表内容布局
        viewContent = LayoutInflater.from(mContext).inflate(R.layout.base_refresh_list_head, null);
        rvList = viewContent.findViewById(R.id.rv_list);
        swrLayout = viewContent.findViewById(R.id.srw_layout);
    }

    @Override
    public void initData() {
        // Must run before any request, because requestCourse and loadData use adapter and
        // swrLayout, which this sets up.
        initAdapter();
        //搜索
        etSearch.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            // Only the keyboard's search action reloads; returning true consumes it, while other
            // actions fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getActivity());
                // The search text is read inside requestCourse, so this reload goes back to page 1
                // with the current text and filters.
                loadData(true, true);
                return true;
            }
            return false;
        });
        rlCar.setOnClickListener((v) -> {
            // Without a login the cart opens the login screen instead.
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            AppUtils.openActivity(mContext, CourseCarListActivity.class);
        });
        //延迟1s 再请求
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both requests start together. The list becomes visible only once the category
                // request ends and calls initDropDownMenu.
                loadData(true, false);
                requestVideoTopCategory();
            }
        }, 1000);
    }

    //触发网络请求以后，获取购物车数量。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event != null) {
            // Code 6 carries the cart count as an Integer, which this cast unboxes.
            if (event.getCode() == 6) {
                int number = (int) event.getData();
                LogUtil.e("--aa--" + number);
                // A positive count is shown as text. Zero or less clears and hides the count view,
                // then passes the number to BadgeViewUtil.show and 0 to hide.
                if (number > 0) {
                    tv_num.setText(event.getData().toString());
                    tv_num.setVisibility(View.VISIBLE);
                } else {
                    tv_num.setText("");
                    tv_num.setVisibility(View.GONE);
                    BadgeViewUtil.show(mContext, rlCar, number);
                    BadgeViewUtil.hide(mContext, rlCar, 0);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the delayed first load if the view goes away within the one-second delay.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /*
     * 筛选
     * */
    private void initDropDownMenu() {
        ListView listView0 = new ListView(mContext);
        menuAdapter0 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType0));
        listView0.setDividerHeight(0);
        listView0.setAdapter(menuAdapter0);
        listView0.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter0.setCheckItem(position);
            // Position 0 puts the header back on the tab, and any other position shows the chosen
            // label.
            mDropDownMenu.setTabText(position == 0 ? headers[0] : mMenuCourseType0[position]);
            // Positions map 0→"-1", 1→"0", 2→"1". For example, choosing 点播 sends courseType "1".
            if (position == 0) {
                mMenuValue0 = "-1";
            } else if (position == 1) {
                mMenuValue0 = "0";
            } else if (position == 2) {
                mMenuValue0 = "1";
            }
            // Each pick closes the menu and reloads from page 1 with a spinner; the other tabs
            // keep their values.
            mDropDownMenu.closeMenu();
            this.loadData(true, true);
        });

        ListView listView1 = new ListView(mContext);
        // Takes the mMenuCourseType1 list itself, which the caller has already filled before this
        // method runs.
        menuAdapter1 = new GirdDropDownAdapter(mContext, mMenuCourseType1);
        listView1.setDividerHeight(0);
        listView1.setAdapter(menuAdapter1);
        listView1.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter1.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[1] : mMenuCourseType1.get(position));
            if (position == 0) {
                mMenuValue1 = "0";
            } else {
                // Shifted by one for the leading "不限". For example, position 3 sends the id of
                // mMenuCourseType1Data entry 2.
                mMenuValue1 = "" + mMenuCourseType1Data.get(position - 1).getId();
            }
            mDropDownMenu.closeMenu();
            this.loadData(true, true);
        });

        ListView listView2 = new ListView(mContext);
        menuAdapter2 = new GirdDropDownAdapter(mContext, Arrays.asList(mMenuCourseType2));
        listView2.setDividerHeight(0);
        listView2.setAdapter(menuAdapter2);
        listView2.setOnItemClickListener((parent, view, position, id) -> {
            menuAdapter2.setCheckItem(position);
            mDropDownMenu.setTabText(position == 0 ? headers[2] : mMenuCourseType2[position]);
            // 免费 sends IsCharge "false", 收费 sends "true", and 不限 sends an empty string.
            if (position == 0) {
                mMenuValue2 = "";
            } else if (position == 1) {
                mMenuValue2 = "false";
            } else if (position == 2) {
                mMenuValue2 = "true";
            }
            mDropDownMenu.closeMenu();
            this.loadData(true, true);
        });

        // Emptied first so the list holds exactly these three popups in header order.
        popupViews.clear();
        popupViews.add(listView0);
        popupViews.add(listView1);
        popupViews.add(listView2);
        //加载下拉菜单
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, viewContent);
    }

    /**
     * isRefresh returns to page 1 and stops the spinner. isShowLoading then shows it. The delayed
     * first load passes (true, false), so it shows no spinner.
     */
    public void loadData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (isShowLoading) {
            swrLayout.setRefreshing(true);
        }
        // The request reads currPage and every filter at the moment it is built, so changes made
        // before this call take effect.
        requestCourse();
    }

    /*
     * 1.2 适配器配置
     * */
    private void initAdapter() {
        //下拉刷新
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        // Pull-to-refresh goes back to page 1 and keeps the spinner on until the response or error
        // arrives.
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        //listview 配置
        //1.2.0 布局管理器
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        //1.2.1 创建适配器
        adapter = new TkAdapter();
        //1.2.2 空数据时，显示的布局
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        //1.2.3 绑定适配器，加载更多
        adapter.bindToRecyclerView(rvList);
        // Posted to rvList so the page change and request run after the load-more callback
        // returns. With pageTotle 3: currPage 2 becomes 3 and loads, while currPage 3 ends
        // load-more.
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            if (currPage + 1 <= pageTotle) {
                currPage = currPage + 1;
                loadData(false, false);
            } else {
                adapter.loadMoreEnd();
            }
        }), rvList);
        //1.2.4 点击事件绑定
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Opening a course needs a login, the same as the cart.
            if (!AppConfig.INSTANCE.isLogin()) {
                AppUtils.openActivity(mContext, LoginActivity.class);
                return;
            }
            CourseBean.ResponseBean.DataBean bean = (CourseBean.ResponseBean.DataBean) baseQuickAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The course id is passed as a string under "extID".
            bundle.putString("extID", "" + bean.getId());
            AppUtils.openActivity(mContext, TkDetailActivity.class, bundle);
        });
    }

    /*
     * 按条件分页获取课程
     * */
    public void requestCourse() {
        // When offline, no request is sent: the spinner stops, load-more may fire again and the
        // page goes back to the last one loaded.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }
        // Search text is trimmed, so whitespace alone sends an empty name. courseTags and
        // IsSearchPaper are the same on every call.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", currPage);
        params.put("pageSize", pageSize);
        params.put("courseType", mMenuValue0);
        params.put("name", etSearch.getText().toString().trim());
        params.put("categoryId", mMenuValue1);
        params.put("courseTags", "");
        params.put("IsCharge", mMenuValue2);
        params.put("IsSearchPaper", 1);
        Observable<CourseBean> observable = RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class).requestCourseByFilter(params);
        // The request runs on the io scheduler, and its callbacks come back on the main thread,
        // where they touch the views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseBean>() {
                    @Override
                    public void onNext(CourseBean entity) {
                        swrLayout.setRefreshing(false);
                        // Only a status that ExceptionUtils accepts as 200 changes the list. A 200
                        // reply with a null response leaves both the list and currPage as they
                        // are.
                        if (ExceptionUtils.serviceIs200(entity.getStatus())) {
                            if (entity.getResponse() != null) {
                                //总页数
                                pageTotle = entity.getResponse().getPageCount();
                                // Page 1 replaces everything, including after a search or filter
                                // change. Later pages are appended.
                                if (currPage == 1) {
                                    adapter.setNewData(entity.getResponse().getData());
                                } else {
                                    adapter.addData(entity.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Runs after every reply, good or not, so load-more can fire again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the spinner and lets load-more fire again, for
                        // the same page.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    /*
     * 获取专业类目
     * */
    public void requestVideoTopCategory() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            // A menu holding only "不限", so the course list is attached and can be refreshed.
            mMenuCourseType1.clear();
            mMenuCourseType1.add("不限");
            initDropDownMenu();
            return;
        }
        Observable<VideoTopCategoryBean> observable = RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class).requestVideoTopCategory();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<VideoTopCategoryBean>() {
                    @Override
                    public void onNext(VideoTopCategoryBean entity) {
                        // Rebuilt from scratch with "不限" at index 0, which keeps the
                        // position-minus-one mapping in listView1 correct.
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        if (ExceptionUtils.serviceIs200(entity.getStatus())) {
                            if (entity.getResponse() != null) {
                                mMenuCourseType1Data = entity.getResponse();
                                // Names are added in response order, matching the index of each
                                // entry in mMenuCourseType1Data.
                                for (int i = 0; i < entity.getResponse().size(); i++) {
                                    mMenuCourseType1.add(entity.getResponse().get(i).getName());
                                }
                            }
                        }
                        // The drop-down menu and the course list are attached here, or on an error or
                        // offline with "不限" alone.
                        initDropDownMenu();
                    }

                    // On error the menu holds only "不限", as for a non-200 status.
                    @Override
                    public void onError(Throwable e) {
                        mMenuCourseType1.clear();
                        mMenuCourseType1.add("不限");
                        initDropDownMenu();
                    }
                }));
    }
}
