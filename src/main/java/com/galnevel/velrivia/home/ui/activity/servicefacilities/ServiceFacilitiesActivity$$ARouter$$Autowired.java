/*
 * Fills a ServiceFacilitiesActivity's fields from the extras of the Intent that started it,
 * reading each extra under a key equal to the field's name. The five String fields are copied
 * straight from the extras. The five facility lists arrive as strings and are parsed into typed
 * lists by the SerializationService that ARouter navigation returns. If no such service is found,
 * each list field keeps the value it already had and one error is logged for it. The String fields
 * are assigned in either case.
 */
package com.galnevel.velrivia.home.ui.activity.servicefacilities;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceFacilitiesActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Set again at the start of every inject call, so each call uses the result of its own lookup.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The lookup runs once, before any field is read, so all five list fields below use the same
    // service instance, or all see the same null.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast has no type check, so inject only works when the target really is a
    // ServiceFacilitiesActivity.
    ServiceFacilitiesActivity substitute = (ServiceFacilitiesActivity)target;
    // The anonymous TypeWrapper subclass carries the full generic type List<BasicsListBean> to
    // parseObject, so the parser knows which bean type to build for each element. With no service,
    // the field is assigned to itself and keeps its earlier value.
    substitute.basicsListBeans = serializationService != null ? (java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.BasicsListBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("basicsListBeans"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.BasicsListBean>>(){}.getType()) : substitute.basicsListBeans;
    // The same check follows each list field, so a missing service logs five separate errors per
    // inject call.
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'basicsListBeans' in class 'ServiceFacilitiesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Plain string extras need no parsing; getStringExtra returns null when the Intent has no
    // extra under this key.
    substitute.serviceItem = substitute.getIntent().getStringExtra("serviceItem");
    // Same pattern as basicsListBeans, with the element type BathroomListBean.
    substitute.bathroomListBeans = serializationService != null ? (java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.BathroomListBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("bathroomListBeans"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.BathroomListBean>>(){}.getType()) : substitute.bathroomListBeans;
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'bathroomListBeans' in class 'ServiceFacilitiesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.bathroom = substitute.getIntent().getStringExtra("bathroom");
    // Same pattern, with the element type KitchenListBean.
    substitute.kitchenListBeans = serializationService != null ? (java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.KitchenListBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("kitchenListBeans"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.KitchenListBean>>(){}.getType()) : substitute.kitchenListBeans;
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'kitchenListBeans' in class 'ServiceFacilitiesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.kitchen = substitute.getIntent().getStringExtra("kitchen");
    // Same pattern, with the element type PeripheryListBean.
    substitute.peripheryListBeans = serializationService != null ? (java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.PeripheryListBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("peripheryListBeans"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.PeripheryListBean>>(){}.getType()) : substitute.peripheryListBeans;
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'peripheryListBeans' in class 'ServiceFacilitiesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.periphery = substitute.getIntent().getStringExtra("periphery");
    // Same pattern, with the element type OtherListBean.
    substitute.otherListBeans = serializationService != null ? (java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.OtherListBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("otherListBeans"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.galnevel.velrivia.home.bean.HouseDetailsResult.OtherListBean>>(){}.getType()) : substitute.otherListBeans;
    if (null == serializationService) {
      Log.e("ARouter::", "You want automatic inject the field 'otherListBeans' in class 'ServiceFacilitiesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.other = substitute.getIntent().getStringExtra("other");
  }
}
