/*
 * Views supply an RxLifecycle transformer that binds streams to their lifecycle.
 */
package com.velrivia.commonlib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();
}
