/*
 * Adds one ARouter route, keyed by its path, that maps to CloudClassLoginActivity so navigating to
 * that path opens it.
 */
package com.alibaba.android.arouter.routes;

import cn.cyranor.sample.ui.common.m_polyv.live.CloudClassLoginActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$GROUP_ROUTER_COMMON_LOGIN_AND_USERINFO implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its case while the stored path and group are lower-cased; a second put with
    // this key replaces the entry.
    atlas.put("/MODULE_LIVE_HOME/CloudClassLoginActivity", RouteMeta.build(RouteType.ACTIVITY, CloudClassLoginActivity.class, "/module_live_home/cloudclassloginactivity", "group_router_common_login_and_userinfo", null, -1, -2147483648));
  }
}
