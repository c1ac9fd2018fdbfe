/*
 * Binds one purchased course line inside an order card: cover image, goods name, and the original
 * price shown either as a plain price or as a VIP price.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseOrderItemAdapter extends BaseItemDraggableAdapter<CourseOrderBean.ResponseBean.DataBean.OrderDetailBean, BaseViewHolder> {


    public CourseOrderItemAdapter() {
        super(R.layout.item_course_order_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrderBean.ResponseBean.DataBean.OrderDetailBean item) {

        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title, item.getGoodsName());

        // When IsVip is 0, ￥ and OriginalPrice go in the price view and the VIP view is cleared.
        // Any other value does the reverse, with a VIP￥ prefix. Clearing the unused view keeps a
        // recycled row from showing both prices. IsVip must be non-null.
        if (item.getIsVip().intValue() == 0) {
            helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getOriginalPrice()));
            helper.setText(R.id.tv_item_vip, "");
        } else {
            helper.setText(R.id.tv_item_price, "");
            helper.setText(R.id.tv_item_vip, "VIP￥" + NumUtils.formatDou2Dot(item.getOriginalPrice()));
        }
    }
}
