/*
 * Lists the course files of every section in one flat list and opens a file's detail screen when
 * one is tapped. newInstance stores the data as an argument, initView reads it and creates the
 * adapter, and initData fills the adapter. initData therefore relies on initView having run first.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter.M_CourseDetail3Adapter;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class M_CourseDetail3Fragment extends BaseLazyFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * 数据
     */
    private MultipleCourseDetailBean mMultipleCourseDetailData;
    private M_CourseDetail3Adapter adapter;

    /**
     * Every call returns a new fragment for the calling screen, with that screen's data.
     */
    public static M_CourseDetail3Fragment newInstance(MultipleCourseDetailBean extData) {

        Bundle args = new Bundle();
        args.putSerializable("extData", extData);
        M_CourseDetail3Fragment fragment = new M_CourseDetail3Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.base_list;
    }

    @Override
    public void initView(View view) {
        // Missing arguments leave the data null, and initListData then leaves the list unset.
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            mMultipleCourseDetailData = (MultipleCourseDetailBean) savedInstanceState.getSerializable("extData");
        }
        initAdapter();
    }

    @Override
    public void initData() {
        initListData();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new M_CourseDetail3Adapter(mContext);
        rvList.setAdapter(adapter);
        // Each item is cast to a course file bean, and only its id, as a string under "extID", is
        // passed to the detail screen.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            MultipleCourseDetailBean.ResponseBean.CourseFileBean bean = (MultipleCourseDetailBean.ResponseBean.CourseFileBean) baseAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", bean.getId() + "");
            AppUtils.openActivity(mContext, ZiliaoDetailActivity.class, bundle);
        });
    }

    private void initListData() {
        // Files from all sections are joined in section order; a section whose file list is null
        // adds nothing.
        if (mMultipleCourseDetailData != null && mMultipleCourseDetailData.getResponse() != null) {
            List<MultipleCourseDetailBean.ResponseBean.CourseFileBean> dataList = new ArrayList<>();
            for (int i = 0; i < mMultipleCourseDetailData.getResponse().size(); i++) {
                if (mMultipleCourseDetailData.getResponse().get(i).getCourseFile() != null) {
                    dataList.addAll(mMultipleCourseDetailData.getResponse().get(i).getCourseFile());
                }
            }
            // setNewData replaces whatever the adapter showed before with the combined list.
            adapter.setNewData(dataList);
        }

    }

    /**
     * Loading happens in initData, so the lazy-load hook has nothing to do.
     */
    @Override
    public void onLazyLoad() {

    }


}
