/*
 * Drives the profile tab. onResume reads the login state from the UserInfo store and shows either
 * the login prompt or the user's name and phone. When the user is logged in, it also asks the
 * presenter for the points total and the gift tips; their callbacks fill the points label and
 * switch between the gift image and the gift hint. Clicks route to other screens through ARouter.
 * Logout clears the store and puts the views back into the logged-out layout by hand. The last
 * points value is kept in integralCounts so it can be passed to the points screen.
 */
package com.galnevel.velrivia.me.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.galnevel.velrivia.me.R;
import com.galnevel.velrivia.me.bean.UseGiftResult;
import com.velrivia.commonlib.base.BaseLazyFragment;
import com.velrivia.commonlib.bean.UserInfoResult;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.widget.ProgressDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeFragment extends BaseLazyFragment<MeContract.View, MeContract.AbstractPresenter> implements MeContract.View,View.OnClickListener {

    //登录/注册
    private ImageView ivMeDefaultProfile;
    private TextView tvLoginOrRegister;

    //用户信息
    private LinearLayout llUserInfo;
    private TextView tvUserName,tvUserPhone;
    private TextView tvTotalBonusPoints;
    /**
     * Holds the last points total from userInfoResult and is sent as an extra to
     * BonusPointsActivity; it stays empty until the first response arrives.
     */
    private String integralCounts = "";

    //新手有礼
    private ImageView ivMeRadian;
    private TextView tvMeGiftHint;

    //退出登录
    private Button btnLogout;

    /**
     * Created on the first gift tap that finds no stored location, then reused for later taps.
     */
    private ProgressDialog pd;

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment_me_main;
    }

    @Override
    public MeContract.AbstractPresenter createPresenter() {
        return new MePresenter(activity);
    }

    @Override
    public void init(View view) {
        ivMeDefaultProfile = view.findViewById(R.id.iv_me_default_profile);
        tvLoginOrRegister = view.findViewById(R.id.tv_login_or_register);
        ivMeDefaultProfile.setOnClickListener(this);
        tvLoginOrRegister.setOnClickListener(this);

        llUserInfo = view.findViewById(R.id.ll_user_info);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserPhone = view.findViewById(R.id.tv_user_phone);

        ivMeRadian = view.findViewById(R.id.iv_me_radian);
        tvMeGiftHint = view.findViewById(R.id.tv_me_gift_hint);
        tvMeGiftHint.setOnClickListener(this);

        TextView tvMyBonusPoints = view.findViewById(R.id.tv_my_bonus_points);
        tvMyBonusPoints.setOnClickListener(this);
        tvTotalBonusPoints = view.findViewById(R.id.tv_total_bonus_points);

        //联系我们
        TextView tvContactUs = view.findViewById(R.id.tv_contact_us);
        tvContactUs.setOnClickListener(this);

        btnLogout = view.findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the login screen switches the layout and
        // fetches fresh data without a restart.
        if (UserInfo.getInstance().isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);

            // Disabled while logged in so that tapping the avatar does not open the login screen.
            ivMeDefaultProfile.setEnabled(false);
            tvLoginOrRegister.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);

            //显示姓名、手机号
            tvUserName.setText((String) UserInfo.getInstance().getData("real_name", ""));
            tvUserPhone.setText((String) UserInfo.getInstance().getData("user_phone", ""));
            //用户信息
            getPresenter().userInfo(String.valueOf(UserInfo.getInstance().getData("user_id", "")));
            //是否可用礼包
            getPresenter().isUseGift((String) UserInfo.getInstance().getData("user_id", ""));

        } else {
            btnLogout.setVisibility(View.GONE);
            tvLoginOrRegister.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);

            ivMeDefaultProfile.setEnabled(true);
        }
    }

    //是否可用礼包
    @Override
    public void useGiftResult(UseGiftResult useGiftResult) {
        List<String> tipsList = useGiftResult.getTips();
        // A non-empty tip list hides the decorative image and shows only the first tip; a null or
        // empty list shows the image instead.
        if (tipsList!=null&&tipsList.size()>0){
            ivMeRadian.setVisibility(View.GONE);
            tvMeGiftHint.setVisibility(View.VISIBLE);
            tvMeGiftHint.setText(tipsList.get(0));
        }else {
            ivMeRadian.setVisibility(View.VISIBLE);
            tvMeGiftHint.setVisibility(View.GONE);
        }
    }

    //是否可用礼包接口(失败)
    @Override
    public void useGiftFail() {
        // Leaves the same layout as an empty tip list, so the gift hint cannot be tapped.
        ivMeRadian.setVisibility(View.VISIBLE);
        tvMeGiftHint.setVisibility(View.GONE);
    }

    //用户积分
    @Override
    public void userInfoResult(UserInfoResult userInfoResult) {
        integralCounts = userInfoResult.getIntegralCounts();
        tvTotalBonusPoints.setText(integralCounts);
    }

    //显示错误弹框
    @Override
    public void setMsg(String msg) {
        SnackBarBuilder.getInstance().builderShort(activity,msg);
    }

    @Override
    public MeContract.View createView() {
        return this;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Requests are cut off at PAUSE, so responses arriving after the tab is left are dropped;
        // onResume sends them again.
        return bindUntilEvent(FragmentEvent.PAUSE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //头像
        if (id == R.id.iv_me_default_profile) {
            ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation();
        //登录注册
        } else if (id == R.id.tv_login_or_register) {
            ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation();
        //我的积分
        } else if (id == R.id.tv_my_bonus_points) {
            if (UserInfo.getInstance().isLogin()){
                ARouter.getInstance().build("/me/BonusPointsActivity")
                        .withString("integralCounts",integralCounts)
                        .navigation();
            }else {
                ARouter.getInstance().build("/commonlib/LoginOrRegisterActivity").navigation();
            }
        //联系我们
        } else if (id == R.id.tv_contact_us) {
            ARouter.getInstance().build("/me/ContactUsActivity").navigation();
        //退出登录
        } else if (id == R.id.btn_logout) {
            // Clears the views by hand because onResume will not run again here; the result
            // matches the logged-out branch of onResume, plus a reset of the gift area.
            tvTotalBonusPoints.setText("");
            SnackBarBuilder.getInstance().builderShort(btnLogout,"已退出");
            UserInfo.getInstance().clearAllData();
            btnLogout.setVisibility(View.GONE);

            tvLoginOrRegister.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);

            ivMeDefaultProfile.setEnabled(true);

            //新手有礼
            ivMeRadian.setVisibility(View.VISIBLE);
            tvMeGiftHint.setVisibility(View.GONE);
        //新手有礼
        } else if (id == R.id.tv_me_gift_hint) {
            // Missing coordinates come back as the "" default, and String.valueOf keeps that as
            // "". In that case only a wait dialog is shown and no navigation happens.
            String latitude = String.valueOf(UserInfo.getInstance().getData("current_latitude", ""));
            String longitude = String.valueOf(UserInfo.getInstance().getData("current_longitude", ""));
            if ("".equals(latitude) || "".equals(longitude)) {
                if (pd == null) {
                    pd = new ProgressDialog(activity);
                }
                pd.showProgress("请稍候");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }else {
                // The end date is one day after today, and Calendar.add carries over month and
                // year ends, for example the last day of a month moves to the 1st of the next.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);

                String start = DateUtils.dateToStringYyyyMmDd(new Date());
                String end = DateUtils.dateToStringYyyyMmDd(calendar.getTime());

                // Opens the house list at the stored location for a one-night stay, with the
                // integral flag set to true and empty search name, district and end code.
                ARouter.getInstance().build("/home/HouseListActivity")
                        .withString("latitude",latitude)
                        .withString("longitude",longitude)
                        .withString("endCode","")
                        .withString("beginDate",start)
                        .withString("endDate",end)
                        .withString("name","")
                        .withString("currentCity","我度假公寓")
                        .withString("districtName","")
                        .withBoolean("integral",true)
                        .navigation();
            }
        }
    }
}
