/*
 * Shows one course's detail screen. It loads the course named by the launching intent's "extID"
 * extra, fills the header views and bottom buttons from the response, and builds three tab
 * fragments that two linked tab rows switch between. The buy button leads to the order screen for
 * charged courses, or to live or video playback for free ones, while the cart button posts an
 * add-to-cart request. Charged live courses first pass permission checks, a user-info state check
 * and face capture. onResume then picks up the captured image through the isFaceed flag, sends it
 * for comparison, and opens the live room on a match.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.config.SwapData;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;
import cn.cyranor.sample.ui.common.m_polyv.video.ui.VideoPlayerActivity;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common.CourseDetail0Fragment;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single.S_CourseDetail2Fragment;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single.S_CourseDetail3Fragment;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveItemBean;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.widget.KylinScrollView;
import com.handmark.pulltorefresh.library.widget.TabChangeLinstener;
import com.handmark.pulltorefresh.library.widget.TabGroup;
import com.kongzue.dialog.v3.BottomMenu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 标准课程详情
 */
public class SingleCourseDetailActivity extends BaseActivity implements TabChangeLinstener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Pull-to-refresh container; initView adds the inflated contentView to it, and initScroll sets
     * its pull mode and scroll listener.
     */
    @BindView(R.id.pull_scroll)
    KylinScrollView kylinScrollView;
    @BindView(R.id.car_btn)
    MaterialButton carBtn;
    @BindView(R.id.buy_btn)
    MaterialButton buyBtn;
    /**
     * Holds both cTab and tTab with the shared titles and reports tab selections back through
     * tabChange.
     */
    private TabGroup tabGroup;
    /**
     * Tab row inside the scrolling content; its position decides when the pinned tTab appears.
     */
    private TabLayout cTab;
    /**
     * Pinned copy of the tab row, made visible by initScroll's listener once the content has
     * scrolled past cTab.
     */
    @BindView(R.id.top_tab)
    TabLayout tTab;

    private View contentView;

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvVip;
    private LinearLayout upContent;
    private FrameLayout frameContent;
    /**
     * Filled by initFragment in the same order as titles; stays empty until a detail response with
     * a body arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"概览", "目录", "资料"};
    /**
     * Assigned in initFragment, and switchFragment uses it for tag lookups, so it is set whenever
     * fragments is non-empty.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment switchFragment last showed or added; it is hidden on the next switch.
     */
    private Fragment currentFragment;
    /**
     * Course id read in initView; it is sent as courseId or goodsId in every request here.
     */
    private String extID;
    private boolean isLoad = false;
    /**
     * Set only by the detail response. The click handlers, initFragment, goLive, goPlay and the
     * video response all read it.
     */
    private CourseDetailBean.ResponseBean mDetailData;
    /**
     * Set just before face capture starts; onResume clears it and runs resumeData once for that
     * capture.
     */
    private boolean isFaceed = false;
    /**
     * Captured face scaled by resumeData; requestCompareFace compresses and uploads it.
     */
    private Bitmap bmp;

    @Override
    public int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        // Injects routed extras before the intent is read. The intent must carry an extras bundle,
        // and a missing "extID" becomes an empty string.
        ARouterUtils.injectActivity(this);
        extID = getIntent().getExtras().getString("extID", "");

        // Inflated without a parent and then added to the scroll view; the views below are looked
        // up in it, not in the activity layout.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_course_detail_content_si, null);
        kylinScrollView.addView(contentView);
        upContent = contentView.findViewById(R.id.ll_scroll_content);
        cTab = contentView.findViewById(R.id.tl_tab);
        frameContent = contentView.findViewById(R.id.fl_scroll_content_si);
        ivImage = contentView.findViewById(R.id.iv_image);
        tvTitle = contentView.findViewById(R.id.tv_item_title);
        tvPrice = contentView.findViewById(R.id.tv_item_price);
        tvVip = contentView.findViewById(R.id.tv_item_vip);

        // Must run after cTab and contentView are assigned, because the tab group and the scroll
        // listener both use them.
        initTab();
        initScroll();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "课程详情");

        // Buttons, header and fragments are filled only when this response arrives; before that
        // the tabs show nothing.
        requestCourseDetailByID(extID);

    }

    @OnClick({R.id.buy_btn, R.id.car_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_btn:
                // Charge courses go to ordering; a missing charge flag counts as charged. Free
                // courses play instead: courseType 0 or missing is live, anything else is video.
                if (!Boolean.FALSE.equals(mDetailData.isIsCharge())) {
                    //收费-立即购买
                    if (TextUtils.isEmpty(tvVip.getText().toString().trim())) {
                        // An empty VIP label means the VIP price was null or zero, so the order
                        // goes straight through with purchase type 0 and no menu.
                        Bundle bundle = new Bundle();
                        bundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE);
                        List<CourseItemInfo> list = new ArrayList<>();
                        // Missing prices become 0 and the id is turned into a string, for example
                        // 42 becomes "42"; the fifth argument is the purchase type, fixed at 0
                        // here.
                        list.add(new CourseItemInfo(
                                mDetailData.getCoverImg(),
                                mDetailData.getName(),
                                "",
                                mDetailData.getTeacherNames(),
                                0,
                                mDetailData.getOriginalPrice() == null ? 0 : mDetailData.getOriginalPrice().doubleValue(),
                                mDetailData.getVipPrice() == null ? 0 : mDetailData.getVipPrice().doubleValue(),
                                mDetailData.getId() + "",
                                mDetailData.getCoursePackage(),
                                0
                        ));
                        // The cast only satisfies putSerializable; the list is an ArrayList, which
                        // is Serializable.
                        bundle.putSerializable("extData", (Serializable) list);
                        AppUtils.openActivity(mContext, CourseOrderActivity.class, bundle);
                    } else {
                        // Menu index 0 is the standard course and 1 is the VIP course; the index
                        // is passed as the purchase type in the item.
                        BottomMenu.show(this, new String[]{"标准课程", "VIP课程"}, (text, index) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE);
                            List<CourseItemInfo> list = new ArrayList<>();
                            list.add(new CourseItemInfo(
                                    mDetailData.getCoverImg(),
                                    mDetailData.getName(),
                                    "",
                                    mDetailData.getTeacherNames(),
                                    index,
                                    mDetailData.getOriginalPrice() == null ? 0 : mDetailData.getOriginalPrice().doubleValue(),
                                    mDetailData.getVipPrice() == null ? 0 : mDetailData.getVipPrice().doubleValue(),
                                    mDetailData.getId() + "",
                                    mDetailData.getCoursePackage(),
                                    0
                            ));
                            bundle.putSerializable("extData", (Serializable) list);
                            AppUtils.openActivity(mContext, CourseOrderActivity.class, bundle);
                        }).setTitle("请选择购买类型").setShowCancelButton(true);
                    }
                } else {
                    //试听-播放
                    if (mDetailData.getCourseType() == null || mDetailData.getCourseType() == 0) {
                        goLive();
                    } else {
                        goPlay();
                    }
                }
                break;
            case R.id.car_btn:
                // Only charged courses (or a missing charge flag) add to the cart; for free
                // courses the detail response hides this button and a click does nothing.
                if (!Boolean.FALSE.equals(mDetailData.isIsCharge())) {
                    // Same VIP-label rule as the buy button: no VIP price means a non-VIP cart
                    // item without asking.
                    if (TextUtils.isEmpty(tvVip.getText().toString().trim())) {
                        requestCourseAddCar(0);
                    } else {
                        // Maps menu index 0 or 1 straight to isVip; any other index adds nothing.
                        BottomMenu.show(this, new String[]{"标准课程", "VIP课程"}, (text, index) -> {
                            switch (index) {
                                case 0:
                                    requestCourseAddCar(0);
                                    break;
                                case 1:
                                    requestCourseAddCar(1);
                                    break;
                            }
                        }).setTitle("请选择购买类型").setShowCancelButton(true);
                    }
                }
                break;
        }
    }

    private void initTab() {
        tabGroup = new TabGroup(this);
        tabGroup.addTabLayout(cTab);
        tabGroup.addTabLayout(tTab);
        // Both tab layouts get the same three titles, so positions line up with the fragments
        // list.
        tabGroup.addTitiles(titles);
        tabGroup.tabGroupListener();
        // Tab selections arrive in tabChange, which forwards the position to showFragment.
        tabGroup.setTabChangeLinstener(this);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // Fragments the manager restored when the activity was recreated (a rotation) are not in
        // the list built below, so they are removed and the new ones take their tags.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        // Only fragments in the scroll content container are removed; other restored fragments
        // stay.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.fl_scroll_content_si) {
                restored.remove(fragment);
            }
        }
        // commitNow finishes the removal before switchFragment looks up tags. A queued commit
        // would let the old tagged fragment still be found, and the new instance would be shown
        // without ever being added.
        restored.commitNow();
        // Cleared so a repeated detail response rebuilds the list instead of appending three more.
        fragments.clear();
        // Overview tab, built from the course remark.
        fragments.add(CourseDetail0Fragment.newInstance(mDetailData.getRemark()));
        // Audition is true when courseIsAudition is 1; otherwise (null or any other value) it is
        // true only when the charge flag is explicitly false. Examples: audition 1 with charge
        // true gives true, audition 0 with charge false gives true, and audition null with charge
        // null gives false.
        boolean isAudition = mDetailData.getCourseIsAudition() == null ? (mDetailData.isIsCharge() == null ? false : !mDetailData.isIsCharge()) : (1 == mDetailData.getCourseIsAudition() ? true : (mDetailData.isIsCharge() == null ? false : !mDetailData.isIsCharge()));
        // A null course type becomes 0, the same value the buy button treats as live.
        int courseType = mDetailData.getCourseType() != null ? mDetailData.getCourseType() : 0;
        // The last argument is the charged flag, with a null flag counted as charged, matching the
        // buttons.
        fragments.add(S_CourseDetail2Fragment.newInstance(extID, courseType, isAudition, !Boolean.FALSE.equals(mDetailData.isIsCharge())));
        fragments.add(S_CourseDetail3Fragment.newInstance(extID));
    }

    private void initScroll() {
        // Only pulling down from the top is enabled.
        kylinScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The cast picks the NestedScrollView listener type for the lambda.
        kylinScrollView.getScrollView().setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // cTab's top is relative to contentView, so adding contentView's own top gives
                    // its offset in the scrolled child. With contentView at 0 and cTab at 600,
                    // tTab shows from scrollY 600 and hides below it.
                    if (scrollY >= (cTab.getTop() + contentView.getTop())) {
                        tTab.setVisibility(View.VISIBLE);
                    } else {
                        tTab.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * position indexes the list filled by initFragment, in the same order as titles. Before that
     * list is filled (no detail response yet, or a null body) a tab shows nothing.
     */
    public void showFragment(int position) {
        // Guards clicks that come before initFragment has filled the list.
        if (position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = switchFragment(fragments.get(position));
        // A normal commit, so the switch runs later on the main thread rather than at once.
        transaction.commit();
    }

    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // Builds a transaction that hides the current fragment and then adds or shows the target;
        // the caller commits it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        try {
            // The tag is the fragment class name plus "_" plus this activity's simple name, so
            // each of the three fragment classes gets its own tag. A target that is neither added
            // nor found by tag is added; otherwise it is only shown.
            if (!targetFragment.isAdded() && (fragmentManager.findFragmentByTag(targetFragment.getClass().getName() + "_" + SingleCourseDetailActivity.class.getSimpleName()) == null)) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(R.id.fl_scroll_content_si, targetFragment, targetFragment.getClass().getName() + "_" + SingleCourseDetailActivity.class.getSimpleName());
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(targetFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded even when the target was already current, so the next switch hides it.
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public void tabChange(int position) {
        // Callback from TabGroup for either tab row.
        showFragment(position);
    }

    /**
     * 加车
     */
    public void requestCourseAddCar(int isVip) {
        // Offline, the request is skipped after a snackbar, so nothing is added.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", extID); //商品ID
        map.put("isVip", isVip); //是否VIP（0=非VIP商品，1=VIP商品）
        map.put("quantity", 1); //商品数量
        map.put("GoodsCategory", 0); //商品类目
        RetrofitWrapper
                .getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseAddCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        // Only a status that serviceIs200 accepts is handled here; the success
                        // flag then picks which message style shows the server message.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getSuccess()) {
                                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, bean.getMsg(), 0xFF4CB04E);
                                // After a successful add, posts event 1537 with an empty payload
                                // for event-bus subscribers.
                                EventBusUtils.sendMessageEvent(1537, "");
                            } else {
                                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, bean.getMsg(), 0xFFFEC005);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors go to the shared exception handler; the screen
                        // state is unchanged.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 课程详情
     */
    public void requestCourseDetailByID(String courseId) {
        // Offline, the detail is never loaded, so the fragments stay empty and mDetailData stays
        // null.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId); //课程ID
        RetrofitWrapper
                .getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseDetailByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseDetailBean>() {
                    @Override
                    public void onNext(CourseDetailBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            // A null body leaves mDetailData and the fragment list untouched.
                            if (bean.getResponse() == null) {
                                return;
                            }
                            GlideUtil.loadImage(mContext, bean.getResponse().getCoverImg(), ivImage);
                            tvTitle.setText(MyStringUtils.replace_(bean.getResponse().getName()));
                            tvPrice.setText("￥" + NumUtils.formatDou2Dot(bean.getResponse().getOriginalPrice()));
                            // A VIP price that is null or 0 clears and hides the VIP label. The
                            // click handlers later read that label's text to decide whether to
                            // offer the VIP menu.
                            if (bean.getResponse().getVipPrice() != null && bean.getResponse().getVipPrice() != 0) {
                                tvVip.setText("VIP￥" + NumUtils.formatDou2Dot(bean.getResponse().getVipPrice()));
                                tvVip.setVisibility(View.VISIBLE);
                            } else {
                                tvVip.setText("");
                                tvVip.setVisibility(View.GONE);
                            }
                            // A missing charge flag counts as charged, as in initFragment.
                            if (!Boolean.FALSE.equals(bean.getResponse().isIsCharge())) {
                                buyBtn.setVisibility(View.VISIBLE);
                                buyBtn.setText("立即购买");
                                carBtn.setVisibility(View.VISIBLE);
                            } else {
                                buyBtn.setVisibility(View.VISIBLE);
                                buyBtn.setText("播放");
                                carBtn.setVisibility(View.GONE);
                            }
                            // Assigned before initFragment, which reads the charge, type, audition
                            // and remark fields from it.
                            mDetailData = bean.getResponse();
                            initFragment();
                            // Shows the overview tab once the list exists.
                            showFragment(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    private void goLive() {
        // These shared SwapData values are set on every call; the free-course branch below turns
        // the face check back off.
        SwapData.currLiveIsFace = true; //打开补刷脸开关
        SwapData.currLiveFaceIsRandom = true;
        SwapData.LiveFaceRandomMinMinute = 20; //随机人脸间隔（分钟）最小值
        SwapData.LiveFaceRandomMaxMinute = 30; //随机人脸间隔（分钟）最大值

        //免费课程无需刷脸
        if (Boolean.FALSE.equals(mDetailData.isIsCharge())) {
            SwapData.currLiveIsFace = false;
            requestCourseLiveByID(extID);
            return;
        }

        // Charged live courses need storage and camera permissions before the user-info check
        // runs.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                if (mDetailData != null) {
                    // State 3 starts face capture, states 1 and 4 open the user-info completion
                    // screen, and state 2 only reports that review is pending. State 0 and any
                    // other value do nothing here.
                    switch (AppConfig.INSTANCE.getUserInfoState()) {
                        case 0:
                            break;
                        case 1:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            return;
                        case 2:
                            SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, "实名认证审核中", 0xFFFEC005);
                            return;
                        case 3:
                            // On API 30 and above, capture always goes through CustomFaceActivity.
                            // Below that, the face SDK license is tried first, and its failure
                            // falls back to the same activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Clears the stored image first, so an abandoned capture leaves it
                                // empty and resumeData reports failure instead of reusing an old
                                // image.
                                IntentUtils.getInstance().setBitmap("");
                                // Set before the capture screen opens so the onResume after
                                // returning runs resumeData.
                                isFaceed = true;
                                AppUtils.openActivity(mContext, CustomFaceActivity.class);
                            } else {
                                FaceUtill.initLicense(mContext, success -> {
                                    if (success) {
                                        isFaceed = true;
                                        FaceUtill.openFaceLiveness(mContext);
                                    } else {
                                        IntentUtils.getInstance().setBitmap("");
                                        isFaceed = true;
                                        AppUtils.openActivity(mContext, CustomFaceActivity.class);
                                    }
                                });
                            }
                            return;
                        case 4:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            return;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {
                // Both denial callbacks show the same message and abandon the live path.
                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before resumeData runs so later resumes do not upload the same capture again.
        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    private void resumeData() {
        // The stored value is a Base64 image string that base64ToBitmap decodes.
        String fileName = IntentUtils.getInstance().getBitmap();
        // An empty capture or a logged-out user shows a retry message and makes no request.
        if (!TextUtils.isEmpty(fileName) && AppConfig.INSTANCE.isLogin()) {
            Bitmap bitmap = base64ToBitmap(fileName);
            // Scales the decoded capture to a 97dp by 97dp square before upload.
            bmp = FaceSDKManager.getInstance().scaleImage(bitmap, DensityUtils.dip2px(mContext, 97), DensityUtils.dip2px(mContext, 97));

            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(this, "采集失败,请重试", 0xFFFEC005);
        }
    }

    private Bitmap base64ToBitmap(String base64) {
        // Decodes NO_WRAP Base64 to bytes, then to a Bitmap; bytes that are not an image give a
        // null bitmap.
        byte[] decoded = Base64Utils.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
    }

    /**
     * 人 脸 识 别
     */
    public void requestCompareFace() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // No text parts are sent; the image part carries the whole request.
        HashMap<String, RequestBody> map = new HashMap<>();
        // compressImage turns bmp into a file, which is wrapped as a single multipart part.
        List<MultipartBody.Part> list = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));

        RetrofitWrapper
                .getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCompareFace(map, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        // serviceException decides from status and message whether the body is
                        // handled.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // The response is cast to a boolean; true goes on to fetch the live
                            // room, and false asks the user to retry.
                            boolean response = (boolean) bean.getResponse();
                            if (response) {
                                requestCourseLiveByID(extID);
                            } else {
                                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, "人脸认证失败，请重试", 0xFFFEC005);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        // The file is sent as image/jpeg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file name is used both as the form field name and as the file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * 获取直播地址
     */
    public void requestCourseLiveByID(String courseId) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId); //课程ID
        RetrofitWrapper
                .getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseLiveByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CourseLiveItemBean>() {
                    @Override
                    public void onNext(CourseLiveItemBean bean) {
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // A null live response opens nothing and shows no message.
                            if (bean.getResponse() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("extData", bean.getResponse());
                                // Opens the routed live screen with the live data under "extData";
                                // the route helper's name says it requires user info.
                                ARouterUtils.openActivityNeedUserInfo("/MODULE_LIVE_HOME/CloudClassLoginActivity", bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    private void goPlay() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                // The course counts as valid when its end date is after now and its start date is
                // not after now. For example, a course running from yesterday to next week passes,
                // while one starting tomorrow fails.
                if (mDetailData != null) {
                    //课程有效
                    if (DateUtils.isGTRCurrentDateTime(mDetailData.getValidityDateEnd()) && !DateUtils.isGTRCurrentDateTime(mDetailData.getValidityDateStart())) {
                        //地址
                        requestVideoByID(extID, "", mDetailData.getCoverImg());
                    } else {
                        // Shown for courses outside that date range; no video request is made.
                        SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, "课程已失效", 0xFFFEC005);
                    }
                }
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {
                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                SnackBarUtils.showSnackBar(SingleCourseDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Fetches the course video data and opens the player. mVideoId and imageUrl are only passed on
     * in the bundle, and goPlay passes an empty video id.
     */
    public void requestVideoByID(String courseId, String mVideoId, String imageUrl) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        RetrofitWrapper
                .getInstanceService("https://api.course.example", RequestAPI.class)
                .requestVideoByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<VideoBean>() {
                    @Override
                    public void onNext(VideoBean bean) {
                        // Only a status that serviceIs200 accepts opens the player; other statuses
                        // do nothing here.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            Bundle bundle = new Bundle();
                            // The whole response bean goes to the player under "mData".
                            bundle.putSerializable("mData", bean);
                            bundle.putString("imageUrl", imageUrl);
                            bundle.putString("extVideoId", mVideoId);
                            // A null charge flag is passed on as charged, the same rule the
                            // buttons use.
                            bundle.putBoolean("IsCharge", !Boolean.FALSE.equals(mDetailData.isIsCharge()));
                            AppUtils.openActivity(mContext, VideoPlayerActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
