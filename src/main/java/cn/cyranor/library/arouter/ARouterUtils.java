package cn.cyranor.library.arouter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description:路由跳转
 */
public class ARouterUtils {

    /**
     * Pages that need a logged-in user with complete info are registered in this group, whatever
     * the first segment of their path says.
     */
    private static final String GROUP_NEED_USER_INFO = "GROUP_ROUTER_COMMON_LOGIN_AND_USERINFO";

    public static void injectActivity(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

    public static void navigation(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void openActivityNeedUserInfo(String path, Bundle bundle) {
        ARouter.getInstance().build(path, GROUP_NEED_USER_INFO).with(bundle).navigation();
    }
}
