package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.ServiceAreaData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.util.ArrayList;

/**
 * 成员资料的"服务区域"页：只读列出该成员的服务地点（省 市 区），按 "uid" 或 "uPhone" 查询，
 * 与 ShadowHouseTypeFragment 一样只发其中一个键。
 */
public class ShadowServiceAreaFragment extends Fragment {

    private ArrayAdapter<String> adapter;
    private View emptyView;

    private void loadAreas() {
        RequestParams requestParams = new RequestParams();
        String memberId = getActivity().getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(memberId)) {
            requestParams.put("mobile", getActivity().getIntent().getStringExtra("uPhone"));
        } else {
            requestParams.put("id", memberId);
        }
        HttpClient.request(HttpClient.GET, "/app/team/member-service-site", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object data) {
                ServiceAreaData areaData = (ServiceAreaData) data;
                adapter.clear();
                if (areaData != null && areaData.getData() != null && areaData.getData().getData() != null) {
                    for (ServiceAreaData.Data.ListData area : areaData.getData().getData()) {
                        adapter.add(join(area.getProvince(), area.getCity(), area.getDistrict()));
                    }
                }
                updateEmptyView();
            }
        }, ServiceAreaData.class);
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) sb.append(" ");
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_shadow_service_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.lv_area_list)).setAdapter(adapter);
        emptyView = view.findViewById(R.id.ll_no_data);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                getActivity().finish();
            }
        });
        loadAreas();
    }
}
