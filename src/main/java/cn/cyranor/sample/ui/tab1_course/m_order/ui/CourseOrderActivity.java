/*
 * Runs the order confirmation screen: it shows the courses passed in by the caller, asks the
 * server for a price statement, and submits the order with the chosen payment method and
 * installment mode. Any change to the payment method or installment mode re-sends the statement
 * request, so the totals always follow the current choices. Submitting goes to one of three order
 * endpoints. The PAY_PULI path first checks the user's balance and asks for confirmation. The
 * Alipay and WeChat paths hand the server's pay data to the matching SDK. Results end in shared
 * success or failure dialogs, which close the course and detail screens through AppManager.
 */
package cn.cyranor.sample.ui.tab1_course.m_order.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppManager;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.alipay.PayResult;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.tab1_course.m_car.ui.CourseCarListActivity;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForAlipayBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForWechatBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderListInfo;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderStatementBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.adapter.CourseItemAdapter;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.DataDetailActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.SjDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.TkDetailActivity;
import cn.cyranor.sample.ui.tab4_me.m_order.ui.MyOrderActivity;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */
@BindEventBus
public class CourseOrderActivity extends BaseActivity {

    /**
     * ButterKnife injects these views from the layout that getContentView returns; they are not
     * usable before binding.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The four statement rows and tvTotlePrice are written only by showStatement, from the
     * server's statement response.
     */
    @BindView(R.id.js_num_stv)
    SuperTextView jsNumStv;
    @BindView(R.id.js_kczj_stv)
    SuperTextView jsKczjStv;
    @BindView(R.id.js_yhq_stv)
    SuperTextView jsYhqStv;
    @BindView(R.id.js_sxf_stv)
    SuperTextView jsSxfStv;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;
    /**
     * These three rows act as the payment selector: selectPayMethod marks one blue and the others
     * gray; the WeChat and Alipay rows are revealed by the tv_pay_more click.
     */
    @BindView(R.id.pay_wechat_stv)
    SuperTextView payWeChatStv;
    @BindView(R.id.pay_alipay_stv)
    SuperTextView payAlipayStv;
    @BindView(R.id.pay_puli_stv)
    SuperTextView payPuliStv;
    @BindView(R.id.rg_buy_type)
    RadioGroup rgBuyType;
    @BindView(R.id.tv_pay_more)
    TextView tvPayMore;
    @BindView(R.id.buy_btn)
    MaterialButton buyBtn;

    //单套购买（0） 还是购物车（1）
    private int extFrom = TYPE_FROM_SINGLE;
    /**
     * Only TYPE_FROM_SINGLE is tested; any other extFrom, TYPE_APPLE included, takes the cart
     * branch that sends orderCarIds.
     */
    public static final int TYPE_FROM_SINGLE = 0;
    public static final int TYPE_FROM_CART = 1;
    public static final int TYPE_APPLE = 3;
    /**
     * Read once from the intent in initView; it feeds both the list adapter and every request
     * body, and may be null, which the request builders treat as an empty list.
     */
    private List<CourseItemInfo> extData;

