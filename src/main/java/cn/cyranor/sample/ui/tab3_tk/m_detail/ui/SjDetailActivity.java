/*
 * Shows one exam paper's detail and lets the user add it to the cart, buy it, or start the exam.
 * initView fetches the paper by the extID extra, then fills the title, price and a remark
 * fragment, and sets both buttons' visibility and labels from the purchase state, category and
 * sale flag. After that, the paper's course is fetched so its cover can be shown and reused by the
 * buy flow. Clicks dispatch on the button labels. Starting the exam either opens the web exam page
 * directly or first runs permission, user-state and face-capture steps. In that case isFaceed
 * makes the next onResume upload the captured face and open the exam only on a match.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.config.SwapData;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.SjDetailBean;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 试卷详情
 */
public class SjDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvPrice;
    /**
     * Both buttons are relabelled in the paper onNext, and onViewClicked compares their trimmed
     * text, so any label changed there must be changed in the click checks too.
     */
    @BindView(R.id.car_btn) MaterialButton car_btn;
    @BindView(R.id.buy_btn) MaterialButton buy_btn;

    /**
     * Set only by the paper-detail onNext. checkFace, goTk and the buy branch all read it.
     */
    private SjDetailBean.ResponseBean mSjData;
    private String extID;
    /**
     * Copied from the response. Any value other than 0 is handled as bought, which shows only the
     * exam button.
     */
    private int mStudentIsBuy = 0;//0 未购买
    /**
     * Chooses the URL template in goTk: 0, 1 and 2 each have a template, and any other value
     * leaves extUrl out of the bundle.
     */
    private int extFrom = 0;//0 TJLX  1 MCST  2 ZJLX

    //课程详情
    private CourseDetailBean.ResponseBean mDetailData;
    /**
     * Receives the course cover once the course detail arrives.
     */
    private ImageView ivImage;
    //bitmap  ——  人脸识别
    private Bitmap bmp;
    /**
     * Set just before a capture screen is launched. onResume clears it before reading the result,
     * so later resumes do not resend the comparison.
     */
    private boolean isFaceed = false;//标记是否人脸识别过 防止识别循环

    @Override
    public void initView() {
        // extID defaults to an empty string and extFrom to 0 when the extra is absent.
        ARouterUtils.injectActivity(this);
        extID = getIntent().getExtras().getString("extID", "");
        extFrom = getIntent().getExtras().getInt("extFrom");

        // These views are looked up before the request starts because the paper onNext writes into
        // them.
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_item_title);
        tvPrice = findViewById(R.id.tv_item_price);

        // Starts the chain: paper detail first, then course detail from the paper's course id.
        requestPaperDetailByID(extID);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tk_detail_sj;
    }

    @Override
    public void initData() {
        // The toolbar is bound by the generated binder, not looked up in initView.
        initToolbar(toolbar, "详情");
    }

    @OnClick({R.id.car_btn, R.id.buy_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and what each does depends on its current label rather
        // than on state fields.
        switch (view.getId()) {
            case R.id.car_btn:
                // Exam label starts checkFace and the cart label adds to the cart with isVip 0. An
                // empty label, set for hidden buttons, does nothing.
                if ("进入考试".equals(car_btn.getText().toString().trim())) {
                    checkFace();
                } else if ("加入购物车".equals(car_btn.getText().toString().trim())) {
                    requestCourseAddCar(0);
                }
                break;
            case R.id.buy_btn:
                // Builds a one-item order: paper name, price, and extID as the goods id, opened in
                // single-purchase mode.
                if ("立即购买".equals(buy_btn.getText().toString().trim())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE);
                    List<CourseItemInfo> mGoodsData = new ArrayList<>();
                    // Both price arguments use the paper price, with null read as 0.0; the goods
                    // id is extID as a string. The cover is the course's, none while its detail
                    // has not arrived or failed.
                    CourseItemInfo mInfo = new CourseItemInfo(mDetailData == null ? null : mDetailData.getCoverImg(), mSjData.getName(), "", "", 0,
                            mSjData.getPrice() == null ? 0.0 : mSjData.getPrice().doubleValue(), mSjData.getPrice() == null ? 0.0 : mSjData.getPrice().doubleValue(), extID + "", 0, 2);
                    mGoodsData.add(mInfo);
                    // The list is passed under extData for the order screen to read.
                    mBundle.putSerializable("extData", (Serializable) mGoodsData);
                    AppUtils.openActivity(mContext, CourseOrderActivity.class, mBundle);
                }
                break;
        }
    }

    public void requestPaperDetailByID(String id) {

        // When offline, only a snackbar shows and no request is sent, so mSjData stays unset and
        // the buttons keep their layout state.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Id", id);

            // Subscribes on the io scheduler and observes on the main thread, so onNext can update
            // views directly.
            RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                    .requestPaperDetailByID(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<SjDetailBean>() {
                        @Override
                        public void onNext(SjDetailBean baseBean) {
                            // A non-200 status or a null response is ignored here, and nothing on
                            // screen changes.
                            if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                if (baseBean.getResponse() != null) {
                                    mSjData = baseBean.getResponse();

                                    tvTitle.setText(MyStringUtils.replace_(baseBean.getResponse().getName()));
                                    // Overwritten below for free papers and for not-for-sale
                                    // category 0 or 1 papers.
                                    tvPrice.setText("￥"+NumUtils.formatDou2Dot(baseBean.getResponse().getPrice()));

                                    // The remark goes into a fragment added to the scroll
                                    // container, tagged with its class name.
                                    addFragment(TkH5Fragment.newInstance(baseBean.getResponse().getRemark()));
                                    mStudentIsBuy = baseBean.getResponse().getStudentIsBuy();
                                    // Button table: not bought and category 2 shows the free price
                                    // and only the exam button. Not bought, other category and
                                    // isSale 1 shows both cart and buy. Not bought and not for
                                    // sale hides both. Bought shows only the exam button.
                                    if (mStudentIsBuy == 0) {//未购买
                                        if (2 == baseBean.getResponse().getCategory()) {//免费
                                            tvPrice.setText("免费");
                                            car_btn.setVisibility(View.VISIBLE);
                                            car_btn.setText("进入考试");
                                            buy_btn.setVisibility(View.GONE);
                                            buy_btn.setText("");
                                        } else {
                                            if (1 == baseBean.getResponse().getIsSale()) {
                                                car_btn.setVisibility(View.VISIBLE);
                                                car_btn.setText("加入购物车");
                                                buy_btn.setVisibility(View.VISIBLE);
                                                buy_btn.setText("立即购买");
                                            } else {
                                                car_btn.setVisibility(View.GONE);
                                                car_btn.setText("");

                                                buy_btn.setVisibility(View.GONE);
                                                buy_btn.setText("");
                                                // Only categories 0 and 1 get a special price label
                                                // here. Any other category keeps the formatted
                                                // price.
                                                if (baseBean.getResponse().getCategory() == 0) {
                                                    tvPrice.setText("课程专属");
                                                } else if (1 == baseBean.getResponse().getCategory()) {
                                                    tvPrice.setText("VIP专属");
                                                }
                                            }
                                        }
                                    } else {//已购买
                                        car_btn.setVisibility(View.VISIBLE);
                                        car_btn.setText("进入考试");
                                        buy_btn.setVisibility(View.GONE);
                                        buy_btn.setText("");
                                    }


                                    //加载课程详情
                                    requestCourseDetailByID(mSjData.getCourseId() + "");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parse errors go to the shared handler, and the screen
                            // keeps its previous state.
                            ExceptionUtils.handleException(e);
                        }
                    }));

        }

    }

    /**
     * commit schedules the transaction, so the fragment attaches after this method returns.
     */
    private void addFragment(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_scroll_content, f, f.getClass().getName());
        ft.commit();
    }

    /**
     * isVip is sent unchanged, and the only caller here passes 0. The goods id is extID with a
     * fixed quantity of 1 and GoodsCategory 2.
     */
    public void requestCourseAddCar(int isVip) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("goodsId", extID);
            map.put("isVip", isVip);
            map.put("quantity", 1);
            map.put("GoodsCategory", 2);

            RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                    .requestCourseAddCar(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                        @Override
                        public void onNext(CommonResponseBean baseBean) {
                            if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                // Success shows the server message in one colour and posts event
                                // 1537 with an empty payload. Failure shows the message in another
                                // colour.
                                if (baseBean.getSuccess()) {
                                    SnackBarUtils.showSnackBar(SjDetailActivity.this, baseBean.getMsg(), 0xFF4CB04E);
                                    EventBusUtils.sendMessageEvent(1537, "");
                                } else {
                                    SnackBarUtils.showSnackBar(SjDetailActivity.this, baseBean.getMsg(), 0xFFFEC005);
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

    /**
     * Called only after a paper loads. The stored course detail supplies the cover used for
     * ivImage and for the buy item.
     */
    public void requestCourseDetailByID(String id) {

        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", id);

            RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                    .requestCourseDetailByID(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseDetailBean>() {
                        @Override
                        public void onNext(CourseDetailBean baseBean) {
                            if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                                if (baseBean.getResponse() != null) {
                                    // Until this runs, the buy branch passes a null cover image.
                                    mDetailData = baseBean.getResponse();
                                    GlideUtil.loadImage(mContext, baseBean.getResponse().getCoverImg(), ivImage);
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

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after a capture launch runs the comparison. The flag is cleared first so
        // it runs once per capture.
        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    /**
     * The capture screens leave their result as a Base64 string in the IntentUtils holder.
     */
    private void resumeData() {
        //人脸识别返回之后 data存储到Intent IntentUtils.getInstance()中
        String strBase64 = IntentUtils.getInstance().getBitmap();

        // An empty result, or a user who is not logged in, gets the retry snackbar instead of an
        // upload.
        if (!TextUtils.isEmpty(strBase64) && AppConfig.INSTANCE.isLogin()) {
            // The decoded bitmap is then scaled by the face SDK to a 97dp square before upload.
            bmp = base64ToBitmap(strBase64);

            // 缩放图
            bmp = FaceSDKManager.getInstance().scaleImage(bmp, DensityUtils.dip2px(mContext, 97.0F)
                    , DensityUtils.dip2px(mContext, 97.0F));

            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(SjDetailActivity.this, "采集失败,请重试", 0xFFFEC005);
        }


    }

    /**
     * Decodes with NO_WRAP. BitmapFactory returns null when the bytes are not a decodable image.
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void requestCompareFace() {

        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else {
            HashMap<String, RequestBody> requestBodyMap = new HashMap<>();

            // The scaled bitmap is compressed to a file and sent as one part. The text field map
            // stays empty.
            List<MultipartBody.Part> parts = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));

            RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                    .requestCompareFace(requestBodyMap, parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                        @Override
                        public void onNext(CommonResponseBean baseBean) {
                            // Only when the status check passes is the response read as a Boolean:
                            // true opens the exam, false shows the retry snackbar.
                            if (ExceptionUtils.serviceException(baseBean.getStatus(), baseBean.getMsg())) {
                                if ((Boolean) baseBean.getResponse()) {
                                    //考试
                                    goTk();
                                } else {
                                    SnackBarUtils.showSnackBar(SjDetailActivity.this, "人脸认证失败，请重试", 0xFFFEC005);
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

    /**
     * The form field name and the file name are both the file's own name, sent with type
     * image/jpeg.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File compressImage) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // 这里为了简单起见,没有判断file的类型
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), compressImage);
        MultipartBody.Part part = MultipartBody.Part.createFormData(compressImage.getName(), compressImage.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * Resets the shared live-check flags on every call: face required, non-random, 60-minute
     * interval. Category 2 then turns face checking off and opens the exam directly.
     */
    private void checkFace() {
        //SwapData.currLiveFaceIsRandom  活体检测：是否随机
        //SwapData.LiveFacefixedMinute  活体检测：周期性检测间隔
        SwapData.currLiveIsFace = true;
        SwapData.currLiveFaceIsRandom = false;
        SwapData.LiveFacefixedMinute = 60;

        if (2 == mSjData.getCategory()) {//免人脸识别
            SwapData.currLiveIsFace = false;
            goTk();
        } else {//一般  需要人脸识别
            // Face capture starts only when both storage and camera permissions are granted. A
            // refusal or a permanent block shows the same snackbar.
            requestPermission(new OnPermissionsResult() {
                @Override
                public void onAllow(List<String> permissionsAllow) {
                    // User info state 1 or 4 opens the completion screen, 2 shows the under-review
                    // message and 3 proceeds to capture. Other values do nothing.
                    switch (AppConfig.INSTANCE.getUserInfoState()) {
                        case 1:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            break;

                        case 3:
                            // On API level R and later the custom capture screen is always used,
                            // with the holder first cleared to empty so a stale image is not
                            // reread.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                IntentUtils.getInstance().setBitmap("");
                                isFaceed = true;
                                AppUtils.openActivity(mContext, CustomFaceActivity.class);
                            } else {
                                // The license check reports asynchronously. A valid license opens
                                // the SDK liveness flow, and otherwise the code falls back to the
                                // custom screen.
                                FaceUtill.initLicense(mContext, isSuccess -> {
                                    //异步 License授权通知
                                    if (isSuccess) {//离线授权文件“XXX”有效
                                        isFaceed = true;
                                        FaceUtill.openFaceLiveness(mContext);
                                    } else {//离线授权文件“XXX”过期
                                        IntentUtils.getInstance().setBitmap("");
                                        isFaceed = true;
                                        AppUtils.openActivity(mContext, CustomFaceActivity.class);
                                    }
                                });
                            }

                            break;
                        case 2:
                            SnackBarUtils.showSnackBar(SjDetailActivity.this, "实名认证审核中", 0xFFFEC005);
                            break;
                        case 4:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            break;
                    }
                }

                @Override
                public void onNoAllow(List<String> permissionsNoAllow) {
                    SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.no_permission, 0xFFF44336);
                }

                @Override
                public void onForbid(List<String> permissionsForbid) {
                    SnackBarUtils.showSnackBar(SjDetailActivity.this, R.string.no_permission, 0xFFF44336);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Each template gets five arguments: paper id, paper name, the stored SP_ID value (empty if
     * unset), the paper id again, and extID. MessageFormat applies locale number formatting to
     * numeric arguments, so 12345 would appear as 12,345 in an English locale.
     */
    private void goTk() {
        Bundle mBundle = new Bundle();

        switch (extFrom) {
            case 0:
                mBundle.putString("extUrl", MessageFormat.format(ConfigData.TK_URL_TJLX, mSjData.getId(), mSjData.getName(), SPUtils.getInstance().getString("SP_ID", ""), mSjData.getId(), extID));
                break;
            case 1:
                mBundle.putString("extUrl", MessageFormat.format(ConfigData.TK_URL_MCST, mSjData.getId(), mSjData.getName(), SPUtils.getInstance().getString("SP_ID", ""), mSjData.getId(), extID));
                break;
            case 2:
                mBundle.putString("extUrl", MessageFormat.format(ConfigData.TK_URL_ZJLX, mSjData.getId(), mSjData.getName(), SPUtils.getInstance().getString("SP_ID", ""), mSjData.getId(), extID));
                break;
        }

        // The web view route receives the built URL under extUrl. For an unknown extFrom the
        // bundle is empty.
        ARouterUtils.navigation("/ModuleX_Common_WebView/CommonActivity", mBundle);
    }


}
