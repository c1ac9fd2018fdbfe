package cn.cyranor.sample.comment;

import androidx.fragment.app.Fragment;

import cn.cyranor.sample.ui.tab4_me.m_main.ui.MeFragment;

/**
 * Description:创建底部各标签页的Fragment
 */
public class FragmentFactory {

    private static final FragmentFactory INSTANCE = new FragmentFactory();

    public static FragmentFactory getInstance() {
        return INSTANCE;
    }

    public Fragment getHomeFragment() {
        return new Fragment();
    }

    public Fragment getCourseFragment() {
        return new Fragment();
    }

    public Fragment getDataFragment() {
        return new Fragment();
    }

    public Fragment getTkFragment() {
        return new Fragment();
    }

    public Fragment getMeFragment() {
        return new MeFragment();
    }
}
