package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.order.model.RengouHouseListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 有可售房源的项目：从项目房源列表里选一套，带出户型、房号、面积、总价，再填认购时间
 */
public class HouseSelectDialog extends SaleInfoDialog {

    private String houseId = "";
    private final List<RengouHouseListData.House> houses = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public HouseSelectDialog(Context context, String projectId) {
        super(context);
        ListView lvHouse = (ListView) findViewById(R.id.lv_sale_house);
        lvHouse.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        lvHouse.setAdapter(adapter);
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RengouHouseListData.House house = houses.get(position);
                houseId = house.getHouse_id();
                etHouseType.setText(house.getHouse_type());
                etHouseNumber.setText(house.getHouse_number());
                etOnlineSize.setText(house.getOnline_size());
                etOnlineTotalPrice.setText(house.getOnline_total_price());
            }
        });
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        HttpClient.request(context, HttpClient.POST, "/app/xk/xk-new-house-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                RengouHouseListData data = (RengouHouseListData) response;
                if (data == null || data.getData() == null) {
                    return;
                }
                houses.addAll(data.getData());
                for (RengouHouseListData.House house : houses) {
                    adapter.add(house.getHouse_number() + "  " + house.getHouse_type());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(HouseSelectDialog.this.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, RengouHouseListData.class);
    }

    public String getHouseId() {
        return houseId;
    }
}
