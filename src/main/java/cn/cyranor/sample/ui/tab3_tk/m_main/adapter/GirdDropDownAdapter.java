/*
 * Adds nothing to the course tab's drop-down adapter and only gives the question-bank tab its own
 * class name.
 */
package cn.cyranor.sample.ui.tab3_tk.m_main.adapter;

import android.content.Context;

import java.util.List;

/**
 * 下拉筛选菜单的选项列表，与课程页的相同
 */
public class GirdDropDownAdapter extends cn.cyranor.sample.ui.tab1_course.m_main.adapter.GirdDropDownAdapter {

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
