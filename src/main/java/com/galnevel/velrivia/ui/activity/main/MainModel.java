/*
 * Requests the version-update check, signing versionNo with its own MD5, and passes the call,
 * listener and lifecycle transformer to BaseModel's subscribe.
 */
package com.galnevel.velrivia.ui.activity.main;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.MD5Utils;

class MainModel extends BaseModel {

    void versionUpdate(Context context, String versionNo, LifecycleTransformer<Object> transformer, ObserverResponseListener observerOnNextListener) {
        subscribe(context, Api.getApiService().getVersionUpdateCall(versionNo, MD5Utils.getMD5(versionNo)), observerOnNextListener, transformer);
    }
}
