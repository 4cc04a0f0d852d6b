/*
 * Alliance settings screen: shows the alliance name and four on/off options, and lets the leader
 * rename the alliance or switch options. onCreateView reads arguments, binds views and listeners,
 * then fetches the alliance info, which is stored in unionInfo and copied into the views. A
 * checked box corresponds to the value "2" and an unchecked one to "1". Each checkbox listener
 * ignores a state that already matches the stored value, so programmatic updates from fillViews
 * send no requests. Three of the options ask for confirmation first. Every update, whether it
 * succeeds or fails, fetches the info again so the views follow the server.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.dialog.InputDialog;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.model.UnionData;

/**
 * 联盟设置页面
 */

public class UnionSetFrag extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * A single dialog serves all three confirmed options; each change replaces its message and
     * listener, so only the most recent option's handlers are attached.
     */
    private ConfirmDialog confirmDialog;
    private ConfirmDialog.ConfirmListener dialogCallback;
    /**
     * True only while a cancel handler flips a box back, so the listener fired by that flip
     * returns without showing the dialog again.
     */
    private boolean revertingBox = false;
    private boolean dataLoaded = false;
    private TextView updateNameView;
    private TextView unionNameView;
    private CheckBox lookMoneyBox, saleAdminBox, kojiBox, captainBox;
    /**
     * When there are no arguments, or the key is missing, the flag stays true.
     */
    public static final String KEY_IS_OUTER_FLAG = "KEY_IS_OUTER";
    private boolean isOuter = true;

    private View findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void readArguments() {
        if (getArguments() == null) return;
        isOuter = getArguments().getBoolean(KEY_IS_OUTER_FLAG, true);

    }

    /**
     * Sends one field change to the edit endpoint. The response content is not inspected. Both
     * outcomes reload the info; for example, if checking the view-commission box fails, the reload
     * returns "1", fillViews unchecks it, and the listener's guard sees a match and stops.
     */
    private void updateAlliance(final String key, final String value) {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put(key, value);
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/edit-alliance", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                ToastUtils.show("更改成功");
                loadAllianceInfo();

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                ToastUtils.show(strMsg);
                loadAllianceInfo();
            }
        }, StateData.class);
    }

    private void bindViews() {
        updateNameView = (TextView) findView(R.id.tv_update_union_name);
        unionNameView = (TextView) findView(R.id.tv_union_name);
        lookMoneyBox = (CheckBox) findView(R.id.cb_look_money);
        saleAdminBox = (CheckBox) findView(R.id.cb_team_manager);
        kojiBox = (CheckBox) findView(R.id.cb_team_order_koji);
        captainBox = (CheckBox) findView(R.id.cb_team_order_captain);
        findView(R.id.tv_distribution_desc).setOnClickListener(this);

        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitleText("提示");

        lookMoneyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // The analytics event is logged before the guard, so it is also recorded for
                // programmatic changes that the guard then ignores.
                Analytics.onEvent("AllianceLeaderAllianceSettingsLookCommission");
                // Until the info has loaded, unionInfo is null, so any change goes straight to a
                // request. This option has no confirmation and does not check revertingBox.
                if (unionInfo != null && lookMoneyBox.isChecked() == "2".equals(unionInfo.getIs_look_commission())) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                updateAlliance("is_look_commission", lookMoneyBox.isChecked() ? "2" : "1");
                MobclickAgent.onEvent(getActivity(), "alliancesettingssee");

            }
        });

        saleAdminBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                Analytics.onEvent("AllianceLeaderAllianceSettingsSaleAdmin");
                if (revertingBox || (unionInfo != null && saleAdminBox.isChecked() == "2".equals(unionInfo.getIs_sale_other()))) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                // The dialog text depends on the direction the user just switched.
                if (isChecked) {
                    confirmDialog.setMessage((CharSequence) getString(R.string.open_team_manager));
                } else {
                    confirmDialog.setMessage((CharSequence) getString(R.string.close_team_manager));
                }
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancelling flips the box back. That fires the listener again, and the
                        // revertingBox flag lets the guard above stop it.
                        revertingBox = true;
                        saleAdminBox.setChecked(!saleAdminBox.isChecked());
                        revertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        // On confirm the box already shows the new state, so that state is sent;
                        // the reload afterwards brings it back in line with the server.
                        updateAlliance("is_sale_other", saleAdminBox.isChecked() ? "2" : "1");
                    }
                });
                confirmDialog.show();
            }
        });

        kojiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                Analytics.onEvent("AllianceLeaderAllianceSettingsLookRuleKoji");
                // Same confirm-or-revert flow as the sale-admin box, checked against its own
                // stored field.
                if (revertingBox || (unionInfo != null && kojiBox.isChecked() == "2".equals(unionInfo.getIs_koji_look_other()))) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                if (isChecked) {
                    confirmDialog.setMessage((CharSequence) getString(R.string.open_team_order_koji));
                } else {
                    confirmDialog.setMessage((CharSequence) getString(R.string.close_team_order_koji));
                }
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        revertingBox = true;
                        kojiBox.setChecked(!kojiBox.isChecked());
                        revertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        updateAlliance("is_koji_look_other", kojiBox.isChecked() ? "2" : "1");
                    }
                });
                confirmDialog.show();
            }
        });

        captainBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                Analytics.onEvent("AllianceLeaderAllianceSettingsLookRuleTeam");
                // Same confirm-or-revert flow again, for the captain option.
                if (revertingBox || (unionInfo != null && captainBox.isChecked() == "2".equals(unionInfo.getIs_captain_look_other_koji()))) {
                    return;
                }
                ClickTracker.getInstance().onOtherClick();
                if (isChecked) {
                    confirmDialog.setMessage((CharSequence) getString(R.string.open_team_order_captain));
                } else {
                    confirmDialog.setMessage((CharSequence) getString(R.string.close_team_order_captain));
                }
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        revertingBox = true;
                        captainBox.setChecked(!captainBox.isChecked());
                        revertingBox = false;
                    }

                    @Override
                    public void onRightClick() {
                        updateAlliance("is_captain_look_other_koji", captainBox.isChecked() ? "2" : "1");
                    }
                });
                confirmDialog.show();
            }
        });
        updateNameView.setOnClickListener(this);
    }

    private InputDialog nameDialog;

    /**
     * Creates the rename dialog once and reuses it. The confirm handler reads the text when
     * clicked, rejects empty input with a toast while keeping the dialog open, and otherwise sends
     * the name and closes. The caller shows the dialog afterwards.
     */
    private void showNameDialog() {
        if (nameDialog == null) {
            nameDialog = new InputDialog(getActivity());
            nameDialog.setTitleText("联盟名称修改").setMessageText("请谨慎修改联盟名称").setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.getInstance().onOtherClick();
                    if (StringUtils.isEmpty(nameDialog.getInputText())) {
                        ToastUtils.show("名称不能为空！");
                        return;
                    }
                    updateAlliance("name", nameDialog.getInputText());
                    nameDialog.dismiss();
                }
            });
        }
        // Each call fills in the currently displayed name, so the dialog never shows stale text
        // from an earlier edit.
        nameDialog.setInputText(unionNameView.getText().toString());
    }

    //联盟信息
    private UnionData.Data unionInfo;

    /**
     * 获取联盟详情
     */
    private void loadAllianceInfo() {
        // Also called after every update. If the parsed result is null, the old unionInfo and
        // views stay unchanged.
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-set", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                UnionData unionData = (UnionData) result;
                if (unionData != null) {
                    unionInfo = unionData.getData();
                    fillViews();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                ToastUtils.show(strMsg);
            }
        }, UnionData.class);
    }

    /**
     * setChecked fires a listener only when the state changes. Because unionInfo is set before
     * this runs, each changed box already matches its stored value, so the guards return without
     * sending a request or opening a dialog.
     */
    private void fillViews() {
        if (unionInfo == null) return;
        unionNameView.setText(StringUtils.nullToEmpty(unionInfo.getName()));
        // Only the exact value "2" counts as on; any other value, including null, leaves the box
        // unchecked.
        boolean isLookMoney = "2".equals(unionInfo.getIs_look_commission());
        lookMoneyBox.setChecked(isLookMoney);
        saleAdminBox.setChecked("2".equals(unionInfo.getIs_sale_other()));
        kojiBox.setChecked("2".equals(unionInfo.getIs_koji_look_other()));
        captainBox.setChecked("2".equals(unionInfo.getIs_captain_look_other_koji()));
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderAllianceSettings";
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_update_union_name://更改联盟名称
                Analytics.onEvent("AllianceLeaderAllianceSettingsUpdateName");
                MobclickAgent.onEvent(getActivity(), "alliancesettingsreplacename");
                showNameDialog();
                nameDialog.show();
                break;

            case R.id.tv_distribution_desc://分销说明
                Analytics.onEvent("AllianceLeaderAllianceSettingsExplain");
                // A fresh one-button dialog is built on every click. The HTML description is
                // rendered only when the info and its description exist; otherwise the dialog
                // opens with no message set.
                ConfirmDialog distributionDialog = new ConfirmDialog(getActivity());
                distributionDialog.setTitleText("分销说明");
                distributionDialog.hideLeftButton();
                if (unionInfo != null && unionInfo.getDistribution_desc() != null) {
                    distributionDialog.setMessage(Html.fromHtml(unionInfo.getDistribution_desc()));
                }
                distributionDialog.show();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the order fragment, the root view is reused and detached from any old parent.
        // Arguments, bindings and the info fetch still run on every call, and each run creates a
        // new confirmation dialog.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_union_setting, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        readArguments();
        bindViews();
        loadAllianceInfo();
        return rootView;
    }

}
