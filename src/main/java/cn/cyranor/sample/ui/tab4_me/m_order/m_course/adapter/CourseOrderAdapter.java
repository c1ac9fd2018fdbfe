/*
 * Binds one card per course order. The creation time and paid amount go into text views. The
 * order's status code picks the status label, and it decides which of two action buttons show and
 * what each says. The order's detail lines fill a nested vertical list drawn by a fresh
 * CourseOrderItemAdapter. Taps on the two buttons and on the card are registered as child clicks
 * for the owner of this adapter, while a tap on a nested line goes to the single
 * CourseOrderOnItemClickListener, if one was set.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseOrderAdapter extends BaseItemDraggableAdapter<CourseOrderBean.ResponseBean.DataBean, BaseViewHolder> {


    /**
     * Inflates item_course_order for every row and passes a null starting list, so no cards appear
     * until data is handed to the adapter.
     */
    public CourseOrderAdapter() {
        super(R.layout.item_course_order, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrderBean.ResponseBean.DataBean item) {

        helper.setText(R.id.tv_item_title, MyStringUtils.replace_(item.getCreateTime()));
        // The amount shown is PayMoney, not TotalMoney or Price, behind the 实付￥ prefix.
        helper.setText(R.id.tv_item_price, "实付￥" + NumUtils.formatDou2Dot(item.getPayMoney()));

        RecyclerView recyclerView = helper.getView(R.id.rv_list);

        // The nested list is rebuilt on every bind, so a recycled card never keeps the detail
        // lines of the order it showed before.
        initAdapter(recyclerView, item.getOrderDetail());

        // Status is unboxed for the switch, so each order needs a non-null status. Every branch
        // sets both buttons' visibility and text, because card views are recycled and a branch
        // that skipped one would leave the previous order's button showing. For example, status 3
        // shows 待审核, shows the right button labelled 审核中 and hides the left one.
        switch (item.getStatus()) {
            case 0:
                //待支付
                helper.setText(R.id.tv_item_status, "待支付");
                // In this library setGone(id, true) makes the view visible and false makes it
                // gone, so an unpaid order shows both buttons.
                helper.setGone(R.id.handler_right_btn, true);
                helper.setText(R.id.handler_right_btn, "去支付");
                helper.setGone(R.id.handler_left_btn, true);
                helper.setText(R.id.handler_left_btn, "取消订单");
                break;
            case 1:
                //交易成功
                helper.setText(R.id.tv_item_status, "交易成功");
                helper.setGone(R.id.handler_right_btn, false);
                helper.setText(R.id.handler_right_btn, "");
                helper.setGone(R.id.handler_left_btn, true);
                helper.setText(R.id.handler_left_btn, "查看订单");
                break;
            case 2:
                //已关闭
                helper.setText(R.id.tv_item_status, "已关闭");
                helper.setGone(R.id.handler_right_btn, false);
                helper.setText(R.id.handler_right_btn, "");
                helper.setGone(R.id.handler_left_btn, true);
                helper.setText(R.id.handler_left_btn, "查看订单");
                break;
            case 3:
                //待审核
                helper.setText(R.id.tv_item_status, "待审核");
                helper.setGone(R.id.handler_right_btn, true);
                helper.setText(R.id.handler_right_btn, "审核中");
                helper.setGone(R.id.handler_left_btn, false);
                helper.setText(R.id.handler_left_btn, "");
                break;
            case 4:
                //分期中
                helper.setText(R.id.tv_item_status, "分期中");
                helper.setGone(R.id.handler_right_btn, true);
                helper.setText(R.id.handler_right_btn, "去还款");
                helper.setGone(R.id.handler_left_btn, false);
                helper.setText(R.id.handler_left_btn, "");
                break;
            case 5:
                //拒绝分期
                helper.setText(R.id.tv_item_status, "拒绝分期");
                helper.setGone(R.id.handler_right_btn, false);
                helper.setText(R.id.handler_right_btn, "");
                helper.setGone(R.id.handler_left_btn, true);
                helper.setText(R.id.handler_left_btn, "查看订单");
                break;
            // Any code outside 0 to 5 gets a blank status label and only the left 查看订单 button.
            default:
                helper.setText(R.id.tv_item_status, "");
                helper.setGone(R.id.handler_right_btn, false);
                helper.setText(R.id.handler_right_btn, "");
                helper.setGone(R.id.handler_left_btn, true);
                helper.setText(R.id.handler_left_btn, "查看订单");
                break;
        }

        // Registered on all three views after the switch, hidden buttons included. Taps arrive
        // through the adapter's child-click listener together with the row position, which is used
        // to look up the order.
        helper.addOnClickListener(R.id.handler_left_btn, R.id.handler_right_btn, R.id.card_view);
    }

    /**
     * Gives the nested RecyclerView its own vertical layout manager and a new item adapter. The
     * adapter is attached with bindToRecyclerView before the detail list is set.
     */
    private void initAdapter(RecyclerView recyclerView, List<CourseOrderBean.ResponseBean.DataBean.OrderDetailBean> dataList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        CourseOrderItemAdapter courseOrderItemAdapter = new CourseOrderItemAdapter();
        courseOrderItemAdapter.bindToRecyclerView(recyclerView);

        // The listener field is read when the tap happens, not when the card binds, so a listener
        // set after binding still gets taps. With none set, taps on lines do nothing.
        courseOrderItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != mCourseOrderOnItemClickListener) {
                mCourseOrderOnItemClickListener.onClick((CourseOrderBean.ResponseBean.DataBean.OrderDetailBean) adapter.getItem(position));
            }
        });
        courseOrderItemAdapter.setNewData(dataList);
    }

    /**
     * A single listener serves every card; setting another replaces it.
     */
    private CourseOrderOnItemClickListener mCourseOrderOnItemClickListener;

    public void setCourseOrderOnItemClickListener(CourseOrderOnItemClickListener courseOrderOnItemClickListener) {
        mCourseOrderOnItemClickListener = courseOrderOnItemClickListener;
    }

    /**
     * Receives the tapped detail line itself, not its position or the order that holds it.
     */
    public interface CourseOrderOnItemClickListener {
        void onClick(CourseOrderBean.ResponseBean.DataBean.OrderDetailBean orderDetailBean);
    }
}
