/*
 * Hosts one web page in a fragment. initView reads the "extUrl" extra, and initData adds a
 * WebCommonFragment that carries that URL into the container layout. The activity then forwards
 * activity results and key presses to that fragment, so the page gets the first chance to act on
 * them. It also holds a prompt that sends the user to this app's system settings page when
 * notifications are turned off.
 */
package cn.cyranor.sample.ui.common.m_web.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.NotificationsUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.weight.webx5.SuperWebX5Fragment;

public class WebCommonActivity extends BaseActivity {
    public static final String TYPE_KEY = "type_key";

    private FragmentManager mFragmentManager;
    private SuperWebX5Fragment mSuperWebX5Fragment;

    /**
     * Starts empty. initView replaces it with the "extUrl" extra, or with an empty string if that
     * extra is absent, so the launching Intent has to carry extras.
     */
    private String extUrl = "";

    @Override
    public void initView() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mFragmentManager = getSupportFragmentManager();

        extUrl = getIntent().getExtras().getString("extUrl", "");
        LogUtil.e("--URL--" + extUrl);


    }

    @Override
    public void initData() {

        // Type 3 is the only case openFragment handles; any other value commits an empty
        // transaction.
        openFragment(3);
    }


    private void openFragment(int type) {

        // 开启fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (type) {

            case 3:
                Bundle bundle = new Bundle();
                mSuperWebX5Fragment = WebCommonFragment.getInstance(bundle);

                transaction.add(R.id.container_framelayout, mSuperWebX5Fragment, SuperWebX5Fragment.class.getName());
                // The URL goes into the same Bundle object that was given to getInstance, so it is
                // written after the fragment is created but before commit runs the transaction.
                bundle.putString(SuperWebX5Fragment.URL_KEY, extUrl);
                break;
        }

        transaction.commit();
    }

    private void checkNotification() {
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            // Runs only when notifications are off. Cancel just closes the dialog, while OK closes
            // it and opens this app's details page in system settings, addressed by a "package"
            // URI built from the app's package name.
            new AlertDialog.Builder(this).setMessage("检测到您没有打开通知权限，是否去打开?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);

                }
            }).create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mSuperWebX5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The fragment sees the key first, and a true result stops the activity's default
        // handling. When no fragment exists yet, or the fragment returns false, the default
        // handling runs.
        if (null != mSuperWebX5Fragment) {

            if (mSuperWebX5Fragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_common;
    }
}
