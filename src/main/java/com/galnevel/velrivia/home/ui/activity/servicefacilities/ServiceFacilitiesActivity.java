/*
 * Shows a house's facilities as five four-column icon grids: basics, bathroom, kitchen, periphery
 * and other. Each section gets two injected values: a list of facility beans to draw, and a
 * comma-separated string naming the facilities this house has. Each adapter's convert loads the
 * bean's image into a TextView as its top drawable through TextViewDrawableTarget, and sets the
 * bean's value as the text. It then dims the item to 30% opacity when that value is missing from
 * the section's string. init styles the status bar and toolbar, then builds the five grids one
 * after another.
 */
package com.galnevel.velrivia.home.ui.activity.servicefacilities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnevel.velrivia.home.R;
import com.galnevel.velrivia.home.bean.HouseDetailsResult;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.widget.HeadToolBar;

import java.util.Arrays;
import java.util.List;

/**
 * Other code opens this screen by this path, and passes extras whose keys match the Autowired
 * field names below.
 */
@Route(path = "/home/ServiceFacilitiesActivity")
public class ServiceFacilitiesActivity extends BaseActivity {

    /**
     * Comma-separated values of the basic facilities the house has; each BasicsListBean value is
     * matched against it exactly.
     */
    @Autowired
    public String serviceItem;
    /**
     * Every basic facility to draw, whether or not the house has it; it arrives serialized and is
     * parsed during injection.
     */
    @Autowired
    public List<HouseDetailsResult.BasicsListBean> basicsListBeans;
    /**
     * Pairs with bathroomListBeans, the same way serviceItem pairs with basicsListBeans.
     */
    @Autowired
    public String bathroom;
    @Autowired
    public List<HouseDetailsResult.BathroomListBean> bathroomListBeans;
    /**
     * Pairs with kitchenListBeans, in the same way.
     */
    @Autowired
    public String kitchen;
    @Autowired
    public List<HouseDetailsResult.KitchenListBean> kitchenListBeans;
    /**
     * Pairs with peripheryListBeans, in the same way.
     */
    @Autowired
    public String periphery;
    @Autowired
    public List<HouseDetailsResult.PeripheryListBean> peripheryListBeans;
    /**
     * Pairs with otherListBeans; an empty string also hides the whole other section (see
     * otherFacilities).
     */
    @Autowired
    public String other;
    @Autowired
    public List<HouseDetailsResult.OtherListBean> otherListBeans;

