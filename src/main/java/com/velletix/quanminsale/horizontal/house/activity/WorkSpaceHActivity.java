/*
 * Shows a horizontally scrolling, paged list of housing projects loaded from the server, with
 * city, area, type, label and sort filters, a search box and a page index strip. onCreate wires
 * the views and filter options, then parses the region list from an asset on a worker thread; the
 * handler resolves cityCode on the main thread (or falls back to device location) and starts a
 * refresh. The first response after each refresh fills the adapter with one empty placeholder per
 * item, and later responses drop each page's items into its slots. Scrolling, page-index taps and
 * the arrows find empty placeholders and request their pages. The filter fields, cityCode,
 * currentPage, lastPage, stickTotal and hasLoaded are shared by all of these paths, and results go
 * back to the caller through setResult for the map filter, order selection and detail flows.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.main.model.LabelListData;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.workspace.model.HouseData;
import com.velletix.quanminsale.client.workspace.model.HouseType;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.CacheMode;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.ListHttpCallback;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.HorizontalListView;
import com.velletix.quanminsale.framework.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.velletix.quanminsale.framework.view.horizontalrefreshlayout.RefreshCallBack;
import com.velletix.quanminsale.framework.view.horizontalrefreshlayout.refreshhead.SimpleRefreshHeader;
import com.velletix.quanminsale.horizontal.house.adapter.AreaAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.FilterAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.HouseAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.IndexAdapter;
import com.velletix.quanminsale.horizontal.main.activity.HarvestFilterActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the filter bars and arrows, as the refresh callback of the
 * horizontal refresh layout, and as the item listener of HouseAdapter.
 */
public class WorkSpaceHActivity extends BaseHorizontalActivity implements View.OnClickListener, RefreshCallBack, HouseAdapter.OnHouseClickListener {
    /**
     * Intent extra keys read in initViews; CITY_REQUEST_CODE tags the CityHActivity request
     * handled in onActivityResult.
     */
    public static final String EXTRA_CITY_NAME = "cityname";
    public static final String EXTRA_ACTIVITY_TITLE = "activity_title";
    public static final String EXTRA_FROM = "from";
    public static final int CITY_REQUEST_CODE = 100;

    /**
     * typeOptions and the two sort lists are filled in initFilterData, and filterNames and
     * filterIds come from the label request; each list pair is matched index by index with the
     * positions tapped in the filter popup.
     */
    private List<String> typeOptions = new ArrayList<>();
    private List<String> filterNames = new ArrayList<>();
    private List<String> filterIds = new ArrayList<>();
    /**
     * sortNames is what the sort popup lists and what sortKey keeps, while sortLabels at the same
     * position is the shorter text put on the sort bar.
     */
    private List<String> sortNames = new ArrayList<>();
    private List<String> sortLabels = new ArrayList<>();

    /**
     * Items per server page; it is sent as page_size and also turns adapter positions into page
     * numbers and back, so both uses must agree.
     */
    private final int pageSize = 20;

    private EditText searchEdit;
    private CheckBox searchAllCheckBox;
    private TextView cityText, areaText, typeText, filterText, sortText;
    private HouseType selectedHouseType;
    private CityArea selectedArea;
    /**
     * Regions parsed from the all.json asset; null until the worker thread in loadCityAreas
     * finishes, which the handler, locateCity and showAreaPop all check.
     */
    private ArrayList<CityArea> cityAreas = null;
    private List<HouseType> houseTypes = new ArrayList<>();
    private HorizontalRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HouseAdapter houseAdapter;
    private IndexAdapter indexAdapter;
    private HorizontalListView indexListView;
    private ImageView leftArrow, rightArrow;
    private LinearLayout emptyView;

    /**
     * False until the first response of a refresh builds the placeholder list; onLeftRefreshing
     * clears it so the next response rebuilds the list for the new filters.
     */
    private boolean hasLoaded = false;
    /**
     * Search text sent as project_name; cleared when a city is picked.
     */
    private String projectName = "";
    private String searchKeyword = "";
    private String projectLabel;
    /**
     * areaPosition, typePosition and filterPosition are only carried to and from the map filter
     * screen; nothing else in the class reads them.
     */
    private int areaPosition;
    private int typePosition;
    private int filterPosition;
    /**
     * sort_type code chosen in the sort popup; null until a sort is picked.
     */
    private String sortType;
    /**
     * Property type sent as commission_type_show; set to empty when the unrestricted type is
     * chosen.
     */
    private String areaType;
    private int totalCount;
    /**
     * Page count from the latest response; at 0 before any response, which makes updatePageArrows
     * leave the arrows untouched.
     */
    private int lastPage = 0;
    /**
     * Number of pinned items the server puts ahead of the regular ones; page 1 spans pageSize +
     * stickTotal adapter slots and every later page is shifted by stickTotal.
     */
    private int stickTotal = 0;
    /**
     * One-based page highlighted in the index strip.
     */
    private int currentPage = 1;
    /**
     * When true, tapping a project returns it to the caller instead of opening its details.
     */
    private boolean isFromOrder = false;
    private String activityTitle;
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Set from the city picker's result and sent as is_abroad "1" or "0".
     */
    private boolean isAbroad;
    /**
     * Set by a search action so that the next request can honor the search-all checkbox;
     * requestHouseList clears it once the request is sent.
     */
    private boolean isSearchTriggered = false;
    private String sortKey = "";
    /**
     * Region code sent as city_code; it may come from the intent, the region lookup, the city
     * picker or the map filter screen.
     */
    private String cityCode;
    private String areaRegionId;
    private String cityName = "";
    /**
     * City the activity was opened with; the map button falls back to it when overseas is chosen
     * and no located city exists.
     */
    private String initialCityName = "";
    private String areaName;
    /**
     * From EXTRA_FROM; 0 takes the district from the area popup, any other value takes coordinates
     * and areaRegionId from the launching intent.
     */
    private int fromSource = 0;

