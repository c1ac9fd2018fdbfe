/*
 * Lists the materials of one course and opens a detail screen for a tapped item. The course id
 * comes from the "extData" argument and is sent in a single request that asks for every item on
 * one page. When the status is 200, the response's data replaces the adapter's contents. A tap
 * reads the bean at that position and passes its id as "extID" to ZiliaoDetailActivity.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter.S_CourseDetail3Adapter;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailZLBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：资料列表
 */
public class S_CourseDetail3Fragment extends BaseLazyFragment {

    /**
     * Course id read from "extData"; stays null when no arguments were set, and is then sent as
     * null.
     */
    private String mCourseID;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private S_CourseDetail3Adapter adapter;


    public S_CourseDetail3Fragment() {
    }

    /**
     * The key "extData" must match the one initView reads.
     */
    public static S_CourseDetail3Fragment newInstance(String courseID) {
        Bundle mBundle = new Bundle();
        mBundle.putString("extData", courseID);
        // Each call makes a new fragment for the calling screen; an absent course id is sent as
        // null.
        S_CourseDetail3Fragment fragment = new S_CourseDetail3Fragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.base_list;
    }

    @Override
    public void initView(View rootView) {
        // Reuses the base class's savedInstanceState field to hold the arguments.
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            mCourseID = savedInstanceState.getString("extData");
        }
        initAdapter();
    }

    @Override
    public void initData() {
        requestSingleCourseDetailZLByID(mCourseID);
    }

    @Override
    public void onLazyLoad() {

    }

    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(mLinearLayoutManager);
        adapter = new S_CourseDetail3Adapter(mContext);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The item at the tapped position is cast to the materials bean, so the adapter must
            // hold only that type; its id is sent as text, for example 5 becomes "5".
            SingleCourseDetailZLBean.ResponseBean.DataBean dataBean = (SingleCourseDetailZLBean.ResponseBean.DataBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", dataBean.getId() + "");
            AppUtils.openActivity(mContext, ZiliaoDetailActivity.class, bundle);
        });
    }

    /**
     * 根据课程ID，获取资料
     *
     * @param courseId 课程ID
     */
    public void requestSingleCourseDetailZLByID(String courseId) {
        // When offline, only a snackbar is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("courseId", courseId);
        // Page 1 with a page size of Integer.MAX_VALUE asks for all materials at once; no further
        // pages are ever requested.
        mMap.put("pageIndex", 1);
        mMap.put("pageSize", Integer.MAX_VALUE);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestSingleCourseDetailZLByID(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<SingleCourseDetailZLBean>() {
                    @Override
                    public void onNext(SingleCourseDetailZLBean bean) {
                        // A non-200 status or a missing response leaves the list unchanged;
                        // otherwise setNewData replaces the rows rather than adding to them.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean != null && bean.getResponse() != null) {
                                adapter.setNewData(bean.getResponse().getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ExceptionUtils.handleException(ex);
                    }
                }));
    }
}
