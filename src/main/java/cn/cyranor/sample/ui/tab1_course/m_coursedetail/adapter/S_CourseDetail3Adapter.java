/*
 * Fills each row of a draggable single-course file list with the name, validity end date and
 * price, plus a cover image whose height is fixed by a value computed once in the constructor.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter;

import android.content.Context;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailZLBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class S_CourseDetail3Adapter extends BaseItemDraggableAdapter<SingleCourseDetailZLBean.ResponseBean.DataBean, BaseViewHolder> {

    private int imgH = 0;

    public S_CourseDetail3Adapter(Context context) {
        super(R.layout.item_course_detail_tab3, null);
        // This is 120 dp in pixels times 9/16, with the multiply done before the integer divide;
        // if dp2px returns 240, then 240 * 9 / 16 = 135 px.
        imgH = DensityUtils.dp2px(context, 120.0F) * 9 / 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCourseDetailZLBean.ResponseBean.DataBean item) {
        // With no dot, lastIndexOf returns -1 and Math.max makes it 0, so the whole URL is kept;
        // "a/b.pdf" gives ".pdf".
        String type = item.getFileUrl().substring(Math.max(0, item.getFileUrl().lastIndexOf(".")));

        helper.setText(R.id.tv_item_title, item.getFileName());
        helper.setText(R.id.tv_item_time, "有效期："+DateUtils.formatTime(item.getFileValidityDateEnd(),"yyyy-MM-dd")+" 止");
        helper.setText(R.id.tv_item_detail, "￥" + NumUtils.formatDou2Dot(item.getPrice()));
        RoundAngleImageView rai = helper.getView(R.id.iv_item_surface);
        DensityUtils.setLinearLayoutParams4Height(rai, imgH);
        GlideUtil.loadImage(mContext, item.getFileImg(), rai);
    }
}
