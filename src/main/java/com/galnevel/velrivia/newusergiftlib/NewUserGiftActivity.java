/*
 * Screen where a phone user requests an SMS code and claims the new-user points gift. Clicks go to
 * the presenter, which answers through captchaResult (starts a 60-second button countdown),
 * pickUpGiftResult (stores the success and new-user flags, then asks for user info),
 * userInfoResult (picks the dialog image from those flags) or pickUpGiftFail. A new gift dialog is
 * built on every claim tap but shown only from these callbacks. Tapping the image of a success
 * dialog needs a stored location: without one it starts a one-shot locate, otherwise it opens the
 * house list for today to tomorrow and closes this screen.
 */
package com.galnevel.velrivia.newusergiftlib;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.BaiduUtils;
import com.velrivia.commonlib.utils.DateUtils;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;
import com.velrivia.commonlib.widget.ProgressDialog;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * 新用户领取礼包页面
 */
@Route(path = "/newusergift/NewUserGiftActivity")
public class NewUserGiftActivity extends BaseActivity< NewUserGiftContract.View,NewUserGiftContract.AbstractPresenter>
        implements NewUserGiftContract.View, View.OnClickListener , CompoundButton.OnCheckedChangeListener{

    private  EditText etNewUserNumber,etNewUserCaptcha;
    private  Button btnNewUserAchieveCaptcha;
    /**
     * Starts true, so a claim passes the agreement check before the checkbox is ever toggled;
     * onCheckedChanged updates it afterwards.
     */
    private boolean serviceAgreementChecked =true;
    /**
     * Copied from the claim response in pickUpGiftResult and read later in userInfoResult, where 1
     * is the only value treated as yes.
     */
    private  int isNewUser,success;
    /**
     * Replaced on every claim tap; the callbacks only show it when it is not null, so nothing is
     * shown before the first claim tap.
     */
    private GiftDialog giftDialog;
    private  ProgressDialog pd;
    /**
     * Created lazily on the first dialog tap that finds no stored coordinates, reused by later
     * taps, and stopped in onDestroy.
     */
    private LocationClient locationClient;
    /**
     * Kept so onDestroy can cancel the countdown.
     */
    private  CaptchaCountDownTimer captchaCountDownTimer = null;



    @Override
    public int getLayoutId() {
        return R.layout.gift_activity_new_user;
    }

    @Override
    public  NewUserGiftContract.AbstractPresenter createPresenter() {
        return new NewUserGiftPresenter(this);
    }

    @Override
    public NewUserGiftContract.View createView() {
        return  this;
    }

    @Override
    public void init() {
        UltimateBar.Companion.with(this)
            .create().immersionBar();
        HeadToolBar headToolBar = findViewById(com.velrivia.commonlib.R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_00000000);
        headToolBar.setLeftDrawable(R.drawable.gift_red_back_arrow_icon);
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        headToolBar.setLeftDrawableClickListener(v -> {
            InputUtils.hideSoftInput(this);
            finish();
        });

        etNewUserNumber = findViewById(R.id.et_new_user_number);
        etNewUserCaptcha = findViewById(R.id.et_new_user_captcha);

        btnNewUserAchieveCaptcha = findViewById(R.id.btn_new_user_achieve_captcha);
        btnNewUserAchieveCaptcha.setOnClickListener(this);

        Button btnPickUpGift = findViewById(R.id.btn_pick_up_gift);
        btnPickUpGift.setOnClickListener(this);

        CheckBox cbNewUserGift = findViewById(R.id.checkbox_new_user_gift);
        cbNewUserGift.setOnCheckedChangeListener(this);

        TextView tvServiceAgreement = findViewById(R.id.tv_new_user_gift_service_agreement);
        tvServiceAgreement.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls after the screen is destroyed.
        if(null != captchaCountDownTimer){
            captchaCountDownTimer.cancel();
            captchaCountDownTimer = null;
        }
        if (null != locationClient) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Read on every click, though only the captcha and claim branches use it.
        String mobileNo = etNewUserNumber.getText().toString();

        if (viewId == R.id.btn_new_user_achieve_captcha) {
            //获取验证码
            getPresenter().achieveCaptcha(mobileNo,"4",true,true);

        } else if (viewId == R.id.btn_pick_up_gift) {
            //领取礼包
            giftDialog = new GiftDialog(this,R.style.base_dialog);
            String msgInfo = etNewUserCaptcha.getText().toString();
            String receiveFlag = "2";
            String type = "1";
            String key = "NEW_USER_INTEGRAL";
            // Receive flag, type and key are fixed for this screen; the presenter checks the
            // phone, code and agreement flag in that order.
            getPresenter().pickUpGift(receiveFlag,mobileNo,key,type,msgInfo,serviceAgreementChecked,true, true);

        } else if (viewId == R.id.tv_new_user_gift_service_agreement) {
            //服务协议
            ARouter.getInstance().build("/commonlib/ServiceAgreementActivity").navigation();

        }
    }

    @Override
    public void captchaResult() {
        SnackBarBuilder.getInstance().builderShort(this, "验证码已发送");
        //开启倒计时
        captchaCountDownTimer = new CaptchaCountDownTimer(btnNewUserAchieveCaptcha, 60 * 1000, 1000);
        captchaCountDownTimer.start();

    }

    @Override
    public void pickUpGiftResult(PickUpGiftResult pickUpGiftResult) {
           // Only stores the flags; the dialog waits for userInfoResult, so the user data has been
           // saved before it appears.
           success =pickUpGiftResult.getIsSuccess();
           isNewUser =pickUpGiftResult.getIs_new_user();
           //领取了礼包，获取用户信息，保存用户信息
           getPresenter().userInfo(pickUpGiftResult.getUserId());

    }

    @Override
    public void pickUpGiftFail() {
          // Reached when the user-info request fails; shows the failure image with no confirm
          // listener.
          if(null != giftDialog){
              giftDialog.createDialog(R.drawable.gift_d);
          }

    }

    @Override
    public void userInfoResult() {
        // Example: success 1 and isNewUser 1 show gift_c, success 1 and isNewUser 0 show gift_b,
        // both with the navigation listener; any other success value shows gift_d, whose image tap
        // does nothing.
        if(success ==1){
            //是新用户
            if(isNewUser ==1){
                if(null != giftDialog){
                    giftDialog.createDialog(R.drawable.gift_c);
                    // Set after createDialog, which works because GiftDialog reads the listener
                    // field only when the image is tapped.
                    dialogClickListener();
                }
            }else {
                if(null != giftDialog){
                    giftDialog.createDialog(R.drawable.gift_b);

                    dialogClickListener();
                }
            }
        }else {
            //领取失败
            if(null != giftDialog){
                giftDialog.createDialog(R.drawable.gift_d);

            }
        }

    }

    private void dialogClickListener() {
        giftDialog.setConfirmClickListener(() -> {
            // Coordinates are read from the UserInfo store at tap time, not when the dialog opens.
            String latitude =String.valueOf(UserInfo.getInstance().getData("current_latitude",""));
            String longitude =String.valueOf(UserInfo.getInstance().getData("current_longitude",""));
            // With either coordinate empty, this tap only shows the progress dialog and starts
            // locating, then returns; once the fix is stored the user has to tap the image again
            // to navigate.
            if ("".equals(latitude) || "".equals(longitude)) {
                // One progress dialog is reused across taps.
                if (pd == null) {
                    pd = new ProgressDialog(this);
                }
                pd.showProgress("请稍候");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                // Nothing else locates while this screen is open: the fix stored here ends the wait.
                if (locationClient == null) {
                    locationClient = new LocationClient(BaseApplication.getApplication());
                    locationClient.setLocOption(BaiduUtils.initLocationOption());
                    locationClient.registerLocationListener(new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation location) {
                            // Stopping on the first fix gives one result for each start call.
                            locationClient.stop();
                            UserInfo.getInstance().setData("current_latitude", String.valueOf(location.getLatitude()));
                            UserInfo.getInstance().setData("current_longitude", String.valueOf(location.getLongitude()));
                            // pd was created before the client on this path, so it is not null
                            // here.
                            pd.dismiss();
                        }
                    });
                }
                locationClient.start();
                return;
            }
            //选中入住的时间段
            Calendar calendar = Calendar.getInstance();
            calendar.add( Calendar.DATE,1 );
            String beginDate = DateUtils.dateToStringYyyyMmDd(new Date());
            String endDate = DateUtils. dateToStringYyyyMmDd(calendar.getTime());
            // Passes the stored coordinates and the one-night date range, with the other search
            // extras left empty.
            ARouter.getInstance().build("/home/HouseListActivity")
                    .withString("latitude",latitude)
                    .withString("longitude",longitude)
                    .withString("endCode","")
                    .withString("beginDate",beginDate)
                    .withString("endDate",endDate)
                    .withString("name","")
                    .withString("currentCity","我度假公寓")
                    .withString("districtName","")
                    .withBoolean("integral",true)
                    .navigation();
            // The dialog is dismissed before finishing so its window is not left attached to a
            // finished activity.
            giftDialog.dismiss();
            finish();
        });
    }

    @Override
    public void setMsg(String msg) {
        // Presenter error messages appear as a short snackbar.
        SnackBarBuilder.getInstance().builderShort(this,msg);

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //check选中
       serviceAgreementChecked =isChecked;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter RxLifecycle's binding to this activity, so its requests follow the
        // activity lifecycle.
        return bindToLifecycle();
    }


    /**
     * Static, holding the button only weakly, so the running timer does not keep the button or the
     * activity alive.
     */
    private static class CaptchaCountDownTimer extends CountDownTimer {
        private WeakReference<Button> weakButton;

        private CaptchaCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.weakButton = new WeakReference<>(button);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (weakButton.get() != null) {
                // Example: 45 300 ms left gives 45 300 / 1000 = 45 and the text 45s.
                String btnText = (millisUntilFinished / 1000) + "s";
                weakButton.get().setEnabled(false);
                weakButton.get().setText(btnText);
            }

        }
        @Override
        public void onFinish() {
            if (weakButton.get() != null) {
                // Restores the original label and re-enables the button once the 60 seconds are
                // over.
                weakButton.get().setText("获取验证码");
                weakButton.get().setEnabled(true);
            }
        }

   }
}
