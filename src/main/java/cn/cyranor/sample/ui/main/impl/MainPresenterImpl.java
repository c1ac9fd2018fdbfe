/*
 * Keeps the five bottom-tab pages and the index of the tab now shown, and asks the view to switch
 * pages only for a new, valid index. currentIndex starts at -1, so the first valid selection
 * always differs from it.
 */
package cn.cyranor.sample.ui.main.impl;

import androidx.fragment.app.Fragment;

import cn.cyranor.sample.comment.FragmentFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Description:主页逻辑：底部标签对应的页面与当前选中的标签
 */
public class MainPresenterImpl {

    private final MainViewImpl mView;
    private List<Fragment> fragments;
    private int currentIndex = -1;

    public MainPresenterImpl(MainViewImpl view) {
        this.mView = view;
    }

    /**
     * 首页、课程、资料、题库、我的
     */
    public List<Fragment> getFragments() {
        // Built on the first call and reused, so showTab and other callers all get the same five
        // fragment instances.
        if (fragments == null) {
            FragmentFactory factory = FragmentFactory.getInstance();
            fragments = Arrays.asList(factory.getHomeFragment(), factory.getCourseFragment(),
                    factory.getDataFragment(), factory.getTkFragment(), factory.getMeFragment());
        }
        return fragments;
    }

    public void selectTab(int index) {
        // For example, selecting 2 twice calls showTab once, and selecting 5 or -1 does nothing.
        if (index < 0 || index >= getFragments().size() || index == currentIndex) {
            return;
        }
        mView.showTab(index);
        currentIndex = index;
    }
}
