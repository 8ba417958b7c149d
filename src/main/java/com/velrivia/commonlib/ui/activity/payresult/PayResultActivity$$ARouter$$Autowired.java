/*
 * Injector for PayResultActivity, run by ARouter.inject from BaseInnerActivity.onCreate. It copies
 * the orderNo, isPaySuccess and msg extras into the activity's public fields before init runs.
 */
package com.velrivia.commonlib.ui.activity.payresult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayResultActivity substitute = (PayResultActivity)target;
    // A missing string extra sets the field to null.
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    // The field's current value is the default, so a missing extra leaves isPaySuccess false.
    substitute.isPaySuccess = substitute.getIntent().getBooleanExtra("isPaySuccess", substitute.isPaySuccess);
    substitute.msg = substitute.getIntent().getStringExtra("msg");
  }
}
