/*
 * Fills each row of a draggable course list from one ResponseBean: the cover image loads through
 * GlideUtil, and the name, the teachers and two prices go into text views.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter;


import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class M_CourseDetail1Adapter extends BaseItemDraggableAdapter<MultipleCourseDetailBean.ResponseBean, BaseViewHolder> {

    public M_CourseDetail1Adapter() {
        // No list is handed to the base adapter here, so rows appear only after items are supplied
        // to it later.
        super(R.layout.item_course, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleCourseDetailBean.ResponseBean item) {
        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title, item.getName());
        // Teacher names pass through MyStringUtils.replace_ before the lecturer prefix is added.
        helper.setText(R.id.tv_item_teacher, "讲师：" + MyStringUtils.replace_(item.getTeacherNames()));
        helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getOriginalPrice()));
        helper.setText(R.id.tv_item_vip, "VIP￥" + NumUtils.formatDou2Dot(item.getVipPrice()));
    }
}
