/*
 * Base class for presenter-driven screens. onCreate sets the layout from getLayoutId and creates
 * the presenter and view once through the subclass factories. It attaches the view only when both
 * exist, then calls init. onDestroy detaches the view before the activity is torn down.
 */
package com.velrivia.commonlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseInnerActivity implements UiOperation<V, P> {
    private P presenter;
    private V view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract void init();
}
