/*
 * Shows a Baidu map of housing districts and their buildings. MapPresenterImpl drives it through
 * the MapContract.MapView2 callbacks, asking for markers and the user's location. The activity
 * reports zoom changes back so the presenter can switch between the district layer and the
 * building layer. onCreate must set the layout and build the map before the presenter is created
 * and loaded, because loading calls back into baiduMap. The map view's lifecycle is forwarded from
 * the activity's own lifecycle methods.
 */
package com.velletix.quanminsale.test.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.test.data.MapData;
import com.velletix.quanminsale.test.contracts.MapContract;
import com.velletix.quanminsale.test.presenters.MapPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseHorizontalActivity implements View.OnClickListener, MapContract.MapView2 {
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private Polyline polyline;

    private MapPresenterImpl presenter;

    /**
     * Sets centre and zoom together in one status update. The marker listener and showMyLocation
     * both use it before the presenter re-picks the layer.
     */
    private void moveCamera(double latitude, double longitude, float zoom) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        baiduMap.setMapStatus(msu);
    }

    private void initView() {
        hideTitle(true);
        mapView = findViewById(R.id.mapView);
        setClick(this, R.id.iv_back);
        initMap();
    }

    /**
     * Must run after mapView is found in initView, because every later step reads baiduMap from
     * it.
     */
    private void initMap() {
        //地图初始化
        baiduMap = mapView.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Disabling everything first and then re-enabling only zoom and scroll leaves rotate and
        // overlook off; reversing the order would turn all gestures off again.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        baiduMap.setMaxAndMinZoomLevel(MapPresenterImpl.MAX_ZOOM, MapPresenterImpl.MIN_ZOOM);
        // 不显示比例尺
        mapView.showScaleControl(false);
        // 不显示地图缩放按钮和控制按钮
        mapView.showZoomControls(false);
        // Reports the zoom only when a gesture ends (up or cancel), so the layer is re-picked once
        // per pinch or drag, not on every move event. presenter is assigned in onCreate right
        // after initView, before any touch can arrive.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    presenter.onZoomChanged(baiduMap.getMapStatus().zoom);
                }
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Marker点击事件监听
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Both marker kinds store their payload under the "data" key. Only District
                // payloads pass the instanceof check below; building taps skip the zoom and only
                // get the connecting line.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                if (bundle.getSerializable("data") != null&& bundle.getSerializable("data") instanceof MapData.District) {
                    MapData.District data = (MapData.District) bundle.getSerializable("data");
                        // Zooms just past the threshold: CLUSTER_ZOOM 13 + 0.2 = 13.2, which is
                        // above 13, so onZoomChanged shows the building layer around the tapped
                        // district.
                        moveCamera(data.getLatitude(), data.getLongitude(), MapPresenterImpl.CLUSTER_ZOOM + 0.2f);
                        // The camera move does not fire the touch listener, so the presenter is
                        // told the new zoom directly.
                        presenter.onZoomChanged(MapPresenterImpl.CLUSTER_ZOOM + 0.2f);
                    }
                }
                // Keeps at most one connecting line on the map by removing the previous one before
                // drawing the next.
                if (polyline != null) {
                    polyline.remove();
                }
                List<LatLng> points = new ArrayList<LatLng>();
                points.add(marker.getPosition());
                // The second point is the location set in showMyLocation, so the line runs from
                // the tapped marker to the city position.
                points.add(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude));
                List<BitmapDescriptor> lists = new ArrayList<BitmapDescriptor>();
                lists.add(BitmapDescriptorFactory.fromResource(R.drawable.arrow));
                List<Integer> indexs = new ArrayList<>();
                // Texture index 0 applies the single arrow bitmap in lists to the one segment
                // between the two points.
                indexs.add(0);
                //设置polyline属性
                PolylineOptions ooPolyline = new PolylineOptions()
                        .width(20)
                        .points(points)
                        .dottedLine(true)
                        .customTextureList(lists)
                        .textureIndex(indexs);
                //在地图上添加polyline，如果有图案则会纹理绘制
                polyline = (Polyline) baiduMap.addOverlay(ooPolyline);
                ToastUtils.show("mTexturePolyline=" + polyline);
                return false;
            }
        });
    }


    @Override
    public Overlay addBuildingMarker(MapData.District.Building data) {
        //定义Maker坐标点
        LatLng point = new LatLng(StringUtils.toDouble(data.getLat()), StringUtils.toDouble(data.getLng()));
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.branch_build);
        //为单个覆盖物传递信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .extraInfo(bundle)
                .position(point)
                .anchor(0.5f, 0.5f)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        return baiduMap.addOverlay(option);
    }

    /**
     * Builds a district marker from an inflated layout showing the district name and building
     * count, rendered to a bitmap. The marker is centred on the district's coordinates.
     */
    @Override
    public Overlay addDistrictMarker(MapData.District data) {
        //定义Maker坐标点
        LatLng point = new LatLng(data.getLatitude(), data.getLongitude());
        //构建Marker图标
        View point_view = LayoutInflater.from(this).inflate(R.layout.layout_district_point, null);
        TextView tv_name = point_view.findViewById(R.id.tv_name);
        LinearLayout ll_point = point_view.findViewById(R.id.ll_point);
        TextView tv_count = point_view.findViewById(R.id.tv_count);
        tv_name.setText(data.getName());
        tv_count.setText(data.getBuildingCount() + "个楼盘");

        // Measuring with 0 for both specs (MeasureSpec.UNSPECIFIED) gives the content's natural
        // size. This is taken before forcing the circle area to be square.
        ll_point.measure(0, 0);
        int measuredHeight = ll_point.getMeasuredHeight();
        int measuredWidth = ll_point.getMeasuredWidth();
        // The square side is the larger dimension: a 90×60 measured layout becomes 90×90, so the
        // count and name are never clipped.
        measuredHeight = Math.max(measuredHeight, measuredWidth);
        ViewGroup.LayoutParams layoutParams = ll_point.getLayoutParams();
        layoutParams.height = measuredHeight;
        layoutParams.width = measuredHeight;
        ll_point.setLayoutParams(layoutParams);

        // The layout params must be applied before this call, because fromView renders the view's
        // size at this moment.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(point_view);
        //为单个覆盖物传递信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .extraInfo(bundle)
                .position(point)
                .anchor(0.5f, 0.5f)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        return baiduMap.addOverlay(option);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showMyLocation(double latitude, double longitude) {
        // Centres at DEFAULT_ZOOM (13), which is at or below CLUSTER_ZOOM, so the presenter's next
        // layer choice is districts.
        moveCamera(latitude, longitude, MapPresenterImpl.DEFAULT_ZOOM);
        // Enables the location layer before its data is set. The location data later also serves
        // as the end point of the marker-click line.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()
                .direction(100)
                .latitude(latitude)
                .longitude(longitude).build();
        //设置定位数据
        baiduMap.setMyLocationData(locationData);
        // NORMAL mode with no accuracy circle draws the custom start icon at the point without
        // moving the camera.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                false,
                BitmapDescriptorFactory.fromResource(R.drawable.marker_start)
        );
        baiduMap.setMyLocationConfigeration(configuration);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public boolean isInBounds(double latitude, double longitude) {
        // Tests against the current visible bounds. The presenter's cluster renderer uses this to
        // decide whether an item counts as visible.
        return baiduMap.getMapStatus().bound.contains(new LatLng(latitude, longitude));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Every click is tracked, as a back click or another click, before any action is taken.
        if (R.id.iv_back == i) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        if (i == R.id.iv_back) {
            this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initView looks up the map view and back button.
        setContentView(R.layout.activity_map);
        initView();
        presenter = new MapPresenterImpl(this);
        // Registering the presenter as a lifecycle observer lets it follow the activity's
        // lifecycle. load() then starts the city, building and district requests.
        getLifecycle().addObserver(presenter);
        presenter.load();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TextureMapView needs its host's lifecycle forwarded; destroy, pause, resume and state
        // saving are each passed on here.
        mapView.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
