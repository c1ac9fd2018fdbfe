/*
 * Maps each group name to the class that fills that group's routes, so ARouter can load a group's
 * entries only once a path in it is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // These keys keep upper or mixed case, unlike the lower-case group name stored in each
    // RouteMeta.
    routes.put("GROUP_ROUTER_COMMON_LOGIN_AND_USERINFO", ARouter$$Group$$GROUP_ROUTER_COMMON_LOGIN_AND_USERINFO.class);
    routes.put("ModuleX_Common_WebView", ARouter$$Group$$ModuleX_Common_WebView.class);
    routes.put("ROUTER_COMPLETE_USERINFO", ARouter$$Group$$ROUTER_COMPLETE_USERINFO.class);
    routes.put("ROUTER_LOGIN", ARouter$$Group$$ROUTER_LOGIN.class);
    routes.put("ROUTER_MAIN", ARouter$$Group$$ROUTER_MAIN.class);
  }
}
