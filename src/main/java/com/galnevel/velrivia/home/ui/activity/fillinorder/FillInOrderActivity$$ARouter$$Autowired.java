/*
 * Copies the ten string extras of the Intent that started a FillInOrderActivity into that
 * activity's public fields of the same name when inject is called with it. Each key equals the
 * field name, and an extra that is absent sets its field to null.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FillInOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a FillInOrderActivity, or this cast throws ClassCastException before any
    // field is set.
    FillInOrderActivity substitute = (FillInOrderActivity)target;
    // getStringExtra returns null for a missing key, so any value the field held before is
    // replaced.
    substitute.theme = substitute.getIntent().getStringExtra("theme");
    substitute.houseInfo = substitute.getIntent().getStringExtra("houseInfo");
    substitute.suitableNumber = substitute.getIntent().getStringExtra("suitableNumber");
    substitute.quantityTotal = substitute.getIntent().getStringExtra("quantityTotal");
    substitute.typeAndSpecificationAndQuantityTotal = substitute.getIntent().getStringExtra("typeAndSpecificationAndQuantityTotal");
    substitute.hotelId = substitute.getIntent().getStringExtra("hotelId");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.deposit = substitute.getIntent().getStringExtra("deposit");
    substitute.beginDate = substitute.getIntent().getStringExtra("beginDate");
    substitute.endDate = substitute.getIntent().getStringExtra("endDate");
  }
}
