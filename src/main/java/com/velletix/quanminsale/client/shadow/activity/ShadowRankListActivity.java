/*
 * Shows a team ranking list that can be filtered by province, city and area, above a header
 * describing the user's own team. onCreate fills the header from the intent extra, then
 * loadTeamInfo fetches the team id and logo and only afterwards starts the first list refresh, so
 * the rank adapter is built with a known teamId. Each region label opens a RegionPicker whose
 * items are fetched once from the area search endpoint, using the id chosen one level up as
 * parent_id. A selection resets the lower levels and refreshes the list. loadTeamRank reads the
 * filters back from the label texts, not from the stored ids, and pages through results with
 * pageIndex.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.TeamRankAdapter;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.TeamRank;
import com.velletix.quanminsale.client.shadow.view.RegionPicker;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队排行榜
 */

public class ShadowRankListActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent extra key for a serializable TeamInfo.TeamInfoData; onCreate copies its fields into
     * the header views and skips the header when the extra is missing.
     */
    public static final String KEY_DATA = "key_data";

    private TextView rankText;
    private ImageView logoImage;
    private TextView integralText;
    private TextView rankNameText;
    private TextView memberLevelText;
    private TextView memberCountText;
    private TextView orderCountText;
    private TextView captainText;
    private PullToRefreshLayout refreshLayout;
    private TextView areaText;
    private TextView cityText;
    private TextView provinceText;
    private RegionPicker provincePicker;
    private RegionPicker cityPicker;
    private RegionPicker areaPicker;
    /**
     * Region id of the chosen province. It is the parent_id for the city fetch, and new selections
     * are compared against it to decide whether the city and area pickers must be cleared.
     */
    private String selectedProvinceId;
    /**
     * Region id of the chosen city and the parent_id for the area fetch. It is reset to empty
     * whenever the province changes, which blocks loadAreas until a new city is picked.
     */
    private String selectedCityId;
    private View noDataView;
    private TeamInfo.TeamInfoData teamInfo;
    private String teamId;
    private int rankCount;

    /**
     * Team logo drawables, indexed by logo number minus one: a logo value of 1 maps to element 0
     * and 8 maps to element 7.
     */
    private int[] logoResIds = new int[]{
            R.drawable.icon_zd_hz1,
            R.drawable.icon_zd_hz2,
            R.drawable.icon_zd_hz3,
            R.drawable.icon_zd_hz4,
            R.drawable.icon_zd_hz5,
            R.drawable.icon_zd_hz6,
            R.drawable.icon_zd_hz7,
            R.drawable.icon_zd_hz8,
    };

    /**
     * Stays null until the first page-one response arrives; it is replaced by a new instance on
     * every page-one load and appended to on later pages.
     */
    private TeamRankAdapter rankAdapter = null;
    /**
     * One-based page number sent to the rank endpoint; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int pageIndex = 1;

    /**
     * Created lazily, only once; the listener records the selected province id and refreshes the
     * ranking.
     */
    private void initProvincePicker() {
        if (provincePicker != null) {
            return;
        }
        provincePicker = new RegionPicker(provinceText, new RegionPicker.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(int index, String value, Object extra) {
                // The extra is the region id that was passed to addItem; a null extra becomes an
                // empty id.
                String proId = "";
                if (extra != null) {
                    proId = extra.toString();
                }
                // A different province invalidates the cached cities and areas. Clearing the
                // pickers makes their next tap refetch with the new parent id, and the labels
                // return to placeholders so that loadTeamRank sends no stale city or district.
                if (cityPicker != null && !proId.equals(selectedProvinceId)) {
                    cityPicker.clear();
                    selectedCityId = "";
                    cityText.setText("城市");
                    if (areaPicker != null) {
                        areaPicker.clear();
                        areaText.setText("区域");
                    }
                }
                // Choosing the 不限 entry restores the placeholder text, which loadTeamRank turns
                // into an empty province filter.
                if ("不限".equals(value)) {
                    provinceText.setText("省份");
                }
                selectedProvinceId = proId;
                refreshRankList();
            }
        });
    }

    private void initCityPicker() {
        if (cityPicker != null) {
            return;
        }
        cityPicker = new RegionPicker(cityText, new RegionPicker.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(int index, String value, Object extra) {
                String cityId = "";
                if (extra != null) {
                    cityId = extra.toString();
                }
                // The same cascade one level down: a new city empties the area picker, so areas
                // are refetched for that city.
                if (areaPicker != null && !cityId.equals(selectedCityId)) {
                    areaPicker.clear();
                    areaText.setText("区域");
                }
                if ("不限".equals(value)) {
                    cityText.setText("城市");
                }
                selectedCityId = cityId;
                refreshRankList();
            }
        });
    }

    private void initAreaPicker() {
        if (areaPicker != null) {
            return;
        }
        areaPicker = new RegionPicker(areaText, new RegionPicker.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(int index, String value, Object extra) {
                // The area keeps no stored id and its filter comes only from the label text, so 不限
                // resets the label to the placeholder.
                if ("不限".equals(value)) {
                    areaText.setText("区域");
                }
                refreshRankList();
            }
        });
    }

    /**
     * Shows the cached province list when it already has items; otherwise it fetches the top-level
     * regions with parent_id 0 and fills the picker before showing it.
     */
    private void loadProvinces() {
        initProvincePicker();
        if (provincePicker.getCount() != 0) {
            provincePicker.show();
            return;
        }
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("parent_id", "0");
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                // The picker is still shown on failure, possibly empty. getCount then stays 0, so
                // the next tap retries the fetch.
                dismissProgressDialog();
                provincePicker.show();
            }

            @Override
            public void onSuccess(Object result) {
                // Once the activity is destroyed, the response is dropped without touching the
                // picker.
                if (isDestroy) {
                    return;
                }
                List<CityData.Data> data = ((CityData) result).getData();
                CityData.Data unLimitData = new CityData.Data();
                unLimitData.setId("");
                unLimitData.setRegion_name("不限");
                // A 不限 entry is put at index 0 so the user can remove the province filter.
                data.add(0, unLimitData);
                provincePicker.clear();
                for (int i = 0; data != null && i < data.size(); i++) {
                    CityData.Data info = data.get(i);
                    provincePicker.addItem(info.getRegion_name(), info.getRegion_id());
                }
                dismissProgressDialog();
                provincePicker.show();
            }
        }, CityData.class);
    }

    private void loadCities() {
        // Cities need a province id as their parent, so the tap is refused with a toast until a
        // province has been selected.
        if (TextUtils.isEmpty(selectedProvinceId)) {
            ToastUtils.show("请选择省份！");
            return;
        }

        initCityPicker();
        if (cityPicker.getCount() != 0) {
            cityPicker.show();
            return;
        }

        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", selectedProvinceId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                cityPicker.show();
            }

            @Override
            public void onSuccess(Object result) {
                if (isDestroy) {
                    return;
                }
                List<CityData.Data> data = ((CityData) result).getData();
                CityData.Data unLimitData = new CityData.Data();
                unLimitData.setId("");
                unLimitData.setRegion_name("不限");
                // A missing list becomes an empty one, so the picker still offers the 不限 entry on
                // its own.
                if (data == null) {
                    data = new ArrayList<CityData.Data>();
                }
                data.add(0, unLimitData);
                cityPicker.clear();
                for (int i = 0; data != null && i < data.size(); i++) {
                    CityData.Data info = data.get(i);
                    cityPicker.addItem(info.getRegion_name(), info.getRegion_id());
                }
                dismissProgressDialog();
                cityPicker.show();
            }
        }, CityData.class);
    }

    private void loadAreas() {
        // Areas need a city id. selectedCityId is empty until a city is picked, and it is emptied
        // again after a province change.
        if (TextUtils.isEmpty(selectedCityId)) {
            ToastUtils.show("请选择城市！");
            return;
        }

        initAreaPicker();
        if (areaPicker.getCount() != 0) {
            areaPicker.show();
            return;
        }
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("parent_id", selectedCityId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                areaPicker.show();
            }

            @Override
            public void onSuccess(Object result) {
                if (isDestroy) {
                    return;
                }
                List<CityData.Data> data = ((CityData) result).getData();
                CityData.Data unLimitData = new CityData.Data();
                unLimitData.setId("");
                unLimitData.setRegion_name("不限");
                if (data == null) {
                    data = new ArrayList<CityData.Data>();
                }
                data.add(0, unLimitData);
                areaPicker.clear();
                for (int i = 0; data != null && i < data.size(); i++) {
                    CityData.Data info = data.get(i);
                    areaPicker.addItem(info.getRegion_name(), info.getRegion_id());
                }
                dismissProgressDialog();
                areaPicker.show();
            }
        }, CityData.class);
    }

    /**
     * Builds the ranking request for the current pageIndex. Each filter is the label's current
     * text, sent as an empty string when it shows 全部, 不限 or that level's placeholder. For example,
     * a province label reading 省份 is sent as "", while any other text is sent unchanged.
     */
    private void loadTeamRank() {
        RequestParams params = RequestParamsFactory.create();
        params.put("page", pageIndex);

        String district = areaText.getText().toString();
        if ("全部".equals(district) || "不限".equals(district) || "区域".equals(district)) {
            district = "";
        }

        String city = cityText.getText().toString();
        if ("全部".equals(city) || "不限".equals(city) || "城市".equals(city)) {
            city = "";
        }

        String province = provinceText.getText().toString();
        if ("全部".equals(province) || "不限".equals(province) || "省份".equals(province)) {
            province = "";
        }

        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // The URL is built from BaseApplication.fpBaseUrl, unlike the area searches, which pass a
        // bare path.
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team/team-rank", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(message);
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                refreshLayout.refreshComplete();
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object result) {
                // Page one builds a fresh adapter that carries teamId and replaces earlier rows;
                // later pages append to it. A response without data leaves the list as it was.
                refreshLayout.refreshComplete();

                TeamRank teamRank = (TeamRank) result;
                Log.e("test", "  teamRank  teamRank  =  ");
                TeamRank.TeamRankData teamRankData = teamRank.getData();
                if (teamRankData != null) {
                    List<TeamRank.TeamRankData.TeamRankDataList> dataList = teamRankData.getData();
                    if (pageIndex == 1) {
                        rankAdapter = new TeamRankAdapter(ShadowRankListActivity.this, dataList, teamId);
                        refreshLayout.setAdapter(rankAdapter);
                    } else {
                        rankAdapter.addData(dataList);
                    }
                }
                // The empty view is updated after both success and failure, so it always matches
                // the adapter's row count.
                updateEmptyView();
            }
        }, TeamRank.class);
    }

    private void updateEmptyView() {

        //没有数据显示空的
        if (rankAdapter == null || rankAdapter.getCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }

    }


    /**
     * Called after a filter change. It shows the list, hides the empty view and restarts loading
     * through autoRefresh; the refresh listener set in onCreate resets pageIndex to 1 and calls
     * loadTeamRank.
     */
    private void refreshRankList() {
        refreshLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);

        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the user's team for its id and logo. It then starts the ranking refresh whether or
     * not the request succeeds, so the list also loads without a team id.
     */
    public void loadTeamInfo() {
        showProgressDialog();

        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();

                TeamInfo teamInfo = (TeamInfo) result;
                if (teamInfo != null) {
                    TeamInfo.TeamInfoData data = teamInfo.getData();
                    if (data != null) {
                        teamId = data.getId();
                        String logo = data.getLogo();
                        if (!TextUtils.isEmpty(logo)) {
                            // The logo string is read as a number. For example, "3" selects
                            // logoResIds[2], while "0" or "9" is out of range and leaves the image
                            // unchanged.
                            int logoType = StringUtils.toInt(logo);
                            if (logoType > 0 && logoType <= logoResIds.length) {
                                logoImage.setImageResource(logoResIds[logoType - 1]);
                            }
                        }
                    }
                }


                refreshLayout.autoRefresh();
            }
        }, TeamInfo.class);
    }

    @Override
    protected String getAnalyseName() {
        return "TeamTeamHomeRankingPage";
    }

    /**
     * Back finishes the activity, and each region label opens its picker, loading the picker first
     * when needed. Back taps are reported to ClickTracker as back clicks and the other taps as
     * other clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shadow_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;

            case R.id.tv_rank_province://省份
                ClickTracker.getInstance().onOtherClick();
                loadProvinces();
                break;

            case R.id.tv_rank_city://城市
                ClickTracker.getInstance().onOtherClick();
                loadCities();
                break;

            case R.id.tv_rank_area://地区
                ClickTracker.getInstance().onOtherClick();
                loadAreas();
                break;
        }
    }

    /**
     * Wires refresh and load-more and binds the header and region views. It then fills the header
     * from the intent extra, shows the empty view while rankAdapter is still null, and starts
     * loadTeamInfo, which triggers the first ranking load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_rank);
        hideTitle(true);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_rank);
        //监听刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page one.
                pageIndex = 1;
                loadTeamRank();
            }
        });

        //监听加载更多
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; loadTeamRank rolls the increment back if that
                // request fails.
                pageIndex++;
                loadTeamRank();
            }
        });

        noDataView = findViewById(R.id.view_no_data);

        findViewById(R.id.iv_shadow_back).setOnClickListener(this);

        rankText = (TextView) findViewById(R.id.tv_me_team_rank);
        logoImage = (ImageView) findViewById(R.id.iv_me_team_logo);
        integralText = (TextView) findViewById(R.id.tv_me_team_name_integral);
        rankNameText = (TextView) findViewById(R.id.tv_me_team_rank_name);
        memberLevelText = (TextView) findViewById(R.id.tv_me_team_member_level);
        memberCountText = (TextView) findViewById(R.id.tv_me_team_member);
        orderCountText = (TextView) findViewById(R.id.tv_me_team_order_count);
        captainText = (TextView) findViewById(R.id.tv_me_captain_nickname);

        areaText = (TextView) findViewById(R.id.tv_rank_area);
        cityText = (TextView) findViewById(R.id.tv_rank_city);
        provinceText = (TextView) findViewById(R.id.tv_rank_province);

        areaText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        provinceText.setOnClickListener(this);

        teamInfo = (TeamInfo.TeamInfoData) getIntent().getSerializableExtra(KEY_DATA);
        // The rank text follows the rule in the comment below: an index of 12 shows 第12名, while 31
        // shows 未上榜.
        if (teamInfo != null) {
            rankNameText.setText(teamInfo.getName());
            integralText.setText(teamInfo.getIntegral());
            memberLevelText.setText(teamInfo.getLevel_name());
            memberCountText.setText(teamInfo.getMember_count());
            orderCountText.setText(teamInfo.getOrder_count());
            captainText.setText(teamInfo.getLead_name());
            //teamInfo.getIndex()此处规定只有30名，其余显示未上榜
            rankText.setText(StringUtils.toInt(teamInfo.getIndex()) > 30 ? "未上榜" : "第" + teamInfo.getIndex() + "名");
        }

        updateEmptyView();
        loadTeamInfo();
    }
}
