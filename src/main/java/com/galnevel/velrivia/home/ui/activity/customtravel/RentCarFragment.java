/*
 * Collects a car rental request made of a name, a phone number, a passenger count and a date
 * range. Every click is routed through onClick by view id: the minus and plus buttons change
 * mPeopleNum, the time label opens ChooseDateActivity, and submit validates the input and sends
 * it. onActivityResult stores the picked range in startDate and endDate and shows it in tvTime.
 * onClick then reads those fields at submit time. The request goes through
 * CustomTravelModel.insertRentCar, and its outcome is reported in a snack bar.
 */
package com.galnevel.velrivia.home.ui.activity.customtravel;

import android.content.Intent;
import android.text.TextUtils;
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
import com.velrivia.commonlib.ui.activity.choosedate.ChooseDateActivity;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RentCarFragment extends BaseLazyFragment implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private TextView tvNumber;
    private Button btnSubtract;
    private Button btnAdd;
    private TextView tvTime;
    private Button btnSubmit;

    /**
     * Passenger count starts at 1, is shown as the number followed by 人, and is sent as a decimal
     * string, so a count of 3 is sent as "3".
     */
    private int mPeopleNum = 1;
    /**
     * Raw date strings from the picker result; both stay null until a range is returned and are
     * sent as takeTime and returnTime.
     */
    private String startDate, endDate;

    /**
     * Looks up the views and registers this fragment as the click listener on the minus button,
     * the plus button, the time label and the submit button.
     */
    @Override
    public void init(View view) {
        etName = view.findViewById(R.id.et_name_rent_car);
        etPhone = view.findViewById(R.id.et_number_rent_car);
        tvNumber = view.findViewById(R.id.tv_number_rent_car);
        btnSubtract = view.findViewById(R.id.btn_subtract_rent_car);
        btnSubtract.setOnClickListener(this);
        btnAdd = view.findViewById(R.id.btn_add_rent_car);
        btnAdd.setOnClickListener(this);
        tvTime = view.findViewById(R.id.tv_time_rent_car);
        tvTime.setOnClickListener(this);
        btnSubmit = view.findViewById(R.id.btn_submit_rent_car);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_subtract_rent_car) {
            // The guard keeps the count at 1 or more: at 1 the press does nothing, and at 2 it
            // drops to 1 and the label becomes 1人.
            if (mPeopleNum > 1) {
                mPeopleNum--;
                tvNumber.setText(mPeopleNum + "人");
            }
        }
        else if (v.getId() == R.id.btn_add_rent_car) {
            mPeopleNum++;
            tvNumber.setText(mPeopleNum + "人");
        }
        else if (v.getId() == R.id.tv_time_rent_car) {
            // Opens the date picker with statusFlag "2" and request code 12; onActivityResult
            // handles only that same code.
            Intent intent = new Intent(activity, ChooseDateActivity.class);
            intent.putExtra("statusFlag", "2");
            startActivityForResult(intent, 12);
        }
        else if (v.getId() == R.id.btn_submit_rent_car) {
            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            String time = tvTime.getText().toString();
            // The checks run in order and report only the first empty field; the time check reads
            // the label text that onActivityResult fills.
            if (TextUtils.isEmpty(name)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入姓名");
            }
            else if (TextUtils.isEmpty(phone)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入手机号");
            }
            else if (TextUtils.isEmpty(time)) {
                SnackBarBuilder.getInstance().builderShort(activity, "请输入用车时间");
            }
            else {
                // The count is passed as a string, startDate as the ride time and endDate as the
                // return date; the two true values ask for a progress indicator and for cancel,
                // and bindToLifecycle() is passed as the lifecycle transformer.
                new CustomTravelModel().insertRentCar(activity,
                        name,
                        phone,
                        String.valueOf(mPeopleNum),
                        startDate,
                        endDate,
                        true,
                        true,
                        bindToLifecycle(),
                        new ObserverResponseListener() {

                            // On success the model only shows a message; the form fields keep
                            // their values.
                            @Override
                            public void onNext(Object response) {
                                SnackBarBuilder.getInstance().builderLong(activity, "提交成功");
                            }

                            @Override
                            public void onError(ExceptionHandleUtils handleUtils) {
                                SnackBarBuilder.getInstance().builderShort(activity, handleUtils.message);
                            }
                        });
            }
        }
    }

    /**
     * Acts only on request code 12 with result code 13 and non-null data; any other result is
     * ignored, and the previously chosen dates are kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 13 && data != null) {
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            // Both strings are parsed by DateUtils and reformatted as yyyy/MM/dd in the default
            // locale, then joined with 至 for display; the raw strings, not the formatted text, are
            // what gets submitted.
            Date start = DateUtils.stringToDateYyyyMmDd(startDate);
            Date end = DateUtils.stringToDateYyyyMmDd(endDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String startText = simpleDateFormat.format(start);
            String endText = simpleDateFormat.format(end);
            tvTime.setText(startText + "至" + endText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_custom_travel_fragment_rent_car;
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
