/*
 * Fills an AddressMapActivity's name, address, latitude and longitude fields from same-named
 * string extras of its launching Intent when ARouter calls inject with that activity as the
 * target. An absent extra leaves its field null.
 */
package com.velrivia.commonlib.ui.activity.addressmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressMapActivity substitute = (AddressMapActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.latitude = substitute.getIntent().getStringExtra("latitude");
    substitute.longitude = substitute.getIntent().getStringExtra("longitude");
  }
}
