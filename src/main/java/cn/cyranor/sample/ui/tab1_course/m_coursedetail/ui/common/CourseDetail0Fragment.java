package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.sample.R;

/**
 * 描述：课程概览（课程简介的HTML）
 */
public class CourseDetail0Fragment extends BaseFragment {

    private WebView webView;

    public static CourseDetail0Fragment newInstance(String remark) {
        Bundle args = new Bundle();
        args.putString("extData", remark);
        CourseDetail0Fragment fragment = new CourseDetail0Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_course_detail0;
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        String remark = getArguments() == null ? null : getArguments().getString("extData");
        webView.loadDataWithBaseURL(null, remark == null ? "" : remark, "text/html", "utf-8", null);
    }
}
