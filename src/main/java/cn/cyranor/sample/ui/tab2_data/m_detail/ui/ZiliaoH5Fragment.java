/*
 * Reuses CourseDetail0Fragment's display of an HTML remark by copying the argument Bundle its
 * newInstance builds, so both fragments read the remark the same way.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.ui;

import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common.CourseDetail0Fragment;

/**
 * 资料详情的描述：资料的说明（HTML），与课程概览一样显示
 */
public class ZiliaoH5Fragment extends CourseDetail0Fragment {

    public static ZiliaoH5Fragment newInstance(String remark) {
        ZiliaoH5Fragment fragment = new ZiliaoH5Fragment();
        fragment.setArguments(CourseDetail0Fragment.newInstance(remark).getArguments());
        return fragment;
    }
}
