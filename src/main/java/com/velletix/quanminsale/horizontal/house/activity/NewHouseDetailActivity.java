/*
 * Shows one project's details in four fragments switched by a radio group, plus share, materials,
 * report and KoJiHActivity buttons. The project id comes from a serialized HouseInfo extra, or
 * from a plain string extra when that yields none. loadHouseInfo posts the id, and on success
 * initFragments builds the fragments from the returned AdvHouseData and wires the tabs. Each tab
 * change swaps its fragment into one container and toggles the action buttons. houseData, set by
 * the response, is shared by the click handlers, and the report screen's OK result under request
 * code 564 is passed back to this screen's caller.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.client.workspace.model.HouseData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.horizontal.house.dialog.SharePosterDialog;
import com.velletix.quanminsale.horizontal.house.fragment.CommissionPolicyFrag;
import com.velletix.quanminsale.horizontal.house.fragment.HouseContractFrag;
import com.velletix.quanminsale.horizontal.house.fragment.HouseDetailHomeFrag;
import com.velletix.quanminsale.horizontal.house.fragment.SalesRankFrag;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

import java.util.ArrayList;

/**
 * 楼盘详情页
 */
public class NewHouseDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {


    private RadioGroup typeGroup;
    private RadioButton type1Button;
    private RadioButton type2Button;
    private RadioButton type3Button;
    private RadioButton type4Button;

    private HouseDetailHomeFrag homeFrag;
    private CommissionPolicyFrag policyFrag;
    private SalesRankFrag rankFrag;
    private HouseContractFrag contractFrag;

    /**
     * Set in initViews; it stays null if neither extra supplies an id, and is then sent as is.
     */
    private String projectId;

    /**
     * Taken from EXTRA_PROJECT and used only to read the project id.
     */
    private HouseData.HouseList.HouseInfo houseInfo;
    /**
     * Response payload. It is null until loadHouseInfo succeeds, which is why the click handlers
     * check it.
     */
    private AdvHouse.AdvHouseData houseData;

    public static final String EXTRA_PROJECT_ID = "project_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_new_house_detail);
        hideTitle(true);

