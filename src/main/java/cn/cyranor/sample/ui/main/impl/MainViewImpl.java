/*
 * Wires five bottom tab views to click handlers and shows the matching page in the main content
 * container. A click goes to the presenter, which checks the index and calls back showTab. showTab
 * adds any page not yet added, hides the others, shows the chosen one and marks only its tab as
 * selected. bindPresenter must run before initData, because the clicks and the first selection
 * both go through the presenter.
 */
package cn.cyranor.sample.ui.main.impl;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyranor.sample.R;

import java.util.List;

/**
 * Description:主页界面：底部五个标签与其页面容器
 */
public class MainViewImpl {

    /**
     * Order must match the page order from MainPresenterImpl.getFragments: entry i is the tab for
     * page i.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_course, R.id.tab_data, R.id.tab_tk, R.id.tab_me};

    private final View viewRoot;
    private final FragmentManager fragmentManager;
    private MainPresenterImpl mPresenter;

    public MainViewImpl(View viewRoot) {
        this.viewRoot = viewRoot;
        // The view's context must be a FragmentActivity, or this cast throws.
        this.fragmentManager = ((FragmentActivity) viewRoot.getContext()).getSupportFragmentManager();
    }

    public MainViewImpl bindPresenter(MainPresenterImpl presenter) {
        this.mPresenter = presenter;
        return this;
    }

    public void initData() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            viewRoot.findViewById(TAB_IDS[i]).setOnClickListener(v -> setSelectIndex(index));
        }
        setSelectIndex(0);
    }

    public void setSelectIndex(int index) {
        mPresenter.selectTab(index);
    }

    /**
     * Shows the page of the chosen tab and hides the others. Every tab's page is made at
     * the start and hidden until chosen, so each receives events (such as the cart count) at once.
     */
    void showTab(int newIndex) {
        List<Fragment> fragments = mPresenter.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (!fragments.get(i).isAdded()) {
                transaction.add(R.id.fl_main_content, fragments.get(i), "main_tab_" + i);
            }
            if (i != newIndex) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.show(fragments.get(newIndex));
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            viewRoot.findViewById(TAB_IDS[i]).setSelected(i == newIndex);
        }
    }
}