    /**
     * Returns null: the screen has no presenter and works only from injected data.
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
        return R.layout.home_activity_service_facilities;
    }

    @Override
    public void init() {
        // Both status-bar drawables are built from color resources, and transparentBar at the end
        // of the chain applies the configuration.
        ColorDrawable statusBarColor = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ffffffff));
        ColorDrawable statusBarColor2 = new ColorDrawable(ContextCompat.getColor(this,R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(statusBarColor)
                .statusDrawable2(statusBarColor2)
                .create().transparentBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setHeadToolBarBackground(R.drawable.bottom_stroke_layer_list);
        headToolBar.setMiddleTitle("服务设施");
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this,R.color.common_ff333333));
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        // The left back arrow only closes this activity.
        headToolBar.setLeftDrawableClickListener(view -> finish());

        // The five section builders read the injected fields but never write them, so they do not
        // depend on each other.
        baseFacilities();

        bathroomFacilities();

        kitchenFacilities();

        peripheryFacilities();

        otherFacilities();
    }

    private void baseFacilities(){
        RecyclerView recyclerViewBaseFacilities = findViewById(R.id.recycler_view_base_facilities);
        // Four items per row; for example, 10 beans fill rows of 4, 4 and 2.
        recyclerViewBaseFacilities.setLayoutManager(new GridLayoutManager(this,4));
        recyclerViewBaseFacilities.setAdapter(new BaseFacilitiesAdapter(R.layout.home_activity_facilities_icon,basicsListBeans));
    }

    private class BaseFacilitiesAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.BasicsListBean>{

        private BaseFacilitiesAdapter(int layoutId, List<HouseDetailsResult.BasicsListBean> datas) {
            super(layoutId, datas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.BasicsListBean basicsListBean, int position) {
            TextView facilitiesIcon = holder.getView(R.id.tv_facilities_icon);
            // The full image address is a fixed prefix followed by the bean's imgUrl. The result
            // goes into the TextView's top drawable instead of an ImageView.
            Glide.with(ServiceFacilitiesActivity.this).load("http://img.rental-images.example/" + basicsListBean.getImgUrl()).into(new TextViewDrawableTarget(facilitiesIcon));
            facilitiesIcon.setText(basicsListBean.getValue());
            // Dim facilities that are not in the house's comma-separated list
            List<String> list = Arrays.asList(serviceItem.split(","));
            // Matching is exact after splitting on commas. For example, "WiFi,TV" splits into
            // ["WiFi","TV"], so the value "TV" gets full opacity and "Fridge" gets 0.3. With
            // "WiFi, TV" the second entry is " TV", which does not equal "TV".
            if (!list.contains(basicsListBean.getValue())){
                facilitiesIcon.setAlpha(0.3f);
            } else {
                // Alpha is reset in this branch too; otherwise a recycled view that was dimmed for
                // an earlier bean would stay dimmed.
                facilitiesIcon.setAlpha(1f);
            }
        }
    }

    private void bathroomFacilities(){
        RecyclerView recyclerViewBathroomFacilities = findViewById(R.id.recycler_view_bathroom_facilities);
        recyclerViewBathroomFacilities.setLayoutManager(new GridLayoutManager(this,4));
        // Shares the icon item layout with the other four sections.
        recyclerViewBathroomFacilities.setAdapter(new BathroomFacilitiesAdapter(R.layout.home_activity_facilities_icon,bathroomListBeans));
    }

    private class BathroomFacilitiesAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.BathroomListBean>{

        private BathroomFacilitiesAdapter(int layoutId, List<HouseDetailsResult.BathroomListBean> datas) {
            super(layoutId, datas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.BathroomListBean bathroomListBean, int position) {
            TextView facilitiesIcon = holder.getView(R.id.tv_facilities_icon);
            Glide.with(ServiceFacilitiesActivity.this).load("http://img.rental-images.example/" + bathroomListBean.getImgUrl()).into(new TextViewDrawableTarget(facilitiesIcon));
            facilitiesIcon.setText(bathroomListBean.getValue());
            // Same exact-match test as the basics grid, against the bathroom string.
            List<String> list = Arrays.asList(bathroom.split(","));
            if (!list.contains(bathroomListBean.getValue())){
                facilitiesIcon.setAlpha(0.3f);
            } else {
                facilitiesIcon.setAlpha(1f);
            }
        }
    }

    private void kitchenFacilities(){
        RecyclerView recyclerViewKitchenFacilities = findViewById(R.id.recycler_view_kitchen_facilities);
        recyclerViewKitchenFacilities.setLayoutManager(new GridLayoutManager(this,4));
        recyclerViewKitchenFacilities.setAdapter(new KitchenFacilitiesAdapter(R.layout.home_activity_facilities_icon,kitchenListBeans));
    }

    private class KitchenFacilitiesAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.KitchenListBean>{

        private KitchenFacilitiesAdapter(int layoutId, List<HouseDetailsResult.KitchenListBean> datas) {
            super(layoutId, datas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.KitchenListBean kitchenListBean, int position) {
            TextView facilitiesIcon = holder.getView(R.id.tv_facilities_icon);
            Glide.with(ServiceFacilitiesActivity.this).load("http://img.rental-images.example/" + kitchenListBean.getImgUrl()).into(new TextViewDrawableTarget(facilitiesIcon));
            facilitiesIcon.setText(kitchenListBean.getValue());
            // Same exact-match test, against the kitchen string.
            List<String> list = Arrays.asList(kitchen.split(","));
            if (!list.contains(kitchenListBean.getValue())){
                facilitiesIcon.setAlpha(0.3f);
            } else {
                facilitiesIcon.setAlpha(1f);
            }
        }
    }

    private void peripheryFacilities(){
        RecyclerView recyclerViewPeripheryFacilities = findViewById(R.id.recycler_view_periphery_facilities);
        recyclerViewPeripheryFacilities.setLayoutManager(new GridLayoutManager(this,4));
        recyclerViewPeripheryFacilities.setAdapter(new PeripheryFacilitiesAdapter(R.layout.home_activity_facilities_icon,peripheryListBeans));
    }

    private class PeripheryFacilitiesAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.PeripheryListBean>{

        private PeripheryFacilitiesAdapter(int layoutId, List<HouseDetailsResult.PeripheryListBean> datas) {
            super(layoutId, datas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.PeripheryListBean peripheryListBean, int position) {
            TextView facilitiesIcon = holder.getView(R.id.tv_facilities_icon);
            Glide.with(ServiceFacilitiesActivity.this).load("http://img.rental-images.example/" + peripheryListBean.getImgUrl()).into(new TextViewDrawableTarget(facilitiesIcon));
            facilitiesIcon.setText(peripheryListBean.getValue());
            // Same exact-match test, against the periphery string.
            List<String> list = Arrays.asList(periphery.split(","));
            if (!list.contains(peripheryListBean.getValue())){
                facilitiesIcon.setAlpha(0.3f);
            } else {
                facilitiesIcon.setAlpha(1f);
            }
        }
    }

    private void otherFacilities(){
        TextView otherFacilities = findViewById(R.id.tv_service_facilities_other);
        RecyclerView recyclerViewOtherFacilities = findViewById(R.id.recycler_view_other_facilities);
        // Only an exactly empty string hides the header text and the grid; a null other does not
        // match, so both stay visible. The adapter is attached in both cases.
        if ("".equals(other)){
            otherFacilities.setVisibility(View.GONE);
            recyclerViewOtherFacilities.setVisibility(View.GONE);
        }
        recyclerViewOtherFacilities.setLayoutManager(new GridLayoutManager(this,4));
        recyclerViewOtherFacilities.setAdapter(new OtherFacilitiesAdapter(R.layout.home_activity_facilities_icon,otherListBeans));
    }

    private class OtherFacilitiesAdapter extends AbstractCommonRecyclerAdapter<HouseDetailsResult.OtherListBean>{

        private OtherFacilitiesAdapter(int layoutId, List<HouseDetailsResult.OtherListBean> datas) {
            super(layoutId, datas);
        }

        @Override
        public void convert(RecyclerHolder holder, HouseDetailsResult.OtherListBean otherListBean, int position) {
            TextView facilitiesIcon = holder.getView(R.id.tv_facilities_icon);
            Glide.with(ServiceFacilitiesActivity.this).load("http://img.rental-images.example/" + otherListBean.getImgUrl()).into(new TextViewDrawableTarget(facilitiesIcon));
            facilitiesIcon.setText(otherListBean.getValue());
            // Same exact-match test, against the other string.
            List<String> list = Arrays.asList(other.split(","));
            if (!list.contains(otherListBean.getValue())){
                facilitiesIcon.setAlpha(0.3f);
            } else {
                facilitiesIcon.setAlpha(1f);
            }
        }
    }

    /**
     * A Glide target that puts the loaded image above the text of a TextView, so one view shows
     * both icon and label.
     */
    private class TextViewDrawableTarget extends CustomViewTarget<TextView, Drawable>{

        private TextViewDrawableTarget(@NonNull TextView view) {
            super(view);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // On failure the default facility icon goes in the same top slot, sized by its own
            // intrinsic bounds.
            Drawable defaultDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.home_facilities_default_icon, null);
            view.setCompoundDrawablesWithIntrinsicBounds(null, defaultDrawable, null, null);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // setCompoundDrawables uses the bounds the drawable already has, so they are set
            // first. The 80×80 size makes every loaded icon the same size, whatever the source
            // image's dimensions.
            resource.setBounds(0, 0, 80, 80);
            view.setCompoundDrawables(null, resource, null, null);
        }

        /**
         * Left empty: when the request is cleared, the current top drawable stays on the view.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {

        }
    }
}
