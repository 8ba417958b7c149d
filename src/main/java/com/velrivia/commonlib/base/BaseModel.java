/*
 * Runs a Retrofit observable on the io scheduler, delivers its result on the main thread through
 * the lifecycle transformer, and can show a progress dialog that every end path dismisses. Each
 * item is cast to BaseResponse and routed by its code to listener.onNext or onError. Thrown errors
 * are mapped by ExceptionHandleUtils.handleException. Cancelling the dialog disposes the
 * subscription.
 */
package com.velrivia.commonlib.base;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.LogUtils;
import com.velrivia.commonlib.widget.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an ApiService call off the main thread and answers on it: code "10000" hands the
 * envelope's data to onNext; any other code, or a failed call, goes to onError.
 */
public abstract class BaseModel {
    /**
     * Compared with equals on the response code, so a null code fails the check and goes to
     * onError.
     */
    private static final String SUCCESS_CODE = "10000";

    protected void subscribe(Context context, Observable<?> observable, ObserverResponseListener listener, LifecycleTransformer<Object> transformer) {
        // Short form with no progress dialog.
        subscribe(context, observable, listener, transformer, false, false);
    }

    /**
     * @param showProgress 是否显示加载框
     * @param cancelable   加载框能否取消; 取消时请求一并取消
     */
    @SuppressWarnings("unchecked")
    protected void subscribe(Context context, Observable<?> observable, final ObserverResponseListener listener, LifecycleTransformer<Object> transformer, boolean showProgress, boolean cancelable) {
        final ProgressDialog dialog = showProgress ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.showProgress("加载中");
            dialog.show();
        }
        // The unchecked cast lets compose take a LifecycleTransformer<Object>. The item type is
        // only checked by the BaseResponse cast below, and a ClassCastException thrown there
        // reaches the error handler.
        Disposable disposable = ((Observable<Object>) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(o -> {
                    // Dismissing happens first on every path. The completion handler dismisses
                    // again, which does nothing because dismiss checks isShowing.
                    dismiss(dialog);
                    BaseResponse response = (BaseResponse) o;
                    if (SUCCESS_CODE.equals(response.getCode())) {
                        listener.onNext(response.getData());
                    } else {
                        // Server-reported failure: isErrorStatus is true and the server's own code
                        // and msg are carried.
                        listener.onError(new ExceptionHandleUtils(true, response.getCode(), response.getMsg()));
                    }
                }, e -> {
                    dismiss(dialog);
                    LogUtils.e("BaseModel", e);
                    listener.onError(ExceptionHandleUtils.handleException(e));
                }, () -> dismiss(dialog));
        if (dialog != null) {
            // Set after subscribe because it needs the Disposable. A cancel disposes the request,
            // so neither listener callback runs.
            dialog.setOnCancelListener(d -> disposable.dispose());
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // Null means no dialog was requested. The isShowing check lets both the success handler
        // and the completion handler call this.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
