/*
 * Binds each live-course item from the paged list into an item_course_live row: cover image
 * through GlideUtil, title, teacher label, a yyyy-MM-dd start-to-end range and a corner tag chosen
 * from the validity window and open status. CourseLiveFragment fills it through setNewData and
 * addData.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.base.app.BaseApplication;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveListBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import net.wujingchao.android.view.SimpleTagImageView;

public class CourseLiveAdapter
        extends BaseItemDraggableAdapter<CourseLiveListBean.ResponseBean.DataBean, BaseViewHolder> {

    int padding = 0;

    public CourseLiveAdapter() {
        super(R.layout.item_course_live, null);
        padding = DensityUtils.dip2px(BaseApplication.getInstance(), 10);
    }

    /**
     * Runs on every bind. Each view is written on every call, so a recycled row keeps no text or
     * tag from the item it showed before.
     */
    @Override
    protected void convert(final BaseViewHolder holder, CourseLiveListBean.ResponseBean.DataBean responseBean) {
        GlideUtil.loadImage(mContext, responseBean.getCoverImg(),
                holder.getView(R.id.iv_item_surface));

        holder.setText(R.id.tv_item_title, responseBean.getCourseName());
        holder.setText(R.id.tv_item_teacher, "讲师：" + responseBean.getTeacherName());

        holder.setText(R.id.tv_item_detail, DateUtils.formatTime(responseBean.getValidityDateStart(),
                "yyyy-MM-dd") + " 至 " + DateUtils.formatTime(responseBean.getValidityDateEnd(), "yyyy-MM-dd"));
        // The price view is always blanked, so this row never shows a price.
        holder.setText(R.id.tv_item_price, "");

        SimpleTagImageView ivTag = holder.getView(R.id.iv_tag);

        // CourseLiveFragment uses the same window test before it accepts a tap:
        // isGTRCurrentDateTime must hold for the end date and fail for the start date. Inside the
        // window, openStatus 1 gives the red 直播中 tag and any other value gives the grey 未开始 tag.
        // Outside the window the grey 无效 tag is shown.
        if (DateUtils.isGTRCurrentDateTime(responseBean.getValidityDateEnd())
                && !DateUtils.isGTRCurrentDateTime(responseBean.getValidityDateStart())) {
            if (1 == responseBean.getOpenStatus().intValue()) {
                ivTag.setTagBackgroundColor(mContext.getResources().getColor(R.color.bgRedTran90));
                ivTag.setTagText("直播中");
            } else {
                ivTag.setTagBackgroundColor(mContext.getResources().getColor(R.color.bg999Tran90));
                ivTag.setTagText("未开始");
            }
        } else {
            ivTag.setTagBackgroundColor(mContext.getResources().getColor(R.color.bg999Tran90));
            ivTag.setTagText("无效");
        }

    }
}
