/*
 * Shows the signed-in user's course orders as a paged, pull-to-refresh list and lets the user
 * close unpaid orders, pay them, or open order, installment and product detail screens. Each
 * resume, swipe or end-of-list scroll goes through loadData into requestQueryCourseOrder, which
 * either replaces the list (page 1) or appends a later page, using currPage and pageTotle as
 * shared paging state. Payment starts from a bottom menu whose index becomes the payment method:
 * balance payment first fetches the user's balance and asks for confirmation, Alipay runs on a
 * worker thread and reports back through mHandler, and WeChat sends a PayReq built from server
 * parameters. A confirmed success reloads page 1.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.alipay.PayResult;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForAlipayBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForWechatBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.SjDetailActivity;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.adapter.CourseOrderAdapter;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * ================================================
 * 描述：课程订单列表
 * ================================================
 */

public class CourseOrderFragment extends BaseLazyFragment {

    /**
     * RecyclerView 的 Adapter
     */
    private CourseOrderAdapter adapter;
    /**
     * 页码
     */
    private int currPage = 1;
    /**
     * 总页码
     */
    private int pageTotle = 0;
    /**
     * 每页条目数
     */
    private int pageSize = 10;

    /**
     * Assigned by CourseOrderFragment_ViewBinding from R.id.rv_list, so it must not be
     * package-private-hidden or renamed without updating that binding.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Assigned by the same binding from R.id.srw_layout; the binding nulls both view fields on
     * unbind.
     */
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    /**
     * 余额支付
     */
    public static final int PAY_PULI = 0;
    /**
     * 支付宝
     */
    public static final int PAY_ALIPAY = 1;
    /**
     * 微信支付
     */
    public static final int PAY_WECHAT = 2;
    /**
     * 分期购买审核中
     */
    public static final int TYPE_APPLE = 3;
    /**
     * 微信支付
     */
    private IWXAPI api;
    /**
     * Created anew in payWeChat for each WeChat payment and filled in genPayReq, which relies on
     * payWeChat having set both req and api first.
     */
    private PayReq req;
    /**
     * 支付宝支付
     */
    private boolean isAliPay = true;
    /**
     * isAliPay is true only while no Alipay payment is running; doPayAli clears it and every
     * result sets it back. isAliPaySusseed turns true on a success, after which mHandler ignores
     * further results until doPayAli starts the next payment.
     */
    private boolean isAliPaySusseed = false;

    @Override
    public int getContentView() {
        // The layout must contain rv_list and srw_layout, because the view binding looks both up
        // as required views.
        return R.layout.base_fragment_refresh_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment refetches page 1 without showing the refresh indicator, so
        // the list reflects orders changed on other screens.
        loadData(true, false);
    }

