/*
 * Copies the launch extras of a HouseListActivity into its @Autowired fields when ARouter injects
 * it. Each string field is read by its own key, and an absent key yields null.
 */
package com.galnevel.velrivia.home.ui.activity.houselist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseListActivity substitute = (HouseListActivity)target;
    substitute.latitude = substitute.getIntent().getStringExtra("latitude");
    substitute.longitude = substitute.getIntent().getStringExtra("longitude");
    substitute.endCode = substitute.getIntent().getStringExtra("endCode");
    substitute.beginDate = substitute.getIntent().getStringExtra("beginDate");
    substitute.endDate = substitute.getIntent().getStringExtra("endDate");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.currentCity = substitute.getIntent().getStringExtra("currentCity");
    substitute.districtName = substitute.getIntent().getStringExtra("districtName");
    // The field's own value is the default, so an absent "integral" extra leaves the field as it
    // was, which is false on a new activity.
    substitute.integral = substitute.getIntent().getBooleanExtra("integral", substitute.integral);
  }
}
