/*
 * Shows the user's location on a Baidu map along with today's check-in count and the server time,
 * and starts a check-in through the host activity. Fixes from LocationManager reach
 * onLocationUpdated through locationListener, which stores the latitude, longitude, address and
 * description and recenters the map. A submit click uses these stored values only when both
 * coordinates are non-zero and an address exists; otherwise it requests a new fix.
 * fetchAttendanceInfo(false) only refreshes the display, while true also checks can_check_in and
 * hands the stored location, server time and note to activityHost.showSignIn. The listener
 * registered in initMap is removed in onDestroy.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.main.model.AttendanceInfoResp;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.Date;

public class AttendanceMainFragment extends BaseAttendanceFragment {
    private LinearLayout submitLayout;
    private TextureMapView mapView;
    private TextView reLocateButton;
    private TextView historyButton;
    private TextView feedbackButton;
    private TextView serviceTimeView;
    private TextView signTimesView;
    private EditText visitNoteEdit;

    private BaiduMap baiduMap;

    /**
     * Both stay 0.0 until the first fix, and the submit check treats 0.0 as having no fix.
     */
    private double latitude, longitude;
    private String address;
    private String locationDescription;

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            onLocationUpdated(location.getLatitude(), location.getLongitude(), location.getAddrStr(), location.getLocationDescribe());
        }
    };

    private void moveMapTo(double latitude, double longitude, float zoom) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        baiduMap.setMapStatus(msu);
    }

    /**
     * Each fix recenters the map at zoom 18 and redraws the location marker with the
     * icon_user_dingdian drawable in NORMAL mode.
     */
    private void onLocationUpdated(double currentLat, double currentLng, String address, String locationDescription) {
        this.latitude = currentLat;
        this.longitude = currentLng;
        this.address = address;
        this.locationDescription = locationDescription;
        moveMapTo(currentLat, currentLng, 18);
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()
                .direction(100)
                .latitude(currentLat)
                .longitude(currentLng)
                .build();
        baiduMap.setMyLocationData(locationData);
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.drawable.icon_user_dingdian));
        baiduMap.setMyLocationConfigeration(locationConfiguration);
    }

    private void showAttendanceInfo(AttendanceInfoResp.AttendanceInfo data) {
        String serverTimeString = data.getServer_time();
        String attendanceTimes = data.getTimes();
        // A string that cannot be parsed falls back to device time; a value ending in 08:30:15
        // shows as 08:30.
        Date serverTime = DateUtils.parse(serverTimeString, "yyyy-MM-dd HH:mm:ss");
        serviceTimeView.setText(DateUtils.format(serverTime == null ? new Date() : serverTime, "HH:mm"));
        CharSequence signInfo = "今日你还未签到";
        // An empty value or "0" keeps the not-signed text. Otherwise, for example "3", the count
        // appears in the sentence with "3" highlighted in #ffbc17.
        if (!StringUtils.isEmpty(attendanceTimes) && !"0".equals(attendanceTimes)) {
            signInfo = StringUtils.highlight("今日你已签到" + attendanceTimes + "次", Color.parseColor("#ffbc17"),
                    new String[]{attendanceTimes});
        }
        signTimesView.setText(signInfo);
    }

    /**
     * submit false only updates the time and count views; true goes on to start a check-in.
     */
    private void fetchAttendanceInfo(final boolean submit) {
        showDefaultLoadingDialog();
        HttpClient.request(HttpClient.GET, "/app/attendance/attendance-info", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int state, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // Any exception while reading the reply, such as a cast failure or a missing data
                // object, is reported as a timeout through onFailure.
                try {
                    AttendanceInfoResp respData = (AttendanceInfoResp) result;
                    if (CommonData.isOK(respData)) {
                        AttendanceInfoResp.AttendanceInfo data = respData.getData();
                        String canCheckin = data.getCan_check_in();
                        showAttendanceInfo(data);
                        if (!submit) {
                            return;
                        }
                        // Only the exact string "1" allows a check-in; any other value shows the
                        // too-frequent message through onFailure. The note is read at this moment.
                        if ("1".equals(canCheckin)) {
                            activityHost.showSignIn(latitude, longitude, data.getServer_time(), address, visitNoteEdit.getText().toString(), locationDescription);
                        } else {
                            onFailure(0, "签到太频繁");
                        }
                    } else {
                        onFailure(0, respData.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络超时");
                }
            }
        }, AttendanceInfoResp.class);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // The listener is registered before the cached fix is checked, so a fix requested below
        // still reaches onLocationUpdated; gestures and zoom controls are turned off to keep the
        // map fixed.
        LocationManager.getInstance().registerListener(locationListener);
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        mapView.showZoomControls(false);
        if (LocationManager.getInstance().isLocated()) {
            onLocationUpdated(LocationManager.getInstance().getLatitude(), LocationManager.getInstance().getLongitude(),
                    LocationManager.getInstance().getAddress(), LocationManager.getInstance().getLocationDescribe());
        } else {
            requestLocation();
        }
    }

    private void requestLocation() {
        ToastUtils.show("正在获取定位信息，请稍后...");
        LocationManager.getInstance().requestLocation(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no saved state, or with no "refresh" key, the attendance info is reloaded and the
        // note is cleared; a saved false skips both.
        boolean needRefresh = savedInstanceState == null || savedInstanceState.getBoolean("refresh", true);
        if (needRefresh) {
            // 获取签到状态信息
            fetchAttendanceInfo(false);
            visitNoteEdit.setText("");
        }
    }

    @Override
    protected void initViews(View root) {
        submitLayout = (LinearLayout) root.findViewById(R.id.ll_attendce_submit);
        historyButton = (TextView) root.findViewById(R.id.tv_attendance_history);
        feedbackButton = (TextView) root.findViewById(R.id.tv_attendance_feedback);
        reLocateButton = (TextView) root.findViewById(R.id.tv_reLocation);
        serviceTimeView = (TextView) root.findViewById(R.id.tv_service_time);
        signTimesView = (TextView) root.findViewById(R.id.tv_sign_times);
        visitNoteEdit = (EditText) root.findViewById(R.id.et_vis);
        mapView = (TextureMapView) root.findViewById(R.id.map_view);
        submitLayout.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        reLocateButton.setOnClickListener(this);

        // Device time is shown until the server time arrives from fetchAttendanceInfo.
        serviceTimeView.setText(DateUtils.format(new Date(), "HH:mm"));
        initMap();
    }

    @Override
    protected void onContentClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attendance_history:
                activityHost.showHistory();
                break;
            case R.id.tv_attendance_feedback:
                activityHost.showFeedBack();
                break;
            case R.id.tv_reLocation:
                requestLocation();
                break;
            case R.id.ll_attendce_submit:
                // Needs a stored fix with non-zero coordinates and a non-empty address before the
                // server is asked whether a check-in is allowed.
                if (latitude != 0.0 && longitude != 0.0 && !StringUtils.isEmpty(address)) {
                    fetchAttendanceInfo(true);
                    break;
                }
                // 尚无有效定位时重新定位
                requestLocation();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy, so later fixes from the shared
        // LocationManager no longer reach this fragment's map.
        LocationManager.getInstance().unregisterListener(locationListener);
        super.onDestroy();
    }
}
