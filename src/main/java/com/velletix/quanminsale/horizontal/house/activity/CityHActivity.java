/*
 * Lets the user pick a city and hands it back to the caller as a serializable CityJson under the
 * "result" extra, or as a boolean "is_abroad" extra when the overseas entry is tapped. onCreate
 * binds the views, reads the overseas switch and builds the current city from LocationManager. It
 * then fires two POST requests: one fills the hot-city grid and the letter-sorted list, the other
 * decides whether the overseas row shows. The sorted list is copied into allCities, which the
 * search box filters by name into searchResults and pushes back into the same CityListAdapter,
 * while the letter index scrolls the list through the letterPositions map shared with that
 * adapter.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.client.quickorder.view.LetterListView;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.client.workspace.model.IsAbroadResponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.house.adapter.CityListAdapter;
import com.velletix.quanminsale.horizontal.house.adapter.HotCityAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横版城市选择列表
 */
public class CityHActivity extends BaseHorizontalActivity implements
        View.OnClickListener, LetterListView.OnLetterTouchListener {
    public static final int REQUEST_CODE_CITY = 100;
    /**
     * Boolean intent extra read once in onCreate; when absent it counts as true, and when false
     * the overseas row stays hidden whatever the server replies.
     */
    public static final String EXTRA_SHOW_OVERSEAS = "KEY_IS_SHOW_HAIWAI";

    private ListView cityListView;
    private LetterListView letterListView;
    private TextView currentCityView;
    private GridView hotCityGrid;
    private EditText searchEdit;
    private CityListAdapter cityAdapter;
    private List<AllCity.CityData.CityJson> hotCities;
    private AllCity.CityData.CityJson currentCity;
    /**
     * Reused buffer for search hits: cleared and refilled on every non-empty query, then set as
     * the adapter's data.
     */
    private List<AllCity.CityData.CityJson> searchResults = new ArrayList();
    /**
     * Sorted copy of every city from the server, used for both name search and current-city
     * matching; it stays empty until the all-city request succeeds.
     */
    private List<AllCity.CityData.CityJson> allCities = new ArrayList();
    /**
     * Letter-to-position map handed to CityListAdapter; onTouchingLetterChanged reads it and
     * ignores letters that have no entry.
     */
    private Map<String, Integer> letterPositions = new HashMap();
    private LinearLayout overseasLayout;
    private TextView overseasView;
    private List<AllCity.CityData.CityJson> cityList;
    private boolean showOverseas = true;

    /**
     * Puts cities with an empty first letter first, then those marked "#", then the rest by
     * String.compareTo on the letter, so the letters ["B", "#", "", "A"] sort to ["", "#", "A",
     * "B"]; two empties or two "#" compare equal.
     */
    Comparator cityComparator = new Comparator() {
        public int compareCities(AllCity.CityData.CityJson lhs, AllCity.CityData.CityJson rhs) {
            if (TextUtils.isEmpty(lhs.getFirst_letter()) || TextUtils.isEmpty(rhs.getFirst_letter())) {
                if (!TextUtils.isEmpty(rhs.getFirst_letter())) {
                    return -1;
                }
                if (!TextUtils.isEmpty(lhs.getFirst_letter())) {
                    return 1;
                }
            } else {
                if (rhs.getFirst_letter().equals("#")) {
                    return lhs.getFirst_letter().equals("#") ? 0 : 1;
                }
                if (lhs.getFirst_letter().equals("#")) {
                    return -1;
                }
                return lhs.getFirst_letter().compareTo(rhs.getFirst_letter());
            }
            return 0;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            // Raw Comparator bridge: it casts both arguments, so the sorted list must hold only
            // CityJson items.
            return compareCities((AllCity.CityData.CityJson) lhs, (AllCity.CityData.CityJson) rhs);
        }
    };

    private void readIntentExtras() {
        showOverseas = getIntent().getBooleanExtra(EXTRA_SHOW_OVERSEAS, true);
    }

    /**
     * Wires both pick paths, the hot grid and the main list, to end the screen with RESULT_OK, and
     * makes every keystroke in the search box re-run filterCities.
     */
    private void initViews() {
        hideTitle(true);
        cityListView = (ListView) findViewById(R.id.lv_city);
        currentCityView = (TextView) findViewById(R.id.tv_current_city);
        currentCityView.setOnClickListener(this);
        letterListView = (LetterListView) findViewById(R.id.lv_city_letter);
        letterListView.setOnTouchingLetterChangedListener(this);
        hotCityGrid = (GridView) findViewById(R.id.gv_hot_city);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hotCities stays null until the all-city request succeeds, so taps before then do
                // nothing.
                if (hotCities == null) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                Intent intent = new Intent();
                intent.putExtra("result", hotCities.get(position));
                // The picked city goes back under "result".
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cityAdapter == null) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                Intent intent = new Intent();
                // The item is taken from cityAdapter rather than allCities, so the pick follows
                // whichever list filterCities last set.
                intent.putExtra("result", (Serializable) cityAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.et_search);
        ViewUtils.bindClearButton(searchEdit, findViewById(R.id.iv_btn_close));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCities();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.iv_city_back).setOnClickListener(this);
        overseasLayout = (LinearLayout) findViewById(R.id.ll_haiwai);
        overseasView = (TextView) findViewById(R.id.tv_haiwai);
        overseasView.setOnClickListener(this);
    }

    /**
     * Asks the server whether the overseas entry applies; the row becomes visible only when
     * showOverseas is true and the reply has non-null state and data with is_abroad equal to "1".
     */
    private void loadOverseasFlag() {
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST,
                "/app/workspace/project-is-abroad-two", null, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        IsAbroadResponse isAbroadData = (IsAbroadResponse) data;
                        if (showOverseas && isAbroadData != null && isAbroadData.getState() != null
                                && isAbroadData.getData() != null) {
                            if ("1".equals(isAbroadData.getData().getIs_abroad())) {
                                overseasLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        // Every other successful reply, a null body included, hides the row; on
                        // failure it keeps its layout visibility.
                        overseasLayout.setVisibility(View.GONE);
                    }
                }, IsAbroadResponse.class);
    }

    /**
     * Builds currentCity from LocationManager's name and code and stores the code under
     * "current_citycode". When location is unavailable, the stored code and the shown label switch
     * to fixed fallbacks and the location dialog opens, while currentCity still holds whatever
     * LocationManager returned.
     */
    private void setupCurrentCity() {
        currentCity = new AllCity.CityData.CityJson();
        currentCity.setRegion_name(LocationManager.getInstance().getCityName());
        currentCity.setRegion_code(LocationManager.getInstance().getCityCode());
        if (LocationManager.getInstance().isLocated()) {
            PreferenceUtils.getInstance().putString("current_citycode", LocationManager.getInstance().getCityCode());
            currentCityView.setText(LocationManager.getInstance().getCityName());
        } else {
            PreferenceUtils.getInstance().putString("current_citycode", "440100");
            currentCityView.setText("广州市");
            showLocationDialog();
        }
    }

    /**
     * Re-checks isLocated, so a call made after location has succeeded shows nothing; the left
     * button opens the system location settings, the right one only dismisses.
     */
    private void showLocationDialog() {
        if (!LocationManager.getInstance().isLocated()) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("定位失败");
            dialog.setMessage("您的定位服务未开启,为避免客户最终归属纠纷建议开启定位服务");
            dialog.setLeftText("设置");
            dialog.setRightText("取消");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    ClickTracker.getInstance().onBackClick();
                }

                @Override
                public void onLeftClick() {
                    ClickTracker.getInstance().onOtherClick();
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads every city and the hot list in one POST. On success the list is sorted in place,
     * copied into allCities for searching, given to the grid and list adapters, and the current
     * city's code is resynced by name; on failure only a toast shows and both views stay empty.
     */
    private void loadAllCities() {
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST,
                "/app/workspace/all-city", null, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        AllCity response = (AllCity) data;
                        cityList = response.getData().getCity_json();
                        // Sorting happens before the copy, so allCities and the list share one
                        // order.
                        Collections.sort(cityList, cityComparator);
                        allCities.addAll(cityList);
                        hotCities = response.getData().getHot_city();
                        HotCityAdapter hotAdapter = new HotCityAdapter(CityHActivity.this, hotCities);
                        hotCityGrid.setAdapter(hotAdapter);
                        cityAdapter = new CityListAdapter(CityHActivity.this, cityList,
                                letterPositions);
                        cityListView.setAdapter(cityAdapter);
                        // currentCity was built in onCreate before this request was sent, so its
                        // name is already set and its code can be swapped for the server's.
                        matchCurrentCity();
                    }
                }, AllCity.class);
    }

    /**
     * Copies onto currentCity the code of the first server city with the same name. Returns false
     * only when currentCity or its name is null; otherwise it returns true, even when no name
     * matched and the code is left as LocationManager gave it.
     */
    private boolean matchCurrentCity() {
        if (allCities == null || currentCity == null
                || currentCity.getRegion_name() == null) {
            return false;
        }
        for (int i = 0; i < allCities.size(); i++) {
            AllCity.CityData.CityJson city = allCities.get(i);
            if (city != null
                    && currentCity.getRegion_name().equals(city.getRegion_name())) {
                currentCity.setRegion_code(city.getRegion_code());
                break;
            }
        }
        return true;
    }

    private void returnCurrentCity() {
        Intent intent = new Intent();
        intent.putExtra("result", currentCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps the cities whose region_name contains the trimmed text, using a case-sensitive
     * String.contains, so "州" keeps both "广州市" and "杭州市". It does nothing until the all-city
     * response has created cityAdapter, and blank text restores the full allCities list.
     */
    private void filterCities() {
        String keywords = searchEdit.getText().toString().trim();
        if (cityAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(keywords)) {
            cityAdapter.setData(allCities);
        } else {
            searchResults.clear();
            for (int i = 0; i < allCities.size(); i++) {
                AllCity.CityData.CityJson city = allCities.get(i);
                if (city != null && !TextUtils.isEmpty(city.getRegion_name())) {
                    if (city.getRegion_name().contains(keywords)) {
                        searchResults.add(city);
                    }
                }
            }
            cityAdapter.setData(searchResults);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (letterPositions.get(s) != null) {
            int position = letterPositions.get(s);
            cityListView.setSelection(position);
        }
    }

    /**
     * Back and overseas break to the shared finish() at the end; the current-city case returns
     * early because returnCurrentCity finishes the screen itself, possibly later from an async
     * callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_city_back:
                ClickTracker.getInstance().onBackClick();
                break;
            case R.id.tv_current_city:
                ClickTracker.getInstance().onOtherClick();
                if (currentCity == null) {
                    return;
                }
                if (matchCurrentCity()) {
                    returnCurrentCity();
                    return;
                }
                // Reached only when matchCurrentCity returned false, which here means currentCity
                // has no name; the region id found, if any, becomes the code before the city is
                // returned.
                LocationManager.getInstance().queryCityArea(currentCity.getRegion_name(), new LocationManager.LocationCallback() {
                    @Override
                    public void onResult(CityArea cityArea) {
                        if (cityArea != null && currentCity != null) {
                            currentCity.setRegion_code(cityArea.getRegion_id());
                        }
                        returnCurrentCity();
                    }
                });
                return;
            case R.id.tv_haiwai:
                ClickTracker.getInstance().onOtherClick();
                Intent intent = new Intent();
                // The overseas choice goes back as a flag, with no "result" city.
                intent.putExtra("is_abroad", true);
                setResult(RESULT_OK, intent);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_city);
        initViews();
        readIntentExtras();
        setupCurrentCity();
        loadAllCities();
        loadOverseasFlag();
    }
}
