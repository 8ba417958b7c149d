/*
 * Collects a custom trip request made of a name, a phone number, a destination, a passenger count
 * and an optional remark. init wires the buttons to onClick and attaches a watcher that keeps a
 * remark length counter up to date. onClick changes mPeopleNum with the minus and plus buttons. On
 * submit it checks that the name, phone and destination are filled in, then sends everything
 * through CustomTravelModel.insertTravelVacation. Success and failure are both reported in a snack
 * bar.
 */
package com.galnevel.velrivia.home.ui.activity.customtravel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;

public class TravelFragment extends BaseLazyFragment implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etDestination;
    private Button btnSubtract;
    private TextView tvNumber;
    private Button btnAdd;
    private EditText etRemark;
    private TextView tvRemarkNum;
    private Button btnSubmit;

    /**
     * Passenger count starts at 1, is shown as the number followed by 人, and is sent as a decimal
     * string.
     */
    private int mPeopleNum = 1;


    @Override
    public void init(View view) {
        etName = view.findViewById(R.id.et_name_travel);
        etPhone = view.findViewById(R.id.et_number_travel);
        etDestination = view.findViewById(R.id.tv_destination_travel);
        tvNumber = view.findViewById(R.id.tv_number_travel);
        btnSubtract = view.findViewById(R.id.btn_subtract_travel);
        btnSubtract.setOnClickListener(this);
        btnAdd = view.findViewById(R.id.btn_add_travel);
        btnAdd.setOnClickListener(this);
        etRemark = view.findViewById(R.id.et_remark_travel);
        tvRemarkNum = view.findViewById(R.id.tv_remark_num_travel);
        btnSubmit = view.findViewById(R.id.btn_submit_travel);
        btnSubmit.setOnClickListener(this);
        // After every edit the counter shows the remark length over 50, so 12 characters show as
        // 12/50; the watcher only updates this label.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvRemarkNum.setText(etRemark.getText().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_subtract_travel) {
            // The count never goes below 1: pressing minus at 1 does nothing, while at 4 it drops
            // to 3 and the label becomes 3人.
            if (mPeopleNum > 1) {
                mPeopleNum--;
                tvNumber.setText(mPeopleNum + "人");
            }
        }
        else if (v.getId() == R.id.btn_add_travel) {
            mPeopleNum++;
            tvNumber.setText(mPeopleNum + "人");
        }
        else if (v.getId() == R.id.btn_submit_travel) {
            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            String destination = etDestination.getText().toString();
            // Validation stops at the first empty field in the order name, phone, destination; the
            // remark is never checked, so an empty remark is sent as an empty string.
            if (TextUtils.isEmpty(name)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入姓名");
            }
            else if (TextUtils.isEmpty(phone)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入手机号");
            }
            else if (TextUtils.isEmpty(destination)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入目的地");
            }
            else {
                // The two true values ask for a progress indicator and for cancel, and
                // bindToLifecycle() is passed as the lifecycle transformer for the request.
                new CustomTravelModel().insertTravelVacation(activity,
                        name,
                        phone,
                        String.valueOf(mPeopleNum),
                        destination,
                        etRemark.getText().toString(),
                        true,
                        true,
                        bindToLifecycle(),
                        new ObserverResponseListener() {

                            // Success only shows a message; the input fields and the count keep
                            // their values for another submit.
                            @Override
                            public void onNext(Object response) {
                                SnackBarBuilder.getInstance().builderLong(activity, "提交成功");
                            }

                            @Override
                            public void onError(ExceptionHandleUtils handleUtils) {
                                // Shows the message carried by ExceptionHandleUtils in a short
                                // snack bar.
                                SnackBarBuilder.getInstance().builderShort(activity, handleUtils.message);
                            }
                        });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_custom_travel_fragment_travel;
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
