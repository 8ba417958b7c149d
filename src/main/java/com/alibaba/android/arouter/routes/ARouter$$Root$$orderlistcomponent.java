/*
 * Adds one route group to the ARouter root map that loadInto fills.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$orderlistcomponent implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is "orderlist", not "orderlistcomponent"; put replaces any earlier entry under that
    // key.
    routes.put("orderlist", ARouter$$Group$$orderlist.class);
  }
}
