/*
 * View contract with one callback, which receives an OrderDetailsResult.
 */
package com.velrivia.commonlib.ui.activity.commonmvp.orderdetails;

import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.bean.OrderDetailsResult;

public interface OrderDetailsView extends BaseView {
    void orderDetailsResult(OrderDetailsResult orderDetailsResult);
}