        initViews();
        // Views are wired first because initFragments, run when the response arrives, uses
        // typeGroup and type1Button.
        loadHouseInfo();
    }

    public static final String EXTRA_PROJECT = "project";

    private void setViewVisible(int id, boolean isVisible) {
        if (isVisible) {
            findViewById(id).setVisibility(View.VISIBLE);
        } else {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    public void initViews() {
        // The HouseInfo id takes priority; the string extra is read only when that id is null or
        // empty.
        houseInfo = (HouseData.HouseList.HouseInfo) getIntent().getSerializableExtra(EXTRA_PROJECT);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        type1Button = (RadioButton) findViewById(R.id.rb_type1);
        type2Button = (RadioButton) findViewById(R.id.rb_type2);
        type4Button = (RadioButton) findViewById(R.id.rb_type4);
        if (houseInfo != null) {
            projectId = houseInfo.getProject_id();
        }
        if (TextUtils.isEmpty(projectId)) {
            projectId = getIntent().getStringExtra(EXTRA_PROJECT_ID);
        }
        findViewById(R.id.tv_share_house).setOnClickListener(this);
        findViewById(R.id.tv_packet).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        findViewById(R.id.rl_koji).setOnClickListener(this);
        findViewById(R.id.iv_house_detail_back).setOnClickListener(this);

        // The rb_type2 tab is shown when the user identity equals "3" or the showCommission flag
        // is set.
        if ("3".equals(BaseApplication.getUserInfo().getUser_identity()) || BaseApplication.getUserInfo().isShowCommission()) {
            type2Button.setVisibility(View.VISIBLE);
        } else {
            type2Button.setVisibility(View.GONE);
        }

        // The rb_type4 tab is shown only to users whose isKoji flag is set.
        if (BaseApplication.getUserInfo().isKoji()) {
            type4Button.setVisibility(View.VISIBLE);
        } else {
            type4Button.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the result of the report screen started from tv_report with code 564. On OK it
     * passes the data up and closes this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 564) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * On failure only the dialog is dismissed. No fragments are built and no tab listener is set,
     * so the content area stays empty.
     */
    private void loadHouseInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        HttpClient.request(this, HttpClient.POST, "/app/workspace/project-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object result) {
                AdvHouse data = (AdvHouse) result;
                houseData = data.getData();
                if (houseData != null) {
                    initFragments(houseData);
                }
                dismissProgressDialog();
            }
        }, AdvHouse.class);
    }

    /**
     * Home, policy and contract fragments share one Bundle holding the full data; the rank
     * fragment gets only the project id.
     */
    private void initFragments(final AdvHouse.AdvHouseData data) {
        homeFrag = new HouseDetailHomeFrag();
        Bundle homeArg = new Bundle();
        homeArg.putSerializable("house_detail_info", data);
        homeFrag.setArguments(homeArg);

        policyFrag = new CommissionPolicyFrag();
        policyFrag.setArguments(homeArg);

        contractFrag = new HouseContractFrag();
        contractFrag.setArguments(homeArg);

        rankFrag = new SalesRankFrag();
        Bundle rankArg = new Bundle();
        rankArg.putString(EXTRA_PROJECT_ID, projectId);
        rankFrag.setArguments(rankArg);
        // The listener is installed before type1Button is checked below, so that check runs the
        // rb_type1 branch and shows the home fragment with its buttons.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {
                    case R.id.rb_type1:
                        switchFrag(R.id.fl_house_detail_content, homeFrag);
                        setViewVisible(R.id.rl_koji, true);
                        // The materials button appears only when the project has resources, since
                        // tv_packet opens that list.
                        if(data.getProject_resource() != null && data.getProject_resource().size() > 0){
                            setViewVisible(R.id.tv_packet, true);
                        }else{
                            setViewVisible(R.id.tv_packet, false);
                        }
                        setViewVisible(R.id.tv_report, true);
                        setViewVisible(R.id.tv_share_house, true);
                        break;
                    case R.id.rb_type2:
                        switchFrag(R.id.fl_house_detail_content, policyFrag);
                        // Every tab other than home keeps only the report button visible.
                        setViewVisible(R.id.rl_koji, false);
                        setViewVisible(R.id.tv_packet, false);
                        setViewVisible(R.id.tv_report, true);
                        setViewVisible(R.id.tv_share_house, false);
                        break;
                    case R.id.rb_type3:
                        switchFrag(R.id.fl_house_detail_content, rankFrag);
                        setViewVisible(R.id.rl_koji, false);
                        setViewVisible(R.id.tv_packet, false);
                        setViewVisible(R.id.tv_report, true);
                        setViewVisible(R.id.tv_share_house, false);
                        break;
                    case R.id.rb_type4:
                        switchFrag(R.id.fl_house_detail_content, contractFrag);
                        setViewVisible(R.id.rl_koji, false);
                        setViewVisible(R.id.tv_packet, false);
                        setViewVisible(R.id.tv_report, true);
                        setViewVisible(R.id.tv_share_house, false);
                        break;
                }
            }
        });
        type1Button.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // A back click is tracked apart from all other clicks before the dispatch below.
        if (v.getId() == R.id.iv_house_detail_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_house_detail_back:
                finish();
                break;
            case R.id.tv_share_house:
                Analytics.onEvent("NewHouseDetailShare");
                MobclickAgent.onEvent(this, "sharefirst");
                // Until the response has loaded, a share tap only records analytics events.
                if (houseData != null) {
                    new SharePosterDialog(this, houseData.getProject_id(), houseData.getShare_img(), houseData.getProjectName(), houseData.getShow_commission(), houseData.getPrice_scope(), houseData.getPoster_type(), houseData.getIs_show_commission()).show();
                }
                break;
            case R.id.tv_packet:
                Analytics.onEvent("NewHousePacketBtn");
                MobclickAgent.onEvent(this, "Packets");
                if (houseData != null) {
                    Intent datumIntent = new Intent(this, DatumHActivity.class);
                    // The resource list is cast to a raw ArrayList so it can travel as a
                    // Serializable extra.
                    datumIntent.putExtra("key_datum_list", (ArrayList) houseData.getProject_resource());
                    datumIntent.putExtra("key_project_string", houseData.getProjectName());
                    datumIntent.putExtra("key_share_string", houseData.getShare_img());
                    startActivity(datumIntent);
                }
                break;
            case R.id.tv_report:
                Analytics.onEvent("NewHousePacketBaoBei");
                MobclickAgent.onEvent(this, "Reportpreparationsecond");
                // LoginChecker gates the report; houseData is passed even if it is still null.
                if (LoginChecker.checkLogin(this)) {
                    Intent handleIntent = new Intent(this, HandleOrderHActivity.class);
                    handleIntent.putExtra("house_info", houseData);
                    startActivityForResult(handleIntent, 564);
                }
                break;
            case R.id.rl_koji:
                Analytics.onEvent("NewHouseDetailKoji");
                Intent intent = new Intent(this, KoJiHActivity.class);
                startActivity(intent);
                break;
        }
    }

}
