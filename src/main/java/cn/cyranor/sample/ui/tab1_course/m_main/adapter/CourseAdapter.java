/*
 * Fills one item_course row from a course entry: cover image, title, teacher line and price.
 * Charged courses show the original price, plus a VIP price when one is set. Free courses show a
 * free label with the VIP view gone.
 */
package cn.cyranor.sample.ui.tab1_course.m_main.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseAdapter extends BaseItemDraggableAdapter<CourseBean.ResponseBean.DataBean, BaseViewHolder> {

    public CourseAdapter() {
        super(R.layout.item_course, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ResponseBean.DataBean item) {


        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title, item.getName());
        helper.setText(R.id.tv_item_teacher, "讲师：" + MyStringUtils.replace_(item.getTeacherNames()));



        // IsCharge is unboxed by this test, so it must be non-null. Rows are recycled, so every
        // branch sets the VIP view's visibility and no stale state carries over from an earlier
        // item.
        if (item.isIsCharge()) {
            helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getOriginalPrice()));
            // The null check must come first so the comparison never unboxes null. A VIP price of
            // 0.0 hides the view just like a missing one, while 19.9 shows it.
            if (item.getVipPrice() == null || item.getVipPrice() == 0) {
                helper.setText(R.id.tv_item_vip, "");
                helper.setGone(R.id.tv_item_vip, false);
            } else {
                helper.setText(R.id.tv_item_vip, "VIP￥" + NumUtils.formatDou2Dot(item.getVipPrice()));
                helper.setGone(R.id.tv_item_vip, true);
            }
        } else {
            helper.setText(R.id.tv_item_price, "免费");
            helper.setGone(R.id.tv_item_vip, false);
        }

    }
}
