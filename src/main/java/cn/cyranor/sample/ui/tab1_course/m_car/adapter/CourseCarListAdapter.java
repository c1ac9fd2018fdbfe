/*
 * Binds one cart row: it loads the cover image, puts a category label before the goods name, shows
 * either the original or the VIP price, and draws the selection icon from the row's local select
 * flag. The base adapter supplies the list and its drag and swipe support, and the cart screen
 * feeds and refreshes it.
 */
package cn.cyranor.sample.ui.tab1_course.m_car.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_car.beans.CourseCarListBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 购物车列表适配器
 */
public class CourseCarListAdapter extends BaseItemDraggableAdapter<CourseCarListBean.ResponseBean.DataBean, BaseViewHolder> {

    /**
     * Rows start empty; the cart screen fills them later through setNewData and addData.
     */
    public CourseCarListAdapter() {
        super(R.layout.item_course_car, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCarListBean.ResponseBean.DataBean item) {
        //封面图
        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        //标题
        String titleType = "";
        int type = item.getGoodsCategory();
        // Categories 0, 1 and 2 each map to a label and any other value leaves it empty, so
        // category 1 with name "X" shows "[资料] X" and category 5 shows "[] X".
        switch (type) {
            case 0:
                titleType = "课程";
                break;
            case 1:
                titleType = "资料";
                break;
            case 2:
                titleType = "题库";
                break;
        }
        helper.setText(R.id.tv_item_title, "[" + titleType + "] " + item.getGoodsName());

        // Exactly one of the two price views is filled: IsVip 0 fills the plain price, and every
        // other value fills the VIP view with VipPrice.
        if (item.getIsVip() == 0) {//非VIP用户
            helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getOriginalPrice()));
            helper.setText(R.id.tv_item_vip, "");
        } else {//VIP用户
            helper.setText(R.id.tv_item_price, "");
            helper.setText(R.id.tv_item_vip, "VIP￥" + NumUtils.formatDou2Dot(item.getVipPrice()));
        }
        //选中
        if (item.isSelect()) {
            // The icon only mirrors the flag; the taps that flip it are handled by the cart
            // screen.
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_red);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_un_red);
        }

        //点击事件
        helper.addOnClickListener(R.id.iv_item_surface);
    }

}
