/*
 * Shows a course's catalogue as a tree list and starts live or recorded lessons from it. The
 * catalogue response is turned into Node entries under a header node "0". A tap needs a purchase,
 * then course type 0 takes the live path and other types take the video path. For charged live
 * lessons the live path checks permissions and the real-name state, then opens face capture and
 * sets isFaceed. onResume sees that flag, scales the captured image into bmp and uploads it for
 * comparison. A match opens the live room for courseInfo.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.single;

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

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseLazyFragment;
import cn.cyranor.library.config.SwapData;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.treelist.Node;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;
import cn.cyranor.sample.ui.common.m_polyv.video.ui.VideoPlayerActivity;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter.S_CourseDetail2Adapter;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailMLBean;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveItemBean;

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

/**
 * 描述：课程目录
 */
public class S_CourseDetail2Fragment extends BaseLazyFragment {

    /**
     * Course id from the "extData" argument, used only for the catalogue request; lesson taps use
     * the tapped item's own course id instead.
     */
    private String mCourseID;
    /**
     * Course type: 0 sends taps to the live flow, any other value to the recorded-video flow.
     */
    private int mCourseType;
    /**
     * When false, every tap only shows the purchase prompt and starts no request.
     */
    private boolean mCourseBuy;
    /**
     * When false, live lessons skip permissions and face capture and go straight to the live room;
     * the value is also passed to the video player as "IsCharge".
     */
    private boolean mIsCharge;
    private S_CourseDetail2Adapter adapter;
    /**
     * Lesson last tapped in goLive, kept so the face-comparison callback knows which course's live
     * room to fetch.
     */
    private SingleCourseDetailMLBean.ResponseBean.DataBean courseInfo;
    /**
     * Catalogue rows; cleared before being handed to the adapter and rebuilt by initListData from
     * each response.
     */
    private List<Node> dataList = new ArrayList<>();

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private boolean isLoad = false;

    public S_CourseDetail2Fragment() {
    }

    /**
     * The four values are stored under keys that initView reads back, so the keys here and there
     * must stay the same.
     */
    public static S_CourseDetail2Fragment newInstance(String courseID, int courseType, boolean isBuy,boolean isCharge) {
        Bundle mBundle = new Bundle();
        mBundle.putString("extData", courseID);
        mBundle.putInt("extType", courseType);
        mBundle.putBoolean("extBuy", isBuy);
        mBundle.putBoolean("mIsCharge", isCharge);
        // Each call makes a new fragment for the calling screen, so no screen shares another's.
        S_CourseDetail2Fragment fragment = new S_CourseDetail2Fragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.base_list;
    }

