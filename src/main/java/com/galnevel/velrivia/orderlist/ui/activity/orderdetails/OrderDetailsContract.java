/*
 * Pairs this screen's view and presenter types. The presenter is the shared order-details
 * presenter bound to this View, and the View adds a snackbar message callback to the shared
 * order-details view.
 */
package com.galnevel.velrivia.orderlist.ui.activity.orderdetails;

import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.AbstractOrderDetailsPresenter;
import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.OrderDetailsView;

/**
 * <p>Contract:订单详情</p>
 * */
public interface OrderDetailsContract {

    abstract class AbstractPresenter extends AbstractOrderDetailsPresenter<OrderDetailsContract.View> {

    }

    interface View extends OrderDetailsView {
        /**
         * SnackBar提示
         * */
        void setMsg(String msg);
    }
}
