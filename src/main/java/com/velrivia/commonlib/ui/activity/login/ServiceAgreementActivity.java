/*
 * Shows the service agreement in a WebView. On init it styles the status bar and title bar,
 * requests the agreement through LoginOrRegisterModel with the key SERVICEAGREEMENT, then sets the
 * returned title and loads the returned content as HTML. It has no presenter or view contract; the
 * request is made directly and bound to the activity's lifecycle. onDestroy clears and destroys
 * the WebView.
 */
package com.velrivia.commonlib.ui.activity.login;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.bean.ServiceAgreementResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

@Route(path = "/commonlib/ServiceAgreementActivity")
public class ServiceAgreementActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    public void init() {
        ColorDrawable statusColor = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable statusColor2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion
                .with(this)
                .statusDark(true)
                .statusDrawable(statusColor)
                .statusDrawable2(statusColor2)
                .create()
                .transparentBar();
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        //设置标题栏背景色
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        //设置标题栏中间标题颜色
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        //设置标题栏左边图标
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        //设置标题栏左边图标点击事件
        headToolBar.setLeftDrawableClickListener(v -> finish());
        webView = findViewById(R.id.web_view_content);
        // The model is created just for this call; bindToLifecycle ties the request to this
        // activity so it ends with it.
        new LoginOrRegisterModel().serviceAgreement(this, "SERVICEAGREEMENT", bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ServiceAgreementResult serviceAgreementResult = GsonUtils.removeSpaceFromJson(o, ServiceAgreementResult.class);
                headToolBar.setMiddleTitle(serviceAgreementResult.getTitle());

                // Wraps the returned fragment in a full page that declares UTF-8, with a rule
                // stretching every image to the page width.
                String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/><style>img{width: 100%;}</style></head><body>" + serviceAgreementResult.getContent() + "</body></html>";
                // Loaded as text/html with utf-8 encoding against an about:blank base URL.
                webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
            }

            @Override
            public void onError(ExceptionHandleUtils e) {
                // A failure only shows the message; the title and page stay empty.
                SnackBarBuilder.getInstance().builderShort(ServiceAgreementActivity.this, e.message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads empty content and clears history before pausing and destroying, then nulls the
            // field so the check above guards a second call.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            webView.onPause();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public Object createPresenter() {
        // No presenter or view is created; BaseActivity is used raw and both factories return
        // null.
        return null;
    }

    @Override
    public Object createView() {
        return null;
    }
}
