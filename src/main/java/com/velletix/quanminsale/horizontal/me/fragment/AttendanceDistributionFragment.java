/*
 * Shows one day's check-ins as numbered markers on a map, together with the user's name and that
 * day's sign-in count, with a date picker to switch days. initViews sets the visible date to
 * today, sets queryDate and binds empty data. initData then calls loadHistory, which sends
 * queryDate to the distribution endpoint and rebinds on success, so queryDate must already be set
 * by then. Picking a date rewrites both the label and queryDate before loading again.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.main.model.AttendanceDistributionResp;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *    desc   : 考勤分布图
 * </pre>
 */
public class AttendanceDistributionFragment extends BaseAttendanceFragment {
    private ImageView backButton;
    private TextView nameView;
    private TextView signTimesView;

    private TextView dateView;
    private ImageView dateIcon;

    private TextureMapView mapView;
    /**
     * Taken from mapView once in initViews; bindData clears and refills its overlays on every
     * load.
     */
    private BaiduMap baiduMap;

    /**
     * Created on the first date tap and reused afterwards, so one instance and its listener serve
     * every later opening.
     */
    private DatePickerDialog datePicker;

    /**
     * Sent as the "date" request parameter; it is set to today in initViews and replaced by each
     * picked day.
     */
    private String queryDate;
    /**
     * Display pattern only: the date followed by the full weekday name, in the device's default
     * locale.
     */
    private String datePattern = "yyyy-MM-dd EEEE";

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_distribution;
    }

    @Override
    protected void initData(Bundle args) {
        loadHistory();
    }

    @Override
    protected void initViews(View contentView) {
        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        nameView = (TextView) contentView.findViewById(R.id.tv_name);
        signTimesView = (TextView) contentView.findViewById(R.id.tv_sign_times);
        dateView = (TextView) contentView.findViewById(R.id.tv_date);
        dateIcon = (ImageView) contentView.findViewById(R.id.iv_date);

        mapView = (TextureMapView) contentView.findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);

        backButton.setOnClickListener(this);
        dateView.setOnClickListener(this);
        dateIcon.setOnClickListener(this);
        signTimesView.setOnClickListener(this);

        // The label uses the display pattern while queryDate uses DateUtils.DATE_PATTERN, so the
        // shown text and the sent value are formatted separately.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        String dateStr = sdf.format(new Date());
        dateView.setText(dateStr);

        queryDate = DateUtils.format(DateUtils.DATE_PATTERN);

        // 数据初始化
        bindData(null);
    }

    @Override
    protected void onContentClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // The count text falls through to the back case, so both return to the history view
            // through activityHost.
            case R.id.tv_sign_times:
                // 返回
                activityHost.showHistory();
                break;

            case R.id.iv_date:
            case R.id.tv_date:
                if (datePicker == null) {
                    datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelect(Date date, String view) {
                            String dateStr = DateUtils.format(date, datePattern);
                            dateView.setText(dateStr);

                            // The request value drops the weekday that the label shows.
                            queryDate = DateUtils.format(date, "yyyy-MM-dd");

                            loadHistory();
                        }
                    });
                }

                datePicker.show();

                break;
        }
    }

    private void bindData(AttendanceDistributionResp resp) {
        // Missing parts of the reply leave the name empty, the count at "0" and no markers; the
        // camera then goes to the device location.
        String username = "";
        String timeCount = "";

        List<AttendanceDistributionResp.DistributionData.DistributionItem> items = new ArrayList<>();
        if (resp != null && resp.getData() != null) {
            if (resp.getData().getUser() != null) {
                username = resp.getData().getUser().getName();
                timeCount = resp.getData().getUser().getTimes();
            }

            if (resp.getData().getQiandao() != null) {
                items.addAll(resp.getData().getQiandao());
            }
        }

        timeCount = StringUtils.orDefault(timeCount, "0");

        nameView.setText(username);
        // A count of "3" renders as "今日签到:3次" with only the "3" drawn in the accent colour.
        signTimesView.setText(StringUtils.highlight("今日签到:" + timeCount + "次", Color.parseColor("#ffbc17"), new String[]{timeCount}));

        // 打点
        baiduMap.clear();

        double lat;
        double lng;

        // Markers from the earlier load were removed by clear() above. Each item becomes a marker
        // labelled with its 1-based position, so the first check-in reads "1", and only the first
        // item moves the camera.
        for (int i = 0; i < items.size(); i++) {
            AttendanceDistributionResp.DistributionData.DistributionItem item = items.get(i);

            lat = StringUtils.toDouble(item.getLat());
            lng = StringUtils.toDouble(item.getLng());

            if (i == 0) {
                moveCamera(lat, lng, 18f);
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(createMarkerBitmap((i + 1) + "")))
                    .position(new LatLng(lat, lng));
            baiduMap.addOverlay(markerOptions);
        }

        // With no check-ins, the camera centres on LocationManager's current position instead.
        if (items.size() == 0) {
            lat = LocationManager.getInstance().getLatitude();
            lng = LocationManager.getInstance().getLongitude();

            moveCamera(lat, lng, 18f);
        }
    }

    private void loadHistory() {
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("date", queryDate);

        HttpClient.request(HttpClient.GET, "/app/attendance/attendance-history-distribution",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        AttendanceDistributionResp resp = (AttendanceDistributionResp) data;
                        if (CommonData.isOK(resp)) {
                            bindData(resp);
                        }
                    }
                }, AttendanceDistributionResp.class);
    }

    /**
     * Every camera move in this fragment uses zoom 18.
     */
    private void moveCamera(double lat, double lng, float zoom) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    /**
     * 绘制带序号的Marker图标
     */
    public Bitmap createMarkerBitmap(String text) {
        // The background is drawn onto a new ARGB_4444 bitmap of the same size so that the number
        // can be painted over it with a Canvas.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_map_user);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.parseColor("#333333"));
        int textSize = 12;

        // Case 3 falls through into case 2. A three-digit label gets 11 - 1 = 10 dp, a two-digit
        // label gets 12 - 1 = 11 dp, and any other length keeps 12 dp.
        switch (text.length()) {
            case 3:
                textSize = 11;
            case 2:
                textSize -= 1;
                break;
        }

        paint.setTextSize(DensityUtils.dp2px(getActivity(), textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The x offset centres the measured text width using integer division. The y value is the
        // text baseline at half the bitmap height, so the digits sit just above the middle.
        canvas.drawText(text, (bitmap.getWidth() - bounds.width()) / 2,
                bitmap.getHeight() / 2, paint);     //文字居中显示

        return newBitmap;
    }


}
