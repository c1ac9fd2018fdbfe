/*
 * Shows the user's playback courses page by page and opens a chosen course's video in the player
 * screen. Pull-to-refresh and load-more both reach requestQueryUserCourseByVideo through loadData,
 * and they share currPage and pageTotle with the load-more listener. Clicking an item stores it in
 * courseInfo, asks for storage and camera permissions, checks its validity dates and calls
 * requestVideoByID. When isFaceed is set, the next onResume runs resumeData, which scales a
 * captured face image and sends it to requestCompareFace; if the server accepts it, the video for
 * the stored courseInfo is requested. EventBus messages can clear or reload the list.
 */
package cn.cyranor.sample.ui.tab4_me.m_course.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.ConfigData;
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
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;
import cn.cyranor.sample.ui.common.m_polyv.video.ui.VideoPlayerActivity;
import cn.cyranor.sample.ui.tab4_me.m_course.adapter.CoursePlayAdapter;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseVideoListBean;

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
 * @ClassName CoursePlayFragment
 * @Description 回放课程列表
 */
@BindEventBus
public class CoursePlayFragment extends BaseLazyFragment {

    /**
     * Set by CoursePlayFragment_ViewBinding from the layout returned by getContentView, and null
     * before binding and after unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    /**
     * One-based index of the last page requested. Load-more raises it before its request, and a
     * failure on any page above 1 lowers it again.
     */
    private int currPage = 1;
    /**
     * Page count from the last 200 response. It stays 0 until one arrives, so load-more ends at
     * once before the first page has loaded.
     */
    private int pageTotle = 0;
    private int pageSize = 10;

    private CoursePlayAdapter adapter;
    /**
     * Set only when onLoad starts a request while logged in, so each onResume retries the first
     * load until the user is logged in.
     */
    private boolean isLoad = false;
    /**
     * When set, the next onResume clears it and runs resumeData once.
     */
    private boolean isFaceed = false;    // 是否人脸识别

    /**
     * Scaled face image set by resumeData and read by requestCompareFace, so resumeData must run
     * first.
     */
    private Bitmap bmp;
    /**
     * Item from the most recent click; requestCompareFace reuses it to request that course's video
     * after a face match.
     */
    CourseVideoListBean.ResponseBean.DataBean courseInfo;

    @Override
    public int getContentView() {
        return R.layout.base_fragment_refresh_list;
    }

    @Override
    public void initView(View view) {
        initAdapter();
    }

