/*
 * Shows a single attendance check-in record: the user's avatar and name, the check-in time, place,
 * address and note, a picture grid, and a non-interactive map pinned at the record's coordinates.
 * initData first binds empty values, so the screen shows placeholders around the device's current
 * location. It then fetches the record by the id in the arguments and binds again on a successful
 * reply. bindDetail writes to the views assigned in initViews, so those must be set before
 * initData runs.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.main.model.AttendanceDetailResp;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.adapter.AttendancePicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *    desc   : 考勤详情
 * </pre>
 */
public class AttendanceDetailFragment extends BaseAttendanceFragment {
    private ImageView backButton;
    private ImageView headerView;
    private TextView nameView;
    private TextView dateView;
    private TextView placeView;
    private TextView addressView;
    private TextView noteView;

    private TextureMapView mapView;
    private RecyclerView picList;

    /**
     * Taken from the "id" argument and sent as the request's only parameter; it is null when that
     * argument is missing.
     */
    private String attendanceId;

    private AttendancePicAdapter picAdapter;

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_detail;
    }

    @Override
    protected void initData(Bundle args) {
        // Without arguments, nothing is bound and no request is made, so the views stay as
        // inflated.
        if (args == null) {
            return;
        }

        bindDetail(null);
        attendanceId = args.getString("id");

        loadDetail();
    }

    @Override
    protected void initViews(View contentView) {
        backButton  = (ImageView) contentView.findViewById(R.id.iv_back);
        headerView  = (ImageView) contentView.findViewById(R.id.iv_header);
        nameView    = (TextView) contentView.findViewById(R.id.tv_name);
        dateView    = (TextView) contentView.findViewById(R.id.tv_date);
        placeView   = (TextView) contentView.findViewById(R.id.tv_place);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        noteView    = (TextView) contentView.findViewById(R.id.tv_note);
        mapView     = (TextureMapView) contentView.findViewById(R.id.map_view);
        picList     = (RecyclerView) contentView.findViewById(R.id.rv_pic);

        backButton.setOnClickListener(this);

        // Six pictures per row. Vertical and nested scrolling are turned off, so the grid does not
        // scroll by itself inside the page.
        picList.setLayoutManager(new GridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picAdapter = new AttendancePicAdapter();
        picList.setAdapter(picAdapter);
        picList.setHasFixedSize(true);
        picList.setFocusable(false);
        picList.setFocusableInTouchMode(false);
        picList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onContentClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Control returns to the host, which switches to the history view.
                activityHost.showHistory();
                break;
        }
    }

    /**
     * Every field starts empty and the map point starts at LocationManager's current coordinates,
     * so each missing piece of the reply falls back to these defaults on its own. For example, a
     * reply with a user but no record shows the avatar and name over an empty time and the device
     * location.
     */
    private void bindDetail(AttendanceDetailResp resp) {
        String imgHead = "";
        String name = "";
        String date = "";
        String place = "";
        String address = "";
        String note = "";
        List<String> pics = new ArrayList<>();

        double lat = LocationManager.getInstance().getLatitude();
        double lng = LocationManager.getInstance().getLongitude();

        if (resp != null && resp.getData() != null) {
            if (resp.getData().getUser() != null) {
                imgHead = resp.getData().getUser().getAvatar();
                name = resp.getData().getUser().getName();
            }

            if (resp.getData().getData() != null) {
                // Reformats the server's full timestamp into month, day, hour and minute with
                // Chinese month and day markers, dropping the year and the seconds.
                date = DateUtils.convertFormat(resp.getData().getData().getChecked_in_at(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                place = resp.getData().getData().getPlace();
                address = resp.getData().getData().getAddress();
                note = resp.getData().getData().getNote();
                pics = resp.getData().getData().getImgs();

                lat = StringUtils.toDouble(resp.getData().getData().getLat());
                lng = StringUtils.toDouble(resp.getData().getData().getLng());
            }
        }

        // 设置用户信息
        ImageLoader.getInstance().displayImage(imgHead, headerView, ImageOptions.AVATAR_OPTIONS);
        nameView.setText(name);

        dateView.setText(date);

        placeView.setText(place);
        // Place and address collapse to GONE when empty. The note row always shows its label, so
        // an empty note leaves just the label.
        placeView.setVisibility(StringUtils.isEmpty(place) ? View.GONE : View.VISIBLE);

        addressView.setText(address);
        addressView.setVisibility(StringUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        String notePlaceHolder = "备注:" + StringUtils.nullToEmpty(note);
        noteView.setText(notePlaceHolder);

        picAdapter.setData(pics);
        picAdapter.notifyDataSetChanged();

        // The map is static: all gestures and the zoom controls are off, and the camera is fixed
        // at zoom 18 on the chosen point.
        BaiduMap map = mapView.getMap();
        map.getUiSettings().setAllGesturesEnabled(false);
        mapView.showZoomControls(false);

        // 地图中心点
        map.setMapStatus(MapStatusUpdateFactory
                .newLatLngZoom(new LatLng(lat, lng), 18f));

        // 定位
        map.setMyLocationEnabled(true);
        // The record's point is drawn with the my-location layer and a custom icon rather than a
        // marker. NORMAL mode keeps the camera from following it, and the false argument turns off
        // the direction display.
        MyLocationData data = new MyLocationData.Builder()
                .direction(100f)
                .latitude(lat)
                .longitude(lng)
                .build();
        map.setMyLocationData(data);
        map.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false,
                BitmapDescriptorFactory.fromResource(R.drawable.icon_user_dingdian)));
    }

    private void loadDetail() {
        // The loading dialog is dismissed in both callbacks. A failure toasts the server message,
        // and a reply that CommonData.isOK rejects leaves the earlier binding as it was.
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("id", attendanceId);

        HttpClient.request(HttpClient.GET, "/app/attendance/attendance-detail",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        AttendanceDetailResp resp = (AttendanceDetailResp) data;
                        if (CommonData.isOK(resp)) {
                            bindDetail(resp);
                        }
                    }
                }, AttendanceDetailResp.class);
    }


}