    @Override
    public void initView(View rootView) {
        // Reuses the base class's savedInstanceState field to hold the arguments; with no
        // arguments the fields keep their defaults (null id, type 0, not bought, not charged).
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            mCourseID = savedInstanceState.getString("extData");
            mCourseType = savedInstanceState.getInt("extType");
            mCourseBuy = savedInstanceState.getBoolean("extBuy");
            mIsCharge = savedInstanceState.getBoolean("mIsCharge");
        }
        // initAdapter calls methods on rvList, so the view binding must already be in place when
        // initView runs.
        initAdapter();
    }

    @Override
    public void initData() {
        // A null course id is put into the request map as it is.
        requestSingleCourseDetailMLByID(mCourseID);
    }

    @Override
    public void onLazyLoad() {
    }

    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(mLinearLayoutManager);
        dataList.clear();
        // The list is cleared just before it is passed, so the adapter starts with no rows.
        adapter = new S_CourseDetail2Adapter(rvList, mContext, dataList, 6, -1, -1);
        rvList.setAdapter(adapter);
        // Purchase is checked first, then the course type picks the flow; for example a bought
        // course of type 1 goes to goPlay with the tapped item's bean.
        adapter.setmOnCelll(new S_CourseDetail2Adapter.OnCelll() {
            @Override
            public void onCell(Node node, SingleCourseDetailMLBean.ResponseBean.DataBean dataBean) {
                if (mCourseBuy) {
                    if (mCourseType == 0) {
                        goLive(dataBean);
                    } else {
                        goPlay(dataBean);
                    }
                } else {
                    SnackBarUtils.showSnackBar(getActivity(), "请先购买", 0xFFFEC005);
                }
            }
        });
    }

    /**
     * A null or empty response leaves the current rows as they are. Otherwise the rows are rebuilt
     * as a header node with id "0" and parent "-1", then one node per item, keyed by its id and
     * parentId as strings. For example, an item with id 12 and parentId 0 becomes Node("12", "0",
     * item, name) and sits under the header, while one with parentId 12 sits under that item. The
     * full list is then passed to adapter.addData.
     */
    private void initListData(SingleCourseDetailMLBean bean) {
        if (bean != null && bean.getResponse() != null && bean.getResponse().getData() != null && bean.getResponse().getData().size() > 0) {
            dataList.clear();
            dataList.add(new Node("0", "-1", null, "课程目录"));
            for (int i = 0; i < bean.getResponse().getData().size(); i++) {
                if (bean.getResponse().getData().get(i).getParentId() == 0) {
                    dataList.add(new Node(bean.getResponse().getData().get(i).getId() + "", bean.getResponse().getData().get(i).getParentId() + "", bean.getResponse().getData().get(i), bean.getResponse().getData().get(i).getMenuName()));
                } else {
                    dataList.add(new Node(bean.getResponse().getData().get(i).getId() + "", bean.getResponse().getData().get(i).getParentId() + "", bean.getResponse().getData().get(i), bean.getResponse().getData().get(i).getMenuName()));
                }
            }
            adapter.addData(dataList);
        }
    }

    /**
     * 根据课程ID，获取课程目录
     *
     * @param courseId 课程ID
     */
    public void requestSingleCourseDetailMLByID(String courseId) {
        // When offline, only a snackbar is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("courseId", courseId);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // initListData can update the adapter directly.
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestSingleCourseDetailMLByID(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<SingleCourseDetailMLBean>() {
                    @Override
                    public void onNext(SingleCourseDetailMLBean bean) {
                        // A non-200 status leaves the list unchanged.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            initListData(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ExceptionUtils.handleException(ex);
                    }
                }));
    }

    /**
     * 直播
     */
    private void goLive(SingleCourseDetailMLBean.ResponseBean.DataBean dataBean) {
        // The shared SwapData live-face settings are written on every live tap, before the charge
        // check.
        courseInfo = dataBean;
        SwapData.currLiveIsFace = true;
        SwapData.currLiveFaceIsRandom = true;
        SwapData.LiveFaceRandomMinMinute = 20;
        SwapData.LiveFaceRandomMaxMinute = 30;
        // A free course turns the face flag back off and fetches the live room at once, with no
        // permission request or face capture.
        if(!mIsCharge){
            SwapData.currLiveIsFace = false;
            requestCourseLiveByID(dataBean.getCourseId() + "");
            return;
        }
        // Storage and camera permissions must both be granted before face capture; a denial,
        // including a permanent one, only shows a snackbar.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {//全部权限已允许
                if (dataBean != null) {
                    // User info state 1 or 4 opens the profile-completion screen and 2 shows the
                    // under-review message. Only 3 goes on to face capture, and any other value
                    // does nothing.
                    switch (AppConfig.INSTANCE.getUserInfoState()) {
                        case 1:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            break;
                        case 2:
                            SnackBarUtils.showSnackBar(getActivity(), "实名认证审核中", 0xFFFEC005);
                            break;
                        case 3:
                            // On Android 11 (API R) and above, the custom capture screen opens
                            // directly. Below that, a successful license initialisation starts the
                            // SDK liveness flow, and a failed one falls back to the custom screen.
                            // The stored image is cleared before the custom screen opens, and
                            // every path sets isFaceed before leaving.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                IntentUtils.getInstance().setBitmap("");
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
                            break;
                        case 4:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            break;
                    }
                }
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {//权限拒绝
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {//有权限没有通过，需要到设置里面去开启权限
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Set just before a capture screen opens; onResume consumes it once, so an ordinary resume
     * never starts a face comparison.
     */
    private boolean isFaceed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isFaceed) {
            // Cleared before resumeData runs, so the next resume does not process the same capture
            // again.
            isFaceed = false;
            resumeData();
        }
    }

    private void resumeData() {
        // Reads the base64 image left by the capture screen; an empty value or a logged-out user
        // shows the retry message instead.
        String base64 = IntentUtils.getInstance().getBitmap();
        if (!TextUtils.isEmpty(base64) && AppConfig.INSTANCE.isLogin()) {
            // The decoded image is scaled to 97 dp on each side and kept in bmp for
            // requestCompareFace.
            bmp = FaceSDKManager.getInstance().scaleImage(
                    base64ToBitmap(base64),
                    DensityUtils.dip2px(mContext, 97),
                    DensityUtils.dip2px(mContext, 97));
            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(getActivity(), "采集失败,请重试", 0xFFFEC005);
        }
    }

    /**
     * Scaled face image; it must be set by resumeData before requestCompareFace compresses and
     * uploads it.
     */
    private Bitmap bmp;

    /**
     * Base64转Bitmap
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 实名认证人脸对比
     */
    public void requestCompareFace() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        HashMap<String, RequestBody> requestDataMap = new HashMap<>();
        // bmp is compressed to a file by ImageUtils and sent as a single part; the field map stays
        // empty.
        List<MultipartBody.Part> filesPartList = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestCompareFace(requestDataMap, filesPartList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // The response is cast to Boolean: true fetches the live room for
                            // courseInfo's course, false shows the retry message.
                            if ((Boolean) bean.getResponse()) {
                                requestCourseLiveByID(courseInfo.getCourseId() + "");
                            } else {
                                SnackBarUtils.showSnackBar(getActivity(), "人脸认证失败，请重试", 0xFFFEC005);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ExceptionUtils.handleException(ex);
                    }
                }));
    }

    /**
     * 本地文件转MultipartBody.Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        // Wraps one file as an image/jpeg part, with the file name used as both field name and
        // file name; for example "a.jpg" gives a part named "a.jpg" with file name "a.jpg".
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), body);
        parts.add(part);
        return parts;
    }

    /**
     * 直播
     */
    public void requestCourseLiveByID(String courseID) {
        if (!NetworkUtils.isConnected()) {
            // Unlike the other offline checks, this one throws NullPointerException if the
            // fragment has no activity.
            SnackBarUtils.showSnackBar(Objects.requireNonNull(getActivity()), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("courseId", courseID);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestCourseLiveByID(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CourseLiveItemBean>() {
                    @Override
                    public void onNext(CourseLiveItemBean bean) {
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // A null response opens nothing; otherwise the response is passed as
                            // "extData" to the live route through openActivityNeedUserInfo.
                            if (bean.getResponse() != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("extData", bean.getResponse());
                                ARouterUtils.openActivityNeedUserInfo("/MODULE_LIVE_HOME/CloudClassLoginActivity", mBundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ExceptionUtils.handleException(ex);
                    }
                }));
    }

    /**
     * 点播
     */
    private void goPlay(SingleCourseDetailMLBean.ResponseBean.DataBean dataBean) {
        // Needs the same two permissions as the live flow; once they are granted, the tapped
        // item's course id and video id are used with an empty image url.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {//全部权限已允许
                if (dataBean != null) {
                    requestVideoByID(dataBean.getCourseId() + "", dataBean.getVideoId(), "");
                }
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {//权限拒绝
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {//有权限没有通过，需要到设置里面去开启权限
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 根据课程ID，获取课程内容对应的视频
     *
     * @param courseId 课程ID
     */
    public void requestVideoByID(String courseId, final String mVideoId, final String imageUrl) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // Only the course id is sent; the video id and image url are passed on to the player
        // unchanged.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("courseId", courseId);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestVideoByID(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<VideoBean>() {
                    @Override
                    public void onNext(VideoBean bean) {
                        // On a 200 status the whole VideoBean goes to VideoPlayerActivity as
                        // "mData", together with "imageUrl", "extVideoId" and the charge flag as
                        // "IsCharge".
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("mData", bean);
                            mBundle.putString("imageUrl", imageUrl);
                            mBundle.putString("extVideoId", mVideoId);
                            mBundle.putBoolean("IsCharge", mIsCharge);
                            AppUtils.openActivity(mContext, VideoPlayerActivity.class, mBundle);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ExceptionUtils.handleException(t);
                    }
                }));
    }

}
