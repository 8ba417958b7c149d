/*
 * Defines the contract for a page of orders filtered by status. The presenter loads a page of
 * orders or deletes an order by number. The view receives the results, the deletion, the no-data
 * state and text messages.
 */
package com.galnevel.velrivia.orderlist.ui.fragment.orderliststatus;

import com.galnevel.velrivia.orderlist.bean.OrderListResult;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

public interface OrderListStatusContract {

    interface View extends BaseView {

        void orderListResult(OrderListResult result);

        void deleteOrder();

        void setNotData();

        void setMsg(String msg);

    }

    abstract class AbstractPresenter extends BasePresenter<View> {

        abstract void orderList(String pageIndex, String userId, String orderStatus);

        abstract void deleteOrder(String orderNo, String status);
    }
}
