/*
 * Shows one course order bought in installments and lets the user pay a chosen installment. The
 * order arrives as a serializable extra. Its summary fields and purchased courses fill the upper
 * views, and its id fetches the installment list into a second RecyclerView. Picking an unpaid
 * installment or a payment method stores mBatchID and mPaymentMethod and requests a statement with
 * isPay 0, whose fee and total are then shown. The pay button sends the same fields with isPay 1
 * to the endpoint for the chosen method: points payment first checks the user's balance, Alipay
 * runs on a worker thread and reports back through mHandler, and WeChat hands a server-prepared
 * request to the WeChat SDK. Successful or failed payments reload the installment list so repaid
 * flags are refreshed.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.alipay.PayResult;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForAlipayBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForWechatBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderStatementBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.adapter.CourseItemAdapter;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.adapter.CourseOrderBatchAdapter;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBatchBean;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Views are injected through ButterKnife bindings. The activity keeps its selection state in
 * fields: the order extra, the loaded installments, the chosen installment id, position and money,
 * and the payment method. Those fields feed every request it sends.
 */
public class CourseOrderBatchDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_show)
    LinearLayout llShow;

    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_more)
    TextView tvPayMore;

    @BindView(R.id.js_kczj_stv)
    SuperTextView jsKczjStv;
    @BindView(R.id.js_yhq_stv)
    SuperTextView jsYhqStv;
    @BindView(R.id.js_sxf_stv)
    SuperTextView jsSxfStv;
    @BindView(R.id.js_zqs_stv)
    SuperTextView jsZqsStv;
    @BindView(R.id.js_dqqs_stv)
    SuperTextView jsDqqsStv;
    @BindView(R.id.js_lx_stv)
    SuperTextView jsLxStv;
    @BindView(R.id.js_hkje_stv)
    SuperTextView jsHkjeStv;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;

    @BindView(R.id.js_num_stv)
    SuperTextView jsNumStv;
    @BindView(R.id.js_zffs_stv)
    SuperTextView jsZffsStv;
    @BindView(R.id.js_gmfs_stv)
    SuperTextView jsGmfsStv;
    @BindView(R.id.js_ddbh_stv)
    SuperTextView jsDdbhStv;
    @BindView(R.id.js_jysj_stv)
    SuperTextView jsJysjStv;
    @BindView(R.id.pay_puli_stv)
    SuperTextView payPuliStv;
    @BindView(R.id.pay_alipay_stv)
    SuperTextView payAlipayStv;
    @BindView(R.id.pay_wechat_stv)
    SuperTextView payWeChatStv;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_list_batch)
    RecyclerView rvListBatch;
    /**
     * Lists the courses contained in the order; clicking a row opens that course's detail screen.
     */
    private CourseItemAdapter mAdapter;
    /**
     * Lists the order's installments and is the only place where mBatchID, currSelectBatch and
     * currSelectBatchMoney are set.
     */
    private CourseOrderBatchAdapter mBatchAdapter;

    /**
     * 0=点数支付；1=支付宝；2=微信支付；3=苹果支付
     */
    private int mPaymentMethod = 0;

    /**
     * The order passed in the Intent extras under "extData"; its id is the key for every
     * installment list reload.
     */
    private CourseOrderBean.ResponseBean.DataBean extData;
    /**
     * 总共的期数
     */
    private List<CourseOrderBatchBean.ResponseBean> mTotleBatch;
    /**
     * 当前选择的期数ID
     */
    private String mBatchID = "";
    /**
     * 0=点数支付；1=支付宝支付；2=微信支付；3=苹果支付
     */
    public static final int PAY_PULI = 0;
    /**
     * These codes are sent unchanged as the "paymentMethod" request field and match the cases
     * initData uses to label the order's own payment method; no view here selects TYPE_APPLE.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;
    public static final int TYPE_APPLE = 3;

    /**
     * Created anew by payWeChat for each WeChat payment and filled by genPayReq.
     */
    private PayReq req;
    /**
     * Created with the app id returned by the server, so it exists only after a WeChat order
     * request has succeeded.
     */
    private IWXAPI api;// 微信sdk

    /**
     * One-based position of the tapped installment row, shown as the current period; tapping the
     * third row (position 2) stores 3, which displays as "3期".
     */
    private int currSelectBatch = 0;
    /**
     * Amount of the selected unpaid installment shown as the repayment amount; reset to zero when
     * a repaid row is chosen.
     */
    private double currSelectBatchMoney = 0.00;

    @Override
    public int getContentView() {
        return R.layout.activity_course_order_batch_detail;
    }

    @Override
    public void initView() {
        // Router injection runs before the extras are read.
        ARouterUtils.injectActivity(this);
        // Assumes the starting Intent carries extras. The cast requires the extra to be a
        // CourseOrderBean.ResponseBean.DataBean.
        extData = (CourseOrderBean.ResponseBean.DataBean) getIntent().getExtras().getSerializable("extData");

        // Both adapters must exist before the installment request, because its success handler
        // pushes data into mBatchAdapter.
        initAdapter();
        initBatchAdapter();

        // The numeric order id is turned into a string for the "orderId" request field.
        requestCourseOrderBatch(extData.getId() + "");
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "查看订单");
        if (extData != null) {
            // Fills the summary rows straight from the order: quantity, original price, discount
            // (shown negated), fee and paid amount.
            jsNumStv.setRightString("x" + extData.getQuantity());
            jsKczjStv.setRightString("￥" + NumUtils.formatDou2Dot(extData.getOriginalPrice()));
            jsYhqStv.setRightString("-￥" + NumUtils.formatDou2Dot(extData.getDiscountMoney()));
            jsSxfStv.setRightString("￥" + NumUtils.formatDou2Dot(extData.getFee()));
            tvPayPrice.setText("￥" + NumUtils.formatDou2Dot(extData.getPayMoney()));

            // Labels the method the order was originally paid with; codes 0 to 3 mirror the PAY_*
            // constants and any other value shows "-".
            switch (extData.getPaymentMethod()) {
                case 0:
                    jsZffsStv.setRightString("星点支付");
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

            // 0 means paid in one go and 1 means installments; anything else shows "-".
            switch (extData.getIsInstallment()) {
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
            jsDdbhStv.setRightString(MyStringUtils.replace_(extData.getOrderNumber()));
            jsJysjStv.setRightString(MyStringUtils.replace_(extData.getCreateTime()));

            // Converts each order detail into a CourseItemInfo for CourseItemAdapter. The detail's
            // original price is passed for both price arguments.
            List<CourseItemInfo> mDatas = new ArrayList<>();
            // With a null or empty detail list the adapter is left untouched, so no course rows
            // are shown.
            if (extData.getOrderDetail() != null && extData.getOrderDetail().size() > 0) {
                for (int i = 0; i < extData.getOrderDetail().size(); i++) {
                    mDatas.add(new CourseItemInfo(
                            extData.getOrderDetail().get(i).getCoverImg(),
                            extData.getOrderDetail().get(i).getGoodsName(),
                            extData.getOrderDetail().get(i).getId() + "",
                            extData.getOrderDetail().get(i).getTeacherNames(),
                            extData.getOrderDetail().get(i).getIsVip(),
                            extData.getOrderDetail().get(i).getOriginalPrice(),
                            extData.getOrderDetail().get(i).getOriginalPrice(),
                            extData.getOrderDetail().get(i).getGoodsId() + "",
                            extData.getOrderDetail().get(i).getCoursePackage(),
                            extData.getOrderDetail().get(i).getGoodsCategory()));
                }
                mAdapter.setNewData(mDatas);
            }
        }
    }

    /**
     * One handler serves the payment option rows, the "more" link and the two bottom buttons.
     */
    @OnClick({R.id.tv_pay_more, R.id.pay_puli_stv, R.id.pay_alipay_stv, R.id.pay_wechat_stv, R.id.handler_left_btn, R.id.handler_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.handler_left_btn:
                // The left button only toggles llShow between visible and gone.
                llShow.setVisibility(llShow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.handler_right_btn:
                // Without an unpaid installment selected nothing is sent, whatever payment method
                // is chosen.
                if (TextUtils.isEmpty(mBatchID)) {
                    SnackBarUtils.showSnackBar(this, "请选择分期", 0xFFFEC005);
                    return;
                }
                // Points payment goes through requestUserInfo, which calls
                // requestCourseAddOrderBatch only after the user confirms the balance dialog; the
                // other methods place the order at once.
                if (mPaymentMethod == PAY_PULI) {
                    requestUserInfo();
                } else {
                    requestCourseAddOrderBatch();
                }
                break;
            case R.id.pay_puli_stv:
                // Each option stores its code and lets selectPayMethod redraw the ticks and
                // refresh the statement for that method.
                mPaymentMethod = PAY_PULI;
                selectPayMethod();
                break;
            case R.id.pay_alipay_stv:
                mPaymentMethod = PAY_ALIPAY;
                selectPayMethod();
                break;
            case R.id.pay_wechat_stv:
                mPaymentMethod = PAY_WECHAT;
                selectPayMethod();
                break;
            case R.id.tv_pay_more:
                // Reveals the Alipay and WeChat rows and hides the link itself; nothing here hides
                // them again.
                tvPayMore.setVisibility(View.GONE);
                payWeChatStv.setVisibility(View.VISIBLE);
                payAlipayStv.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Vertical list of the order's courses. The click handler picks the single-course detail
     * screen when coursePackage is 0 and the package screen for any other value, passing the goods
     * id as "extID".
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CourseItemAdapter();
        mAdapter.bindToRecyclerView(rvList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseItemInfo mInfo = (CourseItemInfo) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", mInfo.getGoodsId() + "");
            if (mInfo.getCoursePackage() == 0) {
                AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
            } else {
                AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Vertical list of installments with a single-selection click handler. A repaid row
     * (isRepayment 1) can be highlighted but clears mBatchID and the money, so it cannot be paid.
     * An unpaid row stores its id and money and asks for a new statement.
     */
    private void initBatchAdapter() {
        rvListBatch.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBatchAdapter = new CourseOrderBatchAdapter();
        mBatchAdapter.bindToRecyclerView(rvListBatch);
        mBatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseOrderBatchBean.ResponseBean mInfo = (CourseOrderBatchBean.ResponseBean) adapter.getItem(position);

            // Clears every row's flag before marking the tapped one, so at most one row is
            // selected.
            for (int i = 0; i < mBatchAdapter.getData().size(); i++) {
                mBatchAdapter.getData().get(i).setSelect(false);
            }
            mBatchAdapter.getData().get(position).setSelect(true);
            // Set before the repayment check, so tapping a repaid row still changes the period
            // number used by the next statement display.
            currSelectBatch = position + 1;
            if (mInfo.getIsRepayment() == 1) {
                mBatchID = "";
                currSelectBatchMoney = 0.00;
                SnackBarUtils.showSnackBar(this, "该期数已还款", 0xFFFEC005);
            } else {
                mBatchID = mInfo.getId() + "";
                currSelectBatchMoney = mInfo.getMoney();
                requestCourseOrderBatchStatement();
            }
            // Redraws all rows so the cleared and new selection flags both become visible.
            mBatchAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Shows the blue tick on the row matching mPaymentMethod and grey ticks on the others. Codes
     * outside the three cases leave the icons as they are. Re-requesting the statement lets fee
     * and total follow the new method, but without a selected installment that request only shows
     * the "请选择期数" notice.
     */
    private void selectPayMethod() {
        switch (mPaymentMethod) {
            case PAY_PULI:
                payPuliStv.setRightIcon(R.mipmap.ic_select_blue);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_un_gray);
                break;
            case PAY_ALIPAY:
                payPuliStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_blue);
                break;
            case PAY_WECHAT:
                payPuliStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_blue);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_un_gray);
                break;
        }
        requestCourseOrderBatchStatement();
    }

    /**
     * 根据订单获取课程分期
     */
    public void requestCourseOrderBatch(String orderId) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                .requestCourseOrderBatch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderBatchBean>() {
                    @Override
                    public void onNext(CourseOrderBatchBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            // Kept in a field because showStatement reads its size for the total
                            // period count.
                            mTotleBatch = bean.getResponse();
                            mBatchAdapter.setNewData(mTotleBatch);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * Asks the server for a preview of the selected installment's charges with the current method;
     * isPay 0 marks it as a preview, while requestCourseAddOrderBatch sends the same fields with
     * isPay 1.
     */
    public void requestCourseOrderBatchStatement() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        if (TextUtils.isEmpty(mBatchID)) {
            SnackBarUtils.showSnackBar(this, "请选择期数", 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("paymentMethod", mPaymentMethod);
        map.put("orderSource", "APP");
        map.put("id", mBatchID);
        map.put("isPay", 0);
        RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                .requestCourseOrderBatchStatement(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderStatementBean>() {
                    @Override
                    public void onNext(CourseOrderStatementBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            showStatement(bean.getResponse());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }


    /**
     * Fills the installment rows only when the statement response and the installment list both
     * exist. With six installments loaded and the third row selected, it shows "共6期" and "3期"; the
     * fee and total come from the response, and the repayment amount from the tapped row.
     */
    private void showStatement(CourseOrderStatementBean.ResponseBean response) {
        if (response != null && mTotleBatch != null) {
            jsZqsStv.setRightString("共" + mTotleBatch.size() + "期");
            jsDqqsStv.setRightString(currSelectBatch + "期");
            jsLxStv.setRightString("￥" + NumUtils.formatDou2Dot(response.getFee()));
            jsHkjeStv.setRightString("￥" + NumUtils.formatDou2Dot(currSelectBatchMoney));
            tvTotlePrice.setText("￥" + NumUtils.formatDou2Dot(response.getTotalMoney()));
        } else {
            SnackBarUtils.showSnackBar(this, "无数据，请重试", 0xFFFEC005);
        }
    }

    /**
     * Places the payment for mBatchID with the current method and isPay 1. Each method has its own
     * endpoint and response type; any other code, such as TYPE_APPLE, falls to the default branch
     * and sends nothing.
     */
    public void requestCourseAddOrderBatch() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("paymentMethod", mPaymentMethod);
        map.put("orderSource", "APP");
        map.put("id", mBatchID);
        map.put("isPay", 1);

        switch (mPaymentMethod) {
            // A 200 status alone does not mean the payment went through; the success flag decides,
            // and on failure the server message is shown.
            case PAY_PULI://点数支付
                RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                        .requestCourseAddOrderBatchForPuli(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                            @Override
                            public void onNext(CommonResponseBean bean) {
                                if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                                    if (!bean.getSuccess()) {
                                        SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, bean.getMsg(), 0xFFFEC005);
                                    } else {
                                        paySuccessCall();
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;
            // Only a non-empty payData string is handed to the Alipay SDK; a missing response or
            // empty string shows a failure notice.
            case PAY_ALIPAY://支付宝支付
                RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                        .requestCourseAddOrderBatchForAlipay(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderForAlipayBean>() {
                            @Override
                            public void onNext(CourseOrderForAlipayBean bean) {
                                if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                                    if (bean.getResponse() == null || TextUtils.isEmpty(bean.getResponse().getPayData())) {
                                        SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, "获取支付宝支付信息失败", 0xFFFEC005);
                                    } else {
                                        doPayAli(bean.getResponse().getPayData());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;
            // Needs the nested parameter object, which carries the app id, prepay data and
            // signature for the SDK request.
            case PAY_WECHAT://微信支付
                RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                        .requestCourseAddOrderBatchForWechat(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderForWechatBean>() {
                            @Override
                            public void onNext(CourseOrderForWechatBean bean) {
                                if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                                    if (bean.getResponse() == null || bean.getResponse().getPayData() == null || bean.getResponse().getPayData().getParameter()
                                            == null) {
                                        SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, "获取微信支付信息失败", 0xFFFEC005);
                                    } else {
                                        payWeChat(bean.getResponse().getPayData().getParameter());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;
            default:
                break;

        }


    }

    /**
     * Reloads the installments first so the paid one shows as repaid, then shows a dialog whose OK
     * button only dismisses it. The current selection fields are not cleared.
     */
    private void paySuccessCall() {
        requestCourseOrderBatch(extData.getId() + "");
        MessageDialog.show(CourseOrderBatchDetailActivity.this, "提示", "支付成功", "确定")
                .setOnOkButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return true;
                });
    }

    /**
     * Same reload as paySuccessCall, but with a failure message; reached only from the Alipay
     * result handler.
     */
    private void payFailCall() {
        requestCourseOrderBatch(extData.getId() + "");
        MessageDialog.show(CourseOrderBatchDetailActivity.this, "提示", "支付失败", "确定")
                .setOnOkButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return true;
                });
    }

    /**
     * Builds a fresh request and SDK handle with the server's app id. When WeChat is not
     * installed, it shows a notice and a dialog that cannot be dismissed by tapping outside and
     * that offers to open the download page in a browser.
     */
    private void payWeChat(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean mData) {
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mContext, mData.getAppid());
        api.registerApp(mData.getAppid());
        if (api.isWXAppInstalled()) {
            genPayReq(mData);
        } else {
            SnackBarUtils.showSnackBar(this, "您还没有安装微信", 0xFFFEC005);
            //下载app
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("下载提示").setMessage("\n现在就下载微信APP吗？\n").setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Copies the server-prepared fields into req and sends it through the handle created by
     * payWeChat, so it must only run after payWeChat has set req and api.
     */
    private void genPayReq(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean mData) {
        req.appId = mData.getAppid();
        req.partnerId = mData.getPartnerid();
        req.prepayId = mData.getPrepayid();
        req.packageValue = mData.getPackageX();
        req.nonceStr = mData.getNoncestr();
        req.timeStamp = mData.getTimestamp() + "";
        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The signature is taken from the server response, not computed on the device.
        req.sign = mData.getSign();
        api.registerApp(mData.getAppid());
        api.sendReq(req);
    }

    /**
     * 是否可以发起支付宝支付（没有正在进行的支付宝交易）
     */
    private boolean isAliPay = true;
    /**
     * 支付宝是否付款成功
     */
    private boolean isAliPaySusseed = false;

    /**
     * Runs on the thread that created the activity, so the result that doPayAli posts from its
     * worker thread is handled here, where the views can be touched. Once a result of "9000" has
     * been handled, isAliPaySusseed stays true and later messages are dropped until doPayAli starts
     * the next payment. Every result resets isAliPay, so a further Alipay payment can start.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAliPaySusseed) {
                return;
            }
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.getResult());
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知.
                isAliPay = true;
                // Set before paySuccessCall so any further message for this payment is ignored
                // until doPayAli starts a new one.
                isAliPaySusseed = true;
                paySuccessCall();
            } else {
                isAliPay = true;
                isAliPaySusseed = false;
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知.
                if (TextUtils.equals(resultStatus, "6001")) {
                    // Status 6001 is treated as the user cancelling: a notice is shown, and the
                    // installments are not reloaded.
                    SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, "您已取消支付", 0xFFFEC005);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为“8000”则代表可能已经支付成功，最终支付成功的结果以服务端通知的支付结果为准
                    SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, "等待商家验证", 0xFFFEC005);
                } else {// 其他值就可以判断为支付失败
                    // Any status other than 9000, 6001 or 8000 counts as a failure and reloads the
                    // installments.
                    payFailCall();
                }
            }
        }
    };

    /**
     * isAliPay stops a second payment from starting while one is in progress; it becomes true
     * again only when mHandler handles a result. A blocked attempt only shows the "交易未结束" notice.
     */
    private void doPayAli(String payData) {
        if (isAliPay) {
            isAliPay = false;
            isAliPaySusseed = false;
            Runnable payRunnable = () -> {
                // PayTask blocks while the payment UI runs, which is why this runnable executes on
                // its own thread rather than the main thread.
                PayTask alipay = new PayTask(CourseOrderBatchDetailActivity.this);
                Map<String, String> result = alipay.payV2(payData, true);
                LogUtil.i("AliPay-->" + result.toString());
                // The result map travels to mHandler in a message, so the views are updated on the
                // thread that owns them.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            new Thread(payRunnable).start();
        } else {
            SnackBarUtils.showSnackBar(this, "支付宝交易未结束", 0xFFFEC005);
        }
    }

    /**
     * 查询用户信息
     */
    public void requestUserInfo() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        RetrofitWrapper.getInstanceService("https://api.school.example", RequestAPI.class)
                .requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        // serviceException is given both status and message, unlike the other
                        // handlers that only check serviceIs200.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            if (bean.getResponse() != null && bean.getResponse().getECash() > 0.00) {
                                MessageDialog.show(CourseOrderBatchDetailActivity.this, "提示", "您当前剩余星点：" + bean.getResponse().getECash() + "，是否立即下单",
                                        "确定", "取消")
                                        .setOnOkButtonClickListener((dialog, v) -> {
                                            requestCourseAddOrderBatch();
                                            dialog.doDismiss();
                                            return true;
                                        })
                                        .setOnCancelButtonClickListener((dialog, v) -> {
                                            dialog.doDismiss();
                                            return true;
                                        });
                            } else {
                                SnackBarUtils.showSnackBar(CourseOrderBatchDetailActivity.this, "星点不足", 0xFFFEC005);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
