/*
 * Copies CancelOrderActivity's routed fields out of its launching Intent. orderNo comes from the
 * "orderNo" string extra. isShowRefundIllustrate comes from the boolean extra of the same name,
 * and keeps the field's current value when that extra is absent.
 */
package com.galnevel.velrivia.orderlist.ui.activity.cancelorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CancelOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CancelOrderActivity substitute = (CancelOrderActivity)target;
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.isShowRefundIllustrate = substitute.getIntent().getBooleanExtra("isShowRefundIllustrate", substitute.isShowRefundIllustrate);
  }
}
