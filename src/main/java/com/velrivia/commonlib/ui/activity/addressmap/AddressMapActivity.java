/*
 * Shows one place on a Baidu map and offers to locate the user or hand off navigation to an
 * installed map app. init expects the four string fields to be filled already. It parses latitude
 * and longitude, centers the map on them at zoom 16 with a house marker, shows the name and
 * address, and prepares a location client that starts only when the locate button is tapped. The
 * inner listener then moves the map to that fix and adds a second marker. The navigate button
 * opens a chooser whose buttons launch the com.autonavi.minimap app with converted coordinates or
 * the Baidu map app with the raw ones, or show a notice when the app is missing.
 */
package com.velrivia.commonlib.ui.activity.addressmap;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.velrivia.commonlib.R;
import com.velrivia.commonlib.base.BaseActivity;
import com.velrivia.commonlib.base.BaseApplication;
import com.velrivia.commonlib.base.BasePresenter;
import com.velrivia.commonlib.base.BaseView;
import com.velrivia.commonlib.kotlin.navigationbar.UltimateBar;
import com.velrivia.commonlib.utils.AppUtils;
import com.velrivia.commonlib.utils.BaiduUtils;
import com.velrivia.commonlib.widget.HeadToolBar;

/**
 * ARouter resolves this path to the activity, and callers pass the four extras read into the
 * fields below.
 */
@Route(path = "/commonlib/AddressMapActivity")
public class AddressMapActivity extends BaseActivity implements View.OnClickListener {
    @Autowired
    public String name;

    @Autowired
    public String address;

    /**
     * Must hold a decimal string: Double.valueOf in init and goToGaodeMap throws on null or
     * unparsable text, while goToBaiduMap puts the raw text into its URI.
     */
    @Autowired
    public String latitude;

    @Autowired
    public String longitude;

    /**
     * The MapView is created from the layout in init and forwarded onResume, onPause and
     * onDestroy; onDestroy sets it to null.
     */
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The client is created in init and started by the locate button, and the listener stops it
     * after each fix.
     */
    private LocationClient locationClient;

