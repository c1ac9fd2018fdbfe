/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.widget): keeps
 * several material TabLayouts in step. addTitiles creates one tab per title in every layout; once
 * tabGroupListener() is called, selecting tab i in one layout selects tab i in the others and tells
 * the TabChangeLinstener once.
 */
package com.handmark.pulltorefresh.library.widget;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabGroup {

    private final List<TabLayout> tabLayouts = new ArrayList<>();
    private TabChangeLinstener tabChangeLinstener;
    private boolean syncing;

    public TabGroup(Context context) {
    }

    public void addTabLayout(TabLayout tabLayout) {
        tabLayouts.add(tabLayout);
    }

    public void addTitiles(String[] titles) {
        for (TabLayout tabLayout : tabLayouts) {
            for (String title : titles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
        }
    }

    public void tabGroupListener() {
        for (TabLayout tabLayout : tabLayouts) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    select(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    public void setTabChangeLinstener(TabChangeLinstener linstener) {
        tabChangeLinstener = linstener;
    }

    private void select(int position) {
        if (syncing) {
            return;
        }
        syncing = true;
        try {
            for (TabLayout tabLayout : tabLayouts) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tab.select();
                }
            }
        } finally {
            syncing = false;
        }
        if (tabChangeLinstener != null) {
            tabChangeLinstener.tabChange(position);
        }
    }
}
