/*
 * Lets the user pick a district of the current city and returns the choice to the caller. init
 * styles the bars and toolbar, starts an asynchronous request for the districts whose parent is
 * the stored current city code, and binds a ListView to PositionAdapter. When the response
 * arrives, onNext refills cityListBeans, sorts it by district initial and asks the adapter to
 * redraw. Tapping the no-selection row or a district row shows a check icon on it, puts
 * districtName and endCode in an Intent, sets result code 15 and finishes.
 */
package com.galnevel.velrivia.home.ui.activity.nearbyposition;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.bean.CityListResult;
import com.velrivia.commonlib.adapter.AbstractCommonAdapter;
import com.velrivia.commonlib.adapter.ViewHolder;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.custom.snack.SnackBarBuilder;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.ConfigInfo;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.GsonUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/home/NearbyPositionActivity")
public class NearbyPositionActivity extends BaseActivity {

    /**
     * onNext clears and refills this same list and then calls notifyDataSetChanged, so the update
     * relies on the adapter reading this list object.
     */
    private List<CityListResult.CityListBean> cityListBeans = new ArrayList<>();
    private PositionAdapter positionAdapter;
    /**
     * Loaded once in init and used by both click handlers as the right-hand selection mark.
     */
    private Drawable drawableIcon = null;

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
        return R.layout.home_activity_nearby_position;
    }

    @Override
    public void init() {
        Drawable toolbarDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        Drawable toolbarDrawable2 = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(toolbarDrawable)
                .statusDrawable2(toolbarDrawable2)
                .create()
                .transparentBar();

        HeadToolBar headToolbar = findViewById(R.id.head_toolbar);
        headToolbar.setHeadToolBarBackground(R.color.common_ffffffff);
        headToolbar.setMiddleTitle("位置");
        headToolbar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolbar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        headToolbar.setLeftDrawableClickListener(view -> finish());

        // This must be loaded before any row can be tapped, because both handlers pass it as the
        // right compound drawable.
        drawableIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.selected_icon, null);

        // onNext uses positionAdapter, which is only assigned further down in init. The
        // response must not be delivered before init returns.
        nearbyPositionListRequest();

        TextView tvPositionNoSelect = findViewById(R.id.tv_position_no_select);
        // The no-selection row returns its own label as districtName and the stored city code as
        // endCode, so the caller receives a city code rather than a district id.
        tvPositionNoSelect.setOnClickListener(v -> {
            tvPositionNoSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("districtName", tvPositionNoSelect.getText());
            resultIntent.putExtra("endCode", String.valueOf(ConfigInfo.getInstance().getData("current_city_code", "")));
            // Both click handlers use result code 15, so the caller cannot tell from the code
            // alone which row was chosen; it has to read the extras.
            setResult(15, resultIntent);
            finish();
        });

        ListView listViewPosition = findViewById(R.id.list_view_position);
        // The adapter is built with the list field, which is still empty at this point; rows
        // appear only after onNext fills the list.
        positionAdapter = new PositionAdapter(R.layout.home_item_position, cityListBeans);
        listViewPosition.setAdapter(positionAdapter);
    }

    /**
     * Creates a new model for each call and subscribes with bindToLifecycle, so the subscription
     * is tied to this activity's lifecycle; results come back through the listener below.
     */
    private void nearbyPositionListRequest() {
        NearbyPositionModel nearbyPositionModel = new NearbyPositionModel();
        // In order: empty name, status "1", district level "3", and the stored current city
        // code as parentId.
        nearbyPositionModel.regionCityList(NearbyPositionActivity.this, "", "1", "3", String.valueOf(ConfigInfo.getInstance().getData("current_city_code", "")), bindToLifecycle(),
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object response) {
                        // Parses the raw response into CityListResult; if the result's city list
                        // is null, the addAll below throws NullPointerException.
                        CityListResult cityListResult = GsonUtils.removeSpaceFromJson(response, CityListResult.class);
                        cityListBeans.clear();
                        cityListBeans.addAll(cityListResult.getCityList());

                        // Sorts ascending by the initial string so rows come out alphabetically;
                        // for example, initials "B", "A", "C" end up in the order A, B, C. A null
                        // initial on the item being compared throws.
                        Collections.sort(cityListBeans, (o1, o2) -> {
                            return o1.getDistNameInitial().compareTo(o2.getDistNameInitial());
                        });

                        // Makes the ListView rebind every visible row from the sorted list.
                        positionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandleUtils exceptionHandleUtils) {
                        // On error only a short snackbar is shown, and the list keeps whatever it
                        // held before.
                        SnackBarBuilder.getInstance().builderShort(NearbyPositionActivity.this, exceptionHandleUtils.message);
                    }
                });
    }

    /**
     * Binds one district per row and gives each row a click handler that returns that row's
     * district.
     */
    private class PositionAdapter extends AbstractCommonAdapter<CityListResult.CityListBean> {

        private PositionAdapter(int layoutId, List<CityListResult.CityListBean> data) {
            super(layoutId, data);
        }

        @Override
        public void convert(ViewHolder holder, CityListResult.CityListBean cityListBean, int position) {
            TextView tvPositionDistrict = holder.getView(R.id.tv_position_district);
            tvPositionDistrict.setText(cityListBean.getDistName());
            // Each bind replaces the row's click listener, so a recycled row always returns the
            // district it currently shows.
            tvPositionDistrict.setOnClickListener(v -> {
                tvPositionDistrict.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableIcon, null);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("districtName", cityListBean.getDistName());
                // Here endCode is the district id, whereas the no-selection row sends the city
                // code.
                resultIntent.putExtra("endCode", cityListBean.getDistId());
                setResult(15, resultIntent);
                finish();
            });
        }
    }
}
