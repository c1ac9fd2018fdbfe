/*
 * Web page fragment that answers JavaScript requests with a face check. Script calls arrive
 * through the "android" bridge object as JSON text. An "action" of "compareFace" leads, after
 * camera and storage permission and a check of the user's verification state, to a face-capture
 * screen. On return, onResume reads the base64 image held by IntentUtils, scales it and uploads it
 * for comparison. When the server confirms a match, the original JSON request is sent back to the
 * page through the script function callByAndroidParam; when it rejects the match, an empty string
 * is sent.
 */
package cn.cyranor.sample.ui.common.m_web.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.weight.webx5.AndroidInterface;
import cn.cyranor.sample.weight.webx5.OnJavaScriptInterface;
import cn.cyranor.sample.weight.webx5.OnPageFinishedInterface;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCommonFragment extends SuperWebX5Fragment {


    /**
     * Scaled face image built in resumeData and compressed to a file in requestCompareFace, so it
     * has to be set before the upload runs.
     */
    private Bitmap bmp;
    /**
     * Raw JSON of the last script request, sent back to the page unchanged when the comparison
     * succeeds.
     */
    private String dataStr = "";

    /**
     * Handler on the main looper, which callAndroid uses to move bridge calls onto the UI thread.
     */
    private Handler deliver;

    public WebCommonFragment() {
        deliver = new Handler(Looper.getMainLooper());
    }

    /**
     * Set just before a face-capture screen opens. onResume clears it and processes the result
     * once, so ordinary resumes do nothing.
     */
    private boolean isFaceed = false;

    @Override
    public void onResume() {
        super.onResume();

        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    public static final WebCommonFragment getInstance(Bundle bundle) {
        WebCommonFragment mFragment = new WebCommonFragment();
        if (null != bundle) {
            mFragment.setArguments(bundle);
        }

        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The web view layout is inflated and attached into the root view, which must be a
        // LinearLayout, before super.onViewCreated runs.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_common_webview, ((LinearLayout) view), true);

        super.onViewCreated(view, savedInstanceState);

        Log.i("Info", "add android:" + mSuperWebX5);
        // Exposes an AndroidInterface to page scripts under the name "android". Its callback calls
        // getJSData2Android directly, without posting through deliver.
        if (null != mSuperWebX5) {
            mSuperWebX5.getJsInterfaceHolder().addJavaObject("android",
                    new AndroidInterface(mSuperWebX5, getActivity(), new OnJavaScriptInterface() {
                        @Override
                        public void callAndroid(String data) {
                            getJSData2Android(data);
                        }
                    }));
        }

        // Registered with an empty body, so finished page loads trigger no action here.
        setmOnPageFinishedInterface(new OnPageFinishedInterface(){

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        });
    }

    /**
     * Bridge entry that hands the request to getJSData2Android on the main thread through deliver,
     * whichever thread calls it.
     */
    @JavascriptInterface
    public void callAndroid(String result) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                getJSData2Android(result);
            }
        });
    }

    /**
     * Dispatches on the request's "action" field. Example: {"action":"compareFace"} starts face(),
     * while {"action":"x"}, JSON without "action", or text that is not JSON shows the
     * unknown-command toast. dataStr is stored even when parsing fails.
     */
    private void getJSData2Android(String data) {

        dataStr = data;
        LogUtil.e("--JS发送的命令：" + data);
        try {
            JSONObject dataJSONObject = new JSONObject(data);
            String callMode = dataJSONObject.getString("action");
            switch (callMode) {
                case "compareFace":
                    face();

                    break;

                default:

                    ToastUtils.showShort("未知命令");
                    break;
            }

        } catch (JSONException e) {
            ToastUtils.showShort("未知命令");
            e.printStackTrace();
        }
    }

    private void sendAndroidData2JS(String action, int errcode, Object data, String msg) {

        // Sends the envelope built by getJson to the page function callByAndroidParam.
        mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", getJson(action, errcode, data, msg));
    }

    private String getJson(String action, int errcode, Object data, String msg) {

        // If building the object throws, the empty string is returned. Example:
        // getJson("compareFace", 0, true, "ok") gives an object with action "compareFace", data
        // true, msg "ok" and errcode 0.
        String json = "";
        try {
            JSONObject dataJSONObject = new JSONObject();
            dataJSONObject.put("action", action);
            dataJSONObject.put("data", data);
            dataJSONObject.put("msg", msg);
            dataJSONObject.put("errcode", errcode);
            json = dataJSONObject.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return json;
    }

    /**
     * 人脸识别
     */
    private void face() {
        // Capture can start only from onAllow. A refusal or a permanent block shows the same
        // no-permission snackbar.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsList) {
                // States 1 and 4 send the user to complete their profile, state 2 reports that the
                // review is pending, and state 3 opens face capture. Any other state does nothing.
                switch (AppConfig.INSTANCE.getUserInfoState()) {
                    case 1:

                        AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                        break;
                    case 2:
                        SnackBarUtils.showSnackBar(getActivity(), "实名认证审核中", 0xFFFEC005);
                        break;
                    case 3:

                        // On API level 30 (Android R) and above, the custom capture screen opens
                        // directly. Below that, the SDK license is initialized first, and if that
                        // fails the code falls back to the same custom screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Emptying the shared image first means resumeData sees an empty
                            // string, and reports failure, unless the capture stores a new image.
                            IntentUtils.getInstance().setBitmap("");
                            isFaceed = true;
                            AppUtils.openActivity(mContext, CustomFaceActivity.class);
                        } else {
                            FaceUtill.initLicense(mContext, success -> {
                                if (success) {
                                    // The flag is raised before the screen opens, so the onResume
                                    // that follows the return processes the result.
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

            @Override
            public void onNoAllow(List<String> permissionsList) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                SnackBarUtils.showSnackBar(getActivity(), R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs once after capture returns. It needs a non-empty base64 image and a logged-in user. The
     * decoded photo is scaled to a 97 by 97 dp square (for example 291 by 291 px at density 3) and
     * then uploaded.
     */
    private void resumeData() {
        // 活体检测采集的人脸原始照片
        String original = IntentUtils.getInstance().getBitmap();
        if (!TextUtils.isEmpty(original) && AppConfig.INSTANCE.isLogin()) {
            // 抠取人脸，可以开发者自行实现
            bmp = FaceSDKManager.getInstance().scaleImage(base64ToBitmap(original),
                    DensityUtils.dip2px(getActivity(), 97), DensityUtils.dip2px(getActivity(), 97));
            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(getActivity(), "采集失败,请重试", 0xFFFEC005);
        }
    }

    /**
     * base64解码
     */
    private Bitmap base64ToBitmap(String base64) {
        byte[] imgBytes = Base64Utils.decode(base64, Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes are not a supported image format.
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }

    /**
     * 人脸对比
     */
    public void requestCompareFace() {
        // When offline, only the snackbar is shown, and nothing is compressed or uploaded.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(getActivity(), R.string.net_work_offline, 0xFFF44336);
            return;
        }

        // No text fields are sent; the request carries only the image part.
        HashMap<String, RequestBody> bodyParameters = new HashMap<>();
        File file = ImageUtils.compressImage(bmp);
        List<MultipartBody.Part> multipartBodyPart = filesToMultipartBodyParts(file);

        RequestAPI requestAPI = RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class);
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // observer shows snackbars and calls into the page.
        requestAPI.requestCompareFace(bodyParameters, multipartBodyPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean commonResponseBean) {
                        // The response is read only when serviceException accepts the status. Its
                        // payload is cast to Boolean: true sends the stored request dataStr back
                        // to the page, and false shows the failure snackbar and sends an empty
                        // string.
                        if (ExceptionUtils.serviceException(commonResponseBean.getStatus(), commonResponseBean.getMsg())) {
                            // 成功
                            if ((Boolean) commonResponseBean.getResponse()) {
                                LogUtil.d("--回传JS数据：" + dataStr);
                                mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", dataStr);
                            } else {
                                LogUtil.d("--回传JS数据：");
                                SnackBarUtils.showSnackBar(getActivity(), "人脸认证失败，请重试", 0xFFFEC005);
                                mSuperWebX5.getJsEntraceAccess().quickCallJs("callByAndroidParam", "");

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the shared handler, and nothing is sent to the page in that
                        // case.
                        ExceptionUtils.handleException(e);
                    }

                }));
    }


    /**
     * 将图片转换成Multipart
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        // Wraps the file as a single image/jpeg part, using its name as both the form field name
        // and the file name. For a file named face.jpg, both would be "face.jpg".
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }
}
