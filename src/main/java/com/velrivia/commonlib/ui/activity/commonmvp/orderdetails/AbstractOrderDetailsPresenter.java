/*
 * Abstract presenter for loading order details over any BaseView type; subclasses supply the
 * request and its progress-loading behavior.
 */
package com.velrivia.commonlib.ui.activity.commonmvp.orderdetails;

import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;

public abstract class AbstractOrderDetailsPresenter<V extends BaseView> extends BasePresenter<V> {
    public abstract void orderDetails(String orderNo, String userId, boolean showProgressLoading, boolean cancelable);
}
