/*
 * Declares the view callbacks and presenter operations for the payment screen; the view inherits
 * order-details callbacks and the presenter inherits the orderDetails request, adding the pay
 * request and the payment status query.
 */
package com.velrivia.commonlib.ui.activity.payment;

import com.velrivia.commonlib.bean.ToPayResult;
import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.AbstractOrderDetailsPresenter;
import com.velrivia.commonlib.ui.activity.commonmvp.orderdetails.OrderDetailsView;

public interface ChoosePayMethodContract {

    interface View extends OrderDetailsView {

        void toPayResult(ToPayResult result);

        void orderPayStatusResult(String msg);

        void setMsg(String msg);

        /**
         * Called when the payment status query fails, apart from setMsg, which reports other
         * request errors.
         */
        void setErrorHandle(String errorMsg);

    }

    abstract class AbstractPresenter extends AbstractOrderDetailsPresenter<ChoosePayMethodContract.View> {
        public abstract void toPay(String orderNo, String payTag, String payModes, boolean showProgressLoading, boolean cancelable);

        public abstract void orderPayStatus(String orderNo, boolean showProgressLoading, boolean cancelable);

    }

}
