/*
 * Lets the user choose a province, then a city, then one or more districts from three linked
 * lists, and saves them as a new service area. Provinces load once in onCreate. Tapping a province
 * clears both lower lists and loads its cities, and tapping a city clears the districts and loads
 * them, each lookup keyed by the parent's region id. The chosen province and city names and codes
 * stay in fields until submit. submit joins the checked districts into comma-separated name and id
 * strings and posts them with the province and city. On success it raises the cached service-site
 * count and closes once the server returns a state message.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.adapter.DistrictAdapter;
import com.velletix.quanminsale.horizontal.me.adapter.RegionAdapter;

/**
 * 横版 - 添加服务区域页面
 */

public class AddServiceAreaActivity extends BaseHorizontalActivity {
    private ListView provinceList, cityList, districtList;
    private RegionAdapter provinceAdapter, cityAdapter;
    /**
     * District rows can be checked several at a time, while province and city rows use single
     * selection.
     */
    private DistrictAdapter districtAdapter;

    /**
     * Set only when the user taps a row, so submit sends whatever the last taps left here, or null
     * when nothing was tapped.
     */
    private String provinceName, provinceCode, cityName, cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_add_service_area);
        // The layout has its own back and save controls, found below by id.
        hideTitle(true);

        provinceList = (ListView) findViewById(R.id.lv_province);
        cityList = (ListView) findViewById(R.id.lv_city);
        districtList = (ListView) findViewById(R.id.lv_district);

        provinceAdapter = new RegionAdapter(this, null);
        cityAdapter = new RegionAdapter(this, null);
        districtAdapter = new DistrictAdapter(this, null);

        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        districtList.setAdapter(districtAdapter);

        // The request is asynchronous, so the click listeners are registered before any province
        // can arrive.
        loadProvinces();

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.selectItem(position);
                provinceName = provinceAdapter.getItem(position).getRegion_name();
                provinceCode = provinceAdapter.getItem(position).getRegion_id();

                // Both lower lists are cleared because the load callbacks append with addData;
                // without this, cities and districts of the old province would stay mixed in with
                // the new ones.
                cityAdapter.clear();
                districtAdapter.clear();
                loadCities(provinceAdapter.getItem(position).getRegion_id());
                ClickTracker.getInstance().onOtherClick();
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once a city is picked, the province list is shown dimmed; a district tap dims
                // both upper lists.
                provinceAdapter.setDimmed(true);
                cityAdapter.selectItem(position);
                cityName = cityAdapter.getItem(position).getRegion_name();
                cityCode = cityAdapter.getItem(position).getRegion_id();

                districtAdapter.clear();
                loadDistricts(cityAdapter.getItem(position).getRegion_id());
                ClickTracker.getInstance().onOtherClick();
            }
        });

        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setDimmed(true);
                cityAdapter.setDimmed(true);
                // Toggling flips the checked state of one district, which is how several districts
                // can be picked for one save.
                districtAdapter.toggleItem(position);
                ClickTracker.getInstance().onOtherClick();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ClickTracker.getInstance().onBackClick();
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                ClickTracker.getInstance().onOtherClick();
            }
        });
    }

    private void loadProvinces() {
        showProgressDialog();
        // Provinces come from the app's own endpoint with no parameters, while cities and
        // districts come from a separate area-search endpoint keyed by parent_id.
        HttpClient.request(HttpClient.POST, "/app/my/service-site", null, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                if (object != null) {
                    CityData data = (CityData) object;
                    // A null or empty province list leaves the adapter unchanged and shows no
                    // message.
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        provinceAdapter.addData(data.getData());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, CityData.class);
    }

    // parentId 当前所选省的id
    private void loadCities(String parentId) {
        // Each level shows a progress dialog, and every callback dismisses it on both success and
        // failure.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.POST, "http://h5.example/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                if (object != null) {
                    CityData data = (CityData) object;
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        cityAdapter.addData(data.getData());
                        // The first city is only highlighted; cityName and cityCode are not set
                        // until the user taps a city.
                        cityAdapter.selectItem(0);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, CityData.class);
    }

    private void loadDistricts(String parentId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.POST, "http://h5.example/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                if (object != null) {
                    CityData data = (CityData) object;
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        districtAdapter.addData(data.getData());
                        // Marks the first district as the default choice once the districts have
                        // been added.
                        districtAdapter.setDefaultSelection(0);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, CityData.class);
    }

    /**
     * Returns a pair: index 0 holds the checked district names and index 1 their ids, each joined
     * with commas. Both are built in the same pass, so the n-th name and the n-th id belong to the
     * same row. For example, with rows 0 and 1 checked and named A and B, it returns "A,B" and the
     * two ids joined the same way. If nothing is checked, both strings are empty.
     */
    private String[] getSelectedDistricts() {
        SparseBooleanArray booleanArray = districtAdapter.getCheckedArray();
        final StringBuilder sb = new StringBuilder();
        final StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < booleanArray.size(); i++) {
            if (booleanArray.get(i)) {
                sb.append(districtAdapter.getItem(i).getRegion_name() + ",");
                idBuilder.append(districtAdapter.getItem(i).getRegion_id() + ",");
            }
        }
        // Removes the trailing comma left by the loop: "A," becomes "A".
        if (sb.length() > 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        if (idBuilder.length() > 1) {
            idBuilder.delete(idBuilder.length() - 1, idBuilder.length());
        }
        return new String[]{sb.toString(), idBuilder.toString()};
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.put("province", provinceName);
        params.put("province_code", provinceCode);
        params.put("city", cityName);
        params.put("city_code", cityCode);
        // Checks the name string before sending anything; with no district checked, the method
        // returns after a toast even though the province and city are already in params.
        if (TextUtils.isEmpty(getSelectedDistricts()[0])) {
            ToastUtils.show("请先选择一个区域！");
            return;
        }
        // getSelectedDistricts is called again for each value, so the names and ids are read from
        // the same checked state as the check above.
        params.put("district", getSelectedDistricts()[0]);
        params.put("district_code", getSelectedDistricts()[1]);
        showProgressDialog();
        // Unlike the area lookups, this request also passes the activity itself as its first
        // argument.
        HttpClient.request(this, HttpClient.POST, "/app/my/add-my-service-site", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                // The locally cached count of service sites is raised by one, so other screens see
                // the new total without reloading: a stored "2" becomes "3", saved back as a
                // string.
                if (BaseApplication.getUserInfo() != null) {
                    int num = StringUtils.toInt(BaseApplication.getUserInfo().getService_site_num());
                    num += 1;
                    BaseApplication.getUserInfo().setService_site_num(num + "");
                }

                if (object != null) {
                    CommonData data = (CommonData) object;
                    // The screen closes only when the response carries a state, after showing its
                    // message; otherwise it stays open.
                    if(data != null && data.getState()!= null) {
                        ToastUtils.show(data.getState().getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }
        }, CommonData.class);
    }

    @Override
    protected String getAnalyseName() {
        return "UserServiceRegionAdd";
    }
}
