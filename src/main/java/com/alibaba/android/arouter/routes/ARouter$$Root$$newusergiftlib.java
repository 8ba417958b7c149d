/*
 * Adds one route group to the ARouter root map given to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$newusergiftlib implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The map stores the group class, not an instance, and put replaces any earlier "newusergift"
    // entry.
    routes.put("newusergift", ARouter$$Group$$newusergift.class);
  }
}
