/*
 * Shows a paper's HTML remark through CourseDetail0Fragment by taking over the argument Bundle
 * built by that class's newInstance.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common.CourseDetail0Fragment;

/**
 * 试卷详情的描述：试卷的说明（HTML），与课程概览一样显示
 */
public class TkH5Fragment extends CourseDetail0Fragment {

    public static TkH5Fragment newInstance(String remark) {
        TkH5Fragment fragment = new TkH5Fragment();
        fragment.setArguments(CourseDetail0Fragment.newInstance(remark).getArguments());
        return fragment;
    }
}