    /**
     * Both marker bitmaps are built once per activity and recycled in onDestroy.
     */
    private BitmapDescriptor mapHousePointIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_house_point_icon);
    private BitmapDescriptor mapMyPointIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_my_point_icon);
    private MyLocationListener myLocationListener = new MyLocationListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_map;
    }

    @Override
    public void init() {
        // The white drawable is handed to statusDrawable and the black one to statusDrawable2,
        // next to dark status text.
        ColorDrawable whiteColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ffffffff));
        ColorDrawable blackColorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.common_ff000000));
        UltimateBar.Companion.with(this)
                .statusDark(true) //黑色字体
                .statusDrawable(whiteColorDrawable)//白色状态栏
                .statusDrawable2(blackColorDrawable)//黑色状态栏
                .create()
                .transparentBar();

        HeadToolBar headToolBar = findViewById(R.id.head_toolbar);
        headToolBar.setMiddleTitleColor(ContextCompat.getColor(this, R.color.common_ff333333));
        headToolBar.setHeadToolBarBackground(R.drawable.bottom_stroke_layer_list);
        headToolBar.setMiddleTitle("查看地图");
        headToolBar.setLeftDrawable(R.drawable.gray_back_arrow_icon);
        //后退按钮
        headToolBar.setLeftDrawableClickListener(v -> finish());

        //获取地图控件引用
        mapView = findViewById(R.id.map_view);
        // Turning the my-location layer on here is paired with turning it off in onDestroy.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // 删除百度地图logo
        View child = mapView.getChildAt(1);
        // Hides the map's child view at index 1 when it is an ImageView or ZoomControls; a null
        // child matches neither instanceof test.
        if (child != null && child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        //去掉地图比例尺
        mapView.showScaleControl(false);
        //去掉地图缩放控件
        mapView.showZoomControls(false);
        //缩放等级
        LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // Zoom level 16 centers on the passed coordinates, the same level the location listener
        // uses for the user's fix.
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder().target(ll).zoom(16);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
        baiduMap.setMapStatus(update);
        // zIndex 1 keeps the house marker below the user marker, which uses zIndex 2.
        MarkerOptions options = new MarkerOptions().position(ll).icon(mapHousePointIcon).zIndex(1);
        baiduMap.addOverlay(options);

        TextView addressLocationTextView = findViewById(R.id.tv_address_map_location);
        addressLocationTextView.setText(name);
        TextView addressDetailTextView = findViewById(R.id.tv_address_map_address);
        addressDetailTextView.setText(address);

        ImageView locationImageView = findViewById(R.id.btn_location);
        locationImageView.setOnClickListener(this);
        // Uses the application context and only registers the listener here, so no location is
        // requested until btn_location calls start.
        locationClient = new LocationClient(BaseApplication.getApplication());
        locationClient.setLocOption(BaiduUtils.initLocationOption());
        locationClient.registerLocationListener(myLocationListener);

        Button navButton = findViewById(R.id.btn_nav);
        navButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops, so no late fix can reach a map
        // that is being torn down.
        locationClient.unRegisterLocationListener(myLocationListener);
        locationClient.stop();
        mapHousePointIcon.recycle();
        mapMyPointIcon.recycle();
        baiduMap.setMyLocationEnabled(false);
        // Overlays are cleared before mapView.onDestroy, and super.onDestroy runs last after all
        // map resources are released.
        mapView.getMap().clear();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // super runs first on resume and last on pause, so the map resumes after the activity and
        // pauses before it.
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
        super.onPause();
    }

    /**
     * Runs for each fix the client delivers. It stops the client at once, so each tap on
     * btn_location yields one update, then recenters at zoom 16 and adds a marker with the user
     * icon.
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //非空判断
            if (bdLocation != null) {
                locationClient.stop();
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder mapStatusBuilder = new MapStatus.Builder().target(ll).zoom(16);
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
                baiduMap.setMapStatus(update);
                MarkerOptions options = new MarkerOptions().position(ll).icon(mapMyPointIcon).zIndex(2);
                baiduMap.addOverlay(options);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and any other id does nothing.
        int id = view.getId();
        if (id == R.id.btn_location) {
            locationClient.start();
        } else if (id == R.id.btn_nav) {
            // Chooser dialog: tapping other_view or cancel only dismisses it, and each map button
            // launches its app and then dismisses.
            Dialog dialog = new Dialog(this, R.style.MapBottomDialog);
            dialog.setContentView(R.layout.dialog_choose_img);
            dialog.findViewById(R.id.other_view).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_cancel_map).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_gaode_map).setOnClickListener(v -> {
                goToGaodeMap();
                dialog.dismiss();
            });
            dialog.findViewById(R.id.btn_baidu_map).setOnClickListener(v -> {
                goToBaiduMap();
                dialog.dismiss();
            });
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            // Once shown, the window is stretched to fill the screen in both directions; getWindow
            // may return null, hence the check.
            if(dialogWindow != null) {
                //第一个参数表示宽度，第二个参数表示高度
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 调起高德地图导航
     */
    private void goToGaodeMap() {
        // If the package is not installed, the user gets the notice dialog instead of an intent
        // that no app could handle.
        if (AppUtils.isInstalledApp("com.autonavi.minimap")) {
            //转换经纬度
            LatLng targetLatLng = bdToGcj(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
            //起点的lat ， lon定义是可选的，故此处并没有给出
            String uri = "androidamap://navi?sourceApplication=amap" + "&lat=" + targetLatLng.latitude + "&lon=" + targetLatLng.longitude + "&keywords=" + Uri.encode(address) + "&dev=0&style=2";
            Intent goToIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            // Setting the package makes the VIEW intent open only that app.
            goToIntent.setPackage("com.autonavi.minimap");
            startActivity(goToIntent);
        } else {
            showNoNavigationAppDialog();
        }
    }

    /**
     * 调起百度地图驾车导航
     */
    private void goToBaiduMap() {
        if (AppUtils.isInstalledApp("com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            // Sends the latitude and longitude strings unconverted with the encoded address as the
            // destination name, in driving mode, with this app's package as src.
            intent.setData(Uri.parse("baidumap://map/direction?" + "destination=latlng:" + latitude + "," + longitude +
                    "|name:" + Uri.encode(address) +
                    "&mode=driving" +
                    "&src=" + getPackageName()));
            startActivity(intent); //启动调用
        } else {
            showNoNavigationAppDialog();
        }
    }

    /**
     * 百度坐标(BD-09)转换为火星坐标(GCJ-02)
     *
     * @param latLng 百度坐标
     * @return 火星坐标
     */
    private LatLng bdToGcj(LatLng latLng) {
        // Subtracts fixed offsets, converts to polar form, perturbs the radius by a sine term and
        // the angle by a cosine term, then converts back.
        double bd_lon = latLng.longitude;
        double bd_lat = latLng.latitude;

        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.0060;

        // Example: lon 0.0065 and lat 0.006 give x = y = 0, so z = 0 and theta = -0.000003, and
        // the result is (0, 0).
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * Single-button notice dialog used by both navigation methods when their target app is
     * missing. Its one button only dismisses it.
     */
    private void showNoNavigationAppDialog(){
        Dialog dialog = new Dialog(this, R.style.base_dialog);
        dialog.setContentView(R.layout.dialog_alone_confirm_btn);
        TextView message = dialog.findViewById(R.id.tv_dialog_alone_confirm_message);
        message.setText("本机未安装导航软件，无法开启导航，请安装后重试");
        message.setTextColor(ContextCompat.getColor(this, R.color.common_ff919191));
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
        // Adds 15 pixels of extra line spacing with a multiplier of 1.
        message.setLineSpacing(15, 1);
        View button = dialog.findViewById(R.id.btn_dialog_alone_confirm);
        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view object is supplied for this screen.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
