/*
 * Links a horizontal row of equal-width tabs with a ViewPager whose adapter is built from the
 * given fragments. Tapping a tab calls setCurrentItem; the pager's page-change listener then calls
 * select, which recolours and marks the tabs, so a swipe and a tap end in the same state.
 */
package cn.cyranor.library.weight.space_tabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cyranor.library.base.adapter.BasePagerAdapter;

import java.util.List;

/**
 * Description:底部标签栏，一页一个标签，与ViewPager双向联动
 * A tab shows the page title of the pager's adapter, or its 1-based number when there is none.
 */
public class SpaceTabLayout extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF333333;

    public SpaceTabLayout(Context context) {
        this(context, null);
    }

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 给ViewPager装上Fragment并建立标签
     */
    public void initialize(final ViewPager viewPager, FragmentManager fragmentManager, List<Fragment> fragments) {
        // The adapter is set before the tabs are built because the tab count and titles are read
        // from it.
        PagerAdapter adapter = new BasePagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // E.g. three fragments with no titles give tabs "1", "2" and "3".
            tab.setText(title != null ? title : String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later page changes, so the current page is highlighted once
        // here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // Every child is cast to TextView, so the row must hold only the tabs created in
        // initialize.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == position);
        }
    }
}
