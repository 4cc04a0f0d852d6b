/*
 * Shows the detail page of one housing project. The project record arrives serialized in the
 * fragment arguments under "house_detail_info". onCreateView inflates the layout and calls
 * initViews, which wires click handlers, prepares the Baidu map, then binds the record to views
 * and starts the image banner. bindHouseData fills text fields and tag chips, places a marker and
 * info window when the coordinates parse, and shows or hides the reporting-guide panel. The name,
 * address and coordinate fields it stores are read later by the map, marker and navigation click
 * handlers, and the banner's self-reposting Runnable is stopped in onDestroyView.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.adapter.ProjectDoorAdapter;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.FlowLayout;
import com.velletix.quanminsale.framework.view.HorizontalListView;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.horizontal.house.dialog.ProjectTypeDialog;
import com.velletix.quanminsale.horizontal.house.activity.ImagePreviewHActivity;
import com.velletix.quanminsale.horizontal.main.adatper.DoublePicPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailHomeFrag extends BaseFragment {
    @Override
    protected String getPageName() {
        return "NewHouseDetail";
    }

    private View rootView;

    private TextView houseNameText;
    private FlowLayout detailTagLayout;
    private TextView priceText;
    private TextView cooperationTimeText;
    private TextView transactionTimeText;
    private TextView preferentialText;
    private TextView synopsisText;
    private TextView phoneText;
    private TextView addressText;
    private HorizontalListView onSaleList;
    private ViewPager housePager;
    private TextButton indexButton;
    private RelativeLayout backedGuideLayout;
    private TextView backedGuideText;
    private TextView backedGuideTitle;
    private String city;
    private String district;
    /**
     * Raw coordinate strings copied from the record only when both are non-empty; otherwise they
     * stay null and are passed as-is to HouseMapActivity by the map and marker click handlers.
     */
    private String lng;
    private String lat;
    private MapView mapView;
    private BaiduMap baiduMap;
    private AdvHouse.AdvHouseData houseData;
    /**
     * Floor-plan entries from the record; the whole list is sent to the image preview as a
     * Serializable extra, so it is held as an ArrayList.
     */
    private ArrayList<AdvHouse.AdvHouseData.ProjectDoor> projectDoors;

    private ProjectTypeDialog projectTypeDialog;
    /**
     * Created on the first tap of the info window's navigation button and reused afterwards, so it
     * keeps the coordinates, address and name set at that first creation.
     */
    private MapNavDialog mapNavDialog;

    private Marker poiMarker = null;
    /**
     * Starts empty so the map click handlers have a value to send even before a record is bound.
     */
    private String projectName = "";
    private String projectAddress = "";
    private String shareText = "";
    private String shareUrl = "";
    private String shareImage = "";


    /**
     * Must run after rootView is inflated. initMap runs before the record is read because
     * bindHouseData adds its marker to baiduMap. When the argument holds no record, binding and
     * the banner are skipped and the doubt button does nothing.
     */
    private void initViews() {
        houseNameText = (TextView) rootView.findViewById(R.id.tv_house_name);
        detailTagLayout = (FlowLayout) rootView.findViewById(R.id.fl_house_detail);
        priceText = (TextView) rootView.findViewById(R.id.tv_house_detail_price);
        cooperationTimeText = (TextView) rootView.findViewById(R.id.tv_cooperation_time);
        transactionTimeText = (TextView) rootView.findViewById(R.id.tv_transaction_house_time);
        preferentialText = (TextView) rootView.findViewById(R.id.tv_preferential_policy);
        synopsisText = (TextView) rootView.findViewById(R.id.tv_houses_synopsis);
        phoneText = (TextView) rootView.findViewById(R.id.tv_house_phone);
        addressText = (TextView) rootView.findViewById(R.id.tv_house_address);
        onSaleList = (HorizontalListView) rootView.findViewById(R.id.hl_house_on_sale);
        housePager = (ViewPager) rootView.findViewById(R.id.vp_house);
        backedGuideLayout = (RelativeLayout) rootView.findViewById(R.id.rl_baobei_hint);
        backedGuideText = (TextView) rootView.findViewById(R.id.tv_baobei_hint);
        backedGuideTitle = (TextView) rootView.findViewById(R.id.tv_baobei_hint_title);
        indexButton = (TextButton) rootView.findViewById(R.id.tb_house_detail_index);
        rootView.findViewById(R.id.iv_h_btn_doubt)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (houseData != null) {
                            new ProjectTypeDialog(getActivity(), houseData.getProject_type()).show();
                        }
                    }
                });
        rootView.findViewById(R.id.iv_close_hint)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideBackedGuide();
                    }
                });
        onSaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(getActivity(), ImagePreviewHActivity.class);
                // Sending the full list with the tapped index lets the preview open at the
                // selected plan and still page through the others.
                intent.putExtra("data", projectDoors);
                intent.putExtra("current", position);
                startActivity(intent);
            }
        });
        initMap();
        houseData = (AdvHouse.AdvHouseData) getArguments().getSerializable("house_detail_info");
        if (houseData != null) {
            bindHouseData();
            initBanner();
        }
    }

    /**
     * Read by the posted Runnable each time it fires, so clearing it ends the chain at the next
     * run even if a callback is still queued.
     */
    private boolean autoScrolling = false;

    private Runnable autoScrollRunnable;

    /**
     * With true, stores a Runnable that advances one page and then calls setAutoScroll(true)
     * again, which posts a new Runnable, giving one step every 3000 ms; with false it only clears
     * the flag and posts nothing.
     */
    private synchronized void setAutoScroll(boolean isAutoScrollEnable) {
        autoScrolling = isAutoScrollEnable;
        if (!autoScrolling) {
            return;
        }
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (!autoScrolling) {
                    return;
                }
                int currentIndex = housePager.getCurrentItem();
                // Wraps to the first page after the last: with 4 pages, index 3 gives 3 + 1 > 3,
                // so the next index is 0, while index 1 gives 2. This reads the adapter's count,
                // so it relies on initBanner having set an adapter before enabling scrolling.
                int nextIndex = (currentIndex + 1 > housePager.getAdapter().getCount() - 1) ? 0 : (currentIndex + 1);
                housePager.setCurrentItem(nextIndex, true);
                setAutoScroll(true);
            }
        };
        // Posting through the pager runs the step on the UI thread, where setCurrentItem must be
        // called.
        housePager.postDelayed(autoScrollRunnable, 3000);
    }

    /**
     * Only a non-empty image list installs the adapter, sets the page label and starts
     * auto-scroll; with a null or empty list scrolling is switched off and the pager gets no
     * adapter.
     */
    private void initBanner() {
        final List<String> shuffling_figure = houseData.getShuffling_figure();

        if (shuffling_figure != null && shuffling_figure.size() != 0) {
            final DoublePicPageAdapter adapter = new DoublePicPageAdapter(getActivity(), shuffling_figure);
            housePager.setAdapter(adapter);

            // Clears listeners added before, so binding again does not stack a second label
            // updater.
            housePager.clearOnPageChangeListeners();
            housePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {
                    indexButton.setText(adapter.getPageLabel(pos));
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // onPageSelected is not fired for the page shown at start, so the label for page 0 is
            // set directly.
            indexButton.setText(adapter.getPageLabel(0));
            setAutoScroll(true);
        } else {
            setAutoScroll(false);
        }

    }

    /**
     * Copies the record into views. It also stores projectName and projectAddress, and lat and lng
     * when both coordinates are present, for the click handlers.
     */
    private void bindHouseData() {
        // The commission row appears only when the current user's flag allows it; otherwise it
        // keeps the visibility from the layout.
        if (BaseApplication.getUserInfo().isShowAllianceCommission()) {
            rootView.findViewById(R.id.ll_alliance_commission).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_alliance_commission)).setText(String.format("%s元", houseData.getAlliance_commission()));
        }
        String houseName = houseData.getProjectName();
        if (!TextUtils.isEmpty(houseName)) {
            // The name is shown after a fixed prefix; an empty name leaves the title view
            // unchanged.
            houseNameText.setText("楼盘详情-" + houseName);
        }
        projectName = houseData.getProjectName();
        projectAddress = houseData.getAddress();
        // Each comma-separated project type becomes a small grey chip in the flow layout, so "A,B"
        // gives two chips. split never returns null, and an empty string still yields one element,
        // so an empty type field adds one empty chip.
        String types[] = houseData.getProject_type().split(",");
        if (types != null && types.length > 0) {
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Chips are spaced only on the right by 5 dp, with no vertical margin, and they wrap
            // through the flow layout.
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp5);
            params.topMargin = 0;
            params.bottomMargin = 0;
            for (String type : types) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#babbcd"));
                textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp2), 0);
                textView.setText(type);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_detail_shape));
                detailTagLayout.addView(textView, params);
            }
        }

        // Developer names are appended to the same flow layout after the type chips, styled the
        // same but with 5 dp side padding instead of 2 dp.
        String developers[] = houseData.getDeveloper_name().split(",");
        if (developers != null && developers.length > 0) {
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp5);
            params.topMargin = 0;
            params.bottomMargin = 0;
            for (String developer : developers) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#babbcd"));
                textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5), 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp5), 0);
                textView.setText(developer);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_detail_shape));
                detailTagLayout.addView(textView, params);
            }
        }

        priceText.setText(houseData.getPrice_scope());
        // The cooperation period is shown as start, a joining character, then end, only when both
        // ends are present; otherwise the view keeps its layout text.
        if (!TextUtils.isEmpty(houseData.getStart_time())
                && !TextUtils.isEmpty(houseData.getEnd_time())) {
            cooperationTimeText.setText(houseData.getStart_time() + "至" + houseData.getEnd_time());
        }
        preferentialText.setText(StringUtils.nullToEmpty(houseData.getPreferential_policy()));
        // The introduction is rendered as HTML, and nullToEmpty turns a missing introduction into
        // an empty string.
        synopsisText.setText(Html.fromHtml(StringUtils.nullToEmpty(houseData.getProject_intro())));

        projectDoors = (ArrayList<AdvHouse.AdvHouseData.ProjectDoor>) houseData.getProject_dool();
        // The on-sale list gets an adapter only when there is at least one plan, so an empty or
        // null list leaves it with no items.
        if (projectDoors != null && projectDoors.size() > 0) {
            final ProjectDoorAdapter doorAdapter = new ProjectDoorAdapter(getContext(), projectDoors);
            onSaleList.setAdapter(doorAdapter);
        }
        addressText.setText(houseData.getAddress());

        // Marker, camera move and info window need both coordinate strings. lat and lng are stored
        // before parsing, so the click handlers receive them even if the parse below fails.
        if (!TextUtils.isEmpty(houseData.getLng()) && !TextUtils.isEmpty(houseData.getLat())) {
            lng = houseData.getLng();
            lat = houseData.getLat();
            try {
                // LatLng takes latitude first. If parsing throws NumberFormatException, the catch
                // below leaves the map without a marker, camera move or info window.
                LatLng latLng = new LatLng(StringUtils.toDouble(lat), StringUtils.toDouble(lng));
                //设定图标
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_map);
                MarkerOptions options = new MarkerOptions().icon(icon);
                //设定图标添加到地图上的坐标
                options.position(latLng);
                //添加到地图上
                poiMarker =
                        (Marker) baiduMap.addOverlay(options);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 centres the camera closely on the project point and animates there.
                builder.target(latLng).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Inflated without a parent because the InfoWindow hosts this view on the map.
                View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_house_detail_map_layout, null);
                popView.findViewById(R.id.ll_goto_map).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mapNavDialog == null) {
                            mapNavDialog = new MapNavDialog(getActivity());
                            if (houseData != null) {
                                mapNavDialog.setLatitude(houseData.getLat());
                                mapNavDialog.setLongitude(houseData.getLng());
                            }
                            mapNavDialog.setAddress(projectAddress);
                            mapNavDialog.setPlaceName(projectName);
                        }
                        if (!mapNavDialog.isShowing()) {
                            mapNavDialog.show();
                        }
                    }
                });
                // A y offset of 0 anchors the popup at the project point; its navigation button
                // opens the dialog built above.
                InfoWindow mInfoWindow = new InfoWindow(popView, latLng, 0);
                baiduMap.showInfoWindow(mInfoWindow);
            } catch (NumberFormatException e) {
                //noop
            }
        }

        // The guide panel is shown only when the flag is exactly the string "1"; any other value,
        // including null, hides it.
        if ("1".equals(houseData.getIs_backed_guide())) {
            backedGuideLayout.setVisibility(View.VISIBLE);
            backedGuideText.setText(Html.fromHtml(houseData.getBacked_guide()));
        } else {
            backedGuideLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Plays three animations together over 3000 ms: the panel fades from opaque to transparent
     * while the text and title slide right by the text's current width. For example, a 300 px wide
     * text moves both views from 0 to 300 px.
     */
    private void hideBackedGuide() {
        ObjectAnimator hideLayoutAnimator = ObjectAnimator.ofFloat(backedGuideLayout, "alpha", 1.f, 0.f);
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(backedGuideText,
                "translationX", 0.0f, backedGuideText.getWidth());
        ObjectAnimator transTitleAnimator = ObjectAnimator.ofFloat(backedGuideTitle,
                "translationX", 0.0f, backedGuideText.getWidth());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hideLayoutAnimator, transAnimator, transTitleAnimator);
        set.setDuration(3000);
        set.start();
    }

    /**
     * Enables the my-location layer, and sends both map taps and marker taps to HouseMapActivity
     * with the stored name, address and raw coordinate strings, which are empty or null if no
     * record was bound yet.
     */
    private void initMap() {
        mapView = (MapView) rootView.findViewById(R.id.house_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        //设置地图点击事件
        BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {

            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                Intent mapIntent = new Intent(getContext(), HouseMapActivity.class);
                mapIntent.putExtra("houseTitle", projectName);
                mapIntent.putExtra("address", projectAddress);
                mapIntent.putExtra("lat", lat);
                mapIntent.putExtra("lng", lng);
                startActivity(mapIntent);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                // Points of interest on the map are reported as handled and open nothing.
                return true;
            }
        };
        baiduMap.setOnMapClickListener(listener);
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent mapIntent = new Intent(getContext(), HouseMapActivity.class);
                mapIntent.putExtra("houseTitle", projectName);
                mapIntent.putExtra("address", projectAddress);
                mapIntent.putExtra("lat", lat);
                mapIntent.putExtra("lng", lng);
                startActivity(mapIntent);
                // Returning true marks the marker tap as consumed.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to its
        // container.
        rootView = inflater.inflate(R.layout.frag_house_detail_home, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag first makes any queued Runnable return without reposting; removing the
        // latest callback also drops it from the pager's queue before the view is torn down.
        setAutoScroll(false);
        if (autoScrollRunnable != null) {
            housePager.removeCallbacks(autoScrollRunnable);
            autoScrollRunnable = null;
        }
        super.onDestroyView();
    }
}
