/*
 * Shows one course order read-only. The order bean arrives as a Serializable extra; initView reads
 * it and sets up the course list, and initData fills the price, payment and order rows and loads
 * the ordered courses into the list. Tapping a course opens its single-course or package detail
 * page, chosen by the item's package flag. The view fields are filled by
 * CourseOrderDetailActivity_ViewBinding, whose lookups need the layout returned by getContentView.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.adapter.CourseItemAdapter;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import com.allen.library.SuperTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 订单管理 -- 订单详情
 */
public class CourseOrderDetailActivity extends BaseActivity {
    /**
     * Order shown on this screen, taken from the "extData" extra. It may be null, in which case
     * initData leaves every row at its layout default.
     */
    private CourseOrderBean.ResponseBean.DataBean info;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.js_num_stv)
    SuperTextView jsNumStv;
    @BindView(R.id.js_kczj_stv)
    SuperTextView jsKczjStv;
    @BindView(R.id.js_yhq_stv)
    SuperTextView jsYhqStv;
    @BindView(R.id.js_sxf_stv)
    SuperTextView jsSxfStv;
    @BindView(R.id.js_zffs_stv)
    SuperTextView jsZffsStv;
    @BindView(R.id.js_gmfs_stv)
    SuperTextView jsGmfsStv;
    @BindView(R.id.js_ddbh_stv)
    SuperTextView jsDdbhStv;
    @BindView(R.id.js_jysj_stv)
    SuperTextView jsJysjStv;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    private CourseItemAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_course_order_detail;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // mAdapter must exist before initData calls setNewData, so initAdapter runs here right
        // after the order is read.
        info = (CourseOrderBean.ResponseBean.DataBean) getIntent().getExtras().getSerializable("extData");

        initAdapter();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "查看订单");

        if (info!=null){
            // Amounts go through NumUtils.formatDou2Dot with a yuan sign prefix. The coupon row
            // adds a minus sign, so a discount of 10 is shown as "-￥" followed by the formatted
            // 10.
            jsNumStv.setRightString("x" + info.getQuantity());
            jsKczjStv.setRightString("￥" + NumUtils.formatDou2Dot(info.getOriginalPrice()));
            jsYhqStv.setRightString("-￥" + NumUtils.formatDou2Dot(info.getDiscountMoney()));
            jsSxfStv.setRightString("￥" + NumUtils.formatDou2Dot(info.getFee()));
            tvPayPrice.setText("￥" + NumUtils.formatDou2Dot(info.getPayMoney()));
            // Payment method codes 0 to 3 each map to a fixed label and any other code shows "-".
            // The installment flag below follows the same rule for 0 and 1.
            switch (info.getPaymentMethod()) {
                case 0:
                    jsZffsStv.setRightString("普利点支付");
                    break;
                case 1:
                    jsZffsStv.setRightString("支付宝支付");
                    break;
                case 2:
                    jsZffsStv.setRightString("微信支付");
                    break;
                case 3:
                    jsZffsStv.setRightString("苹果支付");
                    break;
                default:
                    jsZffsStv.setRightString("-");
                    break;
            }
            switch (info.getIsInstallment()) {
                case 0:
                    jsGmfsStv.setRightString("一次付清");
                    break;
                case 1:
                    jsGmfsStv.setRightString("分期付款");
                    break;
                default:
                    jsGmfsStv.setRightString("-");
                    break;
            }
            jsDdbhStv.setRightString(MyStringUtils.replace_(info.getOrderNumber()));
            jsJysjStv.setRightString(MyStringUtils.replace_(info.getCreateTime()));



            // Each order detail entry is copied into a CourseItemInfo for the shared
            // CourseItemAdapter, turning the numeric id and goodsId into strings. When the detail
            // list is null or empty, setNewData is never called and the list keeps the adapter's
            // initial contents.
            List<CourseItemInfo> list = new ArrayList<>();
            if (info.getOrderDetail()!=null && info.getOrderDetail().size()>0){
                for (int i = 0; i < info.getOrderDetail().size(); i++) {
                    list.add(new CourseItemInfo(
                            info.getOrderDetail().get(i).getCoverImg(),
                            info.getOrderDetail().get(i).getGoodsName(),
                            ""+info.getOrderDetail().get(i).getId(),
                            info.getOrderDetail().get(i).getTeacherNames(),
                            info.getOrderDetail().get(i).getIsVip(),
                            info.getOrderDetail().get(i).getOriginalPrice(),
                            info.getOrderDetail().get(i).getOriginalPrice(),
                            ""+info.getOrderDetail().get(i).getGoodsId(),
                            info.getOrderDetail().get(i).getCoursePackage(),
                            info.getOrderDetail().get(i).getGoodsCategory()));
                }
                mAdapter.setNewData(list);
            }
        }
    }

    private void initAdapter() {
        // Vertical, non-reversed list. bindToRecyclerView attaches the adapter to rvList.
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseItemAdapter();
        mAdapter.bindToRecyclerView(rvList);
        // The clicked item's goodsId is sent as the "extID" string extra. A coursePackage of 0
        // opens SingleCourseDetailActivity; any other value opens MultipleCourseDetailActivity.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseItemInfo item = (CourseItemInfo) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", "" + item.getGoodsId());
            if (item.getCoursePackage() == 0)
                AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
            else
                AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
        });
    }
}
