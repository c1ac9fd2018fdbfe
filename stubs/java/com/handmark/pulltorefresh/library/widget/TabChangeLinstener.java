/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.widget): told the
 * position of the tab newly selected in any TabLayout of a TabGroup.
 */
package com.handmark.pulltorefresh.library.widget;

public interface TabChangeLinstener {

    void tabChange(int position);
}
