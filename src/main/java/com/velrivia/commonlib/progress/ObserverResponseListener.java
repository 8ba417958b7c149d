package com.velrivia.commonlib.progress;

import com.velrivia.commonlib.utils.ExceptionHandleUtils;

/**
 * BaseModel.subscribe 的回调, 在主线程调用
 */
public interface ObserverResponseListener {

    /**
     * @param o 应答的 data
     */
    void onNext(Object o);

    void onError(ExceptionHandleUtils e);
}
