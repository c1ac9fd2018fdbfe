package cn.cyranor.library.base.app;

import android.app.Application;

import cn.cyranor.library.utils.AppManager;
import cn.cyranor.library.utils.LogUtil;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:库的Application基类：工具类、路由的初始化
 */
public class LibApplication extends Application {

    /**
     * The route tables the ARouter compiler writes for the app module and for the router itself
     * (its interceptor and autowired services); their groups are registered by hand because no
     * scan of the dex files is done.
     */
    private static final String[] ROUTE_ROOTS = {"com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi"};

    private static LibApplication instance;

    public static LibApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //工具类初始化
        Utils.init(this);
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        //路由初始化
        initARouter();
    }

    /**
     * ARouter finds its route tables by scanning the dex files or through its Gradle plugin; here
     * the root tables are read by name and every group they list is loaded into the router.
     */
    private void initARouter() {
        // The groups go in before init, which looks up the router's interceptor service by path.
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            for (String root : ROUTE_ROOTS) {
                ((IRouteRoot) Class.forName(root).newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (Exception e) {
            LogUtil.e("路由表加载失败:" + e);
        }
        ARouter.init(this);
    }
}
