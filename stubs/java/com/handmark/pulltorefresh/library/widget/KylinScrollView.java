/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.widget): a
 * PullToRefreshBase whose refreshable view is a NestedScrollView. Content added to this view goes
 * into the scroll view; getScrollView() returns it.
 */
package com.handmark.pulltorefresh.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class KylinScrollView extends PullToRefreshBase<NestedScrollView> {

    public KylinScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.setFillViewport(true);
        return scrollView;
    }

    public NestedScrollView getScrollView() {
        return getRefreshableView();
    }
}
