/*
 * Shows one row per installment. Each row gives the period number taken from the row position, the
 * due time, the amount and whether it is repaid. It also shows a selection tick drawn from a flag
 * kept on the bean itself.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.adapter;

import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBatchBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseOrderBatchAdapter extends BaseItemDraggableAdapter<CourseOrderBatchBean.ResponseBean, BaseViewHolder> {

    public CourseOrderBatchAdapter() {
        super(R.layout.item_course_order_barch, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrderBatchBean.ResponseBean item) {

        // Periods count from 1: the row at position 0 reads 第1期 and position 2 reads 第3期.
        helper.setText(R.id.tv_item_title, "第" + (helper.getAdapterPosition() + 1) + "期");
        helper.setText(R.id.tv_item_date, MyStringUtils.replace_(item.getRepaymentTime()));
        helper.setText(R.id.tv_item_price, "￥" + NumUtils.formatDou2Dot(item.getMoney()));

        // Only the value 1 counts as repaid and is shown in grey. A value of 0 or any other number
        // shows as waiting, in black. IsRepayment must be non-null for intValue.
        if (1 == item.getIsRepayment().intValue()) {
            helper.setText(R.id.tv_item_state, "已还款");
            helper.setTextColor(R.id.tv_item_state, mContext.getResources().getColor(R.color.font999));
        } else {
            helper.setText(R.id.tv_item_state, "等待还款");
            helper.setTextColor(R.id.tv_item_state, mContext.getResources().getColor(R.color.fontBlack));
        }

        // The tick mirrors the bean's isSelect flag, so to change it a caller sets the flag on the
        // bean and rebinds the row.
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_red);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_un_red);
        }
    }
}