    /**
     * Created during construction, so it runs on the main thread after loadCityAreas signals it.
     * Without regions or a city name it defers to locateCity; otherwise it takes the region_id of
     * the first region whose name equals cityName, shows the city, closes the progress dialog
     * opened by loadCityAreas and starts the first refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (cityAreas == null || TextUtils.isEmpty(cityName)) {
                locateCity();
            } else {
                for (CityArea cityArea : cityAreas) {
                    if (cityArea != null && cityArea.getRegion_name() != null && cityArea.getRegion_name().equals(cityName)) {
                        cityCode = cityArea.getRegion_id();
                        break;
                    }
                }
                cityText.setText(cityName);
                dismissProgressDialog();
                // Each filter change in this class reloads through startAutoRefresh instead of
                // calling requestHouseList directly; the page-1 request that resets the paging
                // state sits in onLeftRefreshing.
                refreshLayout.startAutoRefresh(true);
            }
        }
    };

    /**
     * Starts the asynchronous label request, then fills the fixed type and sort options. The first
     * entry of each list, "不限", stands for no restriction and is treated specially when picked in
     * showFilterPopup.
     */
    private void initFilterData() {
        loadLabelList();
        typeOptions.add("不限");
        typeOptions.add("住宅");
        typeOptions.add("商铺");
        typeOptions.add("公寓");
        typeOptions.add("洋房");
        typeOptions.add("别墅");
        typeOptions.add("豪宅");
        typeOptions.add("写字楼");

        sortNames.add("不限");
        sortNames.add("开发商排序");
        sortNames.add("人气从高到低");
        sortNames.add("佣金从高到低");
        sortNames.add("结佣速度从快到慢");
        sortNames.add("距离从近到远");

        sortLabels.add("不限");
        sortLabels.add("开发商");
        sortLabels.add("人气排序");
        sortLabels.add("佣金排序");
        sortLabels.add("结佣排序");
        sortLabels.add("距离排序");
    }

