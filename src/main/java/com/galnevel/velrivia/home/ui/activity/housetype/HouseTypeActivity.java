/*
 * Lets the user pick up to three house types (不限 or one to five rooms) and returns them to the
 * caller with result code 17. Each option click goes through onClick to a toggle method. The
 * method flips that option's flag, recolors its label and updates the shared selection state: the
 * counter number plus the strings roomDigits, bedroom and houseString. numberGreaterThanThree
 * guards every select against the three-pick cap, commaSeparated rebuilds bedroom from roomDigits
 * after each change, and the clear area resets all of it. The confirm button sends bedroom and
 * houseString as they stand, even when they are empty.
 */
package com.galnevel.velrivia.home.ui.activity.housetype;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.widget.HeadToolBar;

@Route(path = "/home/HouseTypeActivity")
public class HouseTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Check mark drawn at the end of a selected label. It is loaded once in init and reused by
     * every select branch.
     */
    private Drawable drawableIcon = null;
    private TextView tvHouseTypeNoSelect;
    private TextView tvHouseTypeOne;
    private TextView tvHouseTypeTwo;
    private TextView tvHouseTypeThree;
    private TextView tvHouseTypeFour;
    private TextView tvHouseTypeFive;
    /**
     * roomDigits keeps one digit per picked room count in click order, bedroom is its comma-joined
     * form, and houseString joins the labels with no separator. For example, picking 三室 then 一室
     * gives "31", "3,1" and "三室一室".
     */
    private String roomDigits = "";
    private String bedroom = "";
    private String houseString = "";
    /**
     * One flag per option. Each flag tells its toggle method whether a click selects or deselects.
     */
    private boolean isNoSelect = false;
    private boolean isSelectOne = false;
    private boolean isSelectTwo = false;
    private boolean isSelectThree = false;
    private boolean isSelectFour = false;
    private boolean isSelectFive = false;
    /**
     * Count of selected options, 不限 included. The select and deselect branches keep it between 0
     * and 3, because each flag adds at most one.
     */
    private int number = 0;

    /**
     * Returns null; all selection state lives in this activity's fields.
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
        return R.layout.home_activity_house_type;
    }

    @Override
    public void init() {
        Drawable statusWhiteDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        Drawable statusBlackDrawable =new ColorDrawable(ContextCompat.getColor(this,R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(statusWhiteDrawable)
                .statusDrawable2(statusBlackDrawable)
                .create()
                .transparentBar();
        HeadToolBar headToolbar = findViewById(R.id.head_toolbar);
        headToolbar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolbar.setMiddleTitle("户型");
        headToolbar.setMiddleTitleColor(ContextCompat.getColor(HouseTypeActivity.this, R.color.common_ff333333));
        headToolbar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // Back closes without setting a result, unlike the confirm button.
        headToolbar.setLeftDrawableClickListener(v -> finish());

        drawableIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.selected_icon, null);

        tvHouseTypeNoSelect = findViewById(R.id.tv_house_type_no_select);
        tvHouseTypeNoSelect.setOnClickListener(this);
        tvHouseTypeOne = findViewById(R.id.tv_house_type_one);
        tvHouseTypeOne.setOnClickListener(this);
        tvHouseTypeTwo = findViewById(R.id.tv_house_type_two);
        tvHouseTypeTwo.setOnClickListener(this);
        tvHouseTypeThree = findViewById(R.id.tv_house_type_three);
        tvHouseTypeThree.setOnClickListener(this);
        tvHouseTypeFour = findViewById(R.id.tv_house_type_four);
        tvHouseTypeFour.setOnClickListener(this);
        tvHouseTypeFive = findViewById(R.id.tv_house_type_five);
        tvHouseTypeFive.setOnClickListener(this);
        // Tapping this area clears every selection. It is routed through onClick like the options.
        FrameLayout frameLayoutEmpty = findViewById(R.id.frame_layout_house_type_empty);
        frameLayoutEmpty.setOnClickListener(this);
        Button btnConfirm = findViewById(R.id.btn_house_type_confirm);
        btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Option ids go to their toggle methods, and the clear and confirm
        // ids are handled inline.
        int id = v.getId();
        if (id == R.id.tv_house_type_no_select) {
            // 不限
            noSelect();
        } else if (id == R.id.tv_house_type_one) {
            // 一室
            oneRoom();
        } else if (id == R.id.tv_house_type_two) {
            // 二室
            twoRoom();
        } else if (id == R.id.tv_house_type_three) {
            // 三室
            threeRoom();
        } else if (id == R.id.tv_house_type_four) {
            // 四室
            fourRoom();
        } else if (id == R.id.tv_house_type_five) {
            // 五室
            fiveRoom();
        } else if (id == R.id.frame_layout_house_type_empty) {
            //清空
            number = 0;
            // The strings and the counter are reset together with the flags. If only the flags
            // were reset, number would keep counting the old picks and block new ones at the cap.
            roomDigits = "";
            bedroom = "";
            houseString = "";
            isNoSelect = false;
            // Each label goes back to the unselected color with no end drawable, the same look the
            // deselect branches give.
            tvHouseTypeNoSelect.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeNoSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            isSelectOne = false;
            tvHouseTypeOne.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            isSelectTwo = false;
            tvHouseTypeTwo.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            isSelectThree = false;
            tvHouseTypeThree.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeThree.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            isSelectFour = false;
            tvHouseTypeFour.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeFour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            isSelectFive = false;
            tvHouseTypeFive.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeFive.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.btn_house_type_confirm) {
            //确定
            Intent intent = new Intent();
            // No selection is required, so with nothing picked both extras are empty strings. For
            // example, 二室 then 四室 gives bedroom "2,4" and houseType "二室四室".
            intent.putExtra("bedroom", bedroom);
            intent.putExtra("houseType", houseString);
            setResult(17, intent);
            finish();
        }
    }

    /**
     * Toggles 不限. It joins the other picks instead of replacing them, so it can be combined with
     * up to two room counts.
     */
    private void noSelect() {
        if (!isNoSelect) {
            // The cap is checked before number or any other state changes. A refused click leaves
            // everything as it was, apart from the snackbar.
            if (numberGreaterThanThree()) return;
            number++;
            isNoSelect = true;
            tvHouseTypeNoSelect.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeNoSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            roomDigits = "" + roomDigits;
            // 不限 adds no digit to roomDigits, so bedroom lists only the room counts picked with it. It
            // still takes one of the three slots.
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "不限";
        } else {
            // Deselect needs no cap check. It undoes the select branch and takes 不限 back out of
            // houseString.
            number--;
            isNoSelect = false;
            tvHouseTypeNoSelect.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeNoSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            roomDigits = roomDigits.replace("", "");
            bedroom = commaSeparated(roomDigits);
            houseString = houseString.replace("不限", "");
        }
    }

    /**
     * Toggles 一室. twoRoom through fiveRoom follow the same pattern, each with its own digit and
     * label.
     */
    private void oneRoom() {
        if (!isSelectOne) {
            if (numberGreaterThanThree()) return;
            number++;
            isSelectOne = true;
            tvHouseTypeOne.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeOne.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            // Appending keeps click order, and bedroom is rebuilt from roomDigits after every change.
            roomDigits = roomDigits + "1";
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "一室";
        } else {
            number--;
            isSelectOne = false;
            tvHouseTypeOne.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Removing a digit keeps the others in order. For example, picking 3, then 1, then 2
            // and removing 1 leaves "32" and bedroom "3,2".
            roomDigits = roomDigits.replace("1", "");
            bedroom = commaSeparated(roomDigits);
            // The labels are distinct and none contains another, so removing the label here drops
            // only this pick.
            houseString = houseString.replace("一室", "");
        }
    }

    private void twoRoom() {
        if (!isSelectTwo) {
            if (numberGreaterThanThree()) return;
            number++;
            isSelectTwo = true;
            tvHouseTypeTwo.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            roomDigits = roomDigits + "2";
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "二室";
        } else {
            number--;
            isSelectTwo = false;
            tvHouseTypeTwo.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Each digit is in roomDigits at most once while its flag is set, so replace drops
            // only this pick.
            roomDigits = roomDigits.replace("2", "");
            bedroom = commaSeparated(roomDigits);
            houseString = houseString.replace("二室", "");
        }
    }

    private void threeRoom() {
        if (!isSelectThree) {
            if (numberGreaterThanThree()) return;
            number++;
            isSelectThree = true;
            tvHouseTypeThree.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeThree.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            roomDigits = roomDigits + "3";
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "三室";
        } else {
            number--;
            isSelectThree = false;
            tvHouseTypeThree.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeThree.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Same removal as the other counts. The bedroom order still follows the order of the
            // remaining clicks.
            roomDigits = roomDigits.replace("3", "");
            bedroom = commaSeparated(roomDigits);
            houseString = houseString.replace("三室", "");
        }
    }

    private void fourRoom() {
        if (!isSelectFour) {
            if (numberGreaterThanThree()) return;
            number++;
            isSelectFour = true;
            tvHouseTypeFour.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeFour.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            roomDigits = roomDigits + "4";
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "四室";
        } else {
            number--;
            isSelectFour = false;
            tvHouseTypeFour.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeFour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            roomDigits = roomDigits.replace("4", "");
            bedroom = commaSeparated(roomDigits);
            houseString = houseString.replace("四室", "");
        }
    }

    /**
     * Highest room count on offer. It follows the same cap and toggle rules as the others.
     */
    private void fiveRoom() {
        if (!isSelectFive) {
            if (numberGreaterThanThree()) return;
            number++;
            isSelectFive = true;
            tvHouseTypeFive.setTextColor(ContextCompat.getColor(this, R.color.common_fff16027));
            tvHouseTypeFive.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            roomDigits = roomDigits + "5";
            bedroom = commaSeparated(roomDigits);
            houseString = houseString + "五室";
        } else {
            number--;
            isSelectFive = false;
            tvHouseTypeFive.setTextColor(ContextCompat.getColor(this, R.color.common_ff333333));
            tvHouseTypeFive.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            roomDigits = roomDigits.replace("5", "");
            bedroom = commaSeparated(roomDigits);
            houseString = houseString.replace("五室", "");
        }
    }

    /**
     * Returns true and shows the 最多可选3个 snackbar when three options are already picked, and every
     * caller returns at once on true. For example, at number 3 a fourth select is refused, while
     * at number 2 the select goes through and number becomes 3.
     */
    private boolean numberGreaterThanThree() {
        if (number >= 3) {
            SnackBarBuilder.getInstance().builderShort(HouseTypeActivity.this, "最多可选3个");
            return true;
        }
        return false;
    }

    /**
     * Puts a comma between the single characters of digits, with none after the last. For example,
     * "531" gives "5,3,1". A one-character string comes back unchanged, and an empty string gives
     * an empty result because the loop never runs.
     */
    private String commaSeparated(String digits) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // The last character is appended without a trailing comma, and the loop ends there.
            if (i == digits.length() - 1) {
                stringBuilder.append(digits.substring(i, i + 1));
                break;
            }
            stringBuilder.append(digits.substring(i, i + 1));
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }
}
