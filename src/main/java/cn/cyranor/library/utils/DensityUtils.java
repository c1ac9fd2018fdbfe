/*
 * Pixel helpers for layout code: density-based dp-to-px rounding, the system status bar height
 * looked up by resource name, the display size wrapped in an immutable Area, and height setters
 * that reuse a view's existing layout params when it has them.
 */
package cn.cyranor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Description:尺寸工具类：dp与px换算、状态栏高度、屏幕区域、改控件高度
 */
public class DensityUtils {

    /**
     * dp转px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: at density
        // 2.75, 10dp is 27.5 + 0.5 = 28, cast to 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 同 dp2px
     */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name; an id of 0 means it was not found, and the height
        // then falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕区域（不含系统装饰）的宽高
     */
    public static Area getAreaOne(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Area(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 设置父布局为LinearLayout的控件高度（px）
     */
    public static void setLinearLayoutParams4Height(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a view with no params yet gets new ones at full width; existing params of any type
        // keep their type and other fields, and only the height changes.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 设置父布局为RelativeLayout的控件高度（px）
     */
    public static void setRelativeLayoutParams4Height(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 一块区域的宽高（px）
     */
    public static class Area {
        private int mWidth;
        private int mHeight;

        public Area(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getmWidth() {
            return mWidth;
        }

        public int getmHeight() {
            return mHeight;
        }
    }
}
