/*
 * Adds the single route that maps "/ModuleX_Common_WebView/CommonActivity" to WebCommonActivity in
 * the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import cn.cyranor.sample.ui.common.m_web.ui.WebCommonActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ModuleX_Common_WebView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null declares no parameter types, -1 is the priority, and the last slot holds
    // Integer.MIN_VALUE as the extra value.
    atlas.put("/ModuleX_Common_WebView/CommonActivity", RouteMeta.build(RouteType.ACTIVITY, WebCommonActivity.class, "/modulex_common_webview/commonactivity", "modulex_common_webview", null, -1, -2147483648));
  }
}
