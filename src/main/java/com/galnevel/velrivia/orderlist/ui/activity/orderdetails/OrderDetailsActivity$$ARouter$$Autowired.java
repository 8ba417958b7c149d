/*
 * Copies the "orderNo" string extra from the activity's launching intent into its orderNo field
 * after looking up the router's SerializationService. The field stays null if the intent carries
 * no such extra.
 */
package com.galnevel.velrivia.orderlist.ui.activity.orderdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailsActivity$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

	@Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderDetailsActivity substitute = (OrderDetailsActivity) target;
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