    /**
     * 支付方式  0普利点 1支付宝 2微信支付
     */
    private int mPaymentMethod = PAY_PULI;
    /**
     * These values are sent as paymentMethod and also pick which add-order endpoint
     * requestCourseAddOrder calls.
     */
    public static final int PAY_PULI = 0;
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;
    /**
     * Besides going into each request, this flag decides what happens after a successful
     * add-order: 0 goes on to payment, 1 shows the server message in showDialogGoHome.
     */
    private int mInstallment = 0; //0 不分期  1分期


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_course_detail_order;
    }

    /**
     * The launching intent must carry extras: getExtras() returns null otherwise and these calls
     * throw; extData must be read before initAdapter hands it to the adapter.
     */
    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        extFrom = getIntent().getExtras().getInt("extFrom", TYPE_FROM_SINGLE);
        extData = (List<CourseItemInfo>) getIntent().getExtras().getSerializable("extData");

        // Switching installment mode changes the button label and re-queries the statement,
        // because isInstallment is part of the request and can change the totals.
        rgBuyType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.single_rb:
                    mInstallment = 0;
                    buyBtn.setText("提交订单");
                    break;
                case R.id.multiple_rb:
                    mInstallment = 1;
                    buyBtn.setText("提交审核");
                    break;
                default:
                    break;
            }
            requestCourseOrderStatement();
        });

        initAdapter();
    }

    /**
     * The first statement request goes out with the field defaults, PAY_PULI and no installment,
     * so the screen opens priced for that combination.
     */
    @Override
    public void initData() {
        initToolbar(toolbar, "确认订单");
        requestCourseOrderStatement();
    }

    /**
     * The adapter is a local and receives extData once; the list is never refreshed, which fits
     * because extData does not change after initView.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        CourseItemAdapter adapter = new CourseItemAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setNewData(extData);
    }

    /**
     * ButterKnife routes clicks on these five views here; the three payment rows only change
     * mPaymentMethod and defer the rest to selectPayMethod.
     */
    @OnClick({R.id.pay_wechat_stv, R.id.pay_alipay_stv, R.id.pay_puli_stv, R.id.buy_btn, R.id.tv_pay_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wechat_stv:
                mPaymentMethod = PAY_WECHAT;
                selectPayMethod();
                break;
            case R.id.pay_alipay_stv:
                mPaymentMethod = PAY_ALIPAY;
                selectPayMethod();
                break;
            case R.id.pay_puli_stv:
                mPaymentMethod = PAY_PULI;
                selectPayMethod();
                break;
            case R.id.buy_btn:
                // The PAY_PULI branch does not order directly: requestUserInfo checks the balance
                // and calls requestCourseAddOrder only after the user confirms.
                if (mPaymentMethod == PAY_PULI) {
                    requestUserInfo();
                } else {
                    // 下单
                    requestCourseAddOrder();
                }
                break;
            // The extra payment rows start out hidden behind this link; one tap shows both rows
            // and removes the link for good.
            case R.id.tv_pay_more:
                tvPayMore.setVisibility(View.GONE);
                payWeChatStv.setVisibility(View.VISIBLE);
                payAlipayStv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Updates the right-hand selection icons to match mPaymentMethod, then re-requests the
     * statement, since paymentMethod is sent and the fee row depends on the response.
     */
    private void selectPayMethod() {
        switch (mPaymentMethod) {
            case PAY_WECHAT:
                payPuliStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_blue);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_un_gray);
                break;
            case PAY_ALIPAY:
                payPuliStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_blue);
                break;
            case PAY_PULI:
                payPuliStv.setRightIcon(R.mipmap.ic_select_blue);
                payWeChatStv.setRightIcon(R.mipmap.ic_select_un_gray);
                payAlipayStv.setRightIcon(R.mipmap.ic_select_un_gray);
                break;
        }
        requestCourseOrderStatement();
    }

    /**
     * Builds the statement request from the current selections and extData. Each item becomes one
     * orderDetail entry with quantity 1. For example, a cart of two items gives two orderDetail
     * entries and two orderCarIds. When offline it only shows the snackbar and leaves the previous
     * figures on screen.
     */
    public void requestCourseOrderStatement() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethod", mPaymentMethod); //支付方式  0普利点 1支付宝 2微信支付
        params.put("orderSource", "APP");
        params.put("isInstallment", mInstallment); //0 不分期  1分期

        List<CourseOrderListInfo> detail = new ArrayList<>();
        // Null or empty extData still sends an empty orderDetail list rather than leaving the key
        // out.
        if (this.extData != null && this.extData.size() > 0) {
            for (CourseItemInfo info : this.extData) {
                detail.add(new CourseOrderListInfo(info.getGoodsId(), info.getIsVip(), info.getGoodsCategory(), 1));
            }
        }
        params.put("orderDetail", detail);

        // A single purchase sends an explicit null orderCarIds, while any other origin sends the
        // cart record IDs taken from each item's getExtID.
        if (extFrom == TYPE_FROM_SINGLE) {
            params.put("orderCarIds", null);
        } else {
            List<Object> orderCarIds = new ArrayList<>();
            if (this.extData != null && this.extData.size() > 0) {
                for (CourseItemInfo info : this.extData) {
                    orderCarIds.add(info.getExtID());
                }
            }
            params.put("orderCarIds", orderCarIds);
        }

        // The work runs on an IO thread, and results come back on the main thread because
        // showStatement writes to views.
        RetrofitWrapper.getInstanceService("https://api.course-shop.example", RequestAPI.class)
                .requestCourseOrderStatement(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseOrderStatementBean>(Utils.getApp(),
                        true, true, new ObserverResponseListener<CourseOrderStatementBean>() {
                    @Override
                    public void onNext(CourseOrderStatementBean baseBean) {
                        // A non-200 status stops here, so the displayed figures stay as they were.
                        if (!ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                            return;
                        }

                        showStatement(baseBean.getResponse());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }


    // 显示订单结算信息
    private void showStatement(CourseOrderStatementBean.ResponseBean response) {
        // A null response leaves all rows unchanged. Money values go through
        // NumUtils.formatDou2Dot with a currency prefix, and the discount row gets an extra
        // leading minus sign.
        if (response == null) {
            return;
        }
        jsNumStv.setRightString("x" + response.getQuantity());
        jsKczjStv.setRightString("￥" + NumUtils.formatDou2Dot(response.getOriginalPrice()));
        jsYhqStv.setRightString("-￥" + NumUtils.formatDou2Dot(response.getDiscountMoney()));
        jsSxfStv.setRightString("￥" + NumUtils.formatDou2Dot(response.getFee()));
        tvTotlePrice.setText("￥" + NumUtils.formatDou2Dot(response.getTotalMoney()));
    }

    /**
     * Builds the same body as requestCourseOrderStatement, so the order matches the statement the
     * user saw, then posts it to the endpoint for mPaymentMethod; a value outside the three
     * constants sends nothing.
     */
    public void requestCourseAddOrder() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethod", mPaymentMethod); //支付方式  0普利点 1支付宝 2微信支付
        params.put("orderSource", "APP");
        params.put("isInstallment", mInstallment); //0 不分期  1分期

        List<CourseOrderListInfo> detail = new ArrayList<>();
        if (this.extData != null && this.extData.size() > 0) {
            for (CourseItemInfo info : this.extData) {
                detail.add(new CourseOrderListInfo(info.getGoodsId(), info.getIsVip(), info.getGoodsCategory(), 1));
            }
        }
        params.put("orderDetail", detail);

        if (extFrom == TYPE_FROM_SINGLE) {
            params.put("orderCarIds", null);
        } else {
            List<Object> orderCarIds = new ArrayList<>();
            if (this.extData != null && this.extData.size() > 0) {
                for (CourseItemInfo info : this.extData) {
                    orderCarIds.add(info.getExtID());
                }
            }
            params.put("orderCarIds", orderCarIds);
        }

        switch (mPaymentMethod) {
            // The PAY_PULI endpoint settles the order on the server, so no SDK step follows a
            // success.
            case PAY_PULI:  //普利点支付
                RetrofitWrapper.getInstanceService("https://api.course-shop.example", RequestAPI.class)
                        .requestCourseAddOrderForPuli(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(),
                                true, true, new ObserverResponseListener<CommonResponseBean>() {
                            @Override
                            public void onNext(CommonResponseBean baseBean) {
                                if (!ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                    return;
                                }
                                // A 200 status can still carry success false; the server's message
                                // is shown and no dialog opens.
                                if (!baseBean.getSuccess()) {
                                    SnackBarUtils.showSnackBar(CourseOrderActivity.this, baseBean.getMsg(), 0xFFFEC005);
                                    return;
                                }

                                // Without installment the order is already paid, so the success
                                // dialog opens at once; with installment the order only goes in
                                // for review and the server message is shown instead.
                                if (mInstallment == 0) {
                                    paySuccessCall();
                                } else {
                                    showDialogGoHome(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;

            case PAY_ALIPAY:  //阿里支付
                RetrofitWrapper.getInstanceService("https://api.course-shop.example", RequestAPI.class)
                        .requestCourseAddOrderForAlipay(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CourseOrderForAlipayBean>(Utils.getApp(),
                                true, true, new ObserverResponseListener<CourseOrderForAlipayBean>() {
                            @Override
                            public void onNext(CourseOrderForAlipayBean baseBean) {
                                if (!ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                    return;
                                }

                                // Without installment an empty or missing payData string stops the
                                // flow with a snackbar, since the Alipay SDK needs that order
                                // string.
                                if (mInstallment == 0) {
                                    if (baseBean.getResponse() == null || TextUtils.isEmpty(baseBean.getResponse().getPayData())) {
                                        SnackBarUtils.showSnackBar(CourseOrderActivity.this, "获取支付宝支付信息失败", 0xFFFEC005);
                                        return;
                                    }
                                    doPayAli(baseBean.getResponse().getPayData());
                                } else {
                                    showDialogGoHome(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;

            case PAY_WECHAT: //微信支付
                RetrofitWrapper.getInstanceService("https://api.course-shop.example", RequestAPI.class)
                        .requestCourseAddOrderForWechat(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CourseOrderForWechatBean>(Utils.getApp(),
                                true, true, new ObserverResponseListener<CourseOrderForWechatBean>() {
                            @Override
                            public void onNext(CourseOrderForWechatBean baseBean) {
                                if (!ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                    return;
                                }
                                // Each level of the nested WeChat pay data is null-checked before
                                // the parameter bean reaches payWeChat, which reads its fields
                                // without checks.
                                if (mInstallment == 0) {
                                    if (baseBean.getResponse() == null || baseBean.getResponse().getPayData() == null || baseBean.getResponse().getPayData().getParameter() == null) {
                                        SnackBarUtils.showSnackBar(CourseOrderActivity.this, "获取微信支付信息失败", 0xFFFEC005);
                                        return;
                                    }
                                    payWeChat(baseBean.getResponse().getPayData().getParameter());
                                } else {
                                    showDialogGoHome(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;
        }
    }

    /**
     * 提示分期支付提交通知
     */
    private void showDialogGoHome(String msg) {
        // Confirms an installment submission. Choosing to go home closes the course detail, cart
        // and resource detail screens listed here, calls finishActivity(), then posts event code 5
        // with value 0. Cancel only closes the dialog.
        MessageDialog.show(
                this, "提示", msg, "回到首页", "取消"
        ).setOnOkButtonClickListener((baseDialog, v) -> {
            AppManager.getAppManager().finishActivity(MultipleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(SingleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(CourseCarListActivity.class);
            AppManager.getAppManager().finishActivity(SjDetailActivity.class);
            AppManager.getAppManager().finishActivity(TkDetailActivity.class);
            AppManager.getAppManager().finishActivity(ZiliaoDetailActivity.class);
            AppManager.getAppManager().finishActivity(DataDetailActivity.class);
            AppManager.getAppManager().finishActivity();
            EventBusUtils.sendMessageEvent(5, 0);
            baseDialog.doDismiss();
            return true;
        });
    }

    /**
     * Received on the main thread because both handlers open dialogs. Code 144 leads to
     * paySuccessCall, code 145 to payFailCall, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent message) {
        if (message == null) return;
        switch (message.getCode()) {
            case 144:
                paySuccessCall();
                break;
            case 145:
                payFailCall();
                break;
        }
    }

    /**
     * Posts event 1537 before the dialog opens, so subscribers get it whichever button is pressed.
     * Both buttons close the same list of screens. The view-order button also opens
     * MyOrderActivity, and the home button also posts event 5 with value 0.
     */
    private void paySuccessCall() {
        EventBusUtils.sendMessageEvent(1537, "");

        MessageDialog.show(
                this, "提示", "支付成功", "查看订单", "回到首页"
        ).setOnOkButtonClickListener((baseDialog, v) -> {
            // MyOrderActivity is started before the other screens are finished.
            AppUtils.openActivity(mContext, MyOrderActivity.class);
            AppManager.getAppManager().finishActivity(MultipleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(SingleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(CourseCarListActivity.class);
            AppManager.getAppManager().finishActivity(SjDetailActivity.class);
            AppManager.getAppManager().finishActivity(TkDetailActivity.class);
            AppManager.getAppManager().finishActivity(ZiliaoDetailActivity.class);
            AppManager.getAppManager().finishActivity(DataDetailActivity.class);
            AppManager.getAppManager().finishActivity();
            baseDialog.doDismiss();
            return true;
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            AppManager.getAppManager().finishActivity(MultipleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(SingleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(CourseCarListActivity.class);
            AppManager.getAppManager().finishActivity(SjDetailActivity.class);
            AppManager.getAppManager().finishActivity(TkDetailActivity.class);
            AppManager.getAppManager().finishActivity(ZiliaoDetailActivity.class);
            AppManager.getAppManager().finishActivity(DataDetailActivity.class);
            AppManager.getAppManager().finishActivity();

            EventBusUtils.sendMessageEvent(5, 0);
            baseDialog.doDismiss();
            return true;
        });
    }

    /**
     * Uses the same two buttons and screen closing as paySuccessCall, but does not post event
     * 1537.
     */
    private void payFailCall() {
        MessageDialog.show(
                this, "提示", "支付失败", "查看订单", "回到首页"
        ).setOnOkButtonClickListener((baseDialog, v) -> {
            AppUtils.openActivity(mContext, MyOrderActivity.class);
            AppManager.getAppManager().finishActivity(MultipleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(SingleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(CourseCarListActivity.class);
            AppManager.getAppManager().finishActivity(SjDetailActivity.class);
            AppManager.getAppManager().finishActivity(TkDetailActivity.class);
            AppManager.getAppManager().finishActivity(ZiliaoDetailActivity.class);
            AppManager.getAppManager().finishActivity(DataDetailActivity.class);
            AppManager.getAppManager().finishActivity();
            baseDialog.doDismiss();
            return true;
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            AppManager.getAppManager().finishActivity(MultipleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(SingleCourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(CourseCarListActivity.class);
            AppManager.getAppManager().finishActivity(SjDetailActivity.class);
            AppManager.getAppManager().finishActivity(TkDetailActivity.class);
            AppManager.getAppManager().finishActivity(ZiliaoDetailActivity.class);
            AppManager.getAppManager().finishActivity(DataDetailActivity.class);
            AppManager.getAppManager().finishActivity();

            EventBusUtils.sendMessageEvent(5, 0);
            baseDialog.doDismiss();
            return true;
        });
    }

    /**
     * Set by payWeChat just before genPayReq runs, which writes into req and sends through api;
     * calling genPayReq on its own would find them unset.
     */
    private IWXAPI api;
    private PayReq req;
    /**
     * Creates the WeChat API with the app id sent by the server and registers it. If WeChat is
     * missing, it shows a snackbar and a dialog whose confirm button opens the download page
     * through ACTION_VIEW.
     */
    private void payWeChat(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean dataBean) {
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mContext, dataBean.getAppid());
        api.registerApp(dataBean.getAppid());

        if (api.isWXAppInstalled()) {
            genPayReq(dataBean);
        } else {
            SnackBarUtils.showSnackBar(this, "您还没有安装微信", 0xFFFEC005);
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
     * Copies the server's prepay parameters into the PayReq. The numeric timestamp becomes a
     * string through concatenation. The signature comes from the server as is, because the client
     * has no key to sign with.
     */
    private void genPayReq(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean dataBean) {
        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getPartnerid();
        req.prepayId = dataBean.getPrepayid();
        req.packageValue = dataBean.getPackageX();
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = (dataBean.getTimestamp()) + "";

        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // 签名由服务端返回
        req.sign = dataBean.getSign();

        // The app id is registered again just before sendReq, which passes the request to the
        // WeChat app.
        api.registerApp(dataBean.getAppid());
        api.sendReq(req);
    }

    /**
     * isAliPay lets only one Alipay call run at a time and turns true again only after a
     * non-success result. isAliPaySusseed, once set, makes mHandler ignore any later result.
     */
    private boolean isAliPay = true;
    private boolean isAliPaySusseed = false;
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map travels
     * to mHandler as message what 1. A second call made while one is pending gets a snackbar
     * instead.
     */
    private void doPayAli(String payInfo) {
        if (isAliPay) {
            isAliPay = false;
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtil.i("AliPay-->" + result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            SnackBarUtils.showSnackBar(this, "支付宝交易未结束", 0xFFFEC005);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAliPaySusseed) return;
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.getResult());

            // resultStatus 9000 marks success and stops here. Any other status first re-enables
            // payment. Then 6001 and 8000 show a snackbar and leave the screen open. Every other
            // status opens the failure dialog; for example, 4000 leads to payFailCall.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                isAliPaySusseed = true;
                paySuccessCall();
                return;
            } else {
                // 允许再次发起支付
                isAliPay = true;
                isAliPaySusseed = false;
            }

            if (TextUtils.equals(resultStatus, "6001")) {
                // 用户取消
                SnackBarUtils.showSnackBar(CourseOrderActivity.this, "您已取消支付", 0xFFFEC005);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付结果确认中
                SnackBarUtils.showSnackBar(CourseOrderActivity.this, "等待商家验证", 0xFFFEC005);
            } else {
                // 其它值就可以判断为支付失败
                payFailCall();
            }
        }

    };

    /**
     * 普利点支付前查询剩余普利点
     */
    public void requestUserInfo() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        RetrofitWrapper.getInstanceService("https://api.course-shop.example", RequestAPI.class)
                .requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<UserInfoBean>(Utils.getApp(), false, true, new ObserverResponseListener<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean baseBean) {
                        // Unlike the other callbacks, this one uses serviceException with both
                        // status and message to decide whether to go on.
                        if (!ExceptionUtils.serviceException(baseBean.getStatus(), baseBean.getMsg())) {
                            return;
                        }

                        if (baseBean.getResponse() == null || baseBean.getResponse().getECash() <= 0) {
                            SnackBarUtils.showSnackBar(CourseOrderActivity.this, "普利点不足", 0xFFFEC005);
                            return;
                        } else {
                            MessageDialog.show(
                                    CourseOrderActivity.this, "提示", "您当前剩余普利点：" + baseBean.getResponse().getECash()
                                            + "，是否立即下单", "确定", "取消"
                            ).setOnOkButtonClickListener((baseDialog, v) -> {
                                // 下单
                                requestCourseAddOrder();

                                baseDialog.doDismiss();
                                return true;
                            }).setOnCancelButtonClickListener((baseDialog, v) -> {
                                baseDialog.doDismiss();
                                return true;
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

}
