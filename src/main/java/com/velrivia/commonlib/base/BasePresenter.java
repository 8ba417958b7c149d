/*
 * Holds its view between attachView and detachView; getView returns null outside that window.
 */
package com.velrivia.commonlib.base;

public abstract class BasePresenter<V extends BaseView> {
    private V mView;

    public V getView() {
        return mView;
    }

    void attachView(V view) {
        mView = view;
    }

    void detachView() {
        mView = null;
    }
}
