package com.galnevel.velrivia.orderlist.ui.activity.orderdetails;

import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.OrderDetailsCommonModel;

/**
 * <p>Model:订单详情</p>
 * */
class OrderDetailsModel extends OrderDetailsCommonModel {

}
