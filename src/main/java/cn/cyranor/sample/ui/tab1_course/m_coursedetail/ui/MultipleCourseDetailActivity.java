/*
 * Shows a course detail screen in two steps. requestCourseDetailByID fills the header and buttons
 * and sets mDetailData, and only then calls requestMultipleCourseDetailByID. That call sets
 * mMultipleCourseDetailData and then runs initTab, initFragment, initScroll and showFragment(0) in
 * that order. Two TabLayouts, one inside the scrolling content and one floating above it, are
 * linked through TabGroup, and the tab position it reports indexes the fragment list directly. The
 * buy and cart buttons read mDetailData and the VIP price text to open an order or add the course
 * to the cart.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.common.CourseDetail0Fragment;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple.M_CourseDetail1Fragment;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple.M_CourseDetail2Fragment;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple.M_CourseDetail3Fragment;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleCourseDetailActivity extends BaseActivity implements TabChangeLinstener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pull_scroll)
    KylinScrollView kylinScrollView;
    @BindView(R.id.top_tab)
    TabLayout tTab;
    @BindView(R.id.buy_btn)
    MaterialButton buyBtn;
    @BindView(R.id.car_btn)
    MaterialButton carBtn;

    /**
     * Course id from the launching intent, or empty when the extra is absent; the same value is
     * sent as courseId, id and goodsId in the three requests.
     */
    private String extID;

    /**
     * Inflated in initView and added to the scroll view; the header views, the in-content tab and
     * the fragment container are all looked up inside it, and the scroll listener adds its top
     * offset to cTab's top.
     */
    private View contentView;
    private LinearLayout upContent;
    private TabLayout cTab;
    private FrameLayout frameContent;
    private ImageView ivImage;
    private TextView tvTitle, tvPrice, tvVip;
    private TabGroup tabGroup;

    /**
     * Filled in initFragment; each fragment's index equals its tab position, so the order here
     * must match titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;//当前的Fragment
    private FragmentManager fragmentManager;
    /**
     * Tab titles in fragment order: overview, course, catalog, materials; index 2 is the tab the
     * free-course buy button selects.
     */
    private String[] titles = {"概览", "课程", "目录", "资料"};

    /**
     * Null until the first response succeeds; set just before the second request starts, then read
     * by initFragment and onViewClicked.
     */
    private CourseDetailBean.ResponseBean mDetailData;
    /**
     * Set from the second response right before initFragment hands it to the last three fragments.
     */
    private MultipleCourseDetailBean mMultipleCourseDetailData;

    @Override
    public int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // Read before the request below, which sends it as the course id.
        extID = getIntent().getExtras().getString("extID", "");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so that it can be added to the scroll view as its child.
        contentView = inflater.inflate(R.layout.layout_course_detail_content_mu, null);
        kylinScrollView.addView(contentView);
        upContent = contentView.findViewById(R.id.ll_scroll_content);
        cTab = contentView.findViewById(R.id.tl_tab);
        frameContent = contentView.findViewById(R.id.fl_scroll_content_mu);
        ivImage = contentView.findViewById(R.id.iv_image);
        tvTitle = contentView.findViewById(R.id.tv_item_title);
        tvPrice = contentView.findViewById(R.id.tv_item_price);
        tvVip = contentView.findViewById(R.id.tv_item_vip);
        // Starts the two-step load; tabs and fragments are built only after both responses come
        // back with a 200 status.
        requestCourseDetailByID(extID);
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "课程详情");
    }

    /**
     * Both buttons share this handler and branch on the view id. For a free course the buy button
     * selects tab 2, the catalog, instead of ordering. The VIP text set in requestCourseDetailByID
     * decides whether a type menu is needed.
     */
    @OnClick({R.id.buy_btn, R.id.car_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_btn://立即购买，目录播放
                // Paid course (a missing charge flag counts as charged). An empty tvVip means there
                // is no VIP price (null or zero in requestCourseDetailByID), so the order opens at
                // once as standard (type 0). Otherwise the user picks standard or VIP first.
                if (!Boolean.FALSE.equals(mDetailData.isIsCharge())) {
                    if (TextUtils.isEmpty(tvVip.getText().toString().trim())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE);
                        List<CourseItemInfo> infos = new ArrayList<>();
                        CourseItemInfo info = new CourseItemInfo(mDetailData.getCoverImg(), mDetailData.getName(), "",
                                mDetailData.getTeacherNames(),
                                0, mDetailData.getOriginalPrice() == null ? 0.0 : mDetailData.getOriginalPrice().doubleValue(),
                                mDetailData.getVipPrice() == null ? 0.0 : mDetailData.getVipPrice().doubleValue(), mDetailData.getId() + "",
                                mDetailData.getCoursePackage(), 0);
                        infos.add(info);
                        // The ArrayList is cast to Serializable so the one-item list fits in the
                        // bundle under extData; extFrom marks it as a single-course order.
                        bundle.putSerializable("extData", (Serializable) infos);
                        AppUtils.openActivity(mContext, CourseOrderActivity.class, bundle);
                    } else {//弹窗选择标准课程或VIP课程
                        BottomMenu.show(MultipleCourseDetailActivity.this,
                                new String[]{"标准课程", "VIP课程"},
                                (text, index) -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE);
                                    List<CourseItemInfo> infos = new ArrayList<>();
                                    // index is the picked menu row, 0 for standard and 1 for VIP,
                                    // and goes where the direct path passes 0.
                                    CourseItemInfo info = new CourseItemInfo(mDetailData.getCoverImg(), mDetailData.getName(), "",
                                            mDetailData.getTeacherNames(),
                                            index, mDetailData.getOriginalPrice() == null ? 0.0 : mDetailData.getOriginalPrice().doubleValue(),
                                            mDetailData.getVipPrice() == null ? 0.0 : mDetailData.getVipPrice().doubleValue(),
                                            mDetailData.getId() + "", mDetailData.getCoursePackage(), 0);
                                    infos.add(info);
                                    bundle.putSerializable("extData", (Serializable) infos);
                                    AppUtils.openActivity(mContext, CourseOrderActivity.class, bundle);
                                }).setTitle("请选择购买类型").setShowCancelButton(true);
                    }
                } else {
                    //免费课程切换到目录
                    tTab.getTabAt(2).select();
                }
                break;
            case R.id.car_btn://加入购物车
                // The charge flag is not checked here because requestCourseDetailByID hides this
                // button for free courses; with no VIP price the standard item is added at once.
                if (TextUtils.isEmpty(tvVip.getText().toString().trim())) {
                    requestCourseAddCar(0);
                } else {
                    BottomMenu.show(MultipleCourseDetailActivity.this,
                            new String[]{"标准课程", "VIP课程"},
                            (text, index) -> {
                                // Menu row 0 maps to isVip 0 and row 1 to isVip 1; any other index
                                // does nothing.
                                switch (index) {
                                    case 0:
                                        requestCourseAddCar(0);
                                        break;
                                    case 1:
                                        requestCourseAddCar(1);
                                        break;
                                    default:
                                        break;
                                }
                            }).setTitle("请选择购买类型").setShowCancelButton(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化两个tablayout的联动
     */
    private void initTab() {
        // The in-content tab is added first and the floating one second; after the titles are set
        // and linking starts, this activity receives the selected position in tabChange.
        tabGroup = new TabGroup(this);
        tabGroup.addTabLayout(cTab);     // 添加布局中的TabLayout 作为联动
        tabGroup.addTabLayout(tTab);      // 添加悬浮TabLayout
        tabGroup.addTitiles(titles);   // 添加标题, 必须按Tab顺序来
        tabGroup.tabGroupListener();          // 开始监听联动
        tabGroup.setTabChangeLinstener(this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Kept for the tag lookup in switchFragment, so initFragment must run before any
        // showFragment call.
        fragmentManager = getSupportFragmentManager();
        // Fragments the manager restored when the activity was recreated (a rotation) are not in
        // the list built below, so they are removed and the new ones take their tags.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.fl_scroll_content_mu) {
                restored.remove(fragment);
            }
        }
        // commitNow removes them synchronously, so switchFragment's tag lookup no longer finds
        // them when the first new fragment is added.
        restored.commitNow();
        // Cleared so that a repeated call does not append a second set of four.
        fragments.clear();
        fragments.add(CourseDetail0Fragment.newInstance(mDetailData.getRemark()));
        fragments.add(M_CourseDetail1Fragment.newInstance(mMultipleCourseDetailData));
        // True when the course is free (charge flag explicitly false) or when a present audition
        // value equals 1; a null charge flag counts as charged. Audition 0 with charge true gives
        // false, audition 1 gives true, and audition null with charge false gives true.
        boolean isAudition = mDetailData.getCourseIsAudition() == null ? (mDetailData.isIsCharge() == null ?
                false : !mDetailData.isIsCharge()) : (1 == mDetailData.getCourseIsAudition() || (mDetailData.isIsCharge() == null ?
                false : !mDetailData.isIsCharge()));
        // The last argument is the charged flag, true unless the flag is explicitly false, the
        // same rule the buy button uses.
        fragments.add(M_CourseDetail2Fragment.newInstance(mMultipleCourseDetailData, isAudition, !Boolean.FALSE.equals(mDetailData.isIsCharge())));
        fragments.add(M_CourseDetail3Fragment.newInstance(mMultipleCourseDetailData));
    }

    /**
     * 监听滚动
     */
    private void initScroll() {
        //设置用了下拉模式
        kylinScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //获取内部滚动容器 监听滚动
        kylinScrollView.getScrollView().setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The scroll offset scrollY is compared with cTab's top plus contentView's top. For
            // example, with contentView at 0 and cTab at 600 px, the floating tab shows from 600
            // px of scroll and hides above it.
            if (scrollY >= (cTab.getTop() + contentView.getTop())) {
                //如果当前tabbar在导航条下面,显示悬停tabbar
                tTab.setVisibility(View.VISIBLE);
            } else {
                //隐藏悬停的tabbar
                tTab.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 管理切换Fragment相关方法
     */
    public void showFragment(int position) {
        // Throws if position is outside 0 to 3 or the list is still empty; tab positions index it
        // directly.
        Fragment fragment = fragments.get(position);
        FragmentTransaction fragmentTransaction = switchFragment(fragment);
        // commit() runs asynchronously, unlike the commitNow used when clearing restored
        // fragments.
        fragmentTransaction.commit();
    }

    /**
     * 切换Fragment的方法，如果没有被添加则添加到FragmentTransaction 中
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // The transaction is returned uncommitted for the caller. The tag joins the fragment's
        // class name with the activity's simple name, so each of the four fragment classes gets
        // its own tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            // On the first show a fragment is added to the container under its tag after the
            // current one is hidden; on later shows the current one is hidden and the target is
            // shown again.
            if (!targetFragment.isAdded() &&
                    fragmentManager.findFragmentByTag(targetFragment.getClass().getName() + "_" + MultipleCourseDetailActivity.class.getSimpleName()) == null) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(R.id.fl_scroll_content_mu, targetFragment,
                        targetFragment.getClass().getName() + "_" + MultipleCourseDetailActivity.class.getSimpleName());
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(targetFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated even when the block above threw, so the next switch hides this target.
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public void tabChange(int position) {
        // TabGroup calls this with the selected tab position, which maps straight onto the
        // fragment list.
        showFragment(position);
    }

    /**
     * 多课程详情查询
     */
    public void requestMultipleCourseDetailByID(String extID) {
        /**
         * 校验网络
         * */
        if (!NetworkUtils.isConnected()) {
            // When offline, nothing is sent and the tabs and fragments are never built.
            SnackBarUtils.showSnackBar(MultipleCourseDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The course id goes under the key id here, not courseId as in the detail request.
        params.put("id", extID);

        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestMultipleCourseDetailByID(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<MultipleCourseDetailBean>() {
                    @Override
                    public void onNext(MultipleCourseDetailBean baseBean) {
                        // Only a 200 status builds the screen. The order matters: initFragment
                        // reads the new data, and showFragment needs both the list and the
                        // fragment manager that initFragment sets.
                        if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                            mMultipleCourseDetailData = baseBean;
                            initTab();
                            initFragment();
                            initScroll();
                            showFragment(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The shared handler reports the error, and the tab area stays unbuilt.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 加入购物车
     */
    public void requestCourseAddCar(int isVIP) {
        /**
         * 校验网络
         * */
        if (!NetworkUtils.isConnected()) {
            // When offline, nothing is added and only the offline message is shown.
            SnackBarUtils.showSnackBar(MultipleCourseDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // One copy of this course is added; isVip carries the 0 or 1 chosen in onViewClicked.
        params.put("goodsId", extID);
        params.put("isVip", isVIP);
        params.put("quantity", 1);
        params.put("GoodsCategory", 0);
        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseAddCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean baseBean) {
                        if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                            // With a 200 status the server message is shown in either case; only
                            // on success is event 1537 also posted, with an empty payload.
                            if (baseBean.getSuccess()) {
                                SnackBarUtils.showSnackBar(MultipleCourseDetailActivity.this, baseBean.getMsg(), 0xFF4CB04E);
                                EventBusUtils.sendMessageEvent(1537, "");
                            } else {
                                SnackBarUtils.showSnackBar(MultipleCourseDetailActivity.this, baseBean.getMsg(), 0xFFFEC005);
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
     * 课程详情查询
     */
    public void requestCourseDetailByID(String courseId) {
        /**
         * 校验网络
         * */
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(MultipleCourseDetailActivity.this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The detail request sends the id under courseId.
        params.put("courseId", courseId);

        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCourseDetailByID(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseDetailBean>() {
                    @Override
                    public void onNext(CourseDetailBean baseBean) {
                        // A non-200 status or a null response leaves the header empty and never
                        // starts the second request.
                        if (ExceptionUtils.serviceIs200(baseBean.getStatus())) {
                            if (baseBean.getResponse() != null) {
                                GlideUtil.loadImage(mContext, baseBean.getResponse().getCoverImg(), ivImage);
                                tvTitle.setText(MyStringUtils.replace_(baseBean.getResponse().getName()));
                                tvPrice.setText("￥" + NumUtils.formatDou2Dot(baseBean.getResponse().getOriginalPrice()));
                                // A null or zero VIP price clears and hides tvVip, and
                                // onViewClicked reads that empty text as no VIP option. Otherwise
                                // the text is VIP￥ plus the formatted price, so a price of 99
                                // shows with the VIP prefix.
                                if (baseBean.getResponse().getVipPrice() == null || baseBean.getResponse().getVipPrice().doubleValue() == 0) {
                                    tvVip.setText("");
                                    tvVip.setVisibility(View.GONE);
                                } else {
                                    String vip = "VIP￥" + NumUtils.formatDou2Dot(baseBean.getResponse().getVipPrice());
                                    tvVip.setText(vip);
                                    tvVip.setVisibility(View.VISIBLE);
                                }
                                // A missing charge flag counts as charged, as in initFragment.
                                if (!Boolean.FALSE.equals(baseBean.getResponse().isIsCharge())) {//付费课程
                                    buyBtn.setVisibility(View.VISIBLE);
                                    buyBtn.setText("立即购买");
                                    carBtn.setVisibility(View.VISIBLE);
                                } else {//免费课程
                                    // For a free course the buy button becomes a catalog play
                                    // button and the cart button is hidden.
                                    buyBtn.setVisibility(View.VISIBLE);
                                    buyBtn.setText("目录播放");
                                    carBtn.setVisibility(View.GONE);
                                }
                                // Stored after the views are filled and before the second request,
                                // whose handler needs it in initFragment.
                                mDetailData = baseBean.getResponse();
                                requestMultipleCourseDetailByID(extID);//获取课程选项卡数据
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
