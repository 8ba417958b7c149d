/*
 * Copies the hotelId, beginDate and endDate string extras of the launching Intent into the
 * matching public fields of a HouseDetailsActivity when ARouter injection runs on it.
 */
package com.galnevel.velrivia.home.ui.activity.housedetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class HouseDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    HouseDetailsActivity substitute = (HouseDetailsActivity)target;
    substitute.hotelId = substitute.getIntent().getStringExtra("hotelId");
    substitute.beginDate = substitute.getIntent().getStringExtra("beginDate");
    substitute.endDate = substitute.getIntent().getStringExtra("endDate");
  }
}
