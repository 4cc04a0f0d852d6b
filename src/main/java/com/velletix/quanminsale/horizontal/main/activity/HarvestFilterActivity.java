/*
 * Shows a filter sheet with three single-choice grids (area, house type and label filter), seeded
 * from the launching Intent and returned to the caller through setResult when the confirm button
 * is tapped. onCreate builds the type list, wires the grids, loads the city's areas and requests
 * labels, which fill houseFilter and houseIdFilter side by side. Areas come either from a
 * preference cache or, on a background thread, from the all.json asset. Both paths post to
 * mHandler, which chooses the visible area list and slides the sheet in. Each grid keeps its
 * selected position in a field, and those positions go back to the caller so that the next launch
 * can restore them.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.LabelListData;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.adatper.AreaGridAdapter;
import com.velletix.quanminsale.horizontal.main.adatper.OptionGridAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HarvestFilterActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private GridView gvArea;
    private GridView gvFilter;
    private GridView gvType;
    private RelativeLayout rl_fiter;
    private CheckBox cbAreaFilter;

    private List<String> houseType = new ArrayList<>();
    private List<String> houseFilter = new ArrayList<>();
    private List<String> houseIdFilter = new ArrayList<>();
    private AreaGridAdapter mAdapter;
    private OptionGridAdapter filterAdapter;
    /**
     * Both stay null until areas are loaded; currentCityAreas is the city's districts with a
     * leading "不限" entry, tenCityAreas its first ten entries when there are more than ten.
     */
    private List<CityArea> currentCityAreas = null;
    private List<CityArea> tenCityAreas = null;
    private String area = "";
    private String type = "";
    private String filter = "";
    private String filterId = "";// 列表筛选回传id值
    private String areaRegionId;// 区域regionId
    /**
     * Index of the highlighted cell in each grid, taken from the Intent (default 0) and sent back
     * on confirm.
     */
    private int mSelectAreaPosition;
    private int mSelectTypePosition;
    private int mSelectFilterPosition;
    /**
     * Extra keys shared by the launch Intent and the result Intent, so a caller can feed returned
     * positions straight back in.
     */
    public static final String AREA_POSITION = "area_position";
    public static final String TYPE_POSITION = "type_position";
    public static final String FILTER_POSITION = "filter_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvest_filter);

        // initList must fill houseType before initView builds the type adapter, and initView must
        // read cityName before getCityArea compares it with the cache.
        initList();
        initView();
        getCityArea();

        reqLabel();
    }

    private String cityName;

    private void initList() {
        houseType.add("不限");
        houseType.add("住宅");
        houseType.add("商铺");
        houseType.add("公寓");
        houseType.add("洋房");
        houseType.add("别墅");
    }

    private String mCityCode;

    private void initView() {
        cityName = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        type = getIntent().getStringExtra("areaType");
        filter = getIntent().getStringExtra("filter");
        areaRegionId = getIntent().getStringExtra("areaRegionId");
        mSelectAreaPosition = getIntent().getIntExtra(AREA_POSITION, 0);
        mSelectTypePosition = getIntent().getIntExtra(TYPE_POSITION, 0);
        mSelectFilterPosition = getIntent().getIntExtra(FILTER_POSITION, 0);
        findViewById(R.id.root_layout).setBackgroundColor(Color.TRANSPARENT);
        hideTitle(true);

        gvArea = (GridView) findViewById(R.id.gv_area);
        // The adapter starts with no data; initLocation supplies the area list once it is loaded.
        mAdapter = new AreaGridAdapter(this, null, area);
        gvArea.setAdapter(mAdapter);
        gvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected cell changes nothing; otherwise the old cell is
                // deselected and the tapped one selected, and getChildAt may return null when no
                // child view exists at that index, which the check skips.
                if (mSelectAreaPosition != position) {
                    View child = parent.getChildAt(mSelectAreaPosition);
                    if (child != null) {
                        child.findViewById(R.id.tv_area).setSelected(false);
                    }
                    View tappedArea = view.findViewById(R.id.tv_area);
                    if (tappedArea != null) {
                        tappedArea.setSelected(true);
                    }
                    // Name and region id both come from the tapped CityArea, so they always
                    // describe the same entry.
                    area = mAdapter.getItem(position).getRegion_name();
                    areaRegionId = mAdapter.getItem(position).getRegion_id();
                }
                mSelectAreaPosition = position;
            }
        });

        gvType = (GridView) findViewById(R.id.gv_type);
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectTypePosition != position) {
                    View child = parent.getChildAt(mSelectTypePosition);
                    if (child != null) {
                        child.findViewById(R.id.tv_area).setSelected(false);
                    }
                    View tappedArea = view.findViewById(R.id.tv_area);
                    if (tappedArea != null) {
                        tappedArea.setSelected(true);
                    }
                    // The label text is the result, e.g. position 2 gives "商铺".
                    type = houseType.get(position);
                }
                mSelectTypePosition = position;
            }
        });
        // houseType is already full here because initList ran first.
        OptionGridAdapter typeAdapter = new OptionGridAdapter(this, houseType, type);
        gvType.setAdapter(typeAdapter);

        gvFilter = (GridView) findViewById(R.id.gv_filter);
        gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectFilterPosition != position) {
                    View child = parent.getChildAt(mSelectFilterPosition);
                    if (child != null) {
                        child.findViewById(R.id.tv_area).setSelected(false);
                    }
                    View tappedArea = view.findViewById(R.id.tv_area);
                    if (tappedArea != null) {
                        tappedArea.setSelected(true);
                    }
                    // reqLabel fills houseFilter and houseIdFilter in the same loop, so one index
                    // gives a label's name and its id.
                    filter = houseFilter.get(position);
                    filterId = houseIdFilter.get(position);
                }
                mSelectFilterPosition = position;
            }
        });
        // Starts on the still-empty houseFilter list; reqLabel adds to that same list and notifies
        // the adapter.
        filterAdapter = new OptionGridAdapter(this, houseFilter, filter);
        gvFilter.setAdapter(filterAdapter);

        cbAreaFilter = (CheckBox) findViewById(R.id.cb_area_filter);
        cbAreaFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows every district and unchecked only the first ten; both return early
                // if the lists are not built yet. initLocation shows the box only when there are
                // more than ten entries.
                if (isChecked) {
                    if (currentCityAreas == null) {
                        return;
                    }
                    mAdapter.setData(currentCityAreas);
                } else {
                    if (tenCityAreas == null) {
                        return;
                    }
                    mAdapter.setData(tenCityAreas);
                }
            }
        });

        // Both the confirm button and the root layout route to onClick.
        findViewById(R.id.btn_harvest_sure).setOnClickListener(this);
        findViewById(R.id.root_harvest).setOnClickListener(this);
        rl_fiter = (RelativeLayout) findViewById(R.id.rl_fiter);
    }


    private void reqLabel() {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        HttpClient.request(HttpClient.GET, "/common/label-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    LabelListData result = (LabelListData) data;
                    if (result.getData() != null) {
                        // Each label appends its name and id at the same index. When the incoming
                        // filter extra equals a label's id, filterId takes that id, so a confirm
                        // without tapping still returns it.
                        for (int i = 0; i < result.getData().size(); i++) {
                            houseFilter.add(result.getData().get(i).getName());
                            houseIdFilter.add(result.getData().get(i).getId());
                            if (TextUtils.equals(filter, result.getData().get(i).getId())) {
                                filterId = result.getData().get(i).getId();
                            }
                            filterAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // On failure the filter grid just stays empty.
            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        }, LabelListData.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_harvest:
                // Tapping outside plays the hide animation and finishes without calling setResult,
                // so the caller gets RESULT_CANCELED.
                hideFiter();
                break;
            case R.id.btn_harvest_sure:
                Intent intent = new Intent();
                // "不限" or an empty area is sent as "", meaning no area constraint; type is treated
                // the same way.
                if ("不限".equals(area) || TextUtils.isEmpty(area)) {
                    area = "";
                }
                intent.putExtra("area", area);
                if ("不限".equals(type) || TextUtils.isEmpty(type)) {
                    type = "";
                }
                intent.putExtra("type", type);
                if ("不限".equals(filter) || TextUtils.isEmpty(filter)) {
                    filter = "";
                }
                // The extra named filter carries filterId, which stays empty until a label is
                // tapped or matched in reqLabel.
                intent.putExtra("filter", filterId);
                intent.putExtra("cityCode", mCityCode);
                intent.putExtra("areaRegionId", areaRegionId);
                intent.putExtra(AREA_POSITION, mSelectAreaPosition);
                intent.putExtra(TYPE_POSITION, mSelectTypePosition);
                intent.putExtra(FILTER_POSITION, mSelectFilterPosition);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there even when the loader thread sends;
     * the message contents are ignored and any message loads the grid and shows the sheet.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initLocation();
            showFiter();
        }
    };

    private void initLocation() {
        // With more than ten entries only the first ten are shown, e.g. 15 entries give indices
        // 0–9 ("不限" plus nine districts), and the checkbox appears to expand the list; otherwise
        // all are shown and the checkbox is hidden. Both senders set currentCityAreas before
        // posting.
        if (currentCityAreas.size() > 10) {
            tenCityAreas = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                tenCityAreas.add(currentCityAreas.get(i));
            }
            mAdapter.setData(tenCityAreas);
            cbAreaFilter.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setData(currentCityAreas);
            cbAreaFilter.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    public void getCityArea() {
        // A cache hit for the same city restores currentCityAreas and mCityCode and skips parsing
        // the asset.
        if (syncCityAreaCache()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // The whole asset is read into memory in 30 KB chunks and decoded with the
                    // platform default charset.
                    InputStream inStream = getResources().getAssets().open("all.json");
                    byte[] buffer = new byte[1024 * 30];
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    int len = 0;
                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    byte[] data = outStream.toByteArray();
                    outStream.close();
                    inStream.close();
                    String jsonStr = new String(data);

                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(jsonStr).getAsJsonArray();
                    Gson gson = new Gson();
                    ArrayList<CityArea> cities = new ArrayList<CityArea>();
                    // Every element is parsed; the one whose region_name equals cityName supplies
                    // mCityCode, and if several match, the last one wins.
                    for (JsonElement user : array) {
                        //城市对象bean
                        CityArea userBean = gson.fromJson(user, CityArea.class);
                        cities.add(userBean);
                        if (userBean.getRegion_name().equals(cityName)) {
                            mCityCode = userBean.getRegion_id();
                        }
                    }

                    // Keeps only entries whose parent_id equals the city code; if no city matched,
                    // mCityCode stays null, equals fails for every entry, and the list ends up
                    // holding just "不限".
                    currentCityAreas = new ArrayList<>();
                    for (CityArea area : cities) {
                        if (area != null && !TextUtils.isEmpty(area.getParent_id())) {
                            if (area.getParent_id().equals(mCityCode)) {
                                currentCityAreas.add(area);
                            }
                        }
                    }
                    // A synthetic entry with only a name set, placed at index 0 so the first area
                    // cell always means no constraint.
                    CityArea closedArea = new CityArea();
                    closedArea.setRegion_name("不限");
                    currentCityAreas.add(0, closedArea);
                    // The main thread may already be showing the list while this thread writes the
                    // cache.
                    mHandler.sendEmptyMessage(0);
                    saveCityAreaCache();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Stores a single slot under "fitercitycache": city name, city code and the area list as a
     * nested JSON string, overwriting whatever city was cached before.
     */
    private void saveCityAreaCache() {
        JSONObject json = new JSONObject();
        try {
            json.put("cityName", cityName);
            json.put("cityCode", mCityCode);
            if (currentCityAreas != null) {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(currentCityAreas);
                json.put("currentCityAreasJson", jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtils.getInstance().putString("fitercitycache", json.toString());
    }

    /**
     * Returns true only when the cache exists, belongs to the current cityName, has a non-empty
     * code and its list parses; every other case, including a missing key, ends in the catch and
     * returns false.
     */
    private boolean syncCityAreaCache() {
        boolean result = true;
        String cacheStr = PreferenceUtils.getInstance().getString("fitercitycache", "");
        try {
            if (StringUtils.isEmpty(cacheStr)) {
                throw new Exception("没有缓存！");
            }
            JSONObject json = new JSONObject(cacheStr);
            String cachedCityName = json.optString("cityName");
            String cachedCityCode = json.optString("cityCode");
            if (!cityName.equals(cachedCityName)) {
                throw new Exception("城市改变了 ！");
            }
            if (StringUtils.isEmpty(cachedCityCode)) {
                throw new Exception("没有缓存 ！");
            }
            Gson gson = new Gson();
            List<CityArea> list = gson.fromJson(json.getString("currentCityAreasJson"), new TypeToken<List<CityArea>>() {
            }.getType());
            if (list == null) {
                throw new Exception("没有缓存！");
            }
            this.cityName = cachedCityName;
            this.mCityCode = cachedCityCode;
            this.currentCityAreas = list;
        } catch (Exception e) {
			result = false;
        }
		return result;
    }

    /**
     * The sheet stays invisible until the areas are loaded, then slides in with h_fiter_show.
     */
    private void showFiter() {
        rl_fiter.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.h_fiter_show);
        rl_fiter.startAnimation(animation);
    }

    private void hideFiter() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.h_fiter_hide);
        //动画监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            //当动画开始时候调用
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //当动画结束时候调用
            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing only after the animation ends lets the sheet visibly slide out first.
                finish();
            }

            //当动画重复时候调用
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rl_fiter.startAnimation(animation);
    }

}
