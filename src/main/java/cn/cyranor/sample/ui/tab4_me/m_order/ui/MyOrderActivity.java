/*
 * Hosts two order pages in a ViewPager, a CourseOrderFragment at position 0 and a
 * ShopOrderFragment at position 1. Above the pages sits a header with a left and a right
 * LinearLayout, and showPosition keeps only one of them visible. Header taps and page swipes both
 * end in showPosition, which moves the pager and toggles the two layouts, so header and page stay
 * in step.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.ui;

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
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui.CourseOrderFragment;
import cn.cyranor.sample.ui.tab4_me.m_order.m_shop.ShopOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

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
    public void initData() {


    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        initViewPager();
        initToolbar(toolbar, "");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_order;
    }


    /**
     * Each header row holds a live label and a play label. Either live label selects page 0 and
     * either play label selects page 1, whichever row is currently shown.
     */
    @OnClick({R.id.tv_left_live, R.id.tv_left_play, R.id.tv_right_live, R.id.tv_right_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left_live:
            case R.id.tv_right_live: {
                showPosition(0);
                break;
            }
            case R.id.tv_left_play:
            case R.id.tv_right_play: {
                showPosition(1);
                break;
            }
        }
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CourseOrderFragment());
        fragmentList.add(new ShopOrderFragment());
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        vpHome.setOffscreenPageLimit(2);
        vpHome.setCurrentItem(0);
        vpHome.setAdapter(basePagerAdapter);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping reaches showPosition here; its own setCurrentItem call then targets the
                // page that is already selected.
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 shows llLeft and hides llRight, and position 1 does the reverse. Any other value
     * moves the pager but leaves both layouts unchanged.
     */
    private void showPosition(int position) {
        vpHome.setCurrentItem(position);
        switch (position) {
            case 0: {
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                break;
            }
            case 1: {
                llLeft.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

}
