/*
 * Collects a user's profile: a face photo, both sides of an ID card, text fields and several
 * pick-list rows, then validates everything and submits it. Each photo is uploaded as soon as it
 * is captured, and the upload callbacks store the server's reply in uploadedFace,
 * uploadedCardPositive or uploadedCardNegative; requestCompleteUserInfo refuses to submit until
 * all three are non-empty. Card photos come back through onActivityResult, and currIndex records
 * which side was being shot so the upload result is filed under that side. The face photo instead
 * arrives as a Base64 string in the IntentUtils singleton, which resumeData reads on every
 * onResume and then clears. Pick-list rows are filled from SelectSchoolActivity or
 * SelectInfoActivity results, and the form is first prefilled from the server by requestUserInfo.
 */
package cn.cyranor.sample.ui.login.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.RegExpUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.ui.FaceHomeActivity;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.ui.widget.CircleImageView;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.shouzhong.scanner.Result;
import com.shouzhong.scanner.ScannerUtils;
import com.ut.device.UTDevice;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wildma.idcardcamera.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 完善信息
 */
public class CompleteUserInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Real face avatar; hidden in initView and shown only after resumeData receives a face image.
     * Clicking it, or the default placeholder below, starts face capture again.
     */
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    /**
     * Placeholder avatar shown until a face image arrives; resumeData hides it at the same moment
     * ivAvator is shown.
     */
    @BindView(R.id.iv_avator_def)
    ImageView ivAvatorDef;

    /**
     * Shows the captured front-side photo, but only after ID-card recognition succeeds in
     * onActivityResult.
     */
    @BindView(R.id.card_positive_iv)
    RoundAngleImageView cardPositiveIv;
    /**
     * Shows the back-side photo, but only when recognition succeeds and the card is not expired.
     */
    @BindView(R.id.card_negative_iv)
    RoundAngleImageView cardNegativeIv;
    /**
     * Status label for the back side, set to "已上传" on upload success or "请重新操作" on upload error in
     * requestUploadIDcard.
     */
    @BindView(R.id.upload_negative_tv)
    TextView uploadNegativeTv;
    @BindView(R.id.upload_negative_iv)
    ImageView uploadNegativeIv;
    /**
     * Status label for the front side, updated the same way as the back-side label.
     */
    @BindView(R.id.upload_positive_tv)
    TextView uploadPositiveTv;
    @BindView(R.id.upload_positive_iv)
    ImageView uploadPositiveIv;
    /**
     * Real name input; overwritten by OCR of the front side and by showValue when the server
     * profile arrives.
     */
    @BindView(R.id.realName_et)
    TextInputEditText realNameEt;
    /**
     * ID number input; filled like realNameEt and checked with RegExpUtils.isIDCard on submit.
     */
    @BindView(R.id.card_et)
    TextInputEditText cardEt;
    @BindView(R.id.name_urgent_et)
    TextInputEditText nameUrgentEt;
    /**
     * Emergency phone input; optional, but if filled it must pass RegExpUtils.isMobileNO before
     * submit.
     */
    @BindView(R.id.phoneNum_urgent_et)
    TextInputEditText phoneNumUrgentEt;
    @BindView(R.id.postal_address_et)
    TextInputEditText postalAddressEt;
    @BindView(R.id.name_recommend_et)
    TextInputEditText nameRecommendEt;
    @BindView(R.id.take_teacher_et)
    TextInputEditText takeTeacherEt;
    @BindView(R.id.take_teacher_stv)
    SuperTextView takeTeacherStv;

    /**
     * Year-group row; its right string is what submit validates and later splits on "届" to send
     * YearStr.
     */
    @BindView(R.id.jb_stv)
    SuperTextView jbStv;
    @BindView(R.id.yxx_stv)
    SuperTextView yxxStv;
    @BindView(R.id.yzy_stv)
    SuperTextView yzyStv;
    @BindView(R.id.bkfx_stv)
    SuperTextView bkfxStv;
    @BindView(R.id.bkxy_stv)
    SuperTextView bkxyStv;
    @BindView(R.id.bkzy_stv)
    SuperTextView bkzyStv;
    @BindView(R.id.pxkc_stv)
    SuperTextView pxkcStv;

    private String mDestroyType;
    /**
     * Scaled face bitmap set by resumeData; requestUploadPic writes it to a file, so it must be
     * set before that call.
     */
    private Bitmap bmp;

    /**
     * Side markers stored in currIndex, not request codes; the camera results arrive under the
     * IDCardCamera type constants instead.
     */
    private final int CODE_CARD_POSITIVE = 1101;
    private final int CODE_CARD_NEGATIVE = 1102;

    /**
     * Set in onViewClicked just before the camera opens, then read in requestUploadIDcard to tag
     * the pending upload with its side.
     */
    private int currIndex = CODE_CARD_POSITIVE;

    /**
     * Each list holds at most one file, because it is cleared before the new capture is added.
     */
    private List<File> cardPositiveImages = new ArrayList<>();
    private List<File> cardNegativeImages = new ArrayList<>();

    /**
     * Request codes for the pick-list screens; onActivityResult routes results by these values, so
     * they must stay distinct from each other and from the camera type constants.
     */
    private static final int REQUEST_CODE_YXX = 32;//原学校
    private static final int REQUEST_CODE_YZY = 33;//原专业
    private static final int REQUEST_CODE_BKFX = 34;//报考方向
    private static final int REQUEST_CODE_BKXY = 35;//报考学校
    private static final int REQUEST_CODE_BKZY = 36;//报考专业
    private static final int REQUEST_CODE_PXKC = 37;//培训课程

    //已上传的人脸图片
    private String uploadedFace;
    //已上传的正面照
    private String uploadedCardPositive;
    //已上传的反面照
    private String uploadedCardNegative;

    @Override
    public int getContentView() {
        return R.layout.activity_complete_userinfo;
    }

    /**
     * resumeData runs on every resume, not only on create, so a face image left by the capture
     * screen is picked up when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeData();
    }

    /**
     * Injects router extras before anything reads them, hides the real avatar and loads the
     * default animation into the placeholder.
     */
    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        ivAvator.setVisibility(View.GONE);
        GlideUtil.loadImage(mContext, R.drawable.shakehead, ivAvatorDef);
    }

    /**
     * Sets the toolbar title and asks the server for any saved profile to prefill the form.
     */
    @Override
    public void initData() {
        initToolbar(toolbar, "完善信息");
        requestUserInfo();
    }

    /**
     * Adds the skip action. Skipping marks the user as logged in with profile state 1, where a
     * full submit uses 2, posts an event and closes the screen after 2000 ms so the snackbar can
     * be seen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps a repeated onCreateOptionsMenu call from adding the skip item
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_right_next, menu);
        MenuItem nextItem = menu.findItem(R.id.action_next);
        nextItem.setOnMenuItemClickListener(item -> {
            AppConfig.INSTANCE.setLogin(true);
            AppConfig.INSTANCE.setLoginAndUserInfo(1);
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "已跳过完善资料！", 0xFF2094F3);
            EventBusUtils.sendMessageEvent(2, "ok");
            RxTimer.getInstance().timer(2000, number -> finish());
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * One click handler for every bound control. The bundle is filled only by the two
     * SelectInfoActivity cases; the other cases ignore it.
     */
    @OnClick({R.id.iv_avator, R.id.card_positive_iv, R.id.card_negative_iv, R.id.jb_stv, R.id.yxx_stv, R.id.yzy_stv, R.id.bkfx_stv, R.id.bkxy_stv, R.id.bkzy_stv, R.id.pxkc_stv, R.id.cancel_btn, R.id.submit_btn, R.id.iv_avator_def})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_avator:
            case R.id.iv_avator_def:
                // Face capture needs camera and storage permission. Once both are granted, devices
                // at Android R or above use CustomFaceActivity, after clearing the shared image
                // string, and older ones use FaceHomeActivity. Denial and permanent denial show
                // the same message.
                OnPermissionsResult onPermissionsResult = new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            IntentUtils.getInstance().setBitmap("");
                            AppUtils.openActivity(mContext, CustomFaceActivity.class);
                        } else {
                            AppUtils.openActivity(mContext, FaceHomeActivity.class);
                        }
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsDenied) {
                        SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this,
                                R.string.no_permission,
                                0xFFF44336);
                    }

                    @Override
                    public void onForbid(List<String> permissionsDeniedForever) {
                        SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this,
                                R.string.no_permission,
                                0xFFF44336);
                    }
                };
                requestPermission(onPermissionsResult, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            //goto 身份证正面拍摄
            case R.id.card_positive_iv:
                //goto 打开身份证摄像头，拍摄身份证正面
                currIndex = CODE_CARD_POSITIVE;
                // currIndex must be set before the camera opens; the upload started from
                // onActivityResult copies it to decide which side's fields to fill.
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
                break;
            //goto 身份证反面拍摄
            case R.id.card_negative_iv:
                currIndex = CODE_CARD_NEGATIVE;
                //goto 打开身份证摄像头，拍摄身份证反面
                IDCardCamera.create(this).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
                break;

            //goto 返回上一页
            case R.id.cancel_btn:
                finish();
                break;
            //goto 保存输入信息
            case R.id.submit_btn:
                // Validation happens inside requestCompleteUserInfo; nothing is sent unless every
                // check passes.
                requestCompleteUserInfo();
                break;

            //goto 选择届别
            case R.id.jb_stv:
                // Builds five choices from the current year forward. If the current year is Y, the
                // list is Y届, Y+1届, Y+2届, Y+3届 and Y+4届, where the later years come from
                // DateUtils.getDateAddYear.
                List<String> initItems = new ArrayList<>();
                initItems.add(TimeUtils.getNowString(new SimpleDateFormat("yyyy")) + "届");
                initItems.add(DateUtils.getDateAddYear(TimeUtils.getNowString(new SimpleDateFormat("yyyy")), 1) + "届");
                initItems.add(DateUtils.getDateAddYear(TimeUtils.getNowString(new SimpleDateFormat("yyyy")), 2) + "届");
                initItems.add(DateUtils.getDateAddYear(TimeUtils.getNowString(new SimpleDateFormat("yyyy")), 3) + "届");
                initItems.add(DateUtils.getDateAddYear(TimeUtils.getNowString(new SimpleDateFormat("yyyy")), 4) + "届");
                new MaterialDialog.Builder(mContext)
                        .title("选择届别")
                        .items(initItems)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int position, CharSequence result) {
                                // The chosen text, including its "届" suffix, is stored as the
                                // row's right string.
                                jbStv.setRightString(result);
                            }
                        })
                        .show();
                break;
            //goto 选择原学校 SelectSchoolActivity
            case R.id.yxx_stv:
                // Both original-school and original-major rows open the same picker, and its
                // result fills both rows together.
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_YXX);
                break;
            //goto 选择原专业 SelectSchoolActivity
            case R.id.yzy_stv:
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_YZY);
                break;
            //goto 选择方向 SelectInfoActivity
            case R.id.bkfx_stv:
                // The extras tell SelectInfoActivity which list to show; the exam direction is
                // picked as a single choice.
                bundle.putString("extFromType", "examDirection");
                bundle.putString("extFromChoice", "input_single");
                AppUtils.openActivityResult(mContext, SelectInfoActivity.class, bundle, REQUEST_CODE_BKFX);
                break;
            //goto 选择学校 SelectSchoolActivity
            case R.id.bkxy_stv:
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_BKXY);
                break;
            //goto 选择专业 SelectSchoolActivity
            case R.id.bkzy_stv:
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_BKZY);
                break;
            //goto 选择课程 SelectInfoActivity
            case R.id.pxkc_stv:
                // The training course list is opened in multiple-choice mode.
                bundle.putString("extFromType", "trainCourse");
                bundle.putString("extFromChoice", "multiple");
                AppUtils.openActivityResult(mContext, SelectInfoActivity.class, bundle, REQUEST_CODE_PXKC);
                break;
        }
    }

    /**
     * Card results arrive under IDCardCamera.TYPE_IDCARD_FRONT or TYPE_IDCARD_BACK as request
     * codes; pick-list results arrive under the REQUEST_CODE_* values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //goto 拍摄身份证正面回调
            case IDCardCamera.TYPE_IDCARD_FRONT:
                String cardPositivePath = IDCardCamera.getImagePath(data);
                // A front photo is accepted only with a non-empty path and the camera's own result
                // code; anything else shows the retry message.
                if (!TextUtils.isEmpty(cardPositivePath) && resultCode == IDCardCamera.RESULT_CODE) {
                    //goto 将身份证正面照回显到身份证正面布局中
                    try {
                        // Recognition runs on the decoded photo. A null result means the card was
                        // not recognized, so nothing is shown, stored or uploaded.
                        Result result = ScannerUtils.decodeIdCard(mContext, BitmapFactory.decodeFile(cardPositivePath));
                        if (result != null) {
                            cardPositiveIv.setImageBitmap(BitmapFactory.decodeFile(cardPositivePath));
                            cardPositiveImages.clear();
                            // The list is cleared first so it keeps only the latest front photo,
                            // which is then uploaded right away.
                            cardPositiveImages.add(new File(cardPositivePath));
                            //goto 上传身份证正面照，并将识别出的姓名、身份证号回显到输入框中
                            requestUploadIDcard(cardPositiveImages.get(0));

                            // The name and number read from the recognition data overwrite
                            // whatever the user or the server prefill had put in the two inputs.
                            String name = JsonUtils.getString(result.data, "name");
                            String cardNumber = JsonUtils.getString(result.data, "cardNumber");
                            realNameEt.setText(name);
                            cardEt.setText(cardNumber);
                        } else {
                            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请上传身份证正面照片,保持拍摄清晰", 0xFFFEC005);
                        }
                    } catch (Exception e) {
                        // Any exception during decoding, recognition or JSON reading ends in the
                        // same retry message, and no upload is started.
                        SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请重新上传", 0xFFFEC005);
                        e.printStackTrace();
                    }
                } else {
                    SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请重新上传", 0xFFFEC005);
                }
                break;
            //goto 拍摄身份证反面回调
            case IDCardCamera.TYPE_IDCARD_BACK:
                // A back photo passes through recognition, then an expiry check, and only a valid
                // card is shown and uploaded. Any exception along the way, including a period
                // string with no "-", lands in the catch below.
                String cardNegativePath = IDCardCamera.getImagePath(data);
                if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                    try {
                        //goto 识别身份证
                        Result result = ScannerUtils.decodeIdCard(mContext, BitmapFactory.decodeFile(cardNegativePath));
                        if (result != null) {
                            //goto 判断身份证是否在有效期内
                            //示例：20121111 - 20221111，长期有效的为 20121111 - 长期
                            String time = JsonUtils.getString(result.data, "validPeriod");
                            //goto 分割字符串，比较结束日期与当前日期
                            String timeSub = time.split("-")[1];
                            // The part after the first "-" is the end date. "20121111 - 长期" gives
                            // Integer.MAX_VALUE, while "20121111 - 20221111" gives " 20221111",
                            // and Integer.parseInt of that text throws because of the space, which
                            // sends the flow to the retry message.
                            int dateEnd = timeSub.contains("长期") ? Integer.MAX_VALUE : Integer.parseInt(timeSub);
                            // A long-term end never passes. Otherwise both dates are yyyyMMdd digits
                            // read as int, so numeric order matches calendar order, and an end date
                            // equal to today counts as expired.
                            int dateCurr = Integer.parseInt(DateUtils.getCurrentTime("yyyyMMdd"));
                            //如果有效期结束时间不晚于当前时间
                            if (dateEnd <= dateCurr) {
                                //goto 过期
                                SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "身份证已过期，不可使用", 0xFFFEC005);
                            } else {
                                //goto 没过期
                                cardNegativeIv.setImageBitmap(BitmapFactory.decodeFile(cardNegativePath));
                                // Only an unexpired card replaces the stored back photo and starts
                                // its upload.
                                cardNegativeImages.clear();
                                cardNegativeImages.add(new File(cardNegativePath));
                                //goto 上传身份证反面到后台
                                requestUploadIDcard(cardNegativeImages.get(0));
                            }
                        } else {
                            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请上传身份证反面照片,保持拍摄清晰", 0xFFFEC005);
                        }
                    } catch (Exception e) {
                        SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请重新上传", 0xFFFEC005);
                        e.printStackTrace();
                    }
                }
                break;
            //goto 选择原学校或原专业回调
            case REQUEST_CODE_YXX:
            case REQUEST_CODE_YZY:
                // RESULT_CODE_OK marks a completed pick; any other result leaves the row as it was.
                if (resultCode == SelectSchoolActivity.RESULT_CODE_OK) {
                    // Only the school and major names are shown; the ids are read but not
                    // displayed. Both rows are overwritten whichever row opened the picker.
                    String yxxSid = data.getExtras().getString("extSid");
                    String yxxSname = data.getExtras().getString("extSname");
                    String yzySid = data.getExtras().getString("extMid");
                    String yzySname = data.getExtras().getString("extMname");
                    yxxStv.setRightString(yxxSname);
                    yzyStv.setRightString(yzySname);
                }
                break;
            //goto 选择报考方向回调
            case REQUEST_CODE_BKFX:
                // The display text from extData goes on the row, and that text is what submit
                // sends as examDirection.
                if (resultCode == SelectInfoActivity.RESULT_CODE_OK) {
                    String bkfxKey = data.getExtras().getString("extKey");
                    String bkfxData = data.getExtras().getString("extData");
                    bkfxStv.setRightString(bkfxData);
                }
                break;
            //goto 选择报考学校或报考专业回调
            case REQUEST_CODE_BKXY:
            case REQUEST_CODE_BKZY:
                // Same pattern as the original-school case: a completed pick overwrites both the
                // exam school row and the exam major row.
                if (resultCode == SelectSchoolActivity.RESULT_CODE_OK) {
                    String bkxySid = data.getExtras().getString("extSid");
                    String bkxySname = data.getExtras().getString("extSname");
                    String bkzySid = data.getExtras().getString("extMid");
                    String bkzySname = data.getExtras().getString("extMname");
                    bkxyStv.setRightString(bkxySname);
                    bkzyStv.setRightString(bkzySname);
                }
                break;
            //goto 选择培训课程回调
            case REQUEST_CODE_PXKC:
                // pxkcData, which may hold several choices from the multiple-choice picker, is
                // shown as one string and sent as trainCourse.
                if (resultCode == SelectInfoActivity.RESULT_CODE_OK) {
                    String pxkcKey = data.getExtras().getString("extKey");
                    String pxkcData = data.getExtras().getString("extData");
                    pxkcStv.setRightString(pxkcData);
                }
                break;
        }
    }

    /**
     * Picks up a face image handed over by the capture screen. An empty shared string means no new
     * capture, and the method returns without touching the avatar or uploading.
     */
    private void resumeData() {
        //获取传递过来的数据
        Intent intent = getIntent();
        if (null != intent) {
            mDestroyType = intent.getStringExtra("destroyType");

            String base64Image = IntentUtils.getInstance().getBitmap();
            if (TextUtils.isEmpty(base64Image)) {
                return;
            } else {
                // The decoded image is scaled to 97 dp on each side before it is shown and
                // uploaded.
                bmp = base64ToBitmap(base64Image);
                bmp = FaceSDKManager.getInstance()
                        .scaleImage(bmp,
                                DensityUtils.dip2px(getApplicationContext(), 97),
                                DensityUtils.dip2px(getApplicationContext(), 97));
                //goto 将人脸图片展示到布局中
                ivAvator.setImageBitmap(bmp);
                ivAvator.setVisibility(View.VISIBLE);
                ivAvatorDef.setVisibility(View.GONE);

                // Clearing the shared string makes sure the next onResume does not show and upload
                // the same image again.
                IntentUtils.getInstance().setBitmap("");
                //goto 将人脸图片提交到后台
                requestUploadPic();
            }
        }
    }

    /**
     * 根据图片的Base64字符串生成对应的Bitmap对象
     */
    private Bitmap base64ToBitmap(String base64) {
        // Decodes the Base64 text to bytes, then to a Bitmap; BitmapFactory.decodeByteArray
        // returns null for bytes it cannot read as an image.
        byte[] decode = Base64Utils.decode(base64, 2);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 人脸照片上传
     */
    public void requestUploadPic() {
        // When offline, nothing is uploaded and uploadedFace keeps its old value, so submit will
        // keep asking for face capture until a later upload succeeds.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, RequestBody> maps = new HashMap<>();
        // bmp is written to a file first, because the multipart helper takes a File.
        List<MultipartBody.Part> files = filesToMultipartBodyParts(ImageUtils.bitmap2File(bmp));
        // The "progame" text part tags this upload as a face photo; requestUploadIDcard calls the
        // same endpoint with "IdCard".
        maps.put("progame", RequestBody.create(MediaType.parse("text/plain"), "studentface"));
        RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                .requestUploadPic(maps, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), false,true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        // The reply is used only when serviceException accepts the status and
                        // message; its response text becomes the FaceImg value sent on submit.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            uploadedFace = bean.getResponse().toString();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * 身份证照片上传
     */
    public void requestUploadIDcard(File file) {
        // When offline, the side's stored reference and its label stay as they were.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, RequestBody> maps = new HashMap<>();
        List<MultipartBody.Part> files = filesToMultipartBodyParts(file);
        // Both card sides are tagged "IdCard"; the server response is filed by the side that
        // currIndex named when the upload started.
        final int side = currIndex;
        // Same endpoint as the face upload, told apart by the "progame" value.
        maps.put("progame", RequestBody.create(MediaType.parse("text/plain"), "IdCard"));
        RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                .requestUploadPic(maps, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), false,true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            // side, copied when the upload started, decides whether the front or
                            // the back fields receive the returned reference.
                            switch (side) {
                                case CODE_CARD_POSITIVE:
                                    //已经拿到照片路径
                                    uploadedCardPositive = bean.getResponse().toString();
                                    uploadPositiveTv.setText("已上传");
                                    uploadPositiveIv.setVisibility(View.GONE);
                                    break;
                                case CODE_CARD_NEGATIVE:
                                    uploadedCardNegative = bean.getResponse().toString();
                                    uploadNegativeTv.setText("已上传");
                                    uploadNegativeIv.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the side's reference is reset to empty, so submit asks for
                        // that side again, and the label tells the user to retry.
                        ExceptionUtils.handleException(e);
                        switch (side) {
                            case CODE_CARD_POSITIVE:
                                uploadedCardPositive = "";
                                uploadPositiveTv.setText("请重新操作");
                                uploadPositiveIv.setVisibility(View.GONE);
                                break;
                            case CODE_CARD_NEGATIVE:
                                uploadedCardNegative = "";
                                uploadNegativeTv.setText("请重新操作");
                                uploadNegativeIv.setVisibility(View.GONE);
                                break;
                        }
                    }
                }));
    }

    //图片格式转换
    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        // Wraps one file as a single multipart part; the file name is used as both the form field
        // name and the filename, and the body is always typed image/jpeg.
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    /**
     * 完善用户信息，提交界面输入
     */
    public void requestCompleteUserInfo() {
        // Inputs are trimmed, so a field holding only spaces counts as empty in the checks below.
        String realName = realNameEt.getText().toString().trim();
        String cardNumber = cardEt.getText().toString().trim();
        String emergencyContact = nameUrgentEt.getText().toString().trim();
        String emergencyPhone = phoneNumUrgentEt.getText().toString().trim();
        String mailAddress = postalAddressEt.getText().toString().trim();
        String recommendTeacher = nameRecommendEt.getText().toString().trim();
        String takeTeacher = takeTeacherEt.getText().toString().trim();

        // Checks run in this order and stop at the first failure, showing its message: network,
        // face upload, front upload, back upload, name, ID number present, ID number format,
        // emergency phone format (only if filled), then each pick-list row, which must be neither
        // empty nor "未选择".
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else if (TextUtils.isEmpty(uploadedFace)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请点击头像进行人脸采集", 0xFFFEC005);
        } else if (TextUtils.isEmpty(uploadedCardPositive)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请上传身份证正面", 0xFFFEC005);
        } else if (TextUtils.isEmpty(uploadedCardNegative)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请上传身份证反面", 0xFFFEC005);
        } else if (TextUtils.isEmpty(realName)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请输入真实姓名", 0xFFFEC005);
        } else if (TextUtils.isEmpty(cardNumber)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请输入身份证号", 0xFFFEC005);
        } else if (!RegExpUtils.isIDCard(cardNumber)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请输入正确的身份证号", 0xFFFEC005);
        } else if (!TextUtils.isEmpty(emergencyPhone)
                && !RegExpUtils.isMobileNO(emergencyPhone)) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "输入的手机号码格式不正确", 0xFFFEC005);
        } else if ("未选择".equals(jbStv.getRightString())
                || TextUtils.isEmpty(jbStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择届别", 0xFFFEC005);
        } else if ("未选择".equals(yxxStv.getRightString()) || TextUtils.isEmpty(yxxStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择原学校", 0xFFFEC005);
        } else if ("未选择".equals(yzyStv.getRightString()) || TextUtils.isEmpty(yzyStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择原专业", 0xFFFEC005);
        } else if ("未选择".equals(bkfxStv.getRightString()) || TextUtils.isEmpty(bkfxStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择报考方向", 0xFFFEC005);
        } else if ("未选择".equals(bkxyStv.getRightString()) || TextUtils.isEmpty(bkxyStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择报考学校", 0xFFFEC005);
        } else if ("未选择".equals(bkzyStv.getRightString()) || TextUtils.isEmpty(bkzyStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择报考专业", 0xFFFEC005);
        } else if ("未选择".equals(pxkcStv.getRightString()) || TextUtils.isEmpty(pxkcStv.getRightString())) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, "请选择培训课程", 0xFFFEC005);
        } else {
            // Builds the request body from the trimmed inputs, the row texts, the three stored
            // upload references and device details. YearStr is the row text before "届", so "Y届"
            // sends "Y", and a value with no "届" is sent unchanged.
            Map<String, Object> params = new HashMap<>();
            //姓名
            params.put("realName", realName);
            //身份证号
            params.put("IdCardNum", cardNumber);
            //人脸url
            params.put("FaceImg", uploadedFace);
            //通讯地址
            params.put("mailAddress", mailAddress);
            //原学校
            params.put("originalSchool", yxxStv.getRightString());
            //原专业
            params.put("originalMajor", yzyStv.getRightString());
            //报考学校
            params.put("examSchool", bkxyStv.getRightString());
            //报考专业
            params.put("examMajor", bkzyStv.getRightString());
            //报考方向
            params.put("examDirection", bkfxStv.getRightString());
            //培训课程
            params.put("trainCourse", pxkcStv.getRightString());
            //紧急联系人 收件人
            params.put("emergencyContact", emergencyContact);
            //紧急联系人电话
            params.put("emergencyPhone", emergencyPhone);
            //签约老师
            params.put("signTeacherName", takeTeacher);
            //推荐老师
            params.put("recommenderName", recommendTeacher);

            //反面照
            params.put("idCardFront", uploadedCardNegative);
            //正面照
            params.put("idCardBack", uploadedCardPositive);

            //设备型号
            params.put("DeviceType", "Android");
            //设备id
            params.put("DeviceId", UTDevice.getUtdid(mContext));
            //是否绑定主设备
            params.put("IsBindMainDevice", true);
            //手机品牌
            params.put("PhoneBrand", RomUtils.getRomInfo().getName());
            //年份
            params.put("YearStr", jbStv.getRightString().split("届")[0]);

            // Sends the profile and, on an accepted reply, clears the ID-camera image cache, sets
            // login state 2, stores the response as the token if present, shows the server
            // message, posts event 49 and closes the screen after 2000 ms.
            RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                    .requestCompleteUserInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true,true, new ObserverResponseListener<CommonResponseBean>() {
                        @Override
                        public void onNext(CommonResponseBean bean) {
                            if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                                //清除旧的图片缓存
                                FileUtils.clearCache(CompleteUserInfoActivity.this);
                                //已有用户信息
                                AppConfig.INSTANCE.setLogin(true);
                                AppConfig.INSTANCE.setLoginAndUserInfo(2);
                                if (bean.getResponse() != null) {
                                    // The saved token lives under the "SP_TOKEN" key; it is
                                    // written only when the response is non-null.
                                    SPUtils.getInstance().put("SP_TOKEN", bean.getResponse().toString());
                                }
                                SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, bean.getMsg(), 0xFF2094F3);
                                EventBusUtils.sendMessageEvent(49, "ok");
                                RxTimer.getInstance().timer(2000, number -> finish());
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
     * 用户信息查询
     */
    public void requestUserInfo() {
        // Loads the saved profile to prefill the form; when offline the form simply stays empty.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(CompleteUserInfoActivity.this, R.string.net_work_offline, 0xFFF44336);
        } else {
            RetrofitWrapper.getInstanceService("https://api.edu.example", RequestAPI.class)
                    .requestUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<UserInfoBean>(Utils.getApp(), true,true, new ObserverResponseListener<UserInfoBean>() {
                        @Override
                        public void onNext(UserInfoBean bean) {
                            if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                                // A missing response body leaves every field as it is.
                                if (bean.getResponse() != null) {
                                    UserInfoBean.ResponseBean responseBean = bean.getResponse();
                                    showValue(responseBean);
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
     * Copies each server field into its input or row, overwriting whatever is shown, including
     * earlier OCR results if this reply arrives after them.
     */
    private void showValue(UserInfoBean.ResponseBean responseBean) {
        realNameEt.setText(responseBean.getRealName());
        cardEt.setText(responseBean.getIdCardNum());
        nameUrgentEt.setText(responseBean.getEmergencyContact());
        phoneNumUrgentEt.setText(responseBean.getEmergencyPhone());
        postalAddressEt.setText(responseBean.getMailAddress());
        nameRecommendEt.setText(responseBean.getRecommenderName());
        takeTeacherEt.setText(responseBean.getSignTeacherName());

        // The year string is shown as is; submit later splits it on "届", so a value without that
        // suffix is sent unchanged as YearStr.
        jbStv.setRightString(responseBean.getYearStr());
        yxxStv.setRightString(responseBean.getOriginalSchool());
        yzyStv.setRightString(responseBean.getOriginalMajor());
        bkfxStv.setRightString(responseBean.getExamDirection());
        bkxyStv.setRightString(responseBean.getExamSchool());
        bkzyStv.setRightString(responseBean.getExamMajor());
        pxkcStv.setRightString(responseBean.getTrainCourse());
    }
}
