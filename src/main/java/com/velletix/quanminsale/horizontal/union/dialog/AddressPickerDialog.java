package com.velletix.quanminsale.horizontal.union.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.horizontal.partner.dialog.AddressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选省、市、区三级(/common/search/search-area，parent_id 为上一级的 region_id，省份为 "0")；
 * 选定区后关闭，结果由 getProvince/getCity/getDistrict 取
 */
public class AddressPickerDialog extends Dialog {

    private final List<CityData.Data> provinces = new ArrayList<>();
    private final List<CityData.Data> cities = new ArrayList<>();
    private final List<CityData.Data> districts = new ArrayList<>();
    private CityData.Data province;
    private CityData.Data city;
    private CityData.Data district;

    public AddressPickerDialog(Activity activity) {
        super(activity, R.style.normal_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(0xFFFFFFFF);
        final ArrayAdapter<String> provinceAdapter = addList(root);
        final ArrayAdapter<String> cityAdapter = addList(root);
        final ArrayAdapter<String> districtAdapter = addList(root);
        ((ListView) root.getChildAt(0)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                city = null;
                district = null;
                districts.clear();
                districtAdapter.clear();
                AddressDialog.load(province.getRegion_id(), cities, cityAdapter);
            }
        });
        ((ListView) root.getChildAt(1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cities.get(position);
                district = null;
                AddressDialog.load(city.getRegion_id(), districts, districtAdapter);
            }
        });
        ((ListView) root.getChildAt(2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                district = districts.get(position);
                dismiss();
            }
        });
        setContentView(root, new LinearLayout.LayoutParams(900, 600));
        AddressDialog.load("0", provinces, provinceAdapter);
    }

    private ArrayAdapter<String> addList(LinearLayout root) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return adapter;
    }

    public CityData.Data getProvince() {
        return province;
    }

    public CityData.Data getCity() {
        return city;
    }

    public CityData.Data getDistrict() {
        return district;
    }
}
