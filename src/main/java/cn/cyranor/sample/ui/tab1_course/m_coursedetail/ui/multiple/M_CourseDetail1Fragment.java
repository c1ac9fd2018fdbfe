/*
 * Lists the courses contained in a package course. newInstance puts the whole
 * MultipleCourseDetailBean into the arguments as a Serializable under extData. initData reads the
 * bean back and gives its response list to the adapter, which initView must already have created.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter.M_CourseDetail1Adapter;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;

/**
 * 描述：套餐包含的课程
 */
public class M_CourseDetail1Fragment extends BaseFragment {

    private RecyclerView rvList;
    private M_CourseDetail1Adapter adapter;

    public static M_CourseDetail1Fragment newInstance(MultipleCourseDetailBean extData) {
        Bundle args = new Bundle();
        args.putSerializable("extData", extData);
        M_CourseDetail1Fragment fragment = new M_CourseDetail1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.base_list;
    }

    @Override
    public void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        // Vertical and not reversed, so courses appear top to bottom in list order.
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new M_CourseDetail1Adapter();
        rvList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        MultipleCourseDetailBean data = getArguments() == null ? null : (MultipleCourseDetailBean) getArguments().getSerializable("extData");
        // With no arguments or no bean, the adapter is left as it is.
        if (data != null) {
            adapter.setNewData(data.getResponse());
        }
    }
}
