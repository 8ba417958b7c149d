/*
 * Shows a read-only details screen for a listing. The injector fills the eight string fields from
 * Intent extras, and init styles the status bar and toolbar, then writes each field into its own
 * TextView. The screen has no presenter or view layer, and both factory methods return null.
 * Injection has to happen before init reads the fields; otherwise every TextView gets null, which
 * a TextView shows as empty text.
 */
package com.galnevel.velrivia.home.ui.activity.moredetails;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * Callers reach this screen by this path string, and the extras they attach are read under the
 * field names below.
 */
@Route(path = "/home/MoreDetailsActivity")
public class MoreDetailsActivity extends BaseActivity {

    @Autowired
    public String theme;
    @Autowired
    public String houseInfo;
    @Autowired
    public String suitableNumber;
    @Autowired
    public String quantityTotal;
    @Autowired
    public String typeAndSpecificationAndQuantityTotal;
    @Autowired
    public String productDetail;
    @Autowired
    public String peripheral;
    @Autowired
    public String traffic;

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
        return R.layout.home_activity_more_details;
    }

    @Override
    public void init() {
        ColorDrawable toolbarDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable toolbarDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        // Dark status-bar icons over a white drawable keep the icons readable; the black drawable
        // is passed as the second status drawable.
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(toolbarDrawable)
                .statusDrawable2(toolbarDrawable2)
                .create()
                .transparentBar();

        HeadToolBar headToolbar = findViewById(R.id.head_toolbar);
        // Unlike the other screens, this one gives the toolbar a stroke layer-list background
        // instead of a plain white colour.
        headToolbar.setHeadToolBarBackground(R.drawable.bottom_stroke_layer_list);
        headToolbar.setMiddleTitle("更多详情");
        headToolbar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolbar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The back arrow only finishes the activity and sets no result.
        headToolbar.setLeftDrawableClickListener(view -> finish());

        TextView tvMoreDetailsHouseTheme = findViewById(R.id.tv_more_details_house_theme);
        tvMoreDetailsHouseTheme.setText(theme);

        TextView tvMoreDetailsHouseInfo = findViewById(R.id.tv_more_details_house_info);
        tvMoreDetailsHouseInfo.setText(houseInfo);

        TextView tvMoreDetailsSuitableNumber = findViewById(R.id.tv_more_details_suitable_number);
        tvMoreDetailsSuitableNumber.setText(suitableNumber);

        TextView tvMoreDetailsQuantity = findViewById(R.id.tv_more_details_quantity);
        // The quantity view shows only quantityTotal.
        tvMoreDetailsQuantity.setText(quantityTotal);

        TextView tvMoreDetailsSpecification = findViewById(R.id.tv_more_details_specification);
        // The specification view gets the combined type, specification and quantity string, so the
        // quantity can appear twice on screen.
        tvMoreDetailsSpecification.setText(typeAndSpecificationAndQuantityTotal);

        TextView tvMoreDetailsIntroduction = findViewById(R.id.tv_more_details_introduction);
        tvMoreDetailsIntroduction.setText(productDetail);

        TextView tvMoreDetailsPeripheral = findViewById(R.id.tv_more_details_peripheral);
        tvMoreDetailsPeripheral.setText(peripheral);

        TextView tvMoreDetailsTraffic = findViewById(R.id.tv_more_details_traffic);
        tvMoreDetailsTraffic.setText(traffic);
    }
}
