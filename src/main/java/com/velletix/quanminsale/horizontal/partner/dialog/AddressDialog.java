package com.velletix.quanminsale.horizontal.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选省、市（/common/search/search-area，parent_id 为上一级的 region_id，省份为 "0"）
 */
public class AddressDialog extends Dialog {

    public interface AddressListener {
        void onSelected(String province, String city);
    }

    private static final Map<List<CityData.Data>, Object> LATEST_REQUEST = new IdentityHashMap<>();

    private final List<CityData.Data> provinces = new ArrayList<>();
    private final List<CityData.Data> cities = new ArrayList<>();
    private final ArrayAdapter<String> provinceAdapter;
    private final ArrayAdapter<String> cityAdapter;
    private String province;
    private AddressListener listener;

    public AddressDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_address);
        provinceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView provinceList = (ListView) findViewById(R.id.lv_address_province);
        ListView cityList = (ListView) findViewById(R.id.lv_address_city);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position).getRegion_name();
                load(provinces.get(position).getRegion_id(), cities, cityAdapter);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onSelected(province, cities.get(position).getRegion_name());
                }
            }
        });
        load("0", provinces, provinceAdapter);
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    /** 读 parentId 的下一级地区，放进 target 与 adapter（AddressPickerDialog 也用） */
    public static void load(String parentId, final List<CityData.Data> target, final ArrayAdapter<String> adapter) {
        target.clear();
        adapter.clear();
        final Object token = new Object();
        LATEST_REQUEST.put(target, token);
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (LATEST_REQUEST.get(target) != token) {
                    return;
                }
                LATEST_REQUEST.remove(target);
                CityData data = (CityData) response;
                if (data != null && data.getData() != null) {
                    target.addAll(data.getData());
                    for (CityData.Data region : data.getData()) {
                        adapter.add(region.getRegion_name());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (LATEST_REQUEST.get(target) == token) {
                    LATEST_REQUEST.remove(target);
                }
                ToastUtils.show(msg);
            }
        }, CityData.class);
    }
}
