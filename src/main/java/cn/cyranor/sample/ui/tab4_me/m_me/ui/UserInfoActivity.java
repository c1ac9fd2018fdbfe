/*
 * Shows the signed-in user's profile in a column of label/value rows and lets the user edit a
 * subset of them. On start, one request fetches the profile and `showValue` copies each field into
 * a row's right-hand text. Rows are edited in two ways: text dialogs for the emergency contact,
 * emergency phone and mailing address, and result-returning selection screens for the other
 * clickable rows. After any accepted edit, `requestUpdateUserInfo` rebuilds its update payload
 * from the rows' current text and posts it. The rows therefore act as the only client-side store
 * of the editable values, and the code treats a right string of "-" as no value.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.RegExpUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.login.ui.SelectInfoActivity;
import cn.cyranor.sample.ui.login.ui.SelectSchoolActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    /**
     * Views are assigned by `UserInfoActivity_ViewBinding`, whose lookups fail if the layout lacks
     * an id or has a different view type there.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_positive_iv)
    RoundAngleImageView cardPositiveIv;
    @BindView(R.id.card_negative_iv)
    RoundAngleImageView cardNegativeIv;

    /**
     * Each row's right string holds the displayed value, and `requestUpdateUserInfo` reads these
     * same strings back as the values to submit.
     */
    @BindView(R.id.realName_stv)
    SuperTextView realNameStv;
    @BindView(R.id.card_stv)
    SuperTextView cardStv;
    @BindView(R.id.name_urgent_stv)
    SuperTextView nameUrgentStv;
    @BindView(R.id.phoneNum_urgent_stv)
    SuperTextView phoneNumUrgentStv;
    @BindView(R.id.postal_address_stv)
    SuperTextView postalAddressStv;
    @BindView(R.id.name_recommend_stv)
    SuperTextView nameRecommendStv;
    @BindView(R.id.take_teacher_stv)
    SuperTextView takeTeacherStv;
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


    /**
     * Each selection screen is started with one of these codes, and `onActivityResult` switches on
     * it to decide which rows to update, so the values must stay distinct.
     */
    private static final int REQUEST_CODE_YXX = 0x20;
    private static final int REQUEST_CODE_YZY = 0x21;
    private static final int REQUEST_CODE_BKFX = 0x22;
    private static final int REQUEST_CODE_BKXY = 0x23;
    private static final int REQUEST_CODE_BKZY = 0x24;
    private static final int REQUEST_CODE_PXKC = 0x25;

    // Result code returned by the selection screens on success
    private static final int RESULT_OK_RETURN = 21;

    /**
     * Serves both as the API root for the service and as the prefix for the ID-card image paths in
     * `showValue`.
     */
    private final String BASE_URL = RetrofitWrapper.baseUrl("https://api.edu-sample.example");


    @Override
    public int getContentView() {
        return R.layout.activity_userinfo;
    }

    /**
     * Injection runs before the fetch, so any injected fields are set by the time the request
     * starts.
     */
    @Override
    public void initView() {
        // 注入
        ARouterUtils.injectActivity(this);
        // Fills the rows asynchronously, so they keep their layout text until the response
        // arrives.
        requestUserInfo();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "个人资料");
    }

    /**
     * Only these seven ids get click listeners in the binding class, so any other row is
     * display-only. A new `Bundle` is built on each click and carries extras only to
     * `SelectInfoActivity`.
     */
    @OnClick({R.id.name_urgent_stv, R.id.phoneNum_urgent_stv, R.id.postal_address_stv,
            R.id.pxkc_stv, R.id.bkfx_stv, R.id.bkxy_stv, R.id.bkzy_stv})
    public void onViewClicked(View view) {
        Bundle bn = new Bundle();
        switch (view.getId()) {
            case R.id.name_urgent_stv:

                initInputNameUrgent();

                break;
            case R.id.phoneNum_urgent_stv:

                initInputPhoneNumUrgent();

                break;
            case R.id.postal_address_stv:

                initInputPostalAddress();

                break;
            case R.id.pxkc_stv:

                // Tells `SelectInfoActivity` which list to show and, with "multiple", that several
                // entries may be chosen.
                bn.putString("extFromType", "trainCourse");
                bn.putString("extFromChoice", "multiple");
                AppUtils.openActivityResult(mContext, SelectInfoActivity.class, bn, REQUEST_CODE_PXKC);



                break;
            case R.id.bkfx_stv:
                bn.putString("extFromType", "examDirection");
                bn.putString("extFromChoice", "input_single");
                AppUtils.openActivityResult(mContext, SelectInfoActivity.class, bn, REQUEST_CODE_BKFX);

                break;
            case R.id.bkxy_stv:
                // The same school screen serves both rows and gets no extras. Its result is
                // handled identically for either request code.
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_BKXY);

                break;
            case R.id.bkzy_stv:
                AppUtils.openActivityResult(mContext, SelectSchoolActivity.class, REQUEST_CODE_BKZY);

                break;
        }
    }

    /**
     * Results are acted on only when `resultCode` equals `RESULT_OK_RETURN`, and any other code,
     * including a cancel, leaves the rows untouched. On success, each branch writes the chosen
     * text into its row and then submits the full profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_CODE_BKFX:
                if (resultCode == RESULT_OK_RETURN){
                    String key = data.getExtras().getString("extKey");
                    String selectedData = data.getExtras().getString("extData");

                    bkfxStv.setRightString(selectedData);

                    requestUpdateUserInfo();
                }
                break;
            case REQUEST_CODE_BKXY:
            // Both codes share one branch because the school screen returns a school and a major
            // together. Either row therefore refreshes both `bkxyStv` and `bkzyStv`.
            case REQUEST_CODE_BKZY:
                if (resultCode == RESULT_OK_RETURN){
                    String sid = data.getExtras().getString("extSid");
                    String selectedSchoolName = data.getExtras().getString("extSname");

                    String mid = data.getExtras().getString("extMid");
                    String selectedMajorName = data.getExtras().getString("extMname");

                    bkxyStv.setRightString(selectedSchoolName);
                    bkzyStv.setRightString(selectedMajorName);

                    requestUpdateUserInfo();
                }
                break;
            case REQUEST_CODE_PXKC:
                if (resultCode == RESULT_OK_RETURN){
                    String key = data.getExtras().getString("extKey");
                    String selectedData = data.getExtras().getString("extData");

                    pxkcStv.setRightString(selectedData);

                    requestUpdateUserInfo();
                }
                break;
        }


    }

    /**
     * When offline it shows a red snackbar and returns without sending a request. Otherwise the
     * call runs on the IO scheduler and delivers on the main thread, which lets `onNext` write to
     * the views directly.
     */
    public void requestUserInfo() {

        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        RequestAPI requestAPI = RetrofitWrapper.getInstanceService(BASE_URL, RequestAPI.class);
        requestAPI.requestUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<UserInfoBean>(Utils.getApp(), true, true, new ObserverResponseListener<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean responseBean) {
                        // Rows are filled only when `ExceptionUtils.serviceException` returns true
                        // for the status and message and the body is non-null. Transport failures
                        // go to `onError`.
                        if (ExceptionUtils.serviceException(responseBean.getStatus(), responseBean.getMsg())) {

                            if (responseBean.getResponse() != null) {
                                showValue(responseBean.getResponse());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                    }
                }));
    }

    /**
     * Overwrites every row from the response, including rows already edited on screen, so a later
     * update submits the server's values. Each text passes through `MyStringUtils.replace_` before
     * display.
     */
    private void showValue(UserInfoBean.ResponseBean responseBean) {
        // Glide

        /**
         * getEmergencyContact 紧急联系人
         * getEmergencyPhone 紧急联系电话
         * getSignTeacherName 导师
         * getRecommenderName 推荐人
         * getYearStr 届
         * getOriginalSchool 院校
         * getOriginalMajor 专业
         * getExamDirection 报考方向
         * getExamSchool 报考院校
         * getExamMajor 报考专业
         * getTrainCourse 培训课程
         * getIdCardFront 身份证正面
         * getIdCardBack 身份证背面
         * getMailAddress 邮寄地址
         */

        GlideUtil.loadImage(mContext, BASE_URL + "/" + responseBean.getIdCardFront(), cardPositiveIv);
        // Image URLs are formed as `BASE_URL`, a slash, then the path from the response. For
        // example, a path `img/b.jpg` loads from `BASE_URL/img/b.jpg`.
        GlideUtil.loadImage(mContext, BASE_URL + "/" + responseBean.getIdCardBack(), cardNegativeIv);

        realNameStv.setRightString(MyStringUtils.replace_(responseBean.getRealName()));
        cardStv.setRightString(MyStringUtils.replace_(responseBean.getIdCardNum()));

        nameUrgentStv.setRightString(MyStringUtils.replace_(responseBean.getEmergencyContact()));
        phoneNumUrgentStv.setRightString(MyStringUtils.replace_(responseBean.getEmergencyPhone()));
        postalAddressStv.setRightString(MyStringUtils.replace_(responseBean.getMailAddress()));

        nameRecommendStv.setRightString(MyStringUtils.replace_(responseBean.getRecommenderName()));
        takeTeacherStv.setRightString(MyStringUtils.replace_(responseBean.getSignTeacherName()));
        jbStv.setRightString(MyStringUtils.replace_(responseBean.getYearStr()));
        yxxStv.setRightString(MyStringUtils.replace_(responseBean.getOriginalSchool()));
        yzyStv.setRightString(MyStringUtils.replace_(responseBean.getOriginalMajor()));
        bkfxStv.setRightString(MyStringUtils.replace_(responseBean.getExamDirection()));
        bkxyStv.setRightString(MyStringUtils.replace_(responseBean.getExamSchool()));
        bkzyStv.setRightString(MyStringUtils.replace_(responseBean.getExamMajor()));
        pxkcStv.setRightString(MyStringUtils.replace_(responseBean.getTrainCourse()));
    }

    private void initInputNameUrgent() {
        // The dialog is prefilled with the current value. When the row shows "-", it starts empty
        // and the prompt shows as the hint.
        new MaterialDialog.Builder(this)
                .title("修改信息")
                .content("请输入紧急联系人姓名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("提交")
                .input("请输入紧急联系人姓名", nameUrgentStv.getRightString().equals("-") ? "" : nameUrgentStv.getRightString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        // The row is updated before the request so that `requestUpdateUserInfo`,
                        // which reads rows, sends the new name.
                        nameUrgentStv.setRightString(MyStringUtils.replace_(input.toString()));

                        requestUpdateUserInfo();
                    }
                })
                .show();
    }

    private void initInputPhoneNumUrgent() {
        // Uses the phone keypad. With `allowEmptyInput` false, the submit button stays disabled
        // while the field is empty.
        new MaterialDialog.Builder(this)
                .title("修改信息")
                .content("请输入紧急联系人电话")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .positiveText("提交")
                .input("请输入紧急联系人电话", phoneNumUrgentStv.getRightString().equals("-") ? "请输入紧急联系人电话" : phoneNumUrgentStv.getRightString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        // Input that is empty or passes `RegExpUtils.isMobileNO` is stored and
                        // submitted. Anything else shows a yellow warning and leaves both the row
                        // and the server unchanged.
                        if (TextUtils.isEmpty(input.toString()) || RegExpUtils.isMobileNO(input.toString())) {
                            phoneNumUrgentStv.setRightString(MyStringUtils.replace_(input.toString()));

                            requestUpdateUserInfo();
                        } else {
                            SnackBarUtils.showSnackBar(UserInfoActivity.this, "输入的手机号码格式不正确", 0xFFFEC005);
                        }

                    }
                })
                .show();
    }

    /**
     * Mirrors the name dialog: the row is prefilled unless it shows "-", and submitting stores the
     * text and then sends the update.
     */
    private void initInputPostalAddress() {
        new MaterialDialog.Builder(this)
                .title("修改信息")
                .content("请输入邮寄地址")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("提交")
                .input("请输入邮寄地址", postalAddressStv.getRightString().equals("-") ? "" : postalAddressStv.getRightString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        postalAddressStv.setRightString(MyStringUtils.replace_(input.toString()));

                        requestUpdateUserInfo();
                    }
                })
                .show();
    }

    /**
     * Sends all seven editable fields on every call, taken from the rows' current text rather than
     * from the fetched response. One edit therefore resubmits everything else as displayed. For
     * example, changing only the contact name while the address row shows "-" posts `MailAddress`
     * as "". Real name, ID number, recommender, teacher, year and original school/major are never
     * sent.
     */
    public void requestUpdateUserInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("MailAddress", postalAddressStv.getRightString().equals("-") ? "" : postalAddressStv.getRightString());
        params.put("ExamSchool", bkxyStv.getRightString().equals("-") ? "" : bkxyStv.getRightString());
        params.put("ExamMajor", bkzyStv.getRightString().equals("-") ? "" : bkzyStv.getRightString());
        params.put("ExamDirection", bkfxStv.getRightString().equals("-") ? "" : bkfxStv.getRightString());
        params.put("TrainCourse", pxkcStv.getRightString().equals("-") ? "" : pxkcStv.getRightString());
        params.put("EmergencyContact", nameUrgentStv.getRightString().equals("-") ? "" : nameUrgentStv.getRightString());
        params.put("EmergencyPhone", phoneNumUrgentStv.getRightString().equals("-") ? "" : phoneNumUrgentStv.getRightString());
        // Builds the same service type as `requestUserInfo` against the same base URL.
        RequestAPI requestAPI = RetrofitWrapper.getInstanceService(BASE_URL, RequestAPI.class);
        requestAPI.requestUpdateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean responseBean) {
                        // The blue success snackbar appears only when `serviceException` accepts
                        // the status. The rows keep the submitted text whether or not the server
                        // accepted it.
                        if (ExceptionUtils.serviceException(responseBean.getStatus(), responseBean.getMsg())) {

                            SnackBarUtils.showSnackBar(UserInfoActivity.this, "资料更新成功！", 0xFF2094F3);

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtils.handleException(throwable);
                    }
                }));
    }

}
