/*
 * Fills each row of a draggable list of paper sets. The item name goes to the title, and the price
 * slot gets one of four things: a free label, a formatted price, a course-only label or a VIP-only
 * label.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.adapter;

import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.PaperBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <pre>
 *     desc   : 套卷
 * </pre>
 */
public class TkPaperAdapter extends BaseItemDraggableAdapter<PaperBean.ResponseBean.DataBean, BaseViewHolder> {

    public TkPaperAdapter() {
        // Uses item_tk_paper for every row and passes null as the starting data.
        super(R.layout.item_tk_paper, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperBean.ResponseBean.DataBean item) {
        helper.setText(R.id.tv_item_title, item.getName());
        // Category 2 takes precedence over the sale flag, so a free item shows the free label even
        // when IsSale is 1.
        if (2 == item.getCategory()) {//类型: 0课程专属 1为vip  2为免费
            helper.setText(R.id.tv_item_price, "免费");
        } else {
            if (1 == item.getIsSale()) {//是否允许销售 1为是
                helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getPrice()));
            } else {
                // Reached only when the item is neither free nor for sale; a category other than 0
                // or 1 sets no price text here.
                if (item.getCategory() == 0) {//类型: 0课程专属 1为vip
                    helper.setText(R.id.tv_item_price, "课程专属");
                } else if (1 == item.getCategory()) {
                    helper.setText(R.id.tv_item_price, "VIP专属");
                }
            }
        }

    }

}