    /**
     * 动态注册 EventBus 订阅并接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent<Object> event) {
        // Code 3 empties the list and code 1 reloads page 1 when logged in; other codes and a null
        // event do nothing.
        if (event != null) {
            switch (event.getCode()) {
                case 3:
                    adapter.setNewData(null);
                    break;
                case 1:
                    onLoad();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume repeats onLoad until a logged-in load has started. After that, refreshing is
        // left to the user and to EventBus code 1.
        if (!isLoad) {
            onLoad();
        }
        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }

    private void onLoad() {
        if (AppConfig.INSTANCE.isLogin()) {
            loadData(true, true);
            isLoad = true;
        } else {
            isLoad = false;
        }
    }

    public void loadData(boolean isRefresh, boolean isLoading) {
        // Pull-to-refresh and onLoad pass (true, true): the page resets to 1, and the spinner ends
        // up shown because the false set here is overridden by the true below. Load-more passes
        // (false, false), which keeps the page the listener already raised and leaves the spinner
        // alone.
        if (isRefresh) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (isLoading) {
            swrLayout.setRefreshing(true);
        }

        requestQueryUserCourseByVideo();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Uses swrLayout and rvList, so initView must run after the views are bound.
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        swrLayout.setOnRefreshListener(() -> loadData(true, true));
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        adapter = new CoursePlayAdapter();
        // The adapter shows this view while it holds no items, including after EventBus code 3.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.bindToRecyclerView(rvList);

        adapter.setOnLoadMoreListener(() -> {
            // The page check runs in a message posted to the main thread, not inside the load-more
            // callback itself.
            rvList.post(() -> {
                // With pageTotle 3: at currPage 2 the check 3 <= 3 passes and page 3 loads; at
                // currPage 3 the check 4 <= 3 fails and loadMoreEnd stops further load-more calls.
                if (currPage + 1 <= pageTotle) {
                    currPage++;
                    loadData(false, false);
                } else {
                    adapter.loadMoreEnd();
                }
            });

        }, rvList);

        //设置集合的点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Kept in a field because the permission callbacks run later and requestCompareFace
            // also needs it.
            courseInfo = (CourseVideoListBean.ResponseBean.DataBean) adapter.getItem(position);

            requestPermission(new OnPermissionsResult() {
                @Override
                public void onAllow(List<String> permissions) {
                    if (null != courseInfo) {
                        // The video is requested only when the end-date check passes and the
                        // start-date check fails; any other combination shows the invalid-course
                        // message.
                        if (DateUtils.isGTRCurrentDateTime(courseInfo.getValidityDateEnd()) &&
                                !DateUtils.isGTRCurrentDateTime(courseInfo.getValidityDateStart())) {
                            requestVideoByID("" + courseInfo.getCoursId(), courseInfo.getCoverImg());
                        } else {
                            SnackBarUtils.showSnackBar(getActivity(), "课程已失效", 0xFFFEC005);
                        }
                    }
                }

                @Override
                public void onNoAllow(List<String> permissions) {
                    // A denial and a blocked request both show the same no-permission message, and
                    // nothing is retried.
                    SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
                }

                @Override
                public void onForbid(List<String> permissions) {
                    SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        });
    }


    /**
     * 获取课程列表
     */
    public void requestQueryUserCourseByVideo() {
        // requireNonNull throws if the fragment is already detached when the device is offline.
        // Offline, both indicators stop and a load-more page steps back before returning.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(Objects.requireNonNull(getActivity()), R.string.net_work_offline, 0xFFF44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Paging parameters sent to the server: the one-based page index and a fixed page size of
        // 10.
        map.put("pageIndex", currPage);
        map.put("pageSize", pageSize);

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch the views directly.
        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestQueryUserCourseByVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<CourseVideoListBean>() {
                    @Override
                    public void onNext(CourseVideoListBean bean) {
                        // Any status stops the spinner and the footer; only a 200 status updates
                        // the list.
                        swrLayout.setRefreshing(false);
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (null != bean.getResponse()) {
                                // Refreshed on each successful page, so load-more always compares
                                // against the latest count.
                                pageTotle = bean.getResponse().getPageCount();

                                // Page 1 replaces the list and later pages are appended. A 200
                                // status with a null response leaves both the list and currPage
                                // unchanged.
                                if (currPage == 1) {
                                    adapter.setNewData(bean.getResponse().getData());
                                } else {
                                    adapter.addData(bean.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            currPage--;
                        }
                        // Runs after every response so the load-more footer can fire again.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stopping both indicators and stepping a load-more page back lets the
                        // user retry the same page by pulling or scrolling again.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    /**
     * 获取课程视频并打开播放页
     *
     * @param courseId 课程ID
     */
    public void requestVideoByID(String courseId, final String image) {
        // Offline, the click only shows a message and no request is made.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);

        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class).requestVideoByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<VideoBean>() {
                    @Override
                    public void onNext(VideoBean bean) {
                        // A non-200 status opens nothing here.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            // VideoPlayerActivity receives the whole VideoBean, the course cover
                            // URL, an empty external id and a charge flag of true under these
                            // keys.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mData", bean);
                            bundle.putString("imageUrl", image);
                            bundle.putString("extVideoId", "");
                            bundle.putBoolean("IsCharge", true);

                            AppUtils.openActivity(mContext, VideoPlayerActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ExceptionUtils.handleException, and no screen is opened.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }


    private void resumeData() {
        // The captured face image arrives as a base64 string held by the IntentUtils singleton. An
        // empty string or a logged-out user stops here with a retry message.
        String base64 = IntentUtils.getInstance().getBitmap();
        if (TextUtils.isEmpty(base64) || !AppConfig.INSTANCE.isLogin()) {
            SnackBarUtils.showSnackBar(getActivity(), "采集失败,请重试", 0xFFFEC005);
            return;
        }
        // Scaled to a 97 dp square; on a screen with density 3 that is 291 by 291 pixels.
        bmp = FaceSDKManager.getInstance().scaleImage(base64ToBitmap(base64),
                DensityUtils.dip2px(mContext, 97), DensityUtils.dip2px(mContext, 97));
        requestCompareFace();
    }

    private Bitmap base64ToBitmap(String base64Data) {
        // NO_WRAP expects the string without line breaks; decodeByteArray returns null when the
        // bytes are not a decodable image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 人脸认证
     */
    public void requestCompareFace() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }

        //传递参数获取
        HashMap<String, RequestBody> requestParams = new HashMap<>();
        // Compresses bmp into a file, so bmp must already have been set by resumeData.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));

        RetrofitWrapper.getInstanceService("https://api.course.example", RequestAPI.class)
                .requestCompareFace(requestParams, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        // When serviceException accepts the status and message, the response must
                        // be a Boolean: true requests the stored course's video and false shows a
                        // retry message.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            if ((Boolean) bean.getResponse()) {

                                requestVideoByID("" + courseInfo.getCoursId(), courseInfo.getCoverImg());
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
     * Wraps one file as a single image/jpeg form part whose field name and file name are both the
     * file's name. For example, a file named face.jpg becomes a field face.jpg with the filename
     * face.jpg.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File fileImg) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), fileImg);
        MultipartBody.Part part = MultipartBody.Part.createFormData(fileImg.getName(), fileImg.getName(), requestBody);
        parts.add(part);
        return parts;
    }
}
