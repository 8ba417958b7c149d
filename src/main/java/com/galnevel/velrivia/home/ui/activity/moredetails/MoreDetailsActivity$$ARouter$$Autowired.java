/*
 * Copies eight string extras from the launching Intent into the public fields of
 * MoreDetailsActivity, using each field's name as the extra key. The target arrives as an Object
 * and is cast to MoreDetailsActivity, so any other target type throws ClassCastException. An extra
 * the caller did not send leaves its field null, since getStringExtra returns null for an absent
 * key.
 */
package com.galnevel.velrivia.home.ui.activity.moredetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoreDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoreDetailsActivity substitute = (MoreDetailsActivity)target;
    // The keys must match the names the caller used; a misspelled key fails silently as a null
    // field.
    substitute.theme = substitute.getIntent().getStringExtra("theme");
    substitute.houseInfo = substitute.getIntent().getStringExtra("houseInfo");
    substitute.suitableNumber = substitute.getIntent().getStringExtra("suitableNumber");
    substitute.quantityTotal = substitute.getIntent().getStringExtra("quantityTotal");
    substitute.typeAndSpecificationAndQuantityTotal = substitute.getIntent().getStringExtra("typeAndSpecificationAndQuantityTotal");
    substitute.productDetail = substitute.getIntent().getStringExtra("productDetail");
    substitute.peripheral = substitute.getIntent().getStringExtra("peripheral");
    substitute.traffic = substitute.getIntent().getStringExtra("traffic");
  }
}
