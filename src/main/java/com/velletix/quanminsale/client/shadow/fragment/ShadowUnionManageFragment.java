/*
 * Lets the user view and edit one alliance's settings: its name and whether commission is visible.
 * loadUnionInfo fetches the alliance, and refreshUi writes the name and checkbox state and passes
 * the data to a ShadowOuterUnionActivity host. Both edit paths, the name dialog and the checkbox,
 * go through updateUnion, which sends only the changed field and then reloads the info whether the
 * edit succeeded or failed, so the screen returns to the server's state. Because setChecked in
 * refreshUi fires the checkbox listener when the state changes, the ignoreCheckChange flag marks
 * that one callback to be skipped so a reload does not send another edit.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.ShadowOuterUnionActivity;
import com.velletix.quanminsale.client.shadow.dialog.InputDialog;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

/**
 * @Title: ShadowUnionManageFragment
 * @Package com.velletix.quanminsale.client.shadow.fragment
 * @Description:  外联管理
 */
public class ShadowUnionManageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key; readArguments defaults it to true.
     */
    public static final String KEY_IS_OUTER = "KEY_IS_OUTER";
    /**
     * 是否忽略选中状态监听
     */
    private boolean ignoreCheckChange = false;
    private View rootView;
    /**
     * Last alliance info from the server; it is null until the first load succeeds, and until then
     * updateUnion derives type from isOuter.
     */
    private UnionInfoResp.UnionInfo unionInfo;

    private boolean isOuter = true; //是否外联

    private TextView updateNameButton;
    private CheckBox lookMoneyCheck;
    private InputDialog nameDialog;
    private TextView unionNameView;

    private View findView(@IdRes int resId) {
        return rootView.findViewById(resId);
    }

    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        isOuter = getArguments().getBoolean(KEY_IS_OUTER, true);
    }

    /**
     * @param name          联盟名称，不修改时传空字符串
     * @param lookCommssion 是否看见佣金，不修改时传空字符串
     */
    private void updateUnion(String name, String lookCommssion) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        // Empty values are left out, so each call sends only the field being changed.
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(lookCommssion)) {
            params.put("is_look_commission", lookCommssion);
        }

        // type is the loaded alliance type when known, otherwise 2 in outer mode and 1 otherwise.
        params.put("type", unionInfo == null ? (isOuter ? "2" : "1") : unionInfo.getType());

        HttpClient.request(HttpClient.GET, BaseApplication.baseUrl + "/team-alliance/edit-alliance", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.show(msg);
                        // Reloading after a failed edit puts the name and checkbox back to the
                        // server values.
                        loadUnionInfo();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        ToastUtils.show("更改成功");
                        loadUnionInfo();
                    }
                }, StateData.class);
    }

    private void initViews() {
        updateNameButton = (TextView) findView(R.id.tv_update_union_name);
        unionNameView = (TextView) findView(R.id.tv_union_name);
        lookMoneyCheck = (CheckBox) findView(R.id.cb_look_money);
        lookMoneyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }

                ClickTracker.getInstance().onOtherClick();

                // Checked maps to 2 and unchecked to 1, the same encoding refreshUi reads back
                // from is_look_commission.
                updateUnion("", lookMoneyCheck.isChecked() ? "2" : "1");
            }
        });
        updateNameButton.setOnClickListener(this);
    }

    private void showNameDialog() {
        if (nameDialog == null) {
            nameDialog = new InputDialog(getActivity());
            nameDialog.setTitleText("联盟名称修改")
                    .setMessageText("请谨慎修改联盟名称")
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.getInstance().onOtherClick();
                            // An empty name keeps the dialog open with a toast; any other name is
                            // sent and the dialog closes.
                            if (StringUtils.isEmpty(nameDialog.getInputText())) {
                                ToastUtils.show("名称不能为空！");
                            } else {
                                //修改联盟名称
                                updateUnion(nameDialog.getInputText(), "");
                                nameDialog.dismiss();
                            }
                        }
                    });
        }
        // Prefills the dialog with the name currently shown; the caller shows the dialog.
        nameDialog.setInputText(unionNameView.getText().toString());
    }

    private void loadUnionInfo() {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();

        HttpClient.request(HttpClient.GET, BaseApplication.baseUrl + "/team-alliance/alliance-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int i, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        UnionInfoResp resp = (UnionInfoResp) response;
                        if (resp != null) {
                            unionInfo = resp.getData();
                            refreshUi();
                        }
                    }
                }, UnionInfoResp.class);
    }

    private void refreshUi() {
        if (unionInfo == null) {
            return;
        }
        unionNameView.setText(StringUtils.nullToEmpty(unionInfo.getName()));
        // is_look_commission equal to 2 means the box should be checked; any other value, null
        // included, unchecks it.
        boolean checked = "2".equals(unionInfo.getIs_look_commission());
        // 选中状态将要改变时，忽略由 setChecked 触发的回调
        ignoreCheckChange = !checked == lookMoneyCheck.isChecked();
        lookMoneyCheck.setChecked(checked);

        //改变父Activity的数值
        if (getActivity() instanceof ShadowOuterUnionActivity) {
            ((ShadowOuterUnionActivity) getActivity()).setUnionInfo(unionInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_union_setting, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        readArguments();
        initViews();
        // Info is reloaded each time the view is created, after the listeners exist, so the first
        // refreshUi goes through the ignore logic.
        loadUnionInfo();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        int id = v.getId();
        switch (id) {
            case R.id.tv_update_union_name:
                showNameDialog();
                // showNameDialog creates nameDialog on first use, so it is non-null here.
                nameDialog.show();
                break;
        }
    }
}
