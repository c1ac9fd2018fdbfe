/*
 * Shows the cart as a paged, pull-to-refresh list whose rows can be selected one by one or all at
 * once. It keeps a running total of the selected rows' prices and lets the user remove the
 * selected rows or check them out. Page loads go through requestCourseCarList, which reads
 * currPage and writes pageTotle; load-more moves currPage forward, and every failed load moves it
 * back so the same page is asked for again. Every change to a selection flag is followed by an
 * adapter refresh and showPrice, which rebuilds the total from scratch.
 */
package cn.cyranor.sample.ui.tab1_course.m_car.ui;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.tab1_course.m_car.adapter.CourseCarListAdapter;
import cn.cyranor.sample.ui.tab1_course.m_car.beans.CourseCarListBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.SjDetailActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.android.material.button.MaterialButton;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表
 */
public class CourseCarListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;
    @BindView(R.id.buy_btn)
    MaterialButton buyBtn;
    //所需变量
    private int currPage = 1;
    /**
     * Last page index from the reply's pageCount; it stays 0 until the first successful load, so
     * load-more ends at once before then.
     */
    private int pageTotle = 0;
    /**
     * Rows asked for per page, sent as pageSize.
     */
    private int pageSize = 20;
    private CourseCarListAdapter mAdapter;
    /**
     * Flipped on each select-all tap, and every row is then set to the new value. Single-row taps
     * do not change it; a reload of page 1, whose rows arrive unselected, clears it.
     */
    private boolean isSelectAll = false;

    @Override
    public int getContentView() {
        return R.layout.activity_course_car_list;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);

        initAdapter();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "购物车");

        // First load: page 1, with the spinner left off.
        loadData(true, false);
    }

    @OnClick({R.id.buy_btn, R.id.iv_del, R.id.iv_select, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Collects the selected rows, in list order, as order items; checkout is refused when
            // nothing is selected or when the selected rows span more than one category.
            case R.id.buy_btn://购买
                Bundle bundleBuy = new Bundle();
                // extFrom tells the order screen that the items come from the cart.
                bundleBuy.putInt("extFrom", CourseOrderActivity.TYPE_FROM_CART);//1购物车
                List<CourseItemInfo> courseBeans = new ArrayList<>();
                //第一个选中项的类型
                Integer classOne = null;
                // The scan stops at the first selected row whose category differs from the first
                // one; for example, categories 0, 0, 2 stop at the third row and no order is
                // opened.
                boolean classIsSame = true;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).isSelect()) {
                        courseBeans.add(new CourseItemInfo(
                                mAdapter.getData().get(i).getCoverImg(),
                                mAdapter.getData().get(i).getGoodsName(),
                                mAdapter.getData().get(i).getId() + "",
                                mAdapter.getData().get(i).getTeacherNames(),
                                mAdapter.getData().get(i).getIsVip(),
                                mAdapter.getData().get(i).getOriginalPrice(),
                                mAdapter.getData().get(i).getVipPrice(),
                                mAdapter.getData().get(i).getGoodsId() + "",
                                mAdapter.getData().get(i).getCoursePackage(),//0单科目 1套餐
                                mAdapter.getData().get(i).getGoodsCategory()));
                        if (classOne == null) {
                            classOne = mAdapter.getData().get(i).getGoodsCategory();
                        }
                        //判断同一类型:课程/资料/题库
                        if (classOne.intValue() != mAdapter.getData().get(i).getGoodsCategory()) {
                            classIsSame = false;
                            break;
                        }
                    }
                }
                if (courseBeans.size() <= 0) {
                    SnackBarUtils.showSnackBar(this, "未选择内容", 0xFFFEC005);
                    return;
                }
                if (!classIsSame) {
                    SnackBarUtils.showSnackBar(this, "课程/资料/题库 请分别购买", 0xFFFEC005);
                    return;
                }

                // The list is passed as Serializable; ArrayList implements Serializable, so the
                // cast holds.
                bundleBuy.putSerializable("extData", (Serializable) courseBeans);
                AppUtils.openActivity(mContext, CourseOrderActivity.class, bundleBuy);
                break;
            case R.id.iv_del://删除
                showDialogDel();
                break;
            case R.id.iv_select://全选
            case R.id.tv_all:
                // Select-all flips the page-level flag and writes it to every loaded row,
                // overriding single-row choices; with the flag false and two of five rows
                // selected, one tap selects all five.
                if (mAdapter.getData() != null) {
                    isSelectAll = !isSelectAll;
                    ivSelect.setImageResource(isSelectAll ? R.mipmap.ic_select_red : R.mipmap.ic_select_un_red);

                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setSelect(isSelectAll);
                    }

                    // The whole list is redrawn because every row's flag may have changed.
                    mAdapter.notifyDataSetChanged();

                    showPrice();
                }
                break;
        }
    }

    /**
     * 计算价格
     */
    private void showPrice() {
        // Rebuilds the total from every selected row on each call; for example, a non-VIP row at
        // 10.0 and a VIP row with VipPrice 8.5 give 18.5, and the button reads 去结算(2).
        double totlePrice = 0;
        int courseSize = 0;
        if (mAdapter.getData() != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).isSelect()) {
                    courseSize++;
                    // A selected row with a null applicable price still counts toward courseSize
                    // but adds nothing to the total.
                    if (mAdapter.getData().get(i).getIsVip() == 0) {//非VIP用户
                        if (mAdapter.getData().get(i).getOriginalPrice() == null) continue;
                        totlePrice += mAdapter.getData().get(i).getOriginalPrice();
                    } else {//VIP用户
                        if (mAdapter.getData().get(i).getVipPrice() == null) continue;
                        totlePrice += mAdapter.getData().get(i).getVipPrice();
                    }
                }
            }
        }
        // The total and the count are written even when nothing is selected, which gives a zero
        // total and 去结算(0).
        tvTotlePrice.setText("￥" + NumUtils.formatDou2Dot(totlePrice));
        buyBtn.setText("去结算(" + courseSize + ")");
    }

    /**
     * 删除
     */
    private void showDialogDel() {
        // The ok-button listener only closes the dialog; the removal runs in the cancel-button
        // listener, which gathers the selected ids and then either warns that none are selected or
        // sends them.
        MessageDialog.show(this, "提示", "确定移除选择的课程吗？", "我在想想", "确定")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();

                    return true;
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        /****网络请求****/
                        List<Integer> ids = new ArrayList<>();
                        if (mAdapter.getData() != null) {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (mAdapter.getData().get(i).isSelect()) {
                                    ids.add(mAdapter.getData().get(i).getId());
                                }
                            }
                        }
                        // With no selected rows nothing is sent, and the dialog still closes after
                        // the warning.
                        if (ids.size() <= 0) {
                            SnackBarUtils.showSnackBar(CourseCarListActivity.this, "请选择需要移除的课程", 0xFFFEC005);
                        } else {
                            requestCourseDel(ids);
                        }
                        /****网络请求****/
                        baseDialog.doDismiss();
                        return true;
                    }
                });
    }

    /**
     * 加载数据
     *
     * @param isRefresh    是否下拉刷新
     * @param hasAnimation 是否刷新动画
     */
    public void loadData(boolean isRefresh, boolean hasAnimation) {
        // A refresh restarts at page 1 and first turns the spinner off; hasAnimation then turns it
        // back on, so pull-to-refresh, which passes (true, true), keeps it showing while the
        // request runs.
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (hasAnimation)
            swrLayout.setRefreshing(true);

        requestCourseCarList();
    }

    /**
     * 初始化 适配器
     */
    private void initAdapter() {
        //SwipeRefreshLayout
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        //RecyclerView
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new CourseCarListAdapter();
        //侧滑
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvList);
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.e("--onItemSwipeStart--" + pos);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.e("--clearView--" + pos);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.e("--onItemSwiped--" + pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                LogUtil.e("--onItemSwipeMoving--");
            }
        });
        // Shown while the list is empty, both before the first page arrives and after a reply that
        // has no page block.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        mAdapter.bindToRecyclerView(rvList);
        // Load-more is posted to the list's queue and asks for the next page only while one
        // remains: with pageTotle 3 and currPage 2 it loads page 3, and the next trigger finds 4 >
        // 3 and ends load-more.
        mAdapter.setOnLoadMoreListener(() -> {
            rvList.post(() -> {
                if ((currPage + 1) <= pageTotle) {
                    currPage += 1;

                    loadData(false, false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            });
        }, rvList);
        // A row tap flips only that row's flag, redraws that row and recomputes the total; it
        // leaves the select-all flag and icon as they are.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {//选中/取消选中
            CourseCarListBean.ResponseBean.DataBean bean = (CourseCarListBean.ResponseBean.DataBean) adapter.getItem(position);
            mAdapter.getData().get(position).setSelect(!bean.isSelect());
            mAdapter.notifyItemChanged(position);//刷新item
            showPrice();
        });
        // Only the cover image reports child clicks, since the adapter registers just that view.
        // The detail screen is chosen by category, and for courses also by CoursePackage, and it
        // receives the GoodsId as extID; unknown categories open nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//跳转详情
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseCarListBean.ResponseBean.DataBean bean = (CourseCarListBean.ResponseBean.DataBean) adapter.getItem(position);

                Bundle bundle = new Bundle();
                bundle.putString("extID", bean.getGoodsId() + "");
                switch (bean.getGoodsCategory()) {
                    case 0://课程(Course)
                        if (bean.getCoursePackage() == 0) {//单课程
                            AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
                        } else {//多课程
                            AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
                        }
                        break;
                    case 1://资料(Data)
                        AppUtils.openActivity(mContext, ZiliaoDetailActivity.class, bundle);
                        break;
                    case 2://题库(QuestionBase)
                        AppUtils.openActivity(mContext, SjDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * 购物车课程列表
     */
    public void requestCourseCarList() {
        // When offline, no request is sent: the spinner and load-more are reset, and a load-more
        // page index is moved back so the same page is retried.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            mAdapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", currPage);
        params.put("pageSize", pageSize);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the views are changed.
        RetrofitWrapper.getInstanceService("https://api.sample-school.example", RequestAPI.class)
                .requestCourseCarList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseCarListBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseCarListBean>() {
                    @Override
                    public void onNext(CourseCarListBean response) {
                        // Only a 200 status touches the list; the spinner and the load-more state
                        // are reset whatever the status, and a failed page is asked for again.
                        swrLayout.setRefreshing(false);
                        if (ExceptionUtils.serviceIs200(response.getStatus())) {
                            if (response.getResponse() != null) {
                                // pageTotle is updated on every successful page, so a later reply
                                // can raise or lower the load-more limit.
                                pageTotle = response.getResponse().getPageCount();
                                // Page 1 replaces the rows with fresh, unselected objects, so
                                // select-all and its icon are reset to match.
                                if (currPage == 1) {
                                    mAdapter.setNewData(response.getResponse().getData());
                                    isSelectAll = false;
                                    ivSelect.setImageResource(R.mipmap.ic_select_un_red);
                                } else {
                                    mAdapter.addData(response.getResponse().getData());
                                }

                                //计算价格
                                showPrice();
                            } else {
                                // A 200 reply with no page block clears the list, which brings up
                                // the empty view.
                                mAdapter.setNewData(null);
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        mAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure resets the spinner and load-more and moves a
                        // load-more page index back.
                        swrLayout.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    /**
     * 移除购物车
     */
    public void requestCourseDel(List<Integer> ids) {
        // When offline, nothing is sent and the list is left as it is.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        // The ids are copied into a List<Object>, the type handed to the API call.
        List<Object> idList = new ArrayList<>();
        idList.addAll(ids);

        RetrofitWrapper.getInstanceService("https://api.sample-school.example", RequestAPI.class)
                .requestCourseDel(idList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean response) {
                        if (ExceptionUtils.serviceIs200(response.getStatus())) {
                            // Success reloads page 1, which clears the selections and select-all
                            // along with the removed rows.
                            loadData(true, false);
                        } else {
                            SnackBarUtils.showSnackBar(CourseCarListActivity.this, response.getMsg(), 0xFFFEC005);
                        }

                        // Event 1537 is sent half a second later whatever the outcome: after
                        // success, after a service failure, and in onError as well.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                EventBusUtils.sendMessageEvent(1537, "");
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SnackBarUtils.showSnackBar(CourseCarListActivity.this, e.getMessage(), 0xFFFEC005);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                EventBusUtils.sendMessageEvent(1537, "");
                            }
                        }, 500);
                    }
                }));
    }

}
