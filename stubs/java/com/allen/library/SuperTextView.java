/*
 * Stand-in for the SuperTextView library (com.allen.library.SuperTextView), written from the app's
 * calls: a settings row built in code, a RelativeLayout with a left label and, at the right, a text
 * with a smaller text under it and an optional icon.
 *
 * The stand-in ships no resources, so it declares no styleable. The label is read from the layout
 * by attribute name: app:sLeftTextString="..." (and app:sRightTextString="..." for the first right
 * text, app:sRightIconRes="@mipmap/..." for the first right icon), looked up with AttributeSet.getAttributeValue in the res-auto namespace. For a layout to
 * use them, the app's res/values must declare the attributes (format string), e.g.
 * <attr name="sLeftTextString" format="string"/> inside a <declare-styleable>.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final TextView leftTextView;
    private final TextView rightTextView;
    private final TextView rightBottomTextView;
    private final ImageView rightIconView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(15);
        setPadding(pad, dp(12), pad, dp(12));
        setMinimumHeight(dp(48));

        leftTextView = new TextView(context);
        leftTextView.setId(View.generateViewId());
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_START);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftLp);

        rightIconView = new ImageView(context);
        rightIconView.setId(View.generateViewId());
        rightIconView.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLp.addRule(ALIGN_PARENT_END);
        iconLp.addRule(CENTER_VERTICAL);
        iconLp.setMarginStart(dp(8));
        addView(rightIconView, iconLp);

        LinearLayout rightColumn = new LinearLayout(context);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setGravity(Gravity.END);
        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.parseColor("#666666"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setGravity(Gravity.END);
        rightColumn.addView(rightTextView);
        rightBottomTextView = new TextView(context);
        rightBottomTextView.setTextColor(Color.parseColor("#999999"));
        rightBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightBottomTextView.setGravity(Gravity.END);
        rightBottomTextView.setVisibility(GONE);
        rightColumn.addView(rightBottomTextView);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(START_OF, rightIconView.getId());
        // while the icon is gone the text keeps to the right edge
        rightLp.alignWithParent = true;
        // a long right text wraps beside the left one instead of running over it
        rightLp.addRule(END_OF, leftTextView.getId());
        rightLp.addRule(CENTER_VERTICAL);
        rightLp.setMarginStart(dp(8));
        addView(rightColumn, rightLp);

        if (attrs != null) {
            leftTextView.setText(attrText(context, attrs, "sLeftTextString"));
            rightTextView.setText(attrText(context, attrs, "sRightTextString"));
            int iconRes = attrs.getAttributeResourceValue(NS, "sRightIconRes", 0);
            if (iconRes != 0) {
                setRightIcon(iconRes);
            }
        }
    }

    /** The attribute's text; a reference such as @string/x is resolved. Null gives "". */
    private static CharSequence attrText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS, name, 0);
        if (resId != 0) {
            try {
                return context.getResources().getText(resId);
            } catch (Resources.NotFoundException ignored) {
                // falls back to the raw value
            }
        }
        String value = attrs.getAttributeValue(NS, name);
        return value == null ? "" : value;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setRightString(CharSequence string) {
        rightTextView.setText(string);
        return this;
    }

    /** The right text; never null ("" when none was set). */
    public String getRightString() {
        CharSequence text = rightTextView.getText();
        return text == null ? "" : text.toString();
    }

    public SuperTextView setRightBottomString(CharSequence string) {
        rightBottomTextView.setText(string);
        rightBottomTextView.setVisibility(string == null || string.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(int drawableRes) {
        rightIconView.setImageResource(drawableRes);
        rightIconView.setVisibility(VISIBLE);
        return this;
    }
}
