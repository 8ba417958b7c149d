/*
 * Declares the contract between the order-filling screen and its presenter. The presenter checks
 * whether a booking is possible and then creates the order. The view receives each parsed result,
 * a dedicated failure message, or a general message through setMsg.
 */
package com.galnevel.velrivia.home.ui.activity.fillinorder;

import com.galnevel.velrivia.home.bean.CreateOrderResult;
import com.galnevel.velrivia.home.bean.OrderReserveResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

import java.util.Map;

public interface FillInOrderContract {
    interface View extends BaseView {
        void orderReserveResult(OrderReserveResult result);

        void orderReserveFail(String msg);

        void createOrderResult(CreateOrderResult result);

        void createOrderFail(String msg);

        /**
         * Receives error text for every failure that the presenter does not route to
         * orderReserveFail or createOrderFail.
         */
        void setMsg(String msg);
    }

    abstract class AbstractPresenter extends BasePresenter<View> {
        /**
         * 是否可预订
         */
        abstract void orderReserve(Map<String, String> params, boolean showLoading, boolean canceled);

        /**
         * 提交预订
         */
        abstract void createOrder(String params, boolean showLoading, boolean canceled);
    }
}
