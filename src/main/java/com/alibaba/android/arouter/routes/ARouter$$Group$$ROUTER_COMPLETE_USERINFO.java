/*
 * Puts one activity route into the caller's map, linking the complete-user-info path to
 * CompleteUserInfoActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ROUTER_COMPLETE_USERINFO implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter reaches this method through the class registered under ROUTER_COMPLETE_USERINFO in
    // the root table.
    atlas.put("/ROUTER_COMPLETE_USERINFO/CompleteUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CompleteUserInfoActivity.class, "/router_complete_userinfo/completeuserinfoactivity", "router_complete_userinfo", null, -1, -2147483648));
  }
}
