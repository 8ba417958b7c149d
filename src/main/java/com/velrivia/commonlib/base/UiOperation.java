/*
 * Factory hooks that BaseActivity calls in onCreate for the layout ID, view and presenter.
 */
package com.velrivia.commonlib.base;

public interface UiOperation<V, P> {

    int getLayoutId();

    V createView();

    P createPresenter();

}
