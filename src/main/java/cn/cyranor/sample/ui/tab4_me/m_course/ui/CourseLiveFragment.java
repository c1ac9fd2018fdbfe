/*
 * Shows the logged-in user's online courses as a paged pull-to-refresh list and, when a course is
 * tapped, runs a chain that ends by opening the live classroom. The list loads from onResume or an
 * EventBus message, and the refresh and load-more callbacks set currPage before
 * requestQueryUserCourse replaces or appends the adapter data. A tap on a course inside its
 * validity window stores it in courseInfo, asks for camera and storage permission and, when the
 * user-info state is 3, starts face capture with isFaceed set. The next onResume consumes
 * isFaceed, decodes the capture and uploads it to requestCompareFace; on a match it fetches the
 * course details and routes to the live activity.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.config.SwapData;
import cn.cyranor.library.eventbus.BindEventBus;
import cn.cyranor.library.eventbus.MessageEvent;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.tab4_me.m_course.adapter.CourseLiveAdapter;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveItemBean;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveListBean;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程 线上课程
 */


@BindEventBus
public class CourseLiveFragment extends BaseLazyFragment {


    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Paging state shared by loadData, the load-more callback and both response handlers. currPage
     * is the 1-based page being requested. pageTotle is the page count from the last successful
     * response and is 0 until one arrives, so load more ends at once before any page has loaded.
     * pageSize is the fixed number of rows per request.
     */
    private int currPage = 1;    //当前页
    private int pageTotle = 0;    //总页数
    private int pageSize = 10;    //每页条数

    private CourseLiveAdapter adapter;
    /**
     * Becomes true only when a load starts while logged in. onResume calls onLoad whenever it is
     * still false, so a user who logs in and comes back gets the first load.
     */
    private boolean isLoad = false;

    /**
     * Uses the shared refresh-list layout that supplies srw_layout and rv_list.
     */
    @Override
    public int getContentView() {
        return R.layout.base_fragment_refresh_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        initAdapter();
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Code 1 reloads from page 1, but only when logged in, through onLoad. Code 3 clears the list
     * with setNewData(null). Any other code and a null event are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        if (event != null) {
            switch (event.getCode()) {
                case 1:
                    onLoad();
                    break;

                case 3:
                    adapter.setNewData(null);
                    break;
            }
        }
    }


    /**
     * Runs the list load first, then handles any pending face capture. isFaceed is cleared before
     * resumeData runs, so each capture is compared once and a later resume does not send the same
     * image again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad) {
            onLoad();
        }

        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    /**
     * When logged out, isLoad stays false so the next onResume tries again. When logged in, this
     * starts a page-1 refresh with the spinner shown.
     */
    private void onLoad() {
        if (AppConfig.INSTANCE.isLogin()) {
            //首次刷新
            loadData(true, true);
            isLoad = true;
        } else {
            isLoad = false;
        }
    }


    /**
     * isRefresh resets to page 1 and stops the spinner, then isShowDialog turns it back on. So
     * loadData(true, true) ends with the spinner showing, and loadData(false, false) from load
     * more leaves it untouched.
     */
    public void loadData(boolean isRefresh, boolean isShowDialog) {
        if (isRefresh) {
            currPage = 1;
            //非dialog刷新 手动设置false
            swrLayout.setRefreshing(false);
        }

        if (isShowDialog) {
            swrLayout.setRefreshing(true);
        }
        requestQueryUserCourse();
    }


