/*
 * Shows a course's chapters and videos as a tree list and sends a tapped entry either to a live
 * room or to video playback. Arguments from newInstance are read in initView, turned into Node
 * entries by initListData and handed to the adapter. A tap calls requestCourseDetailByID only when
 * the course is bought, and the returned courseType picks goLive or goPlay. For charged live
 * courses, goLive first runs a face capture; onResume then picks up the image through the isFaceed
 * flag, compares it on the server and calls requestCourseLiveByID. The courseInfo field carries
 * the tapped entry from goLive to the comparison callback, so goLive must run before
 * requestCompareFace.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.multiple;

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
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter.M_CourseDetail2Adapter;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;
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

public class M_CourseDetail2Fragment extends BaseLazyFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * 数据
     */
    private MultipleCourseDetailBean mMultipleCourseDetailData;
    private M_CourseDetail2Adapter adapter;
    /**
     * Set from the "extBuy" argument; when false, a tap only shows a purchase prompt.
     */
    private boolean mCourseBuy;
    /**
     * Set from the "mIsCharge" argument; when false, live courses skip the face check, and the
     * value is passed to the video player as "IsCharge".
     */
    private boolean mIsCharge;
    /**
     * The flat node list the adapter receives; initAdapter clears it and initListData refills it.
     */
    private List<Node> dataList = new ArrayList<>();

    /**
     * Every call returns a new fragment for the calling screen, carrying that screen's data,
     * purchase flag and charge flag, which initView reads.
     */
    public static M_CourseDetail2Fragment newInstance(MultipleCourseDetailBean extData, boolean extBuy, boolean isCharge) {

        Bundle args = new Bundle();
        args.putSerializable("extData", extData);
        args.putBoolean("extBuy", extBuy);
        args.putBoolean("mIsCharge", isCharge);
        M_CourseDetail2Fragment fragment = new M_CourseDetail2Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.base_list;
    }

    @Override
    public void initView(View view) {
        // The arguments bundle is stored in the inherited savedInstanceState field; with no
        // arguments, the data stays null and both flags stay false.
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            mMultipleCourseDetailData = (MultipleCourseDetailBean) savedInstanceState.getSerializable("extData");
            mCourseBuy = savedInstanceState.getBoolean("extBuy");
            mIsCharge = savedInstanceState.getBoolean("mIsCharge");
        }
        // The adapter must exist before initListData runs, because initListData hands it the built
        // nodes.
        initAdapter();
        initListData();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        dataList.clear();
        // The adapter gets the same dataList instance that initListData later fills and also
        // passes to addData.
        adapter = new M_CourseDetail2Adapter(rvList, mContext, dataList, 6, -1, -1);
        rvList.setAdapter(adapter);
        // Each tap on a course video entry arrives here with its node and video bean.
        adapter.setmOnCelll(new M_CourseDetail2Adapter.OnCelll() {
            @Override
            public void onCell(Node node, MultipleCourseDetailBean.ResponseBean.CourseVideoBean courseVideo) {
                // Only a bought course fetches its detail, whose courseType then decides between
                // live and playback; otherwise a purchase prompt is shown and nothing is
                // requested.
                if (mCourseBuy) {
                    requestCourseDetailByID(courseVideo.getCourseId() + "", courseVideo);
                } else {
                    SnackBarUtils.showSnackBar(getActivity(), "请先购买", 0xFFFEC005);
                }
            }
        });
    }

    private void initListData() {
        // Builds a two-level tree for each response section; with null data or a null response
        // list, the adapter gets nothing.
        if (mMultipleCourseDetailData != null && mMultipleCourseDetailData.getResponse() != null) {
            dataList.clear();
            for (int i = 0; i < mMultipleCourseDetailData.getResponse().size(); i++) {
                // Sections without a video list are skipped entirely, header included.
                if (mMultipleCourseDetailData.getResponse().get(i).getCourseVideo() != null) {
                    // Section header: its id is "0_i", its parent is "-1" and it has no bean, so
                    // top-level videos of section i, whose parent id becomes "0_i", hang under it.
                    dataList.add(new Node("0_" + i, "-1", null, mMultipleCourseDetailData.getResponse().get(i).getName()));
                    for (int j = 0; j < mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().size(); j++) {
                        // The "_i" suffix keeps ids unique across sections. For example, in
                        // section 1 a video with id 7 and parentId 0 becomes node "7_1" under
                        // header "0_1", labelled by its menu name only; a video with id 9 and
                        // parentId 7 becomes "9_1" under "7_1".
                        if (mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getParentId() == 0) {
                            dataList.add(new Node(mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getId() + "_" + i, mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getParentId() + "_" + i, mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j), mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getMenuName()));
                        } else {
                            // Child entries are labelled with the menu name and the video name
                            // joined by a space.
                            dataList.add(new Node(mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getId() + "_" + i, mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getParentId() + "_" + i, mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j), (mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getMenuName()) + " " + (mMultipleCourseDetailData.getResponse().get(i).getCourseVideo().get(j).getVideoName())));
                        }
                    }
                }
            }
            adapter.addData(dataList);
        }

    }

    /**
     * Holds the entry passed to the latest goLive call; requestCompareFace reads it after the face
     * capture returns, so it must be set before then.
     */
    private MultipleCourseDetailBean.ResponseBean.CourseVideoBean courseInfo;

    private void goLive(MultipleCourseDetailBean.ResponseBean.CourseVideoBean courseInfo) {
        this.courseInfo = courseInfo;
        // Live face checking is switched on with random checks between 20 and 30 minutes, held in
        // the shared SwapData fields.
        SwapData.currLiveIsFace = true;
        SwapData.currLiveFaceIsRandom = true;
        SwapData.LiveFaceRandomMinMinute = 20;
        SwapData.LiveFaceRandomMaxMinute = 30;
        // Free courses switch the face check off again and open the live room straight away, with
        // no permission request or capture.
        if (!mIsCharge) {
            SwapData.currLiveIsFace = false;
            requestCourseLiveByID(courseInfo.getCourseId() + "");
            return;
        }
        // Storage and camera permissions must both be granted before capture; a denial or a
        // permanent block only shows a message.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissions) {
                // Inside this listener, courseInfo is the method parameter, not the field.
                if (null == courseInfo) {
                    return;
                } else {
                    //去刷脸进入直播间。
                    switch (AppConfig.INSTANCE.getUserInfoState()) {
                        // User info states 1 and 4 send the user to complete their profile, state
                        // 2 only reports that review is pending, and state 3 goes on to face
                        // capture; any other value does nothing.
                        case 1:
                            AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                            break;
                        case 2:
                            SnackBarUtils.showSnackBar(getActivity(), "实名认证审核中", 0xFFFEC005);
                            break;
                        case 3:
                            // On Android 11 and later, the custom capture screen is opened
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // The shared image is emptied first, so if the capture produces
                                // nothing, resumeData sees an empty string and reports failure.
                                IntentUtils.getInstance().setBitmap("");
                                isFaceed = true;
                                AppUtils.openActivity(mContext, CustomFaceActivity.class);
                            } else {
                                // Below Android 11, the face SDK license is set up first; on
                                // success its liveness flow is used, otherwise the code falls back
                                // to the custom capture screen with an emptied image.
                                FaceUtill.initLicense(mContext, success -> {
                                    //调用API成功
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
            public void onNoAllow(List<String> permissions) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissions) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void initData() {

    }

    /**
     * True only between starting a face capture and the next onResume, so ordinary resumes skip
     * the comparison.
     */
    private boolean isFaceed = false;

    /**
     * 从人脸采集页返回后处理采集结果
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFaceed) {
            // Cleared before processing, so a later resume does not compare the same image again.
            isFaceed = false;
            resumeData();
        }
    }

    private void resumeData() {
        String base64 = IntentUtils.getInstance().getBitmap();
        // A missing image or a logged-out user ends with the retry message and no request.
        if (!TextUtils.isEmpty(base64) && AppConfig.INSTANCE.isLogin()) {
            Bitmap bitmap = base64ToBitmap(base64);
            // The decoded capture is scaled to 97 dp on each side and kept in bmp for
            // requestCompareFace to upload.
            bmp = FaceSDKManager.getInstance().scaleImage(bitmap, DensityUtils.dip2px(mContext, 97),
                    DensityUtils.dip2px(mContext, 97));
            //请求接口数据,比对人脸
            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(getActivity(), "采集失败,请重试", 0xFFFEC005);
        }
    }

    private Bitmap bmp;

    private Bitmap base64ToBitmap(String base64) {
        // The capture arrives as NO_WRAP Base64 text; decodeByteArray returns null if the bytes do
        // not form a decodable image.
        byte[] bytes = Base64Utils.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 比对人脸
     */
    public void requestCompareFace() {
        // When offline, the comparison is dropped with a message, and the user has to capture
        // again.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        HashMap<String, RequestBody> params = new HashMap<>();
        // The scaled bitmap is compressed to a file and sent as the only multipart part; the text
        // parameter map stays empty.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class)
                .requestCompareFace(params, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // The response body is a boolean match result. A match opens the live
                            // room for the course in the courseInfo field; a mismatch only shows a
                            // retry message.
                            boolean data = (boolean) bean.getResponse();
                            if (data) {
                                //刷脸成功,进入课程
                                requestCourseLiveByID(courseInfo.getCourseId() + "");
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
     * 将图片转换成Multipart
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file name serves as both the form field name and the uploaded file name, and the
        // body is typed as image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * Fetches the live room for a course and opens the live login route with the returned data
     * under "extData", through the helper that checks user info.
     */
    public void requestCourseLiveByID(String courseId) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(Objects.requireNonNull(getActivity()), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class).requestCourseLiveByID(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver<CourseLiveItemBean>(Utils.getApp(), true, true, new ObserverResponseListener<CourseLiveItemBean>() {
            @Override
            public void onNext(CourseLiveItemBean bean) {
                if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                    // If the service accepts the reply but it carries no live data, nothing opens.
                    if (bean.getResponse() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extData", bean.getResponse());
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

    /**
     * The course id and video id are read only after storage and camera permissions are granted.
     */
    private void goPlay(MultipleCourseDetailBean.ResponseBean.CourseVideoBean courseInfo) {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissions) {
                if (null != courseInfo) {
                    // An empty image URL is passed, so the player receives "" under "imageUrl".
                    requestVideoByID(courseInfo.getCourseId() + "", courseInfo.getVideoId(), "");
                }
            }

            @Override
            public void onNoAllow(List<String> permissions) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissions) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Only the course id is sent. The video id, image URL and charge flag go to the player in the
     * bundle, together with the returned video data.
     */
    public void requestVideoByID(String courseId, String mVideoId, String imageUrl) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class).requestVideoByID(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver<VideoBean>(Utils.getApp(), true, true, new ObserverResponseListener<VideoBean>() {
            @Override
            public void onNext(VideoBean bean) {
                if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mData", bean);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("extVideoId", mVideoId);
                    bundle.putBoolean("IsCharge", mIsCharge);
                    AppUtils.openActivity(mContext, VideoPlayerActivity.class, bundle);
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.handleException(e);
            }
        }));

    }

    /**
     * Looks up the tapped course to learn its type. A rejected status or an empty reply does
     * nothing, and request errors go to ExceptionUtils.
     */
    public void requestCourseDetailByID(String courseId, MultipleCourseDetailBean.ResponseBean.CourseVideoBean courseInfo) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitWrapper.getInstanceService("https://api.course-platform.example", RequestAPI.class).requestCourseDetailByID(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver<CourseDetailBean>(Utils.getApp(), false, true, new ObserverResponseListener<CourseDetailBean>() {
            @Override
            public void onNext(CourseDetailBean bean) {
                if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                    if (null != bean.getResponse()) {
                        // courseType 0 or missing goes to the live flow, and any other value goes
                        // to video playback. A null response does nothing.
                        if (bean.getResponse().getCourseType() == null || bean.getResponse().getCourseType() == 0) {
                            goLive(courseInfo);
                        } else {
                            goPlay(courseInfo);
                        }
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
