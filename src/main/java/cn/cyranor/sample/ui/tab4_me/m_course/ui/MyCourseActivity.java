/*
 * Hosts the live and playback course lists in a two-page ViewPager and keeps one of two header
 * bars in step with the page shown. Clicks on the header labels and page swipes both end in
 * showPosition, which moves the pager and swaps which bar is visible.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.adapter.BasePagerAdapter;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.sample.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyCourseActivity
 * @Description 我的课程
 */
public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_home)
    public ViewPager vpHome;
    @BindView(R.id.ll_left)
    public LinearLayout llLeft;
    @BindView(R.id.tv_left_live)
    public TextView tvLeftLive;
    @BindView(R.id.tv_left_play)
    public TextView tvLeftPlay;
    @BindView(R.id.ll_right)
    public LinearLayout llRight;
    @BindView(R.id.tv_right_live)
    public TextView tvRightLive;
    @BindView(R.id.tv_right_play)
    public TextView tvRightPlay;

    @Override
    public int getContentView() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView() {
        // Runs ARouter injection on this activity before the pager and toolbar are set up.
        ARouterUtils.injectActivity(this);
        initViewPager();
        initToolbar(toolbar, "");
    }

    @Override
    public void initData() {
    }

    /**
     * Each live label selects page 0 and each play label selects page 1, whichever bar the label
     * sits in.
     */
    @OnClick({R.id.tv_left_live, R.id.tv_left_play, R.id.tv_right_live, R.id.tv_right_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_live:
            case R.id.tv_right_live:
                showPosition(0);
                break;

            case R.id.tv_left_play:
            case R.id.tv_right_play:
                showPosition(1);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化ViewPage框架
     */
    private void initViewPager() {
        // The order of the adds fixes the page indices: 0 is the live list and 1 is the playback
        // list, matching showPosition.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CourseLiveFragment());
        fragments.add(new CoursePlayFragment());
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count (2) keeps both fragments alive, so switching pages does
        // not recreate them.
        vpHome.setOffscreenPageLimit(fragments.size());

        vpHome.setCurrentItem(0);
        vpHome.setAdapter(adapter);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through showPosition so the header bar follows; its setCurrentItem
                // then targets the page that is already selected.
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Position 0 shows the left bar and hides the right one, and position 1 does the reverse. Any
     * other position changes neither bar.
     */
    private void showPosition(int position) {
        vpHome.setCurrentItem(position);

        switch (position) {
            case 0:
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                break;
            case 1:
                llLeft.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                break;
        }
    }
}
