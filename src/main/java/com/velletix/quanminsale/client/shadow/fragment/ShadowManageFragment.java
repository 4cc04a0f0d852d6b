/*
 * Manages a single team: it shows the team's logo and name and whether members may see commission,
 * and it lets the user rename the team, pick a logo, or flip the commission switch. onCreateView
 * reads the team id from the arguments, wires the views and calls loadTeamInfo. That method also
 * asks a hosting ShadowActivity to reload its own copy, then fetches the team and draws it through
 * bindTeamInfo. Team edits and logo picks both end in loadTeamInfo, so the screen redraws from
 * server data afterwards. The ignoreLookChange flag links bindTeamInfo to the checkbox listener so
 * that a state set from data is not sent back as an edit.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.dialog.InputDialog;
import com.velletix.quanminsale.client.shadow.dialog.LogoPickerDialog;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;

/**
 * 场景管理fragment
 */
public class ShadowManageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the team id, which is read by readTeamId and sent as squadron_id.
     */
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";

    private View rootView;
    private TextView updateNameView;
    private TextView updateLogoView;
    private TextView shadowNameView;
    private ImageView logoView;

    private CheckBox lookMoneyCheck;
    private RelativeLayout lookMoneyLayout;

    private InputDialog nameDialog;
    private LogoPickerDialog logoDialog;
    private KojiPickerDialog loader;

    /**
     * Latest data from /team/info; it stays null until the first success, and until then
     * bindTeamInfo does nothing.
     */
    private TeamInfo.TeamInfoData teamInfo;
    /**
     * bindTeamInfo sets this just before it changes the checkbox, so the listener swallows exactly
     * that one change and clears the flag.
     */
    private boolean ignoreLookChange = false;

    private String teamId;

    /**
     * Searches rootView, so it works only after onCreateView has inflated the layout.
     */
    private View findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * 修改联盟管家
     */
    private void editAllianceKoji(String kojiUserId) {
        // Sends the alliance from the cached user info, type "3", this team as squadron_id and the
        // chosen user; both outcomes close the loading dialog, and success only shows a toast
        // without reloading.
        showDefaultLoadingDialog();
        RequestParams requestParams = RequestParamsFactory.create();
        requestParams.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        requestParams.put("type", "3");
        requestParams.put("squadron_id", teamId);
        requestParams.put("koji_user_id", kojiUserId);
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-edit", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("替换成功!");
                dismissLoadingDialog();
            }
        }, CommState.class);
    }

    /**
     * 修改小队信息
     *
     * @param name              小队名称
     * @param isLookCommission  是否可查看佣金 1否 2是
     */
    private void editTeam(String name, String isLookCommission) {
        showDefaultLoadingDialog();
        RequestParams requestParams = RequestParamsFactory.create();
        // Empty values are left out, so a rename sends only the name and a switch change sends
        // only the flag; for example editTeam("", "2") posts just is_look_commission=2.
        if (!StringUtils.isEmpty(name)) {
            requestParams.put("name", name);
        }
        if (!StringUtils.isEmpty(isLookCommission)) {
            requestParams.put("is_look_commission", isLookCommission);
        }
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/edit", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.show(errorMessage);
                // Reloads even on failure, so the name and the checkbox snap back to the server's
                // values instead of showing the rejected edit.
                loadTeamInfo();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                ToastUtils.show("更改成功");
                loadTeamInfo();
            }
        }, State.class);
    }

    private void readTeamId() {
        // Without arguments, teamId stays null and is sent that way in later requests.
        if (getArguments() == null) {
            return;
        }
        teamId = getArguments().getString(KEY_TEAM_ID);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        logoView = (ImageView) findView(R.id.iv_logo);
        updateNameView = (TextView) findView(R.id.tv_update_name);
        updateLogoView = (TextView) findView(R.id.tv_update_logo);
        shadowNameView = (TextView) findView(R.id.tv_shadow_name);
        lookMoneyCheck = (CheckBox) findView(R.id.cb_look_money);
        lookMoneyLayout = (RelativeLayout) findView(R.id.rl_look_money);

        lookMoneyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Logged on every change, including the ones bindTeamInfo causes, because it runs
                // before the ignore check.
                Analytics.onEvent("TeamTeamManagerCommission");

                if (ignoreLookChange) { // 当不需要响应变化时，将标记置为false
                    ignoreLookChange = false;
                    return;
                }
                ClickTracker.getInstance().onOtherClick();


                // Checked maps to "2" and unchecked to "1", the same encoding bindTeamInfo reads
                // back.
                editTeam("", lookMoneyCheck.isChecked() ? "2" : "1");
            }
        });

        updateNameView.setOnClickListener(this);
        updateLogoView.setOnClickListener(this);
    }

    /**
     * 展示名字对话框
     */
    private void showNameDialog() {

        // The dialog is built once and reused; its confirm listener reads the nameDialog field, so
        // that field must already be assigned.
        if (nameDialog == null) {
            nameDialog = new InputDialog(getActivity());
            nameDialog.setTitleText("队名修改").setMessageText("队名每7天可修改，请谨慎")
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.getInstance().onOtherClick();

                            // Empty input keeps the dialog open and shows a toast; otherwise the
                            // edit is sent and the dialog closes before the response arrives.
                            if (StringUtils.isEmpty(nameDialog.getInputText())) {
                                ToastUtils.show("名称不能为空！");
                                return;
                            }
                            editTeam(nameDialog.getInputText(), "");
                            nameDialog.dismiss();
                        }
                    });
        }

        // Prefills the input with the name currently shown, each time the dialog is prepared.
        nameDialog.setInputText(shadowNameView.getText().toString());
    }

    /**
     * 展示标志对话框
     */
    private void showLogoDialog() {
        if (logoDialog == null) {
            logoDialog = new LogoPickerDialog(getActivity());
            // The listener ignores the chosen index and only reloads the team info.
            logoDialog.setLogoSelectListener(new LogoPickerDialog.LogoSelectListener() {
                @Override
                public void onLogoSelected(int index) {
                    loadTeamInfo();
                }
            });
        }

        // Passed the latest teamInfo before every show; it is null if no load has succeeded yet.
        logoDialog.setTeamInfo(teamInfo);
    }

    /**
     * 绑定小队信息
     */
    private void bindTeamInfo() {
        if (teamInfo == null) {
            return;
        }

        String logo = teamInfo.getLogo();
        String name = teamInfo.getName();

        // Only "2" means members may see commission; any other value, including null, leaves the
        // box unchecked.
        boolean lookMoney = "2".equals(teamInfo.getIs_look_commission());

        if (!TextUtils.isEmpty(logo)) {
            // The logo is a one-based index into ShadowActivity.teamLogoResIds; for example "3"
            // uses element 2, while 0 or a value past the array's length keeps the current image.
            int num = StringUtils.toInt(logo);
            if (num > 0 && num <= ShadowActivity.teamLogoResIds.length) {
                logoView.setImageResource(ShadowActivity.teamLogoResIds[num - 1]);
            }
        }

        if (!TextUtils.isEmpty(name)) {
            shadowNameView.setText(name);
        }

        // Only a user whose cached identity is "1" sees the commission switch row.
        if ("1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            lookMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            lookMoneyLayout.setVisibility(View.GONE);
        }

        // The flag is set only when setChecked will really change the state, because setting the
        // same value fires no listener and a stale flag would swallow the user's next real toggle.
        ignoreLookChange = lookMoney != lookMoneyCheck.isChecked();
        lookMoneyCheck.setChecked(lookMoney);
    }

    /**
     * 请求小队信息
     */
    public void loadTeamInfo() {

        // Lets the host activity refresh its own team display before this fragment's request is
        // sent.
        if (getActivity() instanceof ShadowActivity) {
            ((ShadowActivity) getActivity()).loadTeamInfo();
        }

        // The loading dialog is closed in both callbacks; a failure shows nothing and keeps the
        // old data.
        showDefaultLoadingDialog();
        RequestParams requestParams = RequestParamsFactory.create();
        requestParams.put("squadron_id", teamId);
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                // This local shadows the field, which is why the assignment below names the outer
                // instance.
                TeamInfo teamInfo = (TeamInfo) data;
                if (teamInfo != null) {
                    ShadowManageFragment.this.teamInfo = teamInfo.getData();
                    bindTeamInfo();
                }
            }
        }, TeamInfo.class);
    }


    @Override
    protected String getPageName() {
        return "TeamTeamManager";
    }

    @Override
    public void onClick(final View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_update_name:
                Analytics.onEvent("TeamTeamManagerName");
                MobclickAgent.onEvent(getActivity(), "modifyteamname");
                showNameDialog();
                // showNameDialog only builds and fills the dialog, so it must run before the
                // dialog is shown here.
                nameDialog.show();
                break;
            case R.id.tv_update_logo:
                Analytics.onEvent("TeamTeamManagerLogo");
                MobclickAgent.onEvent(getActivity(), "modifybadge");
                showLogoDialog();
                // showLogoDialog creates logoDialog on first use, so the call above is needed
                // before show.
                logoDialog.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_mannage, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // These three steps run on every onCreateView, even when the view is reused, so each new
        // view gets fresh listeners and a fresh request.
        readTeamId();
        initViews();
        loadTeamInfo();

        return rootView;
    }

}
