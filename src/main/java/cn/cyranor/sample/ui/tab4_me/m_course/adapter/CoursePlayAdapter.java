/*
 * Binds video-course rows from CourseVideoListBean into the item_course_live layout that the live
 * adapter also uses, setting the cover, title, teacher label and a yyyy-MM-dd validity range.
 * Unlike the live adapter, its tag depends only on the validity window and has no open-status
 * check.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.base.app.BaseApplication;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseVideoListBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.wujingchao.android.view.SimpleTagImageView;

public class CoursePlayAdapter
        extends BaseItemDraggableAdapter<CourseVideoListBean.ResponseBean.DataBean, BaseViewHolder> {
    int padding = 0;

    public CoursePlayAdapter() {
        super(R.layout.item_course_live, null);
        padding = DensityUtils.dip2px(BaseApplication.getInstance(), 10);
    }

    /**
     * Every field is written on each bind, so a recycled row carries nothing over from an earlier
     * item, and the price view is always blanked.
     */
    @Override
    protected void convert(final BaseViewHolder holder, CourseVideoListBean.ResponseBean.DataBean
            responseBean) {
        GlideUtil.loadImage(mContext, responseBean.getCoverImg(),
                holder.getView(R.id.iv_item_surface));

        holder.setText(R.id.tv_item_title, responseBean.getCourseName());
        holder.setText(R.id.tv_item_teacher, "讲师：" + responseBean.getTeacherName());

        holder.setText(R.id.tv_item_detail, DateUtils.formatTime(responseBean.getValidityDateStart(),
                "yyyy-MM-dd") + " 至 " + DateUtils.formatTime(responseBean.getValidityDateEnd(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_item_price, "");

        SimpleTagImageView ivTag = holder.getView(R.id.iv_tag);
        // Inside the window, where the end date passes isGTRCurrentDateTime and the start date
        // does not, the tag is red 有效. Otherwise it is grey 无效.
        if (DateUtils.isGTRCurrentDateTime(responseBean.getValidityDateEnd())
                && !DateUtils.isGTRCurrentDateTime(responseBean.getValidityDateStart())) {
            ivTag.setTagBackgroundColor(mContext.getResources().getColor(R.color.bgRedTran90));
            ivTag.setTagText("有效");
        } else {
            ivTag.setTagBackgroundColor(mContext.getResources().getColor(R.color.bg999Tran90));
            ivTag.setTagText("无效");
        }
    }
}