    @Override
    public void initView(View view) {
        initAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * isRefresh resets paging to page 1 and clears any running indicator; isShowLoading then
     * switches it on. A swipe calls (true, true): page 1 with indicator. Load-more calls (false,
     * false) after currPage has already been advanced.
     */
    public void loadData(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (isShowLoading) swrLayout.setRefreshing(true);
        requestQueryCourseOrder();
    }

    private void initAdapter() {
        // Wires the swipe, the list and the adapter; it runs from initView, so it must finish
        // before onResume triggers the first request, which uses adapter.
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CourseOrderAdapter();
        // Shown while the adapter has no data, including before the first response arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.bindToRecyclerView(rvList);
        // With currPage 2 and pageTotle 3, page 3 is requested; with currPage 3 and pageTotle 3,
        // loadMoreEnd stops further load-more. pageTotle starts at 0, so before any response only
        // loadMoreEnd can happen.
        adapter.setOnLoadMoreListener(() -> {
            // Posting defers the paging step to the list's message queue instead of running it
            // inside the adapter's scroll callback.
            rvList.post(() -> {
                if (currPage + 1 <= pageTotle) {
                    currPage++;
                    loadData(false, false);
                } else {
                    adapter.loadMoreEnd();
                }
            });
        }, rvList);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is cast to the order bean type that the adapter holds; the child view id
            // then decides whether the card, the left button or the right button was tapped.
            CourseOrderBean.ResponseBean.DataBean order = (CourseOrderBean.ResponseBean.DataBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.card_view://条目，详情
                    goOrderDetail(order);
                    break;
                case R.id.handler_left_btn:
                    // Left button by status: 0 asks to close the order, 3 and 4 do nothing, and 1,
                    // 2, 5 and any other value open the order detail.
                    switch (order.getStatus()) {
                        case 0://待支付，关闭
                            closeOrder(order.getId() + "", position);
                            break;
                        case 1://已支付--详情
                            goOrderDetail(order);
                            break;
                        case 2://已关闭--详情
                            goOrderDetail(order);
                            break;
                        case 3://审核中
                        case 4://分期待还款
                            break;
                        case 5://已完成，详情
                            goOrderDetail(order);
                            break;
                        default:
                            goOrderDetail(order);
                            break;
                    }
                    break;
                case R.id.handler_right_btn://状态选择
                    // Right button by status: 0 offers payment, 3 shows a waiting notice, 4 opens
                    // the installment screen, and any other status does nothing.
                    switch (order.getStatus()) {
                        case 0://去支付
                            // The menu index (0 balance, 1 Alipay, 2 WeChat) matches PAY_PULI,
                            // PAY_ALIPAY and PAY_WECHAT and is passed on unchanged as the payment
                            // method.
                            BottomMenu.show((AppCompatActivity) getActivity(), new String[]{"学币支付", "支付宝支付", "微信支付"}, (text, index) -> {
                                // Balance payment is not sent directly; requestUserInfo first
                                // checks the balance and asks for confirmation.
                                if (index == 0) {//余额支付，获取当前账户余额信息
                                    requestUserInfo(index, order.getId() + "");
                                } else {
                                    requestCoursePayOrder(index, order.getId() + "");
                                }
                            }).setTitle("请选择支付方式").setShowCancelButton(true);
                            break;
                        case 3://审核中
                            SnackBarUtils.showSnackBar(getActivity(), "等待审核中", 0xFFFEC005);
                            break;
                        case 4://分期待还款--还款
                            goOrderBatchDetail(order);
                            break;
                    }
                    break;
            }
        });

