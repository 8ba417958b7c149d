/*
 * Shows two service phone numbers and opens the system dialer for whichever one is tapped. When
 * PermissionsUtils.showCheckPermissions() is true, the dialer opens only once CALL_PHONE is held;
 * otherwise the permission is requested first. Each number has its own request code (1 for
 * reservation, 2 for trusteeship), and onRequestPermissionsResult uses that code to pick which
 * field to dial once the user answers. callPhone is the single exit to the dialer, and it reports
 * a missing dialer app instead of crashing.
 */
package com.galnevel.velrivia.me.ui.activity.contactus;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.crashreport.CrashReport;
import com.galnevel.velrivia.me.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.PermissionsUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * MeFragment opens this screen through this route path when "联系我们" is tapped.
 */
@Route(path = "/me/ContactUsActivity")
public class ContactUsActivity extends BaseActivity {
    /**
     * Used both for display, with the extension text appended, and for dialing, without it.
     */
    private String reservationPhone = "400-000-0000";//预约入住电话
    private String trusteeshipPhone = "0000-00000000";//托管服务电话

    /**
     * This screen has no presenter or contract view, so both factory methods return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_contact_us;
    }

    @Override
    public void init() {

        // Gives the status bar a white background with dark icons to match the white toolbar
        // below.
        ColorDrawable whiteColorDrawable = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ffffffff));//白底
        ColorDrawable blackColorDrawable = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ff000000));//黑字
        UltimateBar.Companion.with(this)
                .statusDark(true)//true:深色
                .statusDrawable(whiteColorDrawable)
                .statusDrawable2(blackColorDrawable).create().transparentBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("联系我们");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this,R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The back arrow only closes this activity and does no other cleanup.
        headToolBar.setLeftDrawableClickListener(view -> finish());

        TextView tvMeReservationPhone = findViewById(R.id.tv_me_reservation_phone);
        // Only the label carries the "转123" suffix; the dialer is given reservationPhone as it
        // stands.
        tvMeReservationPhone.setText(reservationPhone+"转123");

        TextView tvMeTrusteeshipPhone = findViewById(R.id.tv_me_trusteeship_phone);
        tvMeTrusteeshipPhone.setText(trusteeshipPhone);
        //预约
        Button btnMeReservationPhone = findViewById(R.id.btn_me_reservation_phone);
        btnMeReservationPhone.setOnClickListener(view -> reservationPhonePermission(reservationPhone));
        //托管
        Button btnMeTrusteeshipPhone = findViewById(R.id.btn_me_trusteeship_phone);
        btnMeTrusteeshipPhone.setOnClickListener(view -> trusteeshipPhonePermission(trusteeshipPhone));
    }
    //权限
    private void reservationPhonePermission(String phone){
        // When this check returns false, the permission step is skipped and the dialer opens at
        // once.
        if (PermissionsUtils.showCheckPermissions()) {
            // 检查该权限是否已经获取
            int callPermission = ContextCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE);
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (callPermission != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }
    //权限
    private void trusteeshipPhonePermission(String phone){
        if (PermissionsUtils.showCheckPermissions()) {
            int callPermission = ContextCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE);
            if (callPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 2 makes onRequestPermissionsResult dial trusteeshipPhone rather
                // than the reservation number.
                ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }
    //拨打电话
    private void callPhone(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and waits for the user to
            // press call; for example, the URI is "tel:0000-00000000" for the trusteeship number.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Starts the dialer in a new task rather than on this activity's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles ACTION_DIAL: a short snackbar is shown and the
            // caught exception is sent to Bugly crash reporting.
            SnackBarBuilder.getInstance().builderShort(ContactUsActivity.this,"未找到拨号界面");
            CrashReport.postCatchedException(e);
        }
    }
    //获取权限后
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dial uses the field that matches the request code, not the argument passed before
        // the request. This gives the same number because both buttons pass those fields. Any
        // other request code is ignored.
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted, so it counts as a
                // refusal along with an explicit deny.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意，执行操作
                    callPhone(reservationPhone);
                } else {
                    SnackBarBuilder.getInstance().builderShort(ContactUsActivity.this,"用户拒绝授权");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意，执行操作
                    callPhone(trusteeshipPhone);
                } else {
                    SnackBarBuilder.getInstance().builderShort(ContactUsActivity.this,"用户拒绝授权");
                }
                break;
        }
    }
}
