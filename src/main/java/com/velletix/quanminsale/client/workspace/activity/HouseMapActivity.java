/*
 * Shows one house's location on a Baidu map. onCreate reads the latitude, longitude, title and
 * address from the intent extras, places a marker there and animates the view to it at zoom 18.
 * Once the map has loaded, it opens an info window with the title and address beside the marker.
 * The back button and the info window's route button both go to onClick, which either closes the
 * screen or opens a navigation dialog for the same place.
 */
package com.velletix.quanminsale.client.workspace.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 房源地图界面
 * 
 */
public class HouseMapActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private MapView mapView;
    private BaiduMap baiduMap;
    private View popupView;
    private MapNavDialog routeDialog;
    private String latitude;
    private String longitude;
    private String houseTitle;
    private String address;

    /** 覆盖物 */
    private Marker marker = null;
    /** 覆盖物选项 */
    private MarkerOptions markerOptions = null;
    private boolean mapReady = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_map_back:
                finish();
                break;
            case R.id.tv_look_route:
                // The dialog is built on the first click with the place values current at that
                // time and reused on later clicks; the isShowing check keeps a repeat click from
                // showing it again.
                if (routeDialog == null) {
                    routeDialog = new MapNavDialog(this);
                    routeDialog.setLatitude(latitude);
                    routeDialog.setLongitude(longitude);
                    routeDialog.setAddress(address);
                    routeDialog.setPlaceName(houseTitle);
                }
                if (!routeDialog.isShowing()) {
                    routeDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_map);

        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lng");
        mapView = (MapView) findViewById(R.id.house_address_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // marker的覆盖物
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map));
        // This LatLng is captured by the load callback below, which places the info window
        // relative to it.
        final LatLng latLng = new LatLng(StringUtils.toDouble(latitude), StringUtils.toDouble(longitude));
        // 设置Marker位置
        markerOptions.position(latLng);
        // 在地图中添加Marker，并显示
        marker = (Marker) baiduMap.addOverlay(markerOptions);
        // 默认缩放级别
        MapStatus.Builder mapBuilder = new MapStatus.Builder();
        mapBuilder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapBuilder.build()));// 缩放地图

        popupView = LayoutInflater.from(this).inflate(R.layout.pop_house_map_layout, null);
        popupView.findViewById(R.id.tv_look_route).setOnClickListener(this);
        TextView tvHouseNmae = (TextView) popupView.findViewById(R.id.tv_house_project_name);
        TextView tvHouseAddress = (TextView) popupView.findViewById(R.id.tv_house_project_address);
        // The title and address are also kept in fields because onClick passes them to the
        // navigation dialog.
        houseTitle = getIntent().getStringExtra("houseTitle");
        address = getIntent().getStringExtra("address");
        tvHouseNmae.setText(houseTitle);
        tvHouseAddress.setText(address);

        // The screen projection is used only after the map reports that it has loaded, so the info
        // window is positioned in this callback rather than directly in onCreate.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Point point = baiduMap.getProjection().toScreenLocation(latLng);
                // The marker's screen point is moved right by the dp32 dimension and up 30 pixels,
                // then converted back to a LatLng, so the window is tied to a map position and
                // this pixel gap holds only for the view current when the map loaded.
                point.x += getResources().getDimensionPixelOffset(R.dimen.dp32);// 调整Marker距离
                point.y -= 30;// 调整Marker距离
                LatLng llInfo = baiduMap.getProjection().fromScreenLocation(point);
                InfoWindow infoWindow = new InfoWindow(popupView, llInfo, 0);
                baiduMap.showInfoWindow(infoWindow);
            }
        });

        findViewById(R.id.iv_house_map_back).setOnClickListener(this);
        hideTitle(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused, resumed and destroyed from the activity's own lifecycle
        // callbacks.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