        // A tap on the row itself, outside its clickable children, also opens the order detail.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            goOrderDetail((CourseOrderBean.ResponseBean.DataBean) adapter.getItem(position));
        });

        // A tapped product inside an order opens its own detail screen with the goods id as the
        // string extra "extID"; a category other than 0, 1 or 2 opens nothing.
        adapter.setCourseOrderOnItemClickListener(mGoodInfo -> {
            Bundle bundle = new Bundle();
            bundle.putString("extID", mGoodInfo.getGoodsId() + "");
            switch (mGoodInfo.getGoodsCategory()) {
                case 0://课程
                    // Within category 0, coursePackage 0 opens the single-course screen and any
                    // other value the multi-course screen.
                    if (mGoodInfo.getCoursePackage() == 0) {
                        AppUtils.openActivity(mContext, SingleCourseDetailActivity.class, bundle);
                    } else {
                        AppUtils.openActivity(mContext, MultipleCourseDetailActivity.class, bundle);
                    }
                    break;
                case 1://资料
                    AppUtils.openActivity(mContext, ZiliaoDetailActivity.class, bundle);
                    break;
                case 2://书籍
                    AppUtils.openActivity(mContext, SjDetailActivity.class, bundle);
                    break;
            }
        });
    }

    /**
     * The whole order bean is passed serialized under "extData", so the detail screen works from
     * this snapshot rather than reloading it by id.
     */
    private void goOrderDetail(CourseOrderBean.ResponseBean.DataBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extData", order);
        AppUtils.openActivity(mContext, CourseOrderDetailActivity.class, bundle);
    }

    /**
     * Same "extData" handoff as goOrderDetail, but to the installment detail screen used for
     * status 4.
     */
    private void goOrderBatchDetail(CourseOrderBean.ResponseBean.DataBean order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extData", order);
        AppUtils.openActivity(mContext, CourseOrderBatchDetailActivity.class, bundle);
    }

    /**
     * 关闭 未支付订单
     */
    private void closeOrder(String id, int position) {
        // position is the adapter position at click time and is used again when the close reply
        // arrives.
        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定关闭该订单吗？", "确定关闭", "取消")
                .setOnOkButtonClickListener((dialog, v) -> {
                    // The close request is sent before the dialog is dismissed; returning true
                    // marks the click as handled.
                    requestCloseCourseOrder(id, position);
                    dialog.doDismiss();
                    return true;
                })
                .setOnCancelButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return true;
                });
    }

    /**
     * 请求 Retrofit，获取 CourseOrderBean 网络数据 --- 课程订单列表
     */
    public void requestQueryCourseOrder() {
        // When offline, a notice is shown, both indicators stop, a load-more page steps back and no
        // request is sent.
        if (!NetworkUtils.isConnected()) {
            // Offline handling mirrors onError so a failed load-more page is not skipped the next
            // time.
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            // Only pages after the first step back, since currPage never goes below 1.
            if (currPage > 1) currPage--;
            return;
        }
        // pageIndex and pageSize drive server paging; Status and IsInstallment are sent as empty
        // strings.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", currPage);
        params.put("pageSize", pageSize);
        params.put("Status", "");
        params.put("IsInstallment", "");

        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestQueryCourseOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseOrderBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseOrderBean>() {
                    @Override
                    public void onNext(CourseOrderBean model) {
                        swrLayout.setRefreshing(false);
                        // A non-200 status leaves the list as it is and, for a later page, steps
                        // currPage back so that page is requested again.
                        if (ExceptionUtils.serviceIs200(model.getStatus())) {
                            if (model.getResponse() != null) {
                                // pageTotle is refreshed on every successful response and bounds
                                // the next load-more check.
                                pageTotle = model.getResponse().getPageCount();
                                // Page 1 replaces the whole list, which is how refresh and resume
                                // discard stale rows; later pages are appended.
                                if (currPage == 1)
                                    adapter.setNewData(model.getResponse().getData());
                                else adapter.addData(model.getResponse().getData());
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Whatever the status, re-enables load-more for the next scroll to the end.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also stop the indicator, re-enable load-more and step a load-more
                        // page back, so the same page can be retried.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 请求 Retrofit --- 课程订单 关闭未支付订单
     */
    public void requestCloseCourseOrder(String id, int position) {
        // Unlike the list request, an offline close only shows the notice; no list state changes.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestCloseCourseOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean model) {
                        // A non-200 status shows nothing here; only a 200 reply distinguishes
                        // success from a refused close.
                        if (ExceptionUtils.serviceIs200(model.getStatus())) {
                            if (model.getSuccess()) {
                                SnackBarUtils.showSnackBar(getActivity(), model.getMsg(), 0xFF4CB04E);
                                // Marks the local row as closed (status 2) instead of reloading.
                                // This relies on position still pointing at the same order when the
                                // reply arrives.
                                adapter.getData().get(position).setStatus(2);
                                adapter.notifyItemChanged(position);
                            } else {
                                SnackBarUtils.showSnackBar(getActivity(), model.getMsg(), 0xFFFEC005);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 请求 Retrofit --- 课程订单下单支付
     */
    public void requestCoursePayOrder(int type, String id) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // type is both sent to the server as paymentMethod and used below to pick the endpoint; a
        // value other than 0, 1 or 2 builds params but sends nothing.
        params.put("paymentMethod", type);
        params.put("orderSource", "APP");
        params.put("id", id);

        switch (type) {
            case PAY_PULI://余额支付
                RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                        .requestCoursePayOrderForPuli(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                            @Override
                            public void onNext(CommonResponseBean model) {
                                // Balance payment completes on the server, so a successful reply
                                // goes straight to the success dialog.
                                if (ExceptionUtils.serviceIs200(model.getStatus())) {
                                    if (!model.getSuccess()) {
                                        SnackBarUtils.showSnackBar(getActivity(), model.getMsg(), 0xFFFEC005);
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
            case PAY_ALIPAY://支付宝支付
                RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                        .requestCoursePayOrderForAlipay(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CourseOrderForAlipayBean>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderForAlipayBean>() {
                            @Override
                            public void onNext(CourseOrderForAlipayBean model) {
                                if (ExceptionUtils.serviceIs200(model.getStatus())) {
                                    // A missing response or empty pay string stops here; only
                                    // non-empty payData reaches doPayAli.
                                    if (model.getResponse() == null || TextUtils.isEmpty(model.getResponse().getPayData())) {
                                        SnackBarUtils.showSnackBar(getActivity(), "获取支付宝支付信息失败", 0xFFFEC005);
                                    } else {
                                        doPayAli(model.getResponse().getPayData());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
                break;
            case PAY_WECHAT://微信支付
                RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                        .requestCoursePayOrderForWechat(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressObserver<CourseOrderForWechatBean>(Utils.getApp(), true, true, new ObserverResponseListener<CourseOrderForWechatBean>() {
                            @Override
                            public void onNext(CourseOrderForWechatBean model) {
                                if (ExceptionUtils.serviceIs200(model.getStatus())) {
                                    // Each level of the nested WeChat response is checked, so
                                    // payWeChat always receives a non-null parameter object.
                                    if (model.getResponse() == null || model.getResponse().getPayData() == null || model.getResponse().getPayData().getParameter() == null) {
                                        SnackBarUtils.showSnackBar(getActivity(), "获取微信支付信息失败", 0xFFFEC005);
                                    } else {
                                        payWeChat(model.getResponse().getPayData().getParameter());
                                    }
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
     * 支付成功
     */
    private void paySuccessCall() {
        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "支付成功", "确定")
                .setOnOkButtonClickListener((dialog, v) -> {
                    // The list reloads only when the user confirms the success dialog, refreshing
                    // page 1 without the indicator.
                    loadData(true,false);
                    dialog.doDismiss();
                    return true;
                });
    }

    /**
     * 支付失败
     */
    private void payFailCall() {
        // Shows a failure dialog only; no list reload or state change follows.
        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "支付失败", "确定")
                .setOnOkButtonClickListener((dialog, v) -> {
                    dialog.doDismiss();
                    return true;
                });
    }

    /**
     * 微信支付
     */
    private void payWeChat(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean mParameterBean) {
        // The app id comes from the server response, so api is recreated and registered for each
        // payment rather than once per fragment.
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(mContext, mParameterBean.getAppid());
        api.registerApp(mParameterBean.getAppid());
        // 先判断手机是否安装微信客户端
        if (api.isWXAppInstalled()) {
            // Only with WeChat installed is the request built and sent; otherwise a notice and a
            // download prompt are shown and no payment starts.
            genPayReq(mParameterBean);
        } else {
            SnackBarUtils.showSnackBar(getActivity(), "您还没有安装微信", 0xFFFEC005);
            // 打开微信下载页面
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The intent is prepared up front and only started if the user agrees in the dialog.
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            // AlertDialog.Builder跳出对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The dialog cannot be dismissed by tapping outside or back, so the user must pick one
            // of the two buttons.
            builder.setTitle("下载提示")
                    .setMessage("\n" + "现在就下载微信APP吗？" + "\n")
                    .setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the prepared download page through the system's view handler.
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel just closes the dialog; the order stays unpaid.
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    private void genPayReq(CourseOrderForWechatBean.ResponseBean.PayDataBean.ParameterBean mParameterBean) {
        // Every PayReq field is copied from the server parameters; timeStamp is turned into a
        // string because PayReq holds it as text.
        req.appId = mParameterBean.getAppid();
        req.partnerId = mParameterBean.getPartnerid();
        req.prepayId = mParameterBean.getPrepayid();
        req.packageValue = mParameterBean.getPackageX();
        req.nonceStr = mParameterBean.getNoncestr();
        req.timeStamp = mParameterBean.getTimestamp() + "";

        List<BasicNameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The signature is taken as given from the server, not computed on the device.
        req.sign = mParameterBean.getSign();
        // Registers the app again right before sending, as the Chinese comment below requires.
        api.registerApp(mParameterBean.getAppid());
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void doPayAli(String orderInfo) {
        // 必须异步调用
        if (isAliPay) {
            // Both flags are reset before the thread starts, so a second tap while this payment
            // runs hits the else branch, and a late result from an earlier success is no longer
            // filtered.
            isAliPay = false;
            isAliPaySusseed = false;
            Runnable payRunnable = () -> {
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on a new
                // thread; getActivity() is read on that thread when it starts.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.i("AliPay-->" + result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result map goes to mHandler so the result is handled on the Handler's looper
                // thread, where the UI calls below run.
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            new Thread(payRunnable).start();
        } else
            SnackBarUtils.showSnackBar(getActivity(), "支付宝交易未结束", 0xFFFEC005);
    }

    /**
     * Receives only messages sent by doPayAli's worker thread, each carrying the Alipay result map
     * in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After a success, results that arrive later for the same payment are dropped.
            if (isAliPaySusseed) return;
            // obj is the Map<String, String> that payV2 returned; PayResult reads resultStatus
            // from it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtil.d(payResult.getResult());
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Success re-enables new payments and sets the success flag that blocks further
                // results until doPayAli runs again.
                isAliPay = true;
                isAliPaySusseed = true;
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                paySuccessCall();
            } else {
                // Every non-success result also re-enables payment, so the user can retry from the
                // order menu.
                isAliPay = true;
                isAliPaySusseed = false;
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                if (TextUtils.equals(resultStatus, "6001")) {
                    SnackBarUtils.showSnackBar(getActivity(), "您已取消支付", 0xFFFEC005);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    SnackBarUtils.showSnackBar(getActivity(), "等待商家验证", 0xFFFEC005);
                } else {
                    // Any status other than 9000, 6001 or 8000 shows the failure dialog.
                    payFailCall();
                }
            }
        }
    };

    /**
     * 请求 Retrofit，获取 UserInfoBean 网络数据 --- 用户信息
     */
    public void requestUserInfo(int paymentMethod, String orderId) {
        // Offline leaves the order untouched and shows only the notice.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<UserInfoBean>(Utils.getApp(), false, true, new ObserverResponseListener<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean model) {
                        // The rest runs only when serviceException accepts the status for this
                        // reply.
                        if (ExceptionUtils.serviceException(model.getStatus(), model.getMsg())) {
                            // A balance above 0 is required to offer balance payment; a null
                            // response or a balance of 0 shows the insufficient-balance notice
                            // instead, and no order request is sent.
                            if (model.getResponse() != null && model.getResponse().getECash() > 0) {
                                // The dialog shows the current balance so the user can confirm
                                // before any charge is sent.
                                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "您当前剩余学币：" + model.getResponse().getECash() + "，是否立即下单", "确定", "取消")
                                        .setOnOkButtonClickListener((dialog, v) -> {
                                            // paymentMethod is 0 on this path, so the balance
                                            // branch of requestCoursePayOrder runs.
                                            requestCoursePayOrder(paymentMethod, orderId);
                                            dialog.doDismiss();
                                            return true;
                                        })
                                        .setOnCancelButtonClickListener((dialog, v) -> {
                                            dialog.doDismiss();
                                            return true;
                                        });
                            } else {
                                SnackBarUtils.showSnackBar(getActivity(), "学币不足", 0xFFFEC005);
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
