/*
 * Fills the routed activity's orderNo field from the launching intent's "orderNo" string extra
 * when ARouter injects it; the field stays null if that extra is missing.
 */
package com.velrivia.commonlib.ui.activity.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChoosePayMethodActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChoosePayMethodActivity substitute = (ChoosePayMethodActivity)target;
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
