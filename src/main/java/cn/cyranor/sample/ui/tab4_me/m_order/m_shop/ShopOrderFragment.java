/*
 * Shows a paged list in a pull-to-refresh RecyclerView, fetched from a remote endpoint one page of
 * pageSize items at a time. The base class's lazy-load hook and the swipe gesture both restart at
 * page 1 through loadData, while the adapter's load-more callback advances currPage and fetches
 * the next page. currPage, pageTotle and the adapter are shared between these paths and the
 * network callback. That callback replaces the whole list for page 1 and appends for every later
 * page.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_shop;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.tab4_me.m_course.adapter.CoursePlayAdapter;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseVideoListBean;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShopOrderFragment extends BaseLazyFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    private CoursePlayAdapter adapter;
    //分页参数
    private int currPage = 1;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so load-more
     * before then sees 1 + 1 > 0 and marks the list finished.
     */
    private int pageTotle = 0;
    /**
     * Sent as pageSize on every request. currPage is sent beside it as pageIndex, counting from 1.
     */
    private int pageSize = 10;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View contentView) {
        initAdapter();

    }

    @Override
    public int getContentView() {
        return R.layout.base_fragment_refresh_list;
    }

    @Override
    public void onLazyLoad() {
        loadData(true, true);
    }

    /**
     * isRefresh rewinds to page 1 and clears the spinner, then isLoading turns it on, so with both
     * true the spinner ends up showing. Load-more passes false for both, keeping currPage as it
     * has just been advanced and leaving the spinner off.
     */
    public void loadData(boolean isRefresh, boolean isLoading) {
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (isLoading) {
            swrLayout.setRefreshing(true);
        }
        requestQueryUserCourseByVideo();
    }

    private void initAdapter() {
        //下拉刷新
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new CoursePlayAdapter();
        View loadDataView = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false);
        // This view is shown while the adapter holds no items, which includes the time before the
        // first page arrives.
        adapter.setEmptyView(loadDataView);
        adapter.bindToRecyclerView(rvList);
        //加载更多
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            // Example: with pageTotle 3, currPage 2 moves to 3 and fetches. At currPage 3 the
            // check 4 <= 3 fails, so the footer reports the end instead of requesting.
            if (currPage + 1 <= pageTotle) {
                currPage++;
                loadData(false, false);
            } else {
                adapter.loadMoreEnd();
            }
        }), rvList);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }


    /**
     * 我的视频课程列表
     */
    public void requestQueryUserCourseByVideo() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", currPage);
        map.put("pageSize", pageSize);

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the listener updates the swipe layout and the adapter.
        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestQueryUserCourseByVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CourseVideoListBean>() {
                    @Override
                    public void onNext(CourseVideoListBean bean) {
                        // Only responses whose status passes serviceIs200 change anything. Any
                        // other status leaves the spinner, the list and the load-more footer as
                        // they were.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            swrLayout.setRefreshing(false);
                            // A null body skips the page count and data updates, but the load-more
                            // footer is still completed below.
                            if (null != bean.getResponse()) {
                                pageTotle = bean.getResponse().getPageCount();
                                // Page 1 replaces the list, so a refresh drops all earlier pages.
                                // Later pages are appended in request order.
                                if (currPage == 1) {
                                    adapter.setNewData(bean.getResponse().getData());
                                } else {
                                    adapter.addData(bean.getResponse().getData());
                                }
                            }
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                    }
                }));
    }
}
