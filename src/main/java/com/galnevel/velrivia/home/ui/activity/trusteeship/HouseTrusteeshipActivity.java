/*
 * Collects a house-trusteeship request from six text fields, checks that none is empty, and sends
 * them to the server through HouseTrusteeshipModel. init sets up the status bar and toolbar, looks
 * up the fields and registers the submit button. onClick then validates the fields top to bottom
 * and builds the request map from the same fields. The server reply is shown as a snack bar, using
 * the reply's "msg" text when present. No presenter is created, so the activity calls the model
 * directly and binds the request to its own lifecycle.
 */
package com.galnevel.velrivia.home.ui.activity.trusteeship;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 房屋托管页面
 */

@Route(path = "/home/HouseTrusteeshipActivity")
public class HouseTrusteeshipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These six fields are assigned in init and read in onClick; their order matches both the
     * order of the empty checks and the order of the map entries.
     */
    private EditText etHomeHouseTrusteeshipProvince;// 省
    private EditText etHomeHouseTrusteeshipCity;// 市
    private EditText etHomeHouseTrusteeshipNeighbourhoods;// 小区
    private EditText etHomeHouseTrusteeshipAddress;// 地址
    private EditText etHomeHouseTrusteeshipContact;// 联系人
    private EditText etHomeHouseTrusteeshipNumber;// 联系人手机号

    @Override
    public int getLayoutId() {
        return R.layout.home_house_trusteeship;
    }

    @Override
    public void init() {
        // The status bar and toolbar are configured before the form views are looked up; neither
        // step depends on the fields.
        initStatusBar();
        initToolBar();

        etHomeHouseTrusteeshipProvince = findViewById(R.id.et_home_house_trusteeship_province);
        etHomeHouseTrusteeshipCity = findViewById(R.id.et_home_house_trusteeship_city);
        etHomeHouseTrusteeshipNeighbourhoods = findViewById(R.id.et_home_house_trusteeship_neighbourhoods);
        etHomeHouseTrusteeshipAddress = findViewById(R.id.et_home_house_trusteeship_address);
        etHomeHouseTrusteeshipContact = findViewById(R.id.et_home_house_trusteeship_contact);
        etHomeHouseTrusteeshipNumber = findViewById(R.id.et_home_house_trusteeship_number);
        // The button is kept local because only its click listener is needed afterwards; onClick
        // recognises it by its id.
        Button btnHomeHouseTrusteeshipSubmit = findViewById(R.id.btn_home_house_trusteeship_submit);
        btnHomeHouseTrusteeshipSubmit.setOnClickListener(this);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Two drawables, white and black, are handed to UltimateBar as the two status bar
        // drawables, with dark status icons requested, and the bar is then made transparent.
        ColorDrawable whiteColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable blackColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(whiteColorDrawable)
                .statusDrawable2(blackColorDrawable).create().transparentBar();
    }

    /**
     * 初始化头部布局
     */
    private void initToolBar() {
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("房屋托管");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // Leaving the page hides the soft keyboard first so it does not stay open over the
        // previous screen.
        headToolBar.setLeftDrawableClickListener(view -> {
            InputUtils.hideSoftInput(HouseTrusteeshipActivity.this);
            finish();
        });
    }

    @Override
    public Object createPresenter() {
        // Returning null here and in createView means the base class attaches no presenter or
        // view; this page sends its request through the model in onClick instead.
        return null;
    }

    @Override
    public Object createView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        if (v.getId() == R.id.btn_home_house_trusteeship_submit) {
            // The checks run in field order and stop at the first empty field, which produces the
            // only message. For example, with the province filled and the city empty, the city
            // branch shows the snack bar and nothing is sent. TextUtils.isEmpty only treats a
            // zero-length string as empty, so a field holding only spaces passes.
            if (TextUtils.isEmpty(etHomeHouseTrusteeshipProvince.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else if (TextUtils.isEmpty(etHomeHouseTrusteeshipCity.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else if (TextUtils.isEmpty(etHomeHouseTrusteeshipNeighbourhoods.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else if (TextUtils.isEmpty(etHomeHouseTrusteeshipAddress.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else if (TextUtils.isEmpty(etHomeHouseTrusteeshipContact.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else if (TextUtils.isEmpty(etHomeHouseTrusteeshipNumber.getText().toString())) {
                // "*"号标志的为必填项
                SnackBarBuilder.getInstance().builder(this,
                        R.layout.custom_snack_bar,
                        R.drawable.login_toast_error_icon,
                        "\"*\"必填项不能为空",
                        0);
            } else {
                HouseTrusteeshipModel houseTrusteeshipModel = new HouseTrusteeshipModel();
                // The keys are the parameter names sent to the server; the model signs this same
                // map, so any entry added here also becomes part of the signature.
                Map<String, String> map = new HashMap<>(16);
                map.put("provinces", etHomeHouseTrusteeshipProvince.getText().toString());
                map.put("city", etHomeHouseTrusteeshipCity.getText().toString());
                map.put("communityName", etHomeHouseTrusteeshipNeighbourhoods.getText().toString());
                map.put("address", etHomeHouseTrusteeshipAddress.getText().toString());
                map.put("userName", etHomeHouseTrusteeshipContact.getText().toString());
                map.put("phone", etHomeHouseTrusteeshipNumber.getText().toString());
                // 提交来源
                map.put("submitSource","1");
                // bindToLifecycle ties the subscription to this activity, so the request is
                // dropped along with the activity's lifecycle rather than calling back into a
                // finished page.
                houseTrusteeshipModel.houseTrusteeship(this, map, bindToLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The reply is parsed as JSON from its string form. If "msg" is
                            // absent, the default "提交成功" is shown; if the text is not valid JSON,
                            // only the stack trace is printed and no snack bar appears.
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String message = jsonObject.optString("msg", "提交成功");
                            SnackBarBuilder.getInstance().builder(HouseTrusteeshipActivity.this,
                                    R.layout.custom_snack_bar,
                                    R.drawable.login_toast_right_icon,
                                    message,
                                    0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        // Errors use a different snack bar layout, pass 0 in place of an icon
                        // resource, and show the text carried by ExceptionHandleUtils.
                        SnackBarBuilder.getInstance().builder(HouseTrusteeshipActivity.this,
                                R.layout.snack_bar,
                                0,
                                exceptionHandleUtils.message,
                                0);
                    }
                });
            }
        }
    }
}
