/*
 * Settings screen that turns taps on its rows and buttons into navigation, logout or cache
 * clearing. onViewClicked dispatches by view id. The device-binding, feedback and privacy rows
 * open other activities, and the exit and change buttons share one logout confirmation. The cache
 * row asks before deleting cached images. Logout wipes local preferences except the
 * privacy-consent flag, marks the session as logged out, posts an event and opens the login route
 * before closing this screen.
 */
package cn.cyranor.sample.ui.tab4_me.m_settings.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DataCleanManager;
import cn.cyranor.library.utils.FileUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.imageview.CircleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.FeedbackActivity;

import com.allen.library.SuperTextView;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.List;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    @BindView(R.id.bindDevice_stv)
    SuperTextView bindDeviceStv;
    /**
     * Bound to item_1, the cache row. After a clear, its right-hand text is set to 0B.
     */
    @BindView(R.id.item_1)
    SuperTextView clearCacheStv;
    @BindView(R.id.item_2)
    SuperTextView aboutStv;


    @Override
    public void initData() {
        initToolbar(toolbar, "设置");
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_settings;
    }


    /**
     * Every id listed here is looked up when the views are bound, so each must exist in
     * activity_settings. bindDevice_stv is also held as a field.
     */
    @OnClick({R.id.btn_exit, R.id.bindDevice_stv, R.id.btn_change, R.id.item_feedback, R.id.yszc_stv, R.id.item_1, R.id.item_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindDevice_stv: {
                AppUtils.openActivity(mContext, BindDeviceActivity.class);
                break;
            }
            case R.id.btn_exit:
            // btn_exit and btn_change both lead to the same confirmation and logout.
            case R.id.btn_change: {
                exit();
                break;
            }
            case R.id.item_feedback: {
                AppUtils.openActivity(mContext, FeedbackActivity.class);
                break;
            }
            case R.id.yszc_stv: {
                AppUtils.openActivity(mContext, Yszc2Activity.class);
                break;
            }
            case R.id.item_1: {
                //清除缓存
                clean();
                break;
            }
            case R.id.item_2: {
                SnackBarUtils.showSnackBar(this, "功能研发中", 0xFF4CB04E);
                break;
            }
        }
    }

    /**
     * Nothing changes unless the user confirms. Cancel only closes the dialog.
     */
    private void exit() {
        MessageDialog.show(this, "提示", "是否立即退出当前账号？", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    exitHandler();
                    baseDialog.doDismiss();
                    return true;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return true;
                });
    }

    private void exitHandler() {
        // clear removes every key, including the device fields that BindDeviceActivity reads.
        // SP_YSZC is therefore written back afterwards; writing it first would let clear erase it.
        SPUtils.getInstance().clear();
        //保存同意隐私政策
        SPUtils.getInstance().put("SP_YSZC", true);
        // Resets the in-memory login flag as well as the stored data, so code that reads AppConfig
        // sees a logged-out state.
        AppConfig.INSTANCE.setLogin(false);
        EventBusUtils.sendMessageEvent(3, "ok");
        //跳转到登录页重置
        ARouterUtils.navigation("/ROUTER_LOGIN/LoginActivity");
        // Closing after the navigation call takes settings out of the back stack, so going back
        // from login does not return here.
        this.finish();
    }

    private void displayPhoneDialog(String phone) {
        requestPermission(new OnPermissionsResult() {
                              @Override
                              public void onAllow(List<String> permissionsGranted) {
                                  MessageDialog.show(SettingsActivity.this, "提示", "是否立即拨打客服热线？", "确定", "取消")
                                          .setOnOkButtonClickListener((baseDialog, v) -> {
                                              Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                              if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                  return true;
                                              }
                                              startActivity(intent);
                                              baseDialog.doDismiss();
                                              return true;
                                          })
                                          .setOnCancelButtonClickListener((baseDialog, v) -> {
                                              baseDialog.doDismiss();
                                              return true;
                                          });
                              }

                              @Override
                              public void onForbid(List<String> permissionsDeniedForever) {

                              }

                              @Override
                              public void onNoAllow(List<String> permissionsDenied) {

                              }
                          }
                , Manifest.permission.CALL_PHONE);
    }

    /**
     * Only the image-type cache directory from FileUtils is deleted. The row label is then set to
     * 0B directly instead of measuring the cache again.
     */
    private void clean() {
        MessageDialog.show(this, "提示", "是否立即清除缓存？", "确定", "取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    DataCleanManager.deleteFilesByDirectory(FileUtils.getCacheFiles(mContext, FileUtils.FileType.IMAGE));
                    clearCacheStv.setRightString("0B");
                    baseDialog.doDismiss();
                    return true;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return true;
                });
    }
}
