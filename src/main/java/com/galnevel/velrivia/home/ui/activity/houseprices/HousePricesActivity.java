/*
 * Lets the user pick a house-price range and returns it to the caller with result code 19 and
 * three string extras: lowPrice, highPrice and housePrice. init sets up the status bar, the
 * toolbar and the listeners, and caches the two drawables that onCheckedChanged later puts on a
 * checked box. Checking 不限 or any fixed-range box returns that range at once. The last box instead
 * shows or hides llHousePrice, and the confirm button returns the typed low and high prices. Every
 * path that sets a result finishes right after it, so the first one to fire decides what the
 * caller gets.
 */
package com.galnevel.velrivia.home.ui.activity.houseprices;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.InputUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

@Route(path = "/home/HousePricesActivity")
public class HousePricesActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Money-symbol drawable placed at the start of a checked fixed-range box. It is loaded in
     * init, so it stays null until then.
     */
    private Drawable drawableStart = null;
    /**
     * Check-mark drawable placed at the end of whichever box is checked.
     */
    private Drawable drawableIcon = null;
    private CheckBox checkBoxHousePriceNoSelect;
    private CheckBox checkBoxHousePriceOne;
    private CheckBox checkBoxHousePriceTwo;
    private CheckBox checkBoxHousePriceThree;
    private CheckBox checkBoxHousePriceFour;
    private CheckBox checkBoxHousePriceFive;
    private CheckBox checkBoxHousePriceSix;
    private CheckBox checkBoxHousePriceSeven;
    /**
     * Custom-range container. The last box sets it to VISIBLE while checked and to GONE when
     * unchecked.
     */
    private LinearLayout llHousePrice;

    /**
     * Returns null; this screen reports its choice straight through setResult and has no
     * presenter.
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
        return R.layout.home_activity_house_price_choose;
    }

    @Override
    public void init() {
        // Status bar setup through the shared UltimateBar helper: dark status content, the white
        // drawable as the first drawable and the black one as the second, then a transparent bar.
        Drawable statusWhiteDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        Drawable statusBlackDrawable =new ColorDrawable(ContextCompat.getColor(this,R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(statusWhiteDrawable)
                .statusDrawable2(statusBlackDrawable)
                .create()
                .transparentBar();
        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolBar.setMiddleTitle("房价");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(HousePricesActivity.this, R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // Back hides the soft keyboard, since a price field may hold focus, then closes without
        // setting a result.
        headToolBar.setLeftDrawableClickListener(v -> {
            InputUtils.hideSoftInput(HousePricesActivity.this);
            finish();
        });

        // Both drawables are loaded here, ahead of the listeners below that read them.
        drawableStart = ResourcesCompat.getDrawable(getResources(), R.drawable.symbol_of_money_black, null);
        drawableIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.selected_icon, null);

        checkBoxHousePriceNoSelect = findViewById(R.id.check_box_house_price_no_select);
        checkBoxHousePriceNoSelect.setOnCheckedChangeListener(this);
        checkBoxHousePriceOne = findViewById(R.id.check_box_house_price_one);
        checkBoxHousePriceOne.setOnCheckedChangeListener(this);
        checkBoxHousePriceTwo = findViewById(R.id.check_box_house_price_two);
        checkBoxHousePriceTwo.setOnCheckedChangeListener(this);
        checkBoxHousePriceThree = findViewById(R.id.check_box_house_price_three);
        checkBoxHousePriceThree.setOnCheckedChangeListener(this);
        checkBoxHousePriceFour = findViewById(R.id.check_box_house_price_four);
        checkBoxHousePriceFour.setOnCheckedChangeListener(this);
        checkBoxHousePriceFive = findViewById(R.id.check_box_house_price_five);
        checkBoxHousePriceFive.setOnCheckedChangeListener(this);
        checkBoxHousePriceSix = findViewById(R.id.check_box_house_price_six);
        checkBoxHousePriceSix.setOnCheckedChangeListener(this);
        checkBoxHousePriceSeven = findViewById(R.id.check_box_house_price_seven);
        checkBoxHousePriceSeven.setOnCheckedChangeListener(this);
        llHousePrice = findViewById(R.id.ll_house_price);
        EditText etLowPrice = findViewById(R.id.et_house_price_low_price);
        EditText etHighPrice = findViewById(R.id.et_house_price_high_price);
        Button btnConfirm = findViewById(R.id.btn_house_price);
        // Reads the custom range on tap. Only emptiness is checked, and the text is sent as typed.
        // For example, low 150 and high 250 give lowPrice "150", highPrice "250" and housePrice
        // "150-250".
        btnConfirm.setOnClickListener(v -> {
            String lowPrice = etLowPrice.getText().toString();
            String highPrice = etHighPrice.getText().toString();
            // The low field is checked first, so when both are empty only the low-price message
            // shows.
            if ("".equals(lowPrice)) {
                SnackBarBuilder.getInstance().builderShort(HousePricesActivity.this, "请输入最低价");
                return;
            }
            if ("".equals(highPrice)) {
                SnackBarBuilder.getInstance().builderShort(HousePricesActivity.this, "请输入最高价");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("lowPrice", lowPrice);
            intent.putExtra("highPrice", highPrice);
            intent.putExtra("housePrice", lowPrice + "-" + highPrice);
            // Uses the same code 19 and extra keys as the fixed ranges, so the caller can read
            // every path the same way.
            setResult(19, intent);
            finish();
        });
    }

    /**
     * Maps each box to its range. For every box except the last, only a check does anything: it
     * marks the box, sets the result and finishes, so an uncheck is ignored. The last box acts as
     * a toggle and never finishes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.check_box_house_price_no_select) {
            if (isChecked) {
                // 不限 gets only the check mark, with no money symbol. It sends empty low and high
                // strings, with housePrice set to 不限.
                checkBoxHousePriceNoSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "");
                intent.putExtra("highPrice", "");
                intent.putExtra("housePrice", "不限");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_one) {
            if (isChecked) {
                // lowPrice and highPrice are the bounds, and housePrice joins them with a dash.
                // The confirm button builds the same shape.
                checkBoxHousePriceOne.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "0");
                intent.putExtra("highPrice", "200");
                intent.putExtra("housePrice", "0-200");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_two) {
            if (isChecked) {
                checkBoxHousePriceTwo.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "200");
                intent.putExtra("highPrice", "300");
                intent.putExtra("housePrice", "200-300");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_three) {
            if (isChecked) {
                checkBoxHousePriceThree.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "300");
                intent.putExtra("highPrice", "400");
                intent.putExtra("housePrice", "300-400");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_four) {
            if (isChecked) {
                checkBoxHousePriceFour.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "400");
                intent.putExtra("highPrice", "500");
                intent.putExtra("housePrice", "400-500");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_five) {
            if (isChecked) {
                // The ranges are not evenly spaced: this one spans 500 to 800 and the next spans
                // 800 to 1000.
                checkBoxHousePriceFive.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "500");
                intent.putExtra("highPrice", "800");
                intent.putExtra("housePrice", "500-800");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_six) {
            if (isChecked) {
                checkBoxHousePriceSix.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, drawableIcon, null);
                Intent intent = new Intent();
                intent.putExtra("lowPrice", "800");
                intent.putExtra("highPrice", "1000");
                intent.putExtra("housePrice", "800-1000");
                setResult(19, intent);
                finish();
            }
        } else if (id == R.id.check_box_house_price_seven) {
            if (isChecked) {
                // Like 不限, this box gets no money symbol. Checking it reveals the custom price
                // entry. Unchecking clears the mark and hides the entry again, and neither action
                // finishes.
                checkBoxHousePriceSeven.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
                llHousePrice.setVisibility(View.VISIBLE);
            } else {
                checkBoxHousePriceSeven.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                llHousePrice.setVisibility(View.GONE);
            }
        }
    }
}
