package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.HouseFilter;
import com.velletix.quanminsale.client.main.model.HouseListResponse;
import com.velletix.quanminsale.client.main.model.VillageListResponse;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.activity.RentHouseDetailActivity;
import com.velletix.quanminsale.horizontal.main.manager.RentConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房房源列表：按城市、小区或筛选条件查房源，“更多”翻页，点一套进房源详情
 */
public class HouseListDialog extends Dialog implements View.OnClickListener {

    private int listType;
    private String cityCode;
    private AllCity.CityData.CityJson cityJson;
    private HouseFilter houseFilter;
    private VillageListResponse.Village village;
    private int page = 1;
    private final List<HouseListResponse.House> houses = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private TextView tvCity;
    private TextView btnMore;

    public HouseListDialog(final Context context) {
        super(context, R.style.normal_dialog);
        RentConfigManager.getInstance(); // the rent statuses, fetched before a row opens a detail that reads them
        setContentView(R.layout.h_dialog_house_list);
        tvCity = (TextView) findViewById(R.id.tv_house_list_city);
        tvCity.setVisibility(View.GONE);
        btnMore = (TextView) findViewById(R.id.btn_house_list_more);
        btnMore.setOnClickListener(this);
        findViewById(R.id.btn_house_list_close).setOnClickListener(this);
        ListView lvHouse = (ListView) findViewById(R.id.lv_house_list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        lvHouse.setAdapter(adapter);
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RentHouseDetailActivity.gotoDetail((Activity) context, houses.get(position).getHouse_id());
            }
        });
    }

    /** 显示当前城市 */
    public void setupCityFilter() {
        tvCity.setVisibility(View.VISIBLE);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setCityJson(AllCity.CityData.CityJson cityJson) {
        this.cityJson = cityJson;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setHouseFilter(HouseFilter houseFilter) {
        this.houseFilter = houseFilter;
    }

    public void setVillage(VillageListResponse.Village village) {
        this.village = village;
    }

    @Override
    public void show() {
        super.show();
        if (cityJson != null) {
            tvCity.setText(cityJson.getRegion_name());
        }
        page = 1;
        houses.clear();
        adapter.clear();
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("type", listType);
        params.put("city_code", cityJson != null ? cityJson.getRegion_code() : (cityCode == null ? "" : cityCode));
        if (village != null) {
            params.put("estate_id", village.getId());
        }
        if (houseFilter != null) {
            params.put("district_code", houseFilter.getDistrict_code());
            params.put("rent_money_start", houseFilter.getRent_money_start());
            params.put("rent_money_end", houseFilter.getRent_money_end());
            params.put("rent_acreage_start", houseFilter.getRent_acreage_start());
            params.put("rent_acreage_end", houseFilter.getRent_acreage_end());
            params.put("house_dool", houseFilter.getHouse_dool());
            params.put("house_status", houseFilter.getHouse_status());
        }
        HttpClient.request(getContext(), HttpClient.POST, "/house/rent-house/house-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                HouseListResponse data = (HouseListResponse) response;
                if (data == null || data.getData() == null || data.getData().getData() == null) {
                    return;
                }
                for (HouseListResponse.House house : data.getData().getData()) {
                    houses.add(house);
                    adapter.add(house.getTitle() + "  " + house.getMonth_money() + "元/月  " + house.getArea() + "㎡  " + house.getAddress());
                }
                btnMore.setVisibility(data.getData().getCurrent_page() < data.getData().getLast_page() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(msg);
            }
        }, HouseListResponse.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_house_list_more) {
            page++;
            load();
        } else {
            dismiss();
        }
    }
}
