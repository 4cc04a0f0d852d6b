/*
 * Shows one rental house's detail page. The house id from the launching intent is posted to the
 * server, and a successful reply is stored in rentHouseDetail. syncRentHouseDetail then renders it
 * into text fields, an auto-scrolling photo pager, a facility grid and a fixed Baidu map with a
 * marker and an info window. Map, marker and info-window taps open HouseMapActivity, while the
 * share and viewing buttons reuse the loaded detail and do nothing until it arrives. The banner
 * timer and the map view follow the activity lifecycle and are stopped in onDestroy.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.HouseListResponse;
import com.velletix.quanminsale.client.main.model.RentHouseDetailResponse;
import com.velletix.quanminsale.client.shadow.model.ComConfigResp;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.horizontal.main.adatper.DoublePicPageAdapter;
import com.velletix.quanminsale.horizontal.main.adatper.HouseConfigAdapter;
import com.velletix.quanminsale.horizontal.main.manager.RentConfigManager;

import java.util.Arrays;
import java.util.List;

/**
 * @描述：出租房详情
 */
public class RentHouseDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private RelativeLayout rl_banner;
    private ViewPager vp_house;
    private TextButton tb_house_detail_index;
    private GridView gv_house_config;
    private TextView tv_house_name;
    private TextView tv_rent_create_at;
    private TextView tv_rent_end_time;
    private TextView tv_rent_money;
    private TextView tv_build_type;
    private TextView tv_house_area;
    private TextView tv_rent_decoration;
    private TextView tv_house_orientation;
    private TextView tv_house_old;
    private TextView tv_rent_floor;
    private TextView tv_house_type;
    private TextView tv_rent_type;
    private TextView tv_rent_date;
    private TextView tv_remarks;
    private TextView tv_village;
    private TextView tv_building_room;
    private TextView tv_house_msg;
    private MapView mv_house;
    private TextView tv_look_house;

    /**
     * Facility grid adapter; it starts empty and initHouseConfig fills it once the reply arrives.
     */
    private HouseConfigAdapter adapter;
    private String detailId;
    /**
     * Holds the last successful reply payload and stays null until reqDetail succeeds; every click
     * path that needs house data checks it first.
     */
    private RentHouseDetailResponse.RentHouseDetail rentHouseDetail;
    private BaiduMap mBaiduMap;


    public static final String KEY_DETAIL_ID = "key_detail_id";
    /**
     * Flag shared by runBanner calls and the runnables they post; setting it to false makes any
     * pending runnable return without advancing or rescheduling, which is how the loop stops.
     */
    private boolean isOpenBannerRunn = false;

    @Override
    protected String getAnalyseName() {
        return "LongRentRentHouseDetail";
    }

    /**
     * Opens this screen for one house id, which is the screen's only input and is read back in
     * initData under KEY_DETAIL_ID.
     */
    public static void gotoDetail(
            Activity activity, String id) {
        Intent intent = new Intent(activity, RentHouseDetailActivity.class);
        intent.putExtra(KEY_DETAIL_ID, id);
        activity.startActivity(intent);
    }

    /**
     * Order matters here: initData sets detailId before reqDetail sends it, and initView binds
     * every view and the map before the asynchronous reply can call syncRentHouseDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_house_detail);
        hideTitle(true);
        initData();
        initView();
        scroll2Top();
        reqDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets the activity's resume and pause calls so it can resume and pause its
        // own rendering.
        mv_house.onResume();
    }

    @Override
    protected void onPause() {
        mv_house.onPause();
        super.onPause();
    }

    /**
     * Clearing the banner flag first makes any queued auto-scroll runnable exit instead of moving
     * the pager; the map's location layer is turned off before the view is destroyed.
     */
    @Override
    protected void onDestroy() {
        runBanner(false);
        mBaiduMap.setMyLocationEnabled(false);
        mv_house.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // This is null when the launcher supplied no extra.
        detailId = getIntent().getStringExtra(KEY_DETAIL_ID);
    }

    private void initView() {
        tv_house_name = (TextView) findViewById(R.id.tv_house_name);
        tv_rent_create_at = (TextView) findViewById(R.id.tv_rent_create_at);
        tv_rent_end_time = (TextView) findViewById(R.id.tv_rent_end_time);
        tv_rent_money = (TextView) findViewById(R.id.tv_rent_money);
        tv_build_type = (TextView) findViewById(R.id.tv_build_type);
        tv_house_area = (TextView) findViewById(R.id.tv_house_area);
        tv_rent_decoration = (TextView) findViewById(R.id.tv_rent_decoration);
        tv_house_orientation = (TextView) findViewById(R.id.tv_house_orientation);
        tv_house_old = (TextView) findViewById(R.id.tv_house_old);
        tv_rent_floor = (TextView) findViewById(R.id.tv_rent_floor);
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        tv_rent_type = (TextView) findViewById(R.id.tv_rent_type);
        tv_rent_date = (TextView) findViewById(R.id.tv_rent_date);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_village = (TextView) findViewById(R.id.tv_village);
        tv_building_room = (TextView) findViewById(R.id.tv_building_room);
        tv_house_msg = (TextView) findViewById(R.id.tv_house_msg);
        mv_house = (MapView) findViewById(R.id.mv_house);

        vp_house = (ViewPager) findViewById(R.id.vp_house);
        rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
        tb_house_detail_index = (TextButton) findViewById(R.id.tb_house_detail_index);
        gv_house_config = (GridView) findViewById(R.id.gv_house_config);
        adapter = new HouseConfigAdapter(mContext);
        gv_house_config.setAdapter(adapter);

        findViewById(R.id.iv_rent_detail_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        tv_look_house = (TextView) findViewById(R.id.tv_look_house);
        tv_look_house.setOnClickListener(this);
        // Stays hidden until syncRentHouseDetail checks the rent-status config to decide whether a
        // viewing can be booked.
        tv_look_house.setVisibility(View.GONE);

        mBaiduMap = mv_house.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                gotoMap();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps do nothing, unlike plain map taps, which open the full map.
                return true;
            }
        };
        mBaiduMap.setOnMapClickListener(mapClickListener);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                gotoMap();
                return true;
            }
        });
    }

    /**
     * Shows a progress dialog, posts house_id to the rent-house data endpoint and parses the reply
     * as RentHouseDetailResponse; both callbacks dismiss the dialog.
     */
    private void reqDetail() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("house_id", detailId);
        HttpClient.request(this, HttpClient.POST, "/house/rent-house/house-data",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The dialog is dismissed only while the activity is alive, but the toast
                        // is shown either way.
                        if (!isDestroy) {
                            dismissProgressDialog();
                        }
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (!isDestroy) {
                            dismissProgressDialog();
                        }
                        try {
                            RentHouseDetailResponse baseResponse = (RentHouseDetailResponse) result;
                            // Only state code 10200 with non-null data is rendered; any other code
                            // shows the server message and leaves the previous detail in place.
                            if (10200 == baseResponse.getState().getCode() &&
                                    baseResponse.getData() != null) {
                                rentHouseDetail = baseResponse.getData();
                                syncRentHouseDetail();
                            } else {
                                ToastUtils.show(baseResponse.getState().getMsg());
                            }
                        } catch (Exception e) {
                            // A failed cast or accessor, or any exception thrown while rendering
                            // in syncRentHouseDetail, is reported through onFailure with code 0.
                            onFailure(0, "网络请求失败！");
                        }
                    }
                }, RentHouseDetailResponse.class);
    }

    /**
     * Renders the stored detail into every view and returns early when no detail is loaded.
     */
    private void syncRentHouseDetail() {
        if (rentHouseDetail == null) {
            return;
        }
        // Looks up the config entry for this rent status; it may be null, and both the status
        // label and the viewing button fall back when it is.
        ComConfigResp.ComConfig.RentHouseBean rentHouseBean = RentConfigManager.getInstance()
                .getRentHouseBean(rentHouseDetail.getRent_status());
        ((TextView) findViewById(R.id.tv_rent_title)).setText(rentHouseDetail.getName());
        tv_house_name.setText(rentHouseDetail.getTitle());
        String createAt = rentHouseDetail.getCreated_at();
        // Timestamps longer than 10 characters are cut to their first 10, so a 19-character value
        // keeps only its leading 10; shorter or null values pass through unchanged.
        if (createAt != null && createAt.length() > 10) {
            createAt = createAt.substring(0, 10);
        }
        tv_rent_create_at.setText(StringUtils.isEmpty(createAt) ? "" : createAt + "发布");
        String endTime = rentHouseDetail.getRent_user_end_time();
        if (endTime != null && endTime.length() > 10) {
            endTime = endTime.substring(0, 10);
        }
        // Status "1" builds its label here and appends the lease end when there is one; every
        // other status, including null turned into an empty string, takes its label from the
        // config entry or becomes empty.
        String status = StringUtils.nullToEmpty(rentHouseDetail.getRent_status());
        switch (status) {
            case "1": {
                if (StringUtils.isEmpty(endTime)) {
                    status = "出租中";
                } else {
                    status = "出租中(" + endTime + "到期)";
                }
                break;
            }
            default: {
                status = rentHouseBean != null ? StringUtils.nullToEmpty(rentHouseBean.getName()) : "";
                break;
            }
        }

        tv_rent_end_time.setText(status);
        // highlight colours only the amount-plus-unit substring, which is the same text appended
        // after the label, so the two expressions must be built the same way.
        tv_rent_money.setText(
                StringUtils.highlight(
                        "租金：" + rentHouseDetail.getMonth_money() + "元/月",
                        Color.parseColor("#ce4925"),
                        new String[]{rentHouseDetail.getMonth_money() + "元/月"}));
        tv_build_type.setText("房型:" + rentHouseDetail.getHouse_dool());
        tv_house_area.setText("面积:" + rentHouseDetail.getArea() + "㎡");
        tv_rent_decoration.setText("装修:" + rentHouseDetail.getDecoration());
        tv_house_orientation.setText("朝向:" + rentHouseDetail.getOrientation());
        tv_house_old.setText("年代:" + rentHouseDetail.getDecade());
        tv_rent_floor.setText("楼层:" + rentHouseDetail.getFloor());
        // Type codes "1", "2" and "3" map to fixed labels; any other value, including null, leaves
        // the label empty after the prefix.
        tv_house_type.setText("类型:" + (
                "1".equals(rentHouseDetail.getType()) ? "普通住宅"
                        : ("2".equals(rentHouseDetail.getType()) ? "别墅"
                        : ("3".equals(rentHouseDetail.getType()) ? "公寓" : ""))));
        tv_rent_type.setText("租金类型:" + rentHouseDetail.getMoney_type());
        String start_time = rentHouseDetail.getJianfang_start_time();
        if (start_time != null && start_time.length() > 10) {
            start_time = start_time.substring(0, 10);
        }
        String endTime1 = rentHouseDetail.getJianfang_end_time();
        if (endTime1 != null && endTime1.length() > 10) {
            endTime1 = endTime1.substring(0, 10);
        }
        // Both the start and the end of the lease period must be non-empty after truncation,
        // otherwise a placeholder text is shown.
        if (StringUtils.isEmpty(start_time) || StringUtils.isEmpty(endTime1)) {
            tv_rent_date.setText("长租期限:暂无");
        } else {
            tv_rent_date.setText("长租期限:" + start_time + " 至 " + endTime1);
        }
        tv_remarks.setText(rentHouseDetail.getNote());
        tv_village.setText("小区:" + rentHouseDetail.getName() + "(" + rentHouseDetail.getAddress() + ")");
        tv_building_room.setText("所属单位:" + rentHouseDetail.getBuilding_room());
        // The situation text is parsed as HTML, and null becomes an empty string before parsing.
        tv_house_msg.setText(Html.fromHtml(
                StringUtils.nullToEmpty(rentHouseDetail.getHouse_situation())));

        String latS = rentHouseDetail.getLat();
        String lonS = rentHouseDetail.getLng();
        // The map is set up only when both coordinate strings are non-empty; a
        // NumberFormatException during parsing is caught below and leaves the map without a
        // marker.
        if (!(StringUtils.isEmpty(lonS) || StringUtils.isEmpty(latS))) {
            try {
                LatLng point = new LatLng(
                        StringUtils.toDouble(latS), StringUtils.toDouble(lonS));
                MarkerOptions options = new MarkerOptions().
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dizhi));
                options.position(point);
                Marker marker = (Marker) (mBaiduMap.addOverlay(options));
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres on the house at zoom 18 and then turns off all gestures, so the map acts
                // as a still preview whose taps go to gotoMap.
                builder.target(point).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
                View mapPop = LayoutInflater.from(this).inflate(R.layout.pop_rent_house_detail_map_layout, null);
                // The info window uses the activity as its click listener, so its ll_goto_map row
                // is handled in onClick the same way as a map tap.
                mapPop.findViewById(R.id.ll_goto_map).setOnClickListener(this);
                ((TextView) mapPop.findViewById(R.id.tv_village)).setText(rentHouseDetail.getName());
                ((TextView) mapPop.findViewById(R.id.tv_building_room)).setText(rentHouseDetail.getBuilding_room());
                InfoWindow mInfoWindow = new InfoWindow(mapPop, point, 0);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
            catch (NumberFormatException e) {
                // invalid coordinates: the map stays without a marker
            }
        }

        // initBanner and initHouseConfig read rentHouseDetail directly, so they must run only
        // after it has been set.
        initBanner();
        initHouseConfig();
        // The viewing button is shown only when a status config entry exists and its can_rent
        // value is "1".
        tv_look_house.setVisibility(rentHouseBean != null && "1".equals(rentHouseBean.getCan_rent())
                ? View.VISIBLE : View.GONE);
        // Scrolls back to the top again after the content is filled, as onCreate also does.
        scroll2Top();
    }

    /**
     * Posts the scroll so it runs 100 ms later on the view's queue instead of right away.
     */
    private void scroll2Top() {
        final ScrollView sv = (ScrollView) findViewById(R.id.sv_rent_detail);
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.smoothScrollTo(0, 0);
            }
        }, 100);

    }

    private void initHouseConfig() {
        if (rentHouseDetail.getHouse_configure() != null) {
            // Each comma-separated entry becomes one grid cell, so three comma-joined names give
            // three cells, and an empty string yields one empty cell.
            String[] ss = rentHouseDetail.getHouse_configure().split(",");
            if (ss != null) {
                List<String> config = Arrays.asList(ss);
                adapter.setData(config);
            }
        }
    }

    /**
     * With no images the banner is hidden and the auto-scroll flag is cleared; otherwise a new
     * adapter is installed and the loop is started.
     */
    private void initBanner() {
        List<String> bannerS = rentHouseDetail.getImages();
        if (bannerS == null || bannerS.size() == 0) {
            rl_banner.setVisibility(View.GONE);
            runBanner(false);
        } else {
            rl_banner.setVisibility(View.VISIBLE);
            final DoublePicPageAdapter adapter = new DoublePicPageAdapter(this, bannerS);
            vp_house.setAdapter(adapter);
            // Removes any listener added by an earlier call so the index label is not updated more
            // than once per page change.
            vp_house.clearOnPageChangeListeners();
            vp_house.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    tb_house_detail_index.setText(adapter.getPageLabel(i));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

            });
            // onPageSelected does not fire for the first page, so that label is set here by hand.
            tb_house_detail_index.setText(adapter.getPageLabel(0));

            runBanner(true);
        }
    }


    /**
     * Each call with true posts one runnable that advances the pager after 3000 ms and then calls
     * runBanner(true) again, which gives one page change every 3 seconds while the flag stays
     * true.
     */
    private synchronized void runBanner(boolean islunBO) {
        isOpenBannerRunn = islunBO;
        if (!isOpenBannerRunn) {
            return;
        }
        vp_house.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOpenBannerRunn) {
                    return;
                }
                // Wraps back to the first page after the last one: with 3 pages at index 2, 2 + 1
                // > 2, so the pager goes to 0, while from index 0 it goes to 1.
                if (vp_house.getCurrentItem() + 1 > vp_house.getAdapter().getCount() - 1) {
                    int nextItem = 0;
                    vp_house.setCurrentItem(nextItem, true);
                } else {
                    int nextItem = vp_house.getCurrentItem() + 1;
                    vp_house.setCurrentItem(nextItem, true);
                }
                runBanner(true);
            }
        }, 3000);
    }

    /**
     * Every click is first reported to ClickTracker as a back click or another click, and is then
     * handled by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_rent_detail_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.iv_rent_detail_back: {
                finish();
                break;
            }
            case R.id.tv_share: {
                Analytics.onEvent("LongRentRentHouseDetailShare");
                // The share event is logged even when no detail has loaded yet.
                if (rentHouseDetail == null) {
                    return;
                }
                dealShare(0, rentHouseDetail.getShare_img(),
                        rentHouseDetail.getShare_link(), rentHouseDetail.getShare_title(), rentHouseDetail.getShare_desc());
                break;
            }
            case R.id.tv_look_house: {
                if (rentHouseDetail == null) {
                    return;
                }
                // Builds a House with this detail's id, title, name, address and building room,
                // which is all the viewing screen receives.
                HouseListResponse.House house = new HouseListResponse.House();
                house.setHouse_id(rentHouseDetail.getHouse_id());
                house.setTitle(rentHouseDetail.getTitle());
                house.setName(rentHouseDetail.getName());
                house.setAddress(rentHouseDetail.getAddress());
                house.setBuilding_room(rentHouseDetail.getBuilding_room());
                LookHouseActivity.gotoLookHouse(this, house);
                break;
            }
            case R.id.ll_goto_map: {
                gotoMap();
                break;
            }
        }
    }

    /**
     * Passes the name, the address and the raw lat and lng strings to HouseMapActivity, and does
     * nothing before the detail arrives.
     */
    private void gotoMap() {
        if (rentHouseDetail == null) {
            return;
        }
        Intent intent = new Intent(this, HouseMapActivity.class);
        intent.putExtra("houseTitle", rentHouseDetail.getName());
        intent.putExtra("address", rentHouseDetail.getAddress());
        intent.putExtra("lat", rentHouseDetail.getLat());
        intent.putExtra("lng", rentHouseDetail.getLng());
        startActivity(intent);
    }

    /**
     * Makes a transaction id by appending the current time in milliseconds to the type, or uses
     * the time alone when the type is null.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a web-page share message with a 100x100 thumbnail encoded by BitmapUtils and sends it
     * through the application's shared WeChat API with the given scene.
     */
    private void dealShare(int share, Bitmap bitmap, String link, String shareTitle, String shareIntro) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = shareTitle;
        msg.description = shareIntro;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.thumbData = BitmapUtils.bitmapToByteArray(thumbBmp, true);
        // The source bitmap is recycled once the thumbnail is made, so callers must not use it
        // after this call.
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = share;
        BaseApplication.wxApi.sendReq(req);
    }

    /**
     * Picks the thumbnail source: the bundled app icon when no image URL is given, otherwise the
     * URL loaded at 150x150, which the other overload then scales to 100x100.
     */
    private void dealShare(final int scene, String shareImg
            , final String link, final String shareTitle, final String shareIntro) {
        if (TextUtils.isEmpty(shareImg)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_apk_fangzhi);
            dealShare(scene, bitmap, link, shareTitle, shareIntro);
        } else {
            ImageSize size = new ImageSize(150, 150);
            showProgressDialog();
            ImageLoader.getInstance().loadImage(shareImg, size, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    dismissProgressDialog();
                    dealShare(scene, bitmap, link, shareTitle, shareIntro);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // When loading fails the dialog is closed and nothing is shared.
                    dismissProgressDialog();
                }

            });

        }
    }
}
