/*
 * Shows the device saved in preferences next to the current device and lets the user ask the
 * server to bind the current one. initView fills both pairs of labels and disables submission when
 * the stored ID already matches this device's UTDID. A tap on submit sends the device details with
 * the trimmed remark. A success response shows a notice and closes the screen two seconds later.
 */
package cn.cyranor.sample.ui.tab4_me.m_settings.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;
import com.ut.device.UTDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BindDeviceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.typeName_stv)
    SuperTextView typeNameStv;
    @BindView(R.id.code_stv)
    SuperTextView codeStv;
    @BindView(R.id.new_typeName_stv)
    SuperTextView newTypeNameStv;
    @BindView(R.id.new_code_stv)
    SuperTextView newCodeStv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.submit_btn)
    MaterialButton submitBtn;


    @Override
    public void initData() {
        initToolbar(toolbar, "绑定设备");
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        //旧设备
        typeNameStv.setRightString(MyStringUtils.replace_(SPUtils.getInstance().getString("SP_DEVICE_TYPE", "")));
        codeStv.setRightString(MyStringUtils.replace_(SPUtils.getInstance().getString("SP_DEVICE_ID", "")));
        //新设备
        newTypeNameStv.setRightString("Android");
        newCodeStv.setRightString(UTDevice.getUtdid(mContext));
        //判断是否为相同设备
        if (codeStv.getRightString().equals(UTDevice.getUtdid(mContext))) {
            submitBtn.setText("本机设备，无需更换");
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setText("提交");
            submitBtn.setEnabled(true);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_device;
    }


    /**
     * Only the submit button is routed here, through the listener set up by the view binding.
     */
    @OnClick({R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn: {
                requestBindDevice();
                break;
            }
        }
    }

    /**
     * 申请绑定设备
     */
    public void requestBindDevice() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        // DeviceType is fixed to Android, and DeviceId is the same UTDID shown in newCodeStv.
        // PhoneBrand is the name from the ROM info.
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceType", "Android");
        params.put("DeviceId", UTDevice.getUtdid(mContext));
        params.put("PhoneBrand", RomUtils.getRomInfo().getName());
        params.put("ApplyRemark", remarkEt.getText().toString().trim());
        RetrofitWrapper.getInstanceService("https://api.example", RequestAPI.class)
                .requestBindDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean bean) {
                        // The notice and the delayed close happen only when serviceException
                        // returns true for this status and message.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            SnackBarUtils.showSnackBar(BindDeviceActivity.this, "已申请提交，请联系管理员后重新启动程序！", 0xFF2094F3);
                            // finish runs after a 2000 ms delay, so the snackbar remains visible
                            // for that time before the activity closes.
                            RxTimer.getInstance().timer(2000L, l -> finish());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to handleException. The activity stays open and the button
                        // keeps its state, so the user can submit again.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