    /**
     * Reads the launch extras, then picks one of two layouts: with a title extra the top search
     * field is used and the bottom bars are hidden, otherwise the bottom search bar and filter row
     * are shown and the top search row is hidden. It then wires the list, the refresh layout, the
     * search actions, the page index strip and the click targets that the rest of the class relies
     * on.
     */
    private void initViews() {
        hideTitle(true);
        fromSource = getIntent().getIntExtra(EXTRA_FROM, 0);
        cityName = getIntent().getStringExtra(EXTRA_CITY_NAME);
        initialCityName = cityName;
        areaName = getIntent().getStringExtra("area");
        areaType = getIntent().getStringExtra("areaType");
        projectLabel = getIntent().getStringExtra("filter");
        cityCode = getIntent().getStringExtra("cityCode");
        areaRegionId = getIntent().getStringExtra("areaRegionId");
        activityTitle = getIntent().getStringExtra(EXTRA_ACTIVITY_TITLE);
        /** 页面样式  地图搜索 */
        areaPosition = getIntent().getIntExtra("area_position", 0);
        typePosition = getIntent().getIntExtra("type_position", 0);
        filterPosition = getIntent().getIntExtra("filter_position", 0);
        if (!TextUtils.isEmpty(activityTitle)) {
            ((TextView) findViewById(R.id.tv_activity_title)).setText(activityTitle);
            findViewById(R.id.ll_search_bottom).setVisibility(View.GONE);
            findViewById(R.id.ll_recommend_house_bottom).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) findViewById(R.id.recyclerView).getLayoutParams();
            // dp2px converts the 10dp shift into pixels for the current screen density.
            lp.topMargin = -(DensityUtils.dp2px(this, 10.0F));
            findViewById(R.id.recyclerView).setLayoutParams(lp);
            searchEdit = (EditText) findViewById(R.id.et_house_search_top);
        } else {
            findViewById(R.id.ll_search_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_recommend_house_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_search_top).setVisibility(View.GONE);
            searchEdit = (EditText) findViewById(R.id.et_house_search);
        }
        //判断不是地图搜索显示列表搜索   地图搜索隐藏列表搜索
        findViewById(TextUtils.isEmpty(cityName) ? R.id.ll_map_filter : R.id.ll_filter).setVisibility(View.GONE);
        isFromOrder = getIntent().getBooleanExtra("KEY_IS_FROM_ORDER", false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Temporary manager; onHouseListLoaded installs a fresh one each time it rebuilds the
        // placeholder list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; the first response supplies the placeholders.
        houseAdapter = new HouseAdapter(this, null, this);
        recyclerView.setAdapter(houseAdapter);
        refreshLayout = (HorizontalRefreshLayout) findViewById(R.id.horizontal_refresh_layout);
        refreshLayout.setEnable(true);
        refreshLayout.setRefreshMode(0);
        refreshLayout.setRefreshHeader(new SimpleRefreshHeader(this), 0);
        refreshLayout.setRefreshCallback(this);
        // Only the idle state is handled: once scrolling stops, the first empty page among the
        // visible items is fetched, the index follows the first visible item, and the arrows are
        // updated.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        loadCurrentPageIfNeeded(true);
                        updatePageArrows();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        searchAllCheckBox = (CheckBox) findViewById(R.id.cb_house_search_all);
        cityText = (TextView) findViewById(R.id.tv_recommend_house_city);
        cityText.setOnClickListener(this);
        areaText = (TextView) findViewById(R.id.tv_recommend_house_area);
        areaText.setOnClickListener(this);
        typeText = (TextView) findViewById(R.id.tv_recommend_house_type);
        typeText.setOnClickListener(this);
        filterText = (TextView) findViewById(R.id.tv_recommend_house_filter);
        filterText.setOnClickListener(this);
        sortText = (TextView) findViewById(R.id.tv_recommend_house_sort);
        sortText.setOnClickListener(this);
        searchEdit.requestFocus();
        // The search button takes the raw field text as projectName, which is what the request
        // sends, and as searchKeyword.
        findViewById(R.id.img_house_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectName = searchEdit.getText().toString();
                refreshLayout.startAutoRefresh(true);
                searchKeyword = searchEdit.getText().toString();
                isSearchTriggered = true;
                Analytics.onEvent("RecommendHouseSearch");
            }
        });
        // Returning false leaves the editor's default handling of the action in place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    projectName = v.getText().toString();
                    refreshLayout.startAutoRefresh(true);
                    searchKeyword = projectName;
                    isSearchTriggered = true;
                    Analytics.onEvent("RecommendHouseSearch");
                }
                return false;
            }
        });
        indexListView = (HorizontalListView) findViewById(R.id.hlv_index);
        // Labels arrive later from updatePageIndex.
        indexAdapter = new IndexAdapter(this, null);
        indexListView.setAdapter(indexAdapter);
        // Labels are page numbers or an ellipsis; blank labels and the ellipsis are ignored. A
        // number scrolls to the first slot of that page, which is slot 0 for page 1 and otherwise
        // (page - 1) * pageSize + stickTotal, so page 3 with stickTotal 3 starts at slot 43.
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                String label = ((TextView) view.findViewById(R.id.tv_index)).getText().toString();
                if (TextUtils.isEmpty(label) || "...".equals(label)) {
                    return;
                }
                currentPage = StringUtils.toInt(label);
                // Local page count from the adapter, which updatePageIndex set from the lastPage
                // field.
                int lastPage = indexAdapter.getPageCount();
                indexAdapter.setSelectedPage(currentPage, indexListView);
                if (currentPage > 0 && currentPage <= lastPage) {
                    if (currentPage == 1) {
                        //index是第一页时，列表滚动到第一个位置
                        scrollToPosition(0);
                    } else {
                        scrollToPosition((currentPage - 1) * pageSize + stickTotal);
                    }
                }
                updatePageArrows();

                // The 500 ms delay lets the jump settle so that the visible positions read in
                // loadCurrentPageIfNeeded belong to the new page; passing false keeps the tapped
                // page highlighted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCurrentPageIfNeeded(false);
                    }
                }, 500);
            }
        });
        leftArrow = (ImageView) findViewById(R.id.iv_index_Left);
        leftArrow.setOnClickListener(this);
        // Hidden at start because the list opens on page 1.
        leftArrow.setVisibility(View.GONE);
        rightArrow = (ImageView) findViewById(R.id.iv_index_right);
        rightArrow.setOnClickListener(this);
        findViewById(R.id.iv_acitivity_recommend_house_back).setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_data);
        findViewById(R.id.tv_map_house).setOnClickListener(this);
        findViewById(R.id.tv_filter_map).setOnClickListener(this);
    }

    /**
     * Rebuilds houseTypes from the housetype string array, one HouseType per entry with only its
     * name set.
     */
    private void loadHouseTypes() {
        houseTypes.clear();
        String[] types = getResources().getStringArray(R.array.housetype);
        for (String type : types) {
            HouseType houseType = new HouseType();
            houseType.setTypeName(type);
            houseTypes.add(houseType);
        }
    }

    /**
     * Fallback when regions or a city name are missing: it takes coordinates and the city name
     * from LocationManager and looks up cityCode when both regions and a name are present. If no
     * region matches, cityCode keeps its earlier value, possibly the one from the intent, or null.
     */
    private void locateCity() {
        latitude = LocationManager.getInstance().getLatitude();
        longitude = LocationManager.getInstance().getLongitude();
        // The located city name is stored in the cityName field.
        cityName = LocationManager.getInstance().getCityName();
        if(cityAreas != null && !TextUtils.isEmpty(cityName)) {
            for(CityArea cityArea : cityAreas) {
                if(cityArea != null && cityArea.getRegion_name() != null && cityArea.getRegion_name().equals(cityName)) {
                    cityCode = cityArea.getRegion_id();
                    break;
                }
            }
        }
        
        if (LocationManager.getInstance().isLocated()) {
            cityText.setText(cityName);
            PreferenceUtils.getInstance().put("current_citycode", cityCode);
        } else {
            // When location failed, a fixed city code is stored instead of the looked-up one, and
            // a dialog points the user to the location settings.
            PreferenceUtils.getInstance().put("current_citycode", "440100");
            showLocationDialog();
        }
        refreshLayout.startAutoRefresh(true);
    }
    
    /**
     * The left button opens the system location settings in a new task and the right one only
     * closes; both dismiss the dialog.
     */
    private void showLocationDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("定位失败");
        dialog.setMessage("您的定位服务未开启,为避免客户最终归属纠纷建议开启定位服务");
        dialog.setLeftText("设置");
        dialog.setRightText("取消");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//进入设置系统位置界面
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);//直接进入手机中的设置界面
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the POST for one page and passes the page number to onHouseListLoaded so the items
     * land in that page's slots. Cached and network responses are handled the same way, and a
     * failure only ends the refresh animation and the dialog.
     */
    private void requestHouseList(final int page, boolean showProgressDialog) {
        if (showProgressDialog) {
            showProgressDialog();
        }
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("page_size", pageSize);
        // a search over all cities drops the location filters
        if (!isSearchTriggered || !searchAllCheckBox.isChecked()) {
            params.put("city_code", cityCode);
            params.put("is_abroad", isAbroad ? "1" : "0");
            // fromSource 0 takes the district from the area popup and leaves it out when none is
            // chosen; other sources overwrite latitude and longitude with the intent's lat and lng
            // and send its areaRegionId.
            if (fromSource == 0) {
                if (selectedArea != null) {
                    params.put("district_code", selectedArea.getRegion_id());
                }
            } else {
                latitude = StringUtils.toDouble(getIntent().getStringExtra("lat"));
                longitude = StringUtils.toDouble(getIntent().getStringExtra("lng"));
                params.put("district_code", areaRegionId);
            }
            // Coordinates go as strings; if locateCity never ran and fromSource is 0 they are
            // still 0.0.
            params.put("lng", String.valueOf(longitude));
            params.put("lat", String.valueOf(latitude));
        }
        params.put("sort_type", sortType);
        params.put("project_label", projectLabel);
        params.put("commission_type_show", areaType);
        params.put("project_name", projectName);
        HttpClient.request(this, HttpClient.POST, "/app/workspace/project-list-three", params, new ListHttpCallback() {
            @Override
            public CacheMode getCacheMode() {
                return CacheMode.PAGE_CACHE_AND_NET;
            }

            @Override
            public void onCacheLoaded(Object response) {
                dismissProgressDialog();
                onHouseListLoaded(page, response);
            }

            @Override
            public void onFailure(int errCode, String message) {
                dismissProgressDialog();
                refreshLayout.onRefreshComplete();
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                onHouseListLoaded(page, response);
            }
        }, HouseData.class);
        // Cleared right after sending, so the search-all choice applies only to the request built
        // right after a search action; pages fetched later while scrolling include the location
        // filters.
        if (isSearchTriggered) {
            isSearchTriggered = false;
        }
    }

    /**
     * Each click is reported to ClickTracker as either a back click or another click before the
     * dispatch below.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_acitivity_recommend_house_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_acitivity_recommend_house_back:
                finish();
                break;
            case R.id.tv_recommend_house_city:
                Analytics.onEvent("RecommendHouseCity");
                Intent intent = new Intent(this, CityHActivity.class);
                startActivityForResult(intent, CITY_REQUEST_CODE);
                break;
            case R.id.tv_recommend_house_area:
                Analytics.onEvent("RecommendHouseArea");
                showAreaPop(v);
                break;
            // The type, label and sort bars all open showFilterPopup, which picks its list from
            // the anchor's id.
            case R.id.tv_recommend_house_type:
                Analytics.onEvent("RecommendHouseFiltrate");
                showFilterPopup(v);
                break;
            case R.id.tv_recommend_house_filter:
                Analytics.onEvent("RecommendHouseType");
                showFilterPopup(v);
                break;
            case R.id.tv_recommend_house_sort:
                Analytics.onEvent("RecommendHouseOrder");
                showFilterPopup(v);
                break;
            // Hands the current filters back to the caller and closes. The city sent is cityName,
            // except when the bar shows the overseas label "海外": picking overseas clears cityName,
            // so the located city or, failing that, initialCityName is used.
            case R.id.tv_map_house:
                Intent resultIntent = new Intent(WorkSpaceHActivity.this, HarvestFilterActivity.class);
                String city = LocationManager.getInstance().getCityName();
                if (cityText.getText().toString().equals("海外")) {
                    if (StringUtils.isEmpty(city)) {
                        city = initialCityName;
                    }
                } else {
                    city = cityName;

                }
                resultIntent.putExtra("city", city);
                resultIntent.putExtra("area", areaName);
                resultIntent.putExtra("areaType", areaType);
                resultIntent.putExtra("filter", projectLabel);
                resultIntent.putExtra("areaRegionId", areaRegionId);
                resultIntent.putExtra("area_position", areaPosition);
                resultIntent.putExtra("type_position", typePosition);
                resultIntent.putExtra("filter_position", filterPosition);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            // Jumps back to page 1 and scrolls to slot 0; no request is issued here.
            case R.id.iv_index_Left:
                if (currentPage > 1) {
                    currentPage = 1;
                    indexAdapter.setSelectedPage(currentPage, indexListView);
                    int itemPosition = (currentPage - 1) * pageSize;
                    if (currentPage == 1) {
                        itemPosition = 0;
                    }
                    scrollToPosition(itemPosition);
                    updatePageArrows();
                } else {
                    updatePageArrows();
                }
                break;
            // Jumps to the last page: requests it with a progress dialog and scrolls to its first
            // slot, so 10 pages with stickTotal 2 scroll to (10 - 1) * 20 + 2 = 182.
            case R.id.iv_index_right:
                if (currentPage < lastPage) {
                    currentPage = lastPage;
                    indexAdapter.setSelectedPage(currentPage, indexListView);
                    int itemPosition = (currentPage - 1) * pageSize + stickTotal;
                    requestHouseList(lastPage, true);
                    scrollToPosition(itemPosition);
                    updatePageArrows();
                } else {
                    updatePageArrows();
                }
                break;
            // Opens the map filter screen with the current filters; its answer comes back under
            // request code 200.
            case R.id.tv_filter_map:
                Intent filterIntent = new Intent(this, HarvestFilterActivity.class);
                filterIntent.putExtra("city", cityName);
                filterIntent.putExtra("area", areaName);
                filterIntent.putExtra("areaType", areaType);
                filterIntent.putExtra("filter", projectLabel);
                filterIntent.putExtra("areaRegionId", areaRegionId);
                filterIntent.putExtra("area_position", areaPosition);
                filterIntent.putExtra("type_position", typePosition);
                filterIntent.putExtra("filter_position", filterPosition);
                startActivityForResult(filterIntent, 200);
                break;
        }
    }

    /**
     * initViews runs first because the handler reached through loadCityAreas uses cityText and
     * refreshLayout, and the cityName read from the intent decides whether the handler locates the
     * device.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_recommend_house);
        initViews();
        initFilterData();
        loadHouseTypes();
        loadCityAreas();
    }

    /**
     * initViews and onHouseListLoaded always install a LinearLayoutManager, so the callers in this
     * class use the result directly.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        } else {
            return null;
        }
    }

    /**
     * Places the given adapter position at the leading edge with zero offset.
     */
    private void scrollToPosition(int position) {
        LinearLayoutManager llm = getLinearLayoutManager();
        llm.scrollToPositionWithOffset(position, 0);
        llm.setStackFromEnd(true);
    }

    // requests the page of the first visible placeholder that has no data yet
    private void loadCurrentPageIfNeeded(boolean autoscrollIndex) {
        // An item without an id is a placeholder that onHouseListLoaded has not filled yet; only
        // the first such visible item triggers a request.
        LinearLayoutManager llm = getLinearLayoutManager();
        int endVisibleIndex = llm.findLastVisibleItemPosition();
        int visibleIndex = llm.findFirstVisibleItemPosition();
        int firstVisibleIndex = visibleIndex;
        // The >= 0 check stops the loop when nothing is laid out, since the find methods then
        // return RecyclerView.NO_POSITION, which is -1.
        while (visibleIndex <= endVisibleIndex && visibleIndex >= 0) {
            HouseData.HouseList.HouseInfo projectInfo = houseAdapter.getItem(visibleIndex);
            if (TextUtils.isEmpty(projectInfo.getId())) {
                // Page 1 also holds the stickTotal pinned items, so later indexes are shifted by
                // stickTotal. With pageSize 20 and stickTotal 3, index 45 requests page 3.
                int pageValue = visibleIndex < stickTotal ? 1 : (visibleIndex - stickTotal) / pageSize + 1;
                requestHouseList(pageValue, false);
                break;
            }
            ++visibleIndex;
        }
        if (autoscrollIndex) {
            // The highlighted page follows the first visible item, shifted by stickTotal in the
            // same way. With pageSize 20 and stickTotal 3, index 0..22 gives page 1.
            currentPage = firstVisibleIndex < stickTotal ? 1 : (firstVisibleIndex - stickTotal) / pageSize + 1;
            indexAdapter.setSelectedPage(currentPage, indexListView);
        }
    }

    /**
     * With fewer than 3 pages the arrows stay as updatePageIndex set them. Otherwise the right
     * arrow shows while at least two pages lie beyond the current one and the left arrow shows
     * past page 2; with 8 pages, page 6 shows both and page 7 hides the right one.
     */
    private void updatePageArrows() {
        if (lastPage < 3) {
            return;
        }
        if (currentPage < lastPage - 1) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
        if (currentPage > 2) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the refresh animation first, even for an empty body. Total, last page and pinned count
     * are reread from every response; the first response after a refresh builds totalCount +
     * stickTotal placeholders, sets the commission info and rebuilds the page index.
     */
    private void onHouseListLoaded(int page, Object response) {
        refreshLayout.onRefreshComplete();
        if (response == null) {
            return;
        }
        HouseData houseData = (HouseData) response;
        if (houseData == null || houseData.getData() == null) {
            return;
        }
        List<HouseData.HouseList.HouseInfo> datas = houseData.getData().getData();
        totalCount = StringUtils.toInt(houseData.getData().getTotal());
        lastPage = StringUtils.toInt(houseData.getData().getLast_page());
        stickTotal = StringUtils.toInt(houseData.getData().getStick_total());
        if (!hasLoaded) {
            // empty placeholders for every item, filled in page by page
            List<HouseData.HouseList.HouseInfo> list = new ArrayList<>();
            for (int i = 0; i < totalCount + stickTotal; i++) {
                list.add(new HouseData.HouseList.HouseInfo());
            }
            hasLoaded = true;
            houseAdapter.setData(list);
            houseAdapter.setCommissionInfo(houseData.getData().isShow_commission(), houseData.getData().getReason());
            updatePageIndex();
            // A new manager starts at position 0 and drops the stackFromEnd set by
            // scrollToPosition, so the rebuilt list opens at its start.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // Page 1 starts at slot 0 and takes up to pageSize + stickTotal items; page p above 1
        // starts at (p - 1) * pageSize + stickTotal and takes up to pageSize. With pageSize 20 and
        // stickTotal 3, page 2 fills slots 23 to 42.
        int startPosition = (page - 1) * pageSize;
        int length = pageSize;
        if (page == 1) {
            length = pageSize + stickTotal;
        } else {
            startPosition += stickTotal;
        }
        // Items beyond the page's length are dropped, and a short last page fills only the slots
        // it has items for.
        int endIndex = Math.min(datas.size(), length);
        for (int i = 0; i < endIndex; i++) {
            HouseData.HouseList.HouseInfo projectInfo = datas.get(i);
            houseAdapter.setItem(startPosition + i, projectInfo);
        }
        houseAdapter.notifyDataSetChanged();
        // With a total of 0 and no pinned items no placeholders are created, so the empty view
        // appears.
        if (houseAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Up to 5 pages the strip lists every number; above 5 it lists 1 to 4 and an ellipsis, so 12
     * pages give "1", "2", "3", "4", "...", and the right arrow is shown to reach the last page.
     * The left arrow is hidden because a rebuild follows a refresh.
     */
    private void updatePageIndex() {
        if (lastPage > 5) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
        leftArrow.setVisibility(View.GONE);
        indexAdapter.setPageCount(lastPage);
        List<String> labels = new ArrayList<>();
        if (lastPage > 5) {
            for (int i = 1; i <= 4; i++) {
                labels.add("" + i);
            }
            labels.add("...");
        } else {
            for (int i = 1; i <= lastPage; i++) {
                labels.add("" + i);
            }
        }
        indexAdapter.setData(labels);
        indexAdapter.setSelectedPage(currentPage, indexListView);
    }

    @Override
    protected String getAnalyseName() {
        return "NewHouseList";
    }

    /**
     * Resets to page 1 and clears hasLoaded so the next response rebuilds the placeholders and the
     * page index for the current filters.
     */
    @Override
    public void onLeftRefreshing() {
        currentPage = 1;
        hasLoaded = false;
        requestHouseList(1, true);
    }

    @Override
    public void onRightRefreshing() {
    }

    /**
     * From an order flow the project's fields are copied into a CommHouseData and returned as the
     * "result" extra; otherwise the detail screen opens under request code 564, whose answer
     * onActivityResult passes on to this activity's caller.
     */
    @Override
    public void onItemClick2(View view, int position) {
        final CommHouseData commHouseData = new CommHouseData();
        HouseData.HouseList.HouseInfo projectInfo = houseAdapter.getItem(position);
        if (projectInfo == null) {
            return;
        }
        Analytics.onEvent("NewHouseList_" + projectInfo.getProject_id());
        ClickTracker.getInstance().onOtherClick();
        if (isFromOrder) {
            commHouseData.setCreated_at(projectInfo.getCreated_at());
            commHouseData.setProject_name(projectInfo.getProjectName());
            commHouseData.setProject_id(projectInfo.getProject_id());
            commHouseData.setCity_code(projectInfo.getCity_code());
            commHouseData.setCity(projectInfo.getCity());
            commHouseData.setDistrict(projectInfo.getDistrict());
            commHouseData.setDistrict_code(projectInfo.getDistrict_code());
            commHouseData.setShow_commission(projectInfo.getShow_commission());
            commHouseData.setIs_collaborate(projectInfo.getIs_collaborate());
            Intent intent = new Intent();
            intent.putExtra("result", commHouseData);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, NewHouseDetailActivity.class);
            intent.putExtra("project", projectInfo);
            startActivityForResult(intent, 564);
        }
    }

    /**
     * Needs a city code and the parsed regions. Lists the regions whose parent_id equals cityCode,
     * with a "不限" entry first whose region id is unset, so choosing it puts no region id into
     * selectedArea and resets the bar label.
     */
    public void showAreaPop(final View v) {
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.show("请选择城市");
            return;
        }
        if (cityAreas == null) {
            return;
        }
        final List<CityArea> areas = new ArrayList<>();
        for (CityArea cityArea : cityAreas) {
            if (cityArea != null && !TextUtils.isEmpty(cityArea.getParent_id()) && cityArea.getParent_id().equals(cityCode)) {
                areas.add(cityArea);
            }
        }
        CityArea allArea = new CityArea();
        allArea.setRegion_name("不限");
        areas.add(0, allArea);
        final PopupWindow pop = new PopupWindow();
        pop.setFocusable(true);
        pop.setWidth(v.getWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the focusable popup closes on an outside touch.
        pop.setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.h_layout_comm_popwindow, null);
        final ListView listview = (ListView) contentView.findViewById(R.id.comm_pop_lv);
        pop.setContentView(contentView);

        final AreaAdapter adapter = new AreaAdapter(this, areas, areaText.getText().toString());
        listview.setAdapter(adapter);

        pop.showAsDropDown(v);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                selectedArea = adapter.getItem(position);
                pop.dismiss();
                if ("不限".equals(selectedArea.getRegion_name())) {
                    areaText.setText("区域");
                } else {
                    String region = selectedArea.getRegion_name();
                    if (!TextUtils.isEmpty(region)) {
                        // Names longer than five characters are cut to five and followed by "...",
                        // so a seven-character name shows its first five.
                        areaText.setText(region.length() > 5 ? region.substring(0, 5) + "..." : region);
                    }
                }
                refreshLayout.startAutoRefresh(true);
            }
        });
    }

    /**
     * One popup serves three bars; the anchor's id picks both the list shown and how a tapped
     * position is applied. The popup closes and the list reloads after any choice.
     */
    private void showFilterPopup(final View anchor) {
        final PopupWindow pop = new PopupWindow(this);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setWidth(anchor.getWidth());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.h_layout_comm_popwindow, null);
        final ListView listview = (ListView) contentView.findViewById(R.id.comm_pop_lv);
        pop.setContentView(contentView);
        pop.setFocusable(true);
        FilterAdapter adapter = null;
        switch (anchor.getId()) {
            case R.id.tv_recommend_house_type:
                adapter = new FilterAdapter(this, typeOptions, typeText.getText().toString());
                break;
            case R.id.tv_recommend_house_filter:
                adapter = new FilterAdapter(this, filterNames, filterText.getText().toString());
                break;
            case R.id.tv_recommend_house_sort:
                // The sort popup is given sortKey, the sortNames entry last picked, because the
                // bar itself shows the sortLabels entry.
                adapter = new FilterAdapter(this, sortNames, sortKey);
                break;
        }
        listview.setAdapter(adapter);
        pop.showAsDropDown(anchor);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                switch (anchor.getId()) {
                    case R.id.tv_recommend_house_type:
                        areaType = typeOptions.get(position);
                        // "不限" means no type restriction, so areaType is sent empty and the bar
                        // returns to its default label.
                        if ("不限".equals(areaType)) {
                            typeText.setText("类型");
                            areaType = "";
                        } else {
                            typeText.setText(areaType);
                        }
                        break;
                    case R.id.tv_recommend_house_filter:
                        filterText.setText(filterNames.get(position));
                        // filterIds lines up with filterNames because loadLabelList appends both
                        // together; the lists stay empty until the labels arrive.
                        projectLabel = filterIds.get(position);
                        break;
                    case R.id.tv_recommend_house_sort:
                        sortKey = sortNames.get(position);
                        sortText.setText(sortLabels.get(position));
                        // Positions 0 to 5 send sort_type "0", "5", "1", "2", "3" and "4";
                        // position 0 also puts the bar back to its default label.
                        switch (position) {
                            case 0:
                                sortType = "0";
                                sortText.setText("排序");
                                break;
                            case 1:
                                sortType = "5";
                                break;
                            case 2:
                                sortType = "1";
                                break;
                            case 3:
                                sortType = "2";
                                break;
                            case 4:
                                sortType = "3";
                                break;
                            case 5:
                                sortType = "4";
                                break;
                        }
                        break;
                }
                refreshLayout.startAutoRefresh(true);
                pop.dismiss();
            }
        });
    }

    /**
     * Fetches labels of type 1 and appends each name and id in the same order; failures are
     * ignored, leaving the label popup empty. Each call appends, and in this class only
     * initFilterData calls it, once.
     */
    private void loadLabelList() {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        HttpClient.request(HttpClient.GET, "/common/label-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String message) {

            }
            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    return;
                }
                LabelListData data = (LabelListData) response;
                if (data.getData() == null) {
                    return;
                }
                for (int i = 0; i < data.getData().size(); i++) {
                    filterNames.add(data.getData().get(i).getName());
                    filterIds.add(data.getData().get(i).getId());
                }
            }
        }, LabelListData.class);
    }

    /**
     * Shows progress, then reads the all.json asset on a worker thread in 30 KB chunks, parses it
     * as a JSON array of CityArea with Gson and signals the handler, which continues on the main
     * thread. Only a successful read signals the handler.
     */
    public void loadCityAreas() {
        showProgressDialog();

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    InputStream is = getResources().getAssets().open("all.json");
                    int nLen = 30 * 1024;
                    byte[] buffer = new byte[nLen];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // nLen is reused as the count of bytes read on each pass; read returns -1 at
                    // the end of the stream.
                    while ((nLen = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, nLen);
                    }
                    byte[] data = bos.toByteArray();
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String areaText = new String(data);
                    is.close();
                    bos.close();

                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(areaText).getAsJsonArray();
                    Gson gson = new Gson();
                    cityAreas = new ArrayList<>();
                    for (JsonElement element: jsonArray) {
                        CityArea info = gson.fromJson(element, CityArea.class);
                        cityAreas.add(info);
                    }
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data returns early for every request code, including a picker left without
        // choosing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CITY_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Overseas clears the city, area and search state because no city code applies. A
                // regular city takes its region code; areaName, areaPosition and areaRegionId are
                // cleared only when the picked name differs from a non-empty cityName, while the
                // area bar, selectedArea and search text are reset either way.
                isAbroad = data.getBooleanExtra("is_abroad", false);
                if (isAbroad) {
                    areaName = "";
                    areaPosition = 0;
                    areaRegionId = "";
                    cityCode = "";
                    cityName = "";
                    cityText.setText("海外");
                    areaText.setText("区域");
                    projectName = "";
                    selectedArea = null;
                    searchEdit.setText("");
                } else {
                    AllCity.CityData.CityJson cityJson = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
                    cityCode = "" + cityJson.getRegion_code();
                    if (!TextUtils.isEmpty(cityJson.getRegion_name()) && !TextUtils.isEmpty(cityName)) {
                        if (cityJson != null && cityJson.getRegion_name() != null) {
                            if (!cityJson.getRegion_name().equals(cityName)) {
                                areaName = "";
                                areaPosition = 0;
                                areaRegionId = "";
                            }
                        }
                    }
                    cityName = cityJson.getRegion_name();
                    cityText.setText(cityJson.getRegion_name());
                    areaText.setText("区域");
                    projectName = "";
                    selectedArea = null;
                    searchEdit.setText("");
                }
                refreshLayout.startAutoRefresh(true);
                break;
            // Takes the filters and cityCode chosen on the map filter screen and reloads.
            case 200:
                areaName = data.getStringExtra("area");
                areaType = data.getStringExtra("type");
                projectLabel = data.getStringExtra("filter");
                cityCode = data.getStringExtra("cityCode");
                areaRegionId = data.getStringExtra("areaRegionId");
                //地图搜索页面样式
                areaPosition = data.getIntExtra("area_position", 0);
                typePosition = data.getIntExtra("type_position", 0);
                filterPosition = data.getIntExtra("filter_position", 0);
                refreshLayout.startAutoRefresh(true);
                break;
            // The detail screen closed with data: it is marked with close set to true and passed
            // to this activity's caller, closing the list as well.
            case 564:
                if (data != null) {
                    data.putExtra("close", true);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
