/*
 * Shows a member's house types as six checkboxes that stay disabled, so the page only displays
 * them. When the view is created, initViews collects the boxes and wires the save button. The
 * member id and phone are then read from the host activity's intent, and loadMemberInfo fetches
 * the member record; its callback ticks each box whose label occurs in the returned type string.
 * saveServiceProjectType posts the checked labels joined by commas and, on success, copies that
 * string and its count into the application's cached user info. The checkBoxes list is shared
 * state, and initViews must fill it before either request callback runs.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.shadow.model.MemberInfoData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShadowHouseTypeFragment extends Fragment {


    /**
     * Comes from the "uPhone" intent extra and is used as the lookup key only when memberId is
     * empty.
     */
    private String memberPhone;
    /**
     * Comes from the "uid" intent extra and is preferred over the phone whenever it is non-empty.
     */
    private String memberId;
    /**
     * Holds the six boxes as plain Views, in cb_purchase_1 to cb_purchase_6 order; each use casts
     * them to CheckBox.
     */
    private List<View> checkBoxes;


    private void loadMemberInfo() {
        RequestParams requestParams = new RequestParams();
        String key;
        String value;
        // Picks the query parameter: a null or empty id falls back to mobile=phone, otherwise id
        // is sent; for example uid "42" sends id=42 even when a phone is also present.
        if (TextUtils.isEmpty(memberId)) {
            key = "mobile";
            value = memberPhone;
        } else {
            key = "id";
            value = memberId;
        }

        requestParams.put(key, value);

        HttpClient.request(HttpClient.GET, "/app/team/member-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                // Both checks guard the cast and the nested record; nothing is unticked here, so a
                // missing record leaves every box in its layout state.
                if (data != null) {
                    MemberInfoData memberData = (MemberInfoData) data;
                   if (memberData.getData()!=null){
                       showServiceProjectTypes(memberData.getData());
                   }
                }
            }
        }, MemberInfoData.class);
    }


    private void initViews(View view) {
        // This list must exist before loadMemberInfo's callback iterates it, which is why
        // onViewCreated calls initViews first.
        checkBoxes = new ArrayList();
        checkBoxes.add(view.findViewById(R.id.cb_purchase_1));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_2));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_3));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_4));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_5));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_6));
        ((TextView) view.findViewById(R.id.tv_title)).setText("擅长的服务房源类型");
        // Disabling the boxes stops the user from toggling them on this page.
        for(int i=0;i<checkBoxes.size();i++){
            checkBoxes.get(i).setEnabled(false);
        }
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveServiceProjectType();
                ClickTracker.getInstance().onOtherClick();
            }
        });
    }


    private void showServiceProjectTypes(MemberInfoData.Data data) {
        // A box ticks when its label text occurs anywhere inside the stored string; for example
        // "A,B" ticks boxes labelled A and B. Boxes are only ever set checked here, never cleared.
        if(data!=null&&!TextUtils.isEmpty(data.getService_project_type())){
            String serviceProjectType = data.getService_project_type();
            for(int i =0;i<checkBoxes.size();i++){
                CheckBox checkBox = (CheckBox) checkBoxes.get(i);
                if(serviceProjectType.contains(checkBox.getText().toString())){
                    checkBox.setChecked(true);
                }
            }
        }
    }

    private void saveServiceProjectType() {
        // For the first and third boxes checked this builds "A,C," and counts num=2.
        StringBuilder builder = new StringBuilder();
        int num =0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox cb = (CheckBox) checkBoxes.get(i);
            if (cb.isChecked()) {
                builder.append(cb.getText() + ",");
                num++;
            }
        }
        // Drops the trailing comma, so "A,C," becomes "A,C"; with nothing checked the string stays
        // empty and is sent empty.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        final String selected = builder.toString();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("service_project_type", selected);
        // Copied into a final local so the anonymous callback can read the count.
        final int finalNum = num;
        HttpClient.request(getActivity(), HttpClient.POST, "/app/my/add-service-project-type", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    ToastUtils.show(((CommonData)data).getState().getMsg());
                    // Mirrors the saved string and its count, as text, into the cached user info,
                    // but only when such info exists.
                    if (BaseApplication.getUserInfo() != null) {
                        BaseApplication.getUserInfo().setService_project_type(selected);
                        BaseApplication.getUserInfo().setService_project_type_num(""+finalNum);
                    }
                }
            }
        }, CommonData.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_house_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The intent extras are read after initViews and before loadMemberInfo, which needs them
        // to choose its key.
        memberId = getActivity().getIntent().getStringExtra("uid");
        memberPhone = getActivity().getIntent().getStringExtra("uPhone");
        loadMemberInfo();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ClickTracker.getInstance().onOtherClick();
            }
        });
        // Hides the save button after initViews attached its listener, so the page shows no save
        // action.
        view.findViewById(R.id.tv_save).setVisibility(View.GONE);

    }


}
