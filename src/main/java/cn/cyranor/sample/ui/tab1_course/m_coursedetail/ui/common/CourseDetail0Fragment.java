/*
 * Shows a course's introduction, given as HTML text and rendered into one text view. newInstance
 * stores the text in the arguments under extData, and initData reads it back. initData uses
 * tvRemark, so it relies on initView having run first.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.sample.R;

/**
 * 描述：课程概览（课程简介的HTML）
 */
public class CourseDetail0Fragment extends BaseFragment {

    private TextView tvRemark;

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
        tvRemark = view.findViewById(R.id.tv_remark);
    }

    @Override
    public void initData() {
        String remark = getArguments() == null ? null : getArguments().getString("extData");
        // A missing argument or a null text shows empty text instead of throwing.
        tvRemark.setText(HtmlCompat.fromHtml(remark == null ? "" : remark, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
