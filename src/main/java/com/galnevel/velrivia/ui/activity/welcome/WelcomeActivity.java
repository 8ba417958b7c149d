/*
 * Opens the main screen through its ARouter path and closes itself at once.
 */
package com.galnevel.velrivia.ui.activity.welcome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 启动页: 进入主页面后关闭
 */
@Route(path = "/app/WelcomeActivity")
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/app/MainFragmentActivity").navigation(this);
        // Finishing right after navigating means Back from the main screen does not come back
        // here.
        finish();
    }
}