    private void initAdapter() {
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        // Pull to refresh always reloads page 1 with the spinner on.
        swrLayout.setOnRefreshListener(() ->
                loadData(true, true)
        );

        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new CourseLiveAdapter();
        // This loading view stays on screen while the adapter holds no rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.
                adapter_loading_data_view, rvList, false));
        adapter.bindToRecyclerView(rvList);

        // The page check runs in a post to the RecyclerView. Example: with pageTotle 3, a currPage
        // of 2 moves to 3 and loads that page; at currPage 3, the next page 4 exceeds 3, so load
        // more is ended.
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            if (currPage + 1 <= pageTotle) {
                currPage += 1;
                loadData(false, false);
            } else {
                adapter.loadMoreEnd();
            }
        }), rvList);


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Kept in a field because the face chain finishes only after a later onResume, and
            // requestCompareFace then reads this course's id.
            courseInfo = (CourseLiveListBean.ResponseBean.DataBean) adapter1.getItem(position);

            // The same validity test the adapter uses for its tag. A course outside the window
            // only shows a 课程已失效 message.
            if (DateUtils.isGTRCurrentDateTime(courseInfo.getValidityDateEnd())
                    && !DateUtils.isGTRCurrentDateTime(courseInfo.getValidityDateStart())) {

                //课程 是否收费标记人脸识别
                SwapData.currLiveIsFace = courseInfo.isIsCharge();
                // Written to the shared SwapData before leaving this screen. The random-check
                // bounds are fixed at 20 and 30 minutes for every course.
                SwapData.currLiveFaceIsRandom = true;
                SwapData.LiveFaceRandomMinMinute = 20;
                SwapData.LiveFaceRandomMaxMinute = 30;

                // Requests both camera and storage permission. A denial and a permanent refusal
                // show the same no_permission snackbar.
                requestPermission(new OnPermissionsResult() {
                            @Override
                            public void onAllow(List<String> permissionsGranted) {
                                if (courseInfo != null) {
                                    // States 1 and 4 open the profile-completion screen, 2 shows
                                    // that the real-name review is pending, 3 starts face capture,
                                    // and any other value does nothing.
                                    switch (AppConfig.INSTANCE.getUserInfoState()) {
                                        case 1:
                                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                                            break;

                                        case 2:
                                            SnackBarUtils.showSnackBar(getActivity(), "实名认证审核中", 0xFFFEC005);
                                            break;

                                        case 3:
                                            // On Android 11 (API 30) and later, CustomFaceActivity
                                            // opens directly. Below that, the face SDK licence is
                                            // set up first, and CustomFaceActivity is the fallback
                                            // if that fails. Each path resets the stored capture
                                            // to an empty string and sets isFaceed, so coming back
                                            // without a capture makes resumeData report a failure.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                IntentUtils.getInstance().setBitmap("");
                                                isFaceed = true;
                                                AppUtils.openActivity(mContext, CustomFaceActivity.class);
                                            } else {
                                                FaceUtill.initLicense(mContext, isInited -> {
                                                    if (isInited) {
                                                        IntentUtils.getInstance().setBitmap("");
                                                        isFaceed = true;
                                                        FaceUtill.openFaceLiveness(mContext);
                                                    } else {
                                                        IntentUtils.getInstance().setBitmap("");
                                                        isFaceed = true;
                                                        AppUtils.openActivity(mContext, CustomFaceActivity.class);
                                                    }
                                                });
                                            }
                                            break;

                                        case 4:
                                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                                            break;

                                        default:

                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onNoAllow(List<String> permissionsDenied) {
                                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);

                            }

                            @Override
                            public void onForbid(List<String> permissionsDeniedForever) {
                                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);

                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            } else {
                SnackBarUtils.showSnackBar(getActivity(), "课程已失效", 0xFFFEC005);
            }

        });

    }


    /**
     * 线上课程列表
     */
    public void requestQueryUserCourse() {
        // When offline, this shows a snackbar, stops both indicators, steps a load-more page back and
        // returns without sending a request.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // pageIndex carries currPage, so a load-more request asks for the page the callback just
        // moved to.
        params.put("pageIndex", currPage);
        params.put("pageSize", pageSize);
        params.put("courseType", 0);     // 0为线上 1 线下

        RetrofitWrapper.getInstanceService("https://api.course-app.example", RequestAPI.class)
                .requestQueryUserCourseByLive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseLiveListBean>(Utils.getApp(), false,
                        true, new ObserverResponseListener<CourseLiveListBean>() {
                    @Override
                    public void onNext(CourseLiveListBean responseBean) {
                        // Any status stops the spinner and the load-more indicator; only a 200
                        // status updates the list.
                        swrLayout.setRefreshing(false);
                        if (ExceptionUtils.serviceIs200(responseBean.getStatus())) {
                            if (responseBean.getResponse() != null) {
                                // pageTotle is updated on every successful page, so later
                                // load-more checks use the server's newest count.
                                pageTotle = responseBean.getResponse().getPageCount();

                                // Page 1 replaces the list, so a refresh drops the old rows; later
                                // pages are appended.
                                if (currPage == 1) {
                                    adapter.setNewData(responseBean.getResponse().getData());
                                } else {
                                    adapter.addData(responseBean.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Called after every response, whatever its status, so the adapter can
                        // fire load more again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request, both indicators stop and a load-more page steps back,
                        // so the user can pull or scroll again for the same page.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));

    }


    /**
     * 线上课程 详情
     */
    public void requestCourseLiveByID(String courseId) {
        // Unlike the list request, this touches no indicator; when offline it simply ends the
        // chain after a successful face match.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(Objects.requireNonNull(getActivity()), R.string.net_work_offline, 0xFFF44336);
            return;
        }


        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        RetrofitWrapper.getInstanceService("https://api.course-app.example", RequestAPI.class)
                .requestCourseLiveByID(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseLiveItemBean>(Utils.getApp(), true,
                        true, new ObserverResponseListener<CourseLiveItemBean>() {
                    @Override
                    public void onNext(CourseLiveItemBean responseBean) {
                        // The detail goes forward only when serviceException passes. The whole
                        // response object is put in the bundle under extData and opened through
                        // ARouter at /MODULE_LIVE_HOME/CloudClassLoginActivity.
                        if (ExceptionUtils.serviceException(responseBean.getStatus(), responseBean.getMsg())) {

                            if (responseBean.getResponse() != null) {
                                //跳转地址

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("extData", responseBean.getResponse());
                                ARouterUtils.openActivityNeedUserInfo(
                                        "/MODULE_LIVE_HOME/CloudClassLoginActivity", bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));

    }


    //------------------人脸识别 Start-----------------------------------------------------------------------

    private Bitmap bmp;
    /**
     * The course tapped most recently. It is replaced on each tap and read once the face
     * comparison succeeds.
     */
    CourseLiveListBean.ResponseBean.DataBean courseInfo;

    /**
     * Set just before face capture launches and cleared by onResume, which is how the return from
     * capture is recognised.
     */
    boolean isFaceed = false;


    /**
     * If no image came back or the user is no longer logged in, this shows a retry message.
     * Otherwise it decodes the capture, scales it to 97 by 97 dp converted to pixels, keeps it in
     * bmp and uploads it.
     */
    private void resumeData() {
        String base64 = IntentUtils.getInstance().getBitmap();
        // 当传入的图片为空时，不做对比
        if (TextUtils.isEmpty(base64) || !AppConfig.INSTANCE.isLogin()) {
            SnackBarUtils.showSnackBar(getActivity(), "采集失败,请重试", 0xFFFEC005);
        } else {
            int width = DensityUtils.dip2px(mContext, 97);
            int height = DensityUtils.dip2px(mContext, 97);
            bmp = FaceSDKManager.getInstance().scaleImage(base64ToBitmap(base64), width, height);

            requestCompareFace();
        }
    }

    /**
     * Decodes the NO_WRAP Base64 text into image bytes, then decodes those bytes into a Bitmap.
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    public void requestCompareFace() {

        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }


        // The text-field map is sent empty; only the image part carries data.
        HashMap<String, RequestBody> params = new HashMap<>();

        // ImageUtils compresses bmp into a file, which is then wrapped as the single multipart
        // part.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));


        RetrofitWrapper.getInstanceService("https://api.course-app.example", RequestAPI.class)
                .requestCompareFace(params, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true,
                        true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean responseBean) {
                        if (ExceptionUtils.serviceException(responseBean.getStatus(), responseBean.getMsg())) {
                            // The response body is cast to Boolean. True means the face matched,
                            // so the course details are requested with courseInfo's id turned into
                            // text by concatenation (for example, 42 becomes "42"). False shows a
                            // retry message.
                            boolean isCompair = (Boolean) responseBean.getResponse();
                            if (isCompair) {
                                //人脸识别 通过 请求地址
                                requestCourseLiveByID(courseInfo.getCoursId() + "");

                            } else {

                                SnackBarUtils.showSnackBar(getActivity(), "人脸认证失败，请重试", 0xFFFEC005);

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
     * Builds a one-element list with MIME type image/jpeg. The form field name and the filename
     * are both the file's name, so a file a.jpg gives a part named a.jpg with filename a.jpg.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }
//------------------人脸识别 end-----------------------------------------------------------------------
}
