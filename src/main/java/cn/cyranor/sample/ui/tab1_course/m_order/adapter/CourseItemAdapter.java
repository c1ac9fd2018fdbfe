/*
 * Fills each row of a draggable list with one course: its cover image via GlideUtil, its name, and
 * exactly one of two price labels, chosen by the VIP flag.
 */
package cn.cyranor.sample.ui.tab1_course.m_order.adapter;

import android.widget.ImageView;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseItemAdapter extends BaseItemDraggableAdapter<CourseItemInfo,BaseViewHolder> {
    public CourseItemAdapter() {
        super(R.layout.item_course_order_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemInfo item) {
        ImageView ivSurface=helper.getView(R.id.iv_item_surface);
        GlideUtil.loadImage(mContext,item.getCoverImg(),ivSurface);
        helper.setText(R.id.tv_item_title,item.getGoodsName());
        // Any non-zero IsVip shows only the VIP price. The other label is set to empty because row
        // views are reused and would otherwise keep text from an earlier row. IsVip must be
        // non-null, since the comparison unboxes it.
        if(item.getIsVip()==0){
            helper.setText(R.id.tv_item_price,"￥"+NumUtils.formatDou2Dot(item.getOriginalPrice()));
            helper.setText(R.id.tv_item_vip,"");
        }else{
            helper.setText(R.id.tv_item_price,"");
            helper.setText(R.id.tv_item_vip,"VIP￥"+NumUtils.formatDou2Dot(item.getVipPrice()));
        }
    }
}
