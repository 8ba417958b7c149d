/*
 * A base fragment that inflates its layout, then creates a presenter and a view, binds them and
 * calls init(root) in onCreateView, and unbinds them in onDestroyView. The presenter and view are
 * made once per fragment instance and reused when the view is recreated. Attach runs on every
 * onCreateView and detach on every onDestroyView, so the two stay paired when the fragment returns
 * from the back stack.
 */
package com.velrivia.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Order in onCreateView as in BaseActivity: layout, presenter, view, attach, then init(root).
 * activity is set in onAttach, so createPresenter may use it.
 */
public abstract class BaseLazyFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment implements UiOperation<V, P> {
    protected Activity activity;
    private P presenter;
    private V view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Kept when the view is recreated: a fragment coming back from the back stack gets a new
        // root but the same presenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        // Either factory may return null, as PayResultActivity's do. Then nothing is attached, but
        // init(root) still runs.
        if (presenter != null && view != null) {
            presenter.attachView(view);
        }
        init(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Null when createPresenter returned null.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract void init(View root);
}
