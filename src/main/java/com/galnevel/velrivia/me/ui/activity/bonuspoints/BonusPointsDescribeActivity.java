/*
 * Shows the points rules. It styles the status bar and a white toolbar, then asks BonusPointsModel
 * for the description stored under the key "INTEGRALDESCRIPTION". On success the response becomes
 * a BonusPointsDescribeResult. Its title goes to the toolbar, and its HTML content is wrapped in a
 * full page and loaded into a WebView. On failure the error message is shown in a short snackbar,
 * and the toolbar title and WebView are left untouched.
 */
package com.galnevel.velrivia.me.ui.activity.bonuspoints;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.me.R;
import com.galnevel.velrivia.me.bean.BonusPointsDescribeResult;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * 积分规则
 *
 */
@Route(path = "/me/BonusPointsDescribeActivity")
public class BonusPointsDescribeActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.me_activity_bonus_points_describe;
    }

    @Override
    public void init() {

        ColorDrawable whiteColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable blackColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        // Uses transparentBar with white and black drawables rather than the points page's
        // immersionBar, so the bar matches this page's white toolbar.
        UltimateBar.Companion
                .with(this)
                .statusDark(true)
                .statusDrawable(whiteColorDrawable)
                .statusDrawable2(blackColorDrawable)
                .create()
                .transparentBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolBar.setLeftDrawableClickListener(view -> {
            finish();
        });

        WebView webView = findViewById(R.id.web_view_content);
        // The request is tied to this activity through bindToLifecycle(), and the listener below
        // both parses and renders the result.
        new BonusPointsModel().bonusPointsDescribe(BonusPointsDescribeActivity.this, "INTEGRALDESCRIPTION", bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {

                // Turns the untyped response object into the typed result through the shared Gson
                // helper before any field is read.
                BonusPointsDescribeResult result = GsonUtils.removeSpaceFromJson(o, BonusPointsDescribeResult.class);

                // The page title comes from the server rather than from a fixed string.
                headToolBar.setMiddleTitle(result.getTitle());

                // The meta charset matches the "utf-8" passed when loading, so Chinese text
                // renders correctly. The img rule makes embedded images fit the WebView width
                // instead of overflowing it.
                String body = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>" +
                        "<style>img{width: 100%;}</style>" +
                        "</head><body>"
                        + result.getContent() + "</body></html>";

                // loadDataWithBaseURL passes the markup as-is, unlike loadData, which needs
                // characters such as '#' to be encoded first.
                webView.loadDataWithBaseURL("about:blank", body, "text/html", "utf-8", null);
            }

            @Override
            public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                // Only a snackbar is shown, with no retry, so the WebView stays blank after a
                // failure.
                SnackBarBuilder.getInstance().builderShort(BonusPointsDescribeActivity.this, exceptionHandleUtils.message);
            }
        });

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
