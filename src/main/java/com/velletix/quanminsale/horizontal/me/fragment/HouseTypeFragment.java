/*
 * Lets the user choose service project types with six check boxes, pre-checked from the cached
 * user info, and saves the choice to the server. initViews collects the boxes into checkBoxes and
 * wires their clicks and the save button. It then calls restoreChecked, which reads that list and
 * so must run after it is filled. On save, saveServiceTypes joins the labels of the checked boxes
 * with commas and posts them. On success it writes that string and the number of checked boxes
 * back into the cached user info.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeFragment extends BaseFragment {
    /**
     * Holds the six check boxes as plain Views; readers cast each back to CheckBox, so every
     * listed id must be a CheckBox.
     */
    private List<View> checkBoxes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_house_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

                ClickTracker.getInstance().onBackClick();
            }
        });
    }

    /**
     * 初始化勾选框
     */
    private void restoreChecked()
    {

        UserDetailData.UserInfo userInfo= BaseApplication.getUserInfo();
        // With no cached user or an empty stored value, every box keeps its layout default.
        if(null==userInfo||TextUtils.isEmpty(userInfo.getService_project_type()))
            return ;

        String types=userInfo.getService_project_type();

        for(int i=0;i<checkBoxes.size();i++)
        {
            CheckBox checkBox=(CheckBox)checkBoxes.get(i);
            // Matching is by substring, so a label is checked whenever it appears anywhere in the
            // stored string: a stored "AB,C" would also check a box labelled "B".
            if(types.contains(checkBox.getText().toString()))
                checkBox.setChecked(true);
        }
    }

    private void initViews(View view) {
        checkBoxes = new ArrayList<>();

        checkBoxes.add(view.findViewById(R.id.cb_purchase_1));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_2));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_3));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_4));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_5));
        checkBoxes.add(view.findViewById(R.id.cb_purchase_6));

        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These listeners only record the click; the CheckBox toggles its own checked
                    // state.
                    ClickTracker.getInstance().onOtherClick();
                }
            });
        }

        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveServiceTypes();

                Analytics.onEvent("UserHouseTypeSave");

                ClickTracker.getInstance().onOtherClick();
            }
        });
        restoreChecked();
    }

    private void saveServiceTypes() {
        StringBuilder serviceTypes = new StringBuilder();

        int count=0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox checkBox = (CheckBox) checkBoxes.get(i);
            if (checkBox.isChecked()) {
                // Checking boxes labelled A and C builds "A,C," here, and the trim below turns it
                // into "A,C". With nothing checked, an empty string and a count of 0 are sent.
                serviceTypes.append(checkBox.getText() + ",");
                count++;
            }
        }

        if (serviceTypes.length() > 0) {    // 至少有一个选项时去掉尾部逗号
            serviceTypes.delete(serviceTypes.length() - 1, serviceTypes.length());
        }

        final String types = serviceTypes.toString();
        RequestParams params = new RequestParams();
        params.put("service_project_type", types);

        // The count is copied into a final local so the callback can store it, as a string,
        // together with the types.
        final int  num=count;
        HttpClient.request(getActivity(), HttpClient.POST, "/app/my/add-service-project-type", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                // The cache is updated only after a non-null success result. After a failure, the
                // boxes keep the user's edits, but a later visit pre-checks from the old stored
                // value.
                if (result != null) {
                    CommonData data = (CommonData) result;
                    ToastUtils.show(data.getState().getMsg());

                    // 保存本地
                    if (BaseApplication.getUserInfo() != null) {
                        BaseApplication.getUserInfo().setService_project_type(types);
                        BaseApplication.getUserInfo().setService_project_type_num(""+num);
                    }
                }
            }
        }, CommonData.class);
    }

    @Override
    protected String getPageName() {
        return "UserHouseType";
    }
}
