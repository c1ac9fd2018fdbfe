/*
 * Builds, entirely in code, a vertical stack of a tab row, a one-pixel divider and a frame that
 * layers the content view, a dim mask and the popup container in that order, so later children
 * draw on top. Tabs and popups are matched by index: switchMenu shows the popup at the tapped
 * tab's index and hides the others, and closeMenu hides them all. currentTabPosition and showing
 * are the shared state, and setDropDownMenu resets both, so a rebuilt menu starts closed with no
 * current tab.
 */
package cn.cyranor.library.weight.drop_down_menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Description:下拉筛选菜单
 * A row of tab texts above the content view. Tapping a tab opens its popup view over the top of
 * the content, under a dim mask; tapping the same tab or the mask closes it, tapping another tab
 * switches to that popup. setTabText changes the text of the tab last opened. All views are built
 * in code; setDropDownMenu may be called again to rebuild the menu.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    /**
     * Semi-transparent grey drawn over the content while a popup is open.
     */
    private static final int COLOR_MASK = 0x88888888;

    /** 标签行 */
    private LinearLayout tabMenuView;
    /** 弹出菜单的容器，与遮罩一起盖在内容上 */
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 当前打开（或最后打开）的标签位置，-1 表示没有 */
    private int currentTabPosition = -1;
    /**
     * True between switchMenu and closeMenu; currentTabPosition is kept after closing so
     * setTabText can still rename that tab.
     */
    private boolean showing = false;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 初始化菜单：tabTexts 与 popupViews 一一对应，contentView 显示在标签行下方
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing all children and resetting the state lets a second call rebuild the menu from
        // scratch, closed and with no current tab.
        removeAllViews();
        currentTabPosition = -1;
        showing = false;

        tabMenuView = new LinearLayout(getContext());
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        View divider = new View(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        FrameLayout containerView = new FrameLayout(getContext());
        // Height 0 with weight 1 makes the frame take all the height left under the tab row and
        // divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // A view that already has a parent cannot be added again (addView throws
        // IllegalStateException), so the content and each popup are first removed from any old
        // parent, including a previous build of this menu.
        detach(contentView);
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        // Added after the content so it covers it, and before the popup container so the popups
        // sit above the mask; clicks on the mask close the menu.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // The popup container wraps its height, so only the top of the content is covered by the
        // popup and the mask shows below it.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            detach(popup);
            popup.setVisibility(GONE);
            popup.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 改变当前（最后打开的）标签的文字
     */
    public void setTabText(String text) {
        // The cast relies on every tab row child being a TextView created by addTab.
        if (currentTabPosition != -1 && tabMenuView != null) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (!showing) {
            return;
        }
        showing = false;
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(GONE);
        }
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        highlight(-1);
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(padding / 2, padding, padding / 2, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_TEXT);
        tab.setText(text);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        tab.setOnClickListener(v -> switchMenu(position));
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 点击标签：已打开的再点一次关闭，否则打开它的菜单
     */
    private void switchMenu(int position) {
        // Tapping the open tab closes it; tapping any other tab switches straight to its popup,
        // e.g. with tab 0 open a tap on tab 1 hides popup 0 and shows popup 1 without closing
        // first.
        if (showing && currentTabPosition == position) {
            closeMenu();
            return;
        }
        currentTabPosition = position;
        showing = true;
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        highlight(position);
    }

    private void highlight(int position) {
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_TEXT);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    i == position ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float, 0);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
