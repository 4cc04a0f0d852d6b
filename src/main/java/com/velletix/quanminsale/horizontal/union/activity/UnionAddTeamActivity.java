/*
 * Runs a horizontal-layout form that creates a team from a name, a leader phone number, a
 * province/city/district chain, one of eight logos and a koji picked from a dialog. All three
 * region levels share one PopupWindow and ListView; each load swaps in its own RegionAdapter and
 * item click listener, so whichever list was shown last owns the clicks. Picking a province clears
 * the city and district state and fetches cities; picking a city clears the district and fetches
 * districts. Submitting validates the fields in a fixed order, posts them, then closes the screen
 * after a success dialog.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.shadow.adapter.RegionAdapter;
import com.velletix.quanminsale.client.shadow.dialog.LogoPickerDialog;
import com.velletix.quanminsale.client.shadow.dialog.SubmitSuccessDialog;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

public class UnionAddTeamActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Eight logo drawables indexed by logoIndex; the server gets the index plus one, so the first
     * icon is sent as 1 and the last as 8.
     */
    private static final int[] LOGO_ICONS = {R.drawable.icon_zd_hz1, R.drawable.icon_zd_hz2, R.drawable.icon_zd_hz3, R.drawable.icon_zd_hz4,
            R.drawable.icon_zd_hz5, R.drawable.icon_zd_hz6, R.drawable.icon_zd_hz7, R.drawable.icon_zd_hz8};
    private EditText teamNameEdit;
    private EditText leaderPhoneEdit;
    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter districtAdapter;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    private TextView kojiNameText;
    private PopupWindow popupWindow;
    private ListView popupList;
    /**
     * Starts at 0 to match the first icon that initView puts in logoImage.
     */
    private int logoIndex = 0;
    /**
     * The region names and codes are set only by popup item clicks and hold null until the first
     * pick; reset and upstream picks set them to "", which TextUtils.isEmpty treats the same as
     * null.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    private KojiPickerDialog kojiDialog;
    /**
     * Stays null until the koji dialog returns an item; checkInput refuses to submit while it is
     * null, and the reset button does not touch it.
     */
    private KojiData.Data.ItemData selectedKoji;
    private ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_add_team);
        initView();
    }

    private void initView() {
        hideTitle(true);
        teamNameEdit = (EditText) findViewById(R.id.et_team_name);
        leaderPhoneEdit = (EditText) findViewById(R.id.et_team_leader_phone);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        districtText = (TextView) findViewById(R.id.tv_district);
        logoImage = (ImageView) findViewById(R.id.iv_shadow_head);
        kojiNameText = (TextView) findViewById(R.id.tv_team_koji_name);
        // The popup is 360 pixels wide; every showAsDropDown call passes anchor width minus 360 as
        // the x offset to line the popup's right edge up with the anchor's. With a 500 px anchor
        // the offset is 140; keep these numbers in step if the width changes.
        popupWindow = new PopupWindow(this);
        // A non-null background together with setFocusable(true) lets a touch outside or the back
        // key dismiss the popup on platform versions where PopupWindow needs a background for
        // this.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(360);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.h_layout_comm_popwindow, null);
        popupList = (ListView) view.findViewById(R.id.comm_pop_lv);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);

        // The adapters start with no data; province data arrives on each province tap, city and
        // district data only after a pick one level up.
        provinceAdapter = new RegionAdapter(this, null, "省份");
        cityAdapter = new RegionAdapter(this, null, "城市");
        districtAdapter = new RegionAdapter(this, null, "区域");
        logoImage.setImageResource(LOGO_ICONS[0]);
        findViewById(R.id.tv_province).setOnClickListener(this);
        findViewById(R.id.tv_city).setOnClickListener(this);
        findViewById(R.id.tv_district).setOnClickListener(this);
        findViewById(R.id.tv_update_team_logo).setOnClickListener(this);
        findViewById(R.id.btn_shadow_reset).setOnClickListener(this);
        findViewById(R.id.btn_shadow_apply).setOnClickListener(this);
        findViewById(R.id.iv_shadow_teacher_student_back).setOnClickListener(this);
        kojiNameText.setOnClickListener(this);
    }

    /**
     * Fetches the children of the given region by sending it as parent_id, then shows them in the
     * shared popup under the city field. An empty or missing list shows nothing, and a failure
     * only shows a toast; the progress dialog is dismissed on both paths.
     */
    private void loadCities(String region_id) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", region_id);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String err) {
                dismissProgressDialog();
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                if(data != null){
                    CityData home = (CityData) data;
                    if(home.getData() != null && !home.getData().isEmpty()){
                        // addData appends, so the caller clears cityAdapter first; otherwise
                        // cities of a previously picked province would stay in the list.
                        cityAdapter.addData(home.getData());
                        popupList.setAdapter(cityAdapter);
                        popupWindow.showAsDropDown(cityText, cityText.getWidth()-360, 0);
                        // The listener is set again here because the ListView is shared and the
                        // province list left its own listener on it.
                        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a city puts the district field back to its placeholder
                                // and empties the district state before loading the new districts,
                                // so a district from the old city can never be submitted.
                                cityText.setText(cityAdapter.getItems().get(position).getRegion_name());
                                districtText.setText("区域");
                                districtCode = "";
                                districtName = "";
                                cityName = cityAdapter.getItem(position).getRegion_name();
                                cityCode = cityAdapter.getItem(position).getRegion_id();
                                districtAdapter.clear();
                                loadDistricts(cityAdapter.getItem(position).getRegion_id());
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            }
        },CityData.class);
    }

    /**
     * The dialog is built once on first use and reused, so its listener is attached only once. The
     * selection arrives as a plain Object and is cast to ItemData; a null result clears
     * selectedKoji but leaves the shown name as it was.
     */
    private void showKojiDialog() {
        if(kojiDialog == null){
            kojiDialog = new KojiPickerDialog(this);
            kojiDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                public void onKojiSelected(KojiData.Data.ItemData itemData) {
                    selectedKoji = itemData;
                    if(selectedKoji != null){
                        kojiNameText.setText(selectedKoji.getKoji_name());
                    }
                }

                @Override
                public void onSelectSlideData(Object data) {
                    onKojiSelected((KojiData.Data.ItemData) data);
                }
            });
        }
        kojiDialog.show();
    }

    /**
     * Works like loadCities one level down: children of the chosen city are appended to
     * districtAdapter and shown under the district field. Its caller clears the adapter first.
     */
    private void loadDistricts(String region_id) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", region_id);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String err) {
                dismissProgressDialog();
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                if(data != null){
                    CityData home = (CityData) data;
                    if(home.getData() != null && !home.getData().isEmpty()){
                        districtAdapter.addData(home.getData());
                        popupList.setAdapter(districtAdapter);
                        popupWindow.showAsDropDown(districtText, cityText.getWidth()-360, 0);
                        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                districtText.setText(districtAdapter.getItems().get(position).getRegion_name());
                                // Name and code come from the same adapter row, so the submitted
                                // district name and code always match.
                                districtName = districtAdapter.getItems().get(position).getRegion_name();
                                districtCode = districtAdapter.getItems().get(position).getRegion_id();
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            }
        },CityData.class);
    }

    /**
     * Sends no parameters, unlike the city and district loads that pass parent_id. It clears
     * provinceAdapter itself before adding, so tapping the province field again reloads the list
     * instead of adding the same rows twice.
     */
    private void loadProvinces() {
        showProgressDialog();
        HttpClient.request(HttpClient.GET, "/common/search/search-area", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String err) {
                dismissProgressDialog();
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                if(data != null){
                    CityData home = (CityData) data;
                    if(home.getData() != null && !home.getData().isEmpty()){
                        provinceAdapter.clear();
                        provinceAdapter.addData(home.getData());
                        popupList.setAdapter(provinceAdapter);
                        popupWindow.showAsDropDown(provinceText, provinceText.getWidth()-360, 0);
                        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A new province makes the old city and district meaningless, so
                                // both fields go back to their placeholders, their names and codes
                                // become "", and both adapters are emptied before the new cities
                                // are requested.
                                provinceText.setText(provinceAdapter.getItems().get(position).getRegion_name());
                                cityText.setText("城市");
                                districtText.setText("区域");
                                cityCode = "";
                                cityName = "";
                                districtCode = "";
                                districtName = "";
                                provinceName = provinceAdapter.getItem(position).getRegion_name();
                                provinceCode = provinceAdapter.getItem(position).getRegion_id();
                                cityAdapter.clear();
                                districtAdapter.clear();
                                loadCities(provinceAdapter.getItem(position).getRegion_id());
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            }
        },CityData.class);
    }

    /**
     * Tracking runs before the switch: the back icon is logged as a back click and finishes the
     * activity, every other view as an other click. The back icon has no case below, so nothing
     * more happens for it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.iv_shadow_teacher_student_back) {
            ClickTracker.getInstance().onOtherClick();
        } else {
            ClickTracker.getInstance().onBackClick();
            finish();
        }
        switch (v.getId()) {
            case R.id.tv_province:
                loadProvinces();
                break;
            case R.id.tv_city:
                // Opening the city list needs a province code; with one, the cached cityAdapter is
                // shown again with no network request.
                if (TextUtils.isEmpty(provinceCode)) {
                    ToastUtils.show("请先选择省份");
                    return;
                }
                popupList.setAdapter(cityAdapter);
                popupWindow.showAsDropDown(cityText, cityText.getWidth() - 360, 0);
                break;
            case R.id.tv_district:
                // Likewise the district list needs a city code and reuses the data already in
                // districtAdapter.
                if (TextUtils.isEmpty(cityCode)) {
                    ToastUtils.show("请先选择城市");
                    return;
                }
                popupList.setAdapter(districtAdapter);
                popupWindow.showAsDropDown(districtText, cityText.getWidth()-360, 0);
                break;
            case R.id.tv_update_team_logo:
                // A new dialog is made on each tap and preselects the current index. The returned
                // choice is used directly as an index into LOGO_ICONS, so it must fall between 0
                // and 7.
                LogoPickerDialog dialog = new LogoPickerDialog(this);
                dialog.setTeamInfo(null);
                dialog.setSelectedLogo(logoIndex);
                dialog.show();
                dialog.setLogoSelectListener(new LogoPickerDialog.LogoSelectListener() {
                    @Override
                    public void onLogoSelected(int choice) {
                        logoIndex = choice;
                        logoImage.setImageResource(LOGO_ICONS[logoIndex]);
                    }
                });
                break;
            case R.id.tv_team_koji_name:
                showKojiDialog();
                break;
            case R.id.btn_shadow_reset:
                // Reset clears the typed text, the region names and codes and the logo. The
                // adapters keep their rows, but with the codes now empty the city and district
                // lists cannot be opened until a province is picked again.
                teamNameEdit.setText("");
                leaderPhoneEdit.setText("");
                provinceText.setText("省份");
                cityText.setText("城市");
                districtText.setText("区域");
                logoIndex = 0;
                provinceCode = "";
                cityCode = "";
                districtCode = "";
                provinceName = "";
                cityName = "";
                districtName = "";
                logoImage.setImageResource(LOGO_ICONS[0]);
                break;
            case R.id.btn_shadow_apply:
                // The analytics event is sent before validation, so it is counted even when submit
                // stops on a missing field.
                MobclickAgent.onEvent(this, "addeddefine");
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted. For example, with a team
     * name and a province but no city, the city prompt is shown and nothing after it is checked.
     * The region checks look at the stored names, not the codes.
     */
    private boolean checkInput(){
        String tip;
        if(TextUtils.isEmpty(teamNameEdit.getText().toString())){
            tip = "请填写战队名称！";
        }else if(TextUtils.isEmpty(provinceName)){
            tip = "请填写省份！";
        }else if(TextUtils.isEmpty(cityName)){
            tip = "请填写城市！";
        }else if(TextUtils.isEmpty(districtName)){
            tip = "请填写区域！";
        }else if(TextUtils.isEmpty(leaderPhoneEdit.getText().toString())){
            tip = "请填写战队队长手机号码！";
        }else if(!StringUtils.isMobile(leaderPhoneEdit.getText().toString())){
            tip = "请正确填写手机号码！";
        }else if(selectedKoji == null){
            tip = "请选择小二！";
        }else {
            return true;
        }
        ToastUtils.show(tip);
        return false;
    }

    /**
     * Does nothing unless checkInput passes. Otherwise it posts the form and keeps the progress
     * dialog up until the server answers.
     */
    private void submit(){
        if(!checkInput()){
            return;
        }
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("name",teamNameEdit.getText().toString());
        params.put("leader_mobile",leaderPhoneEdit.getText().toString());
        // selectedKoji cannot be null here because checkInput returned true.
        params.put("yqr_mobile",selectedKoji.getMobile());
        // Worked example: the default logoIndex 0 is sent as logo 1.
        params.put("logo",logoIndex+1);
        params.put("province",provinceName);
        params.put("city",cityName);
        params.put("district",districtName);
        params.put("province_code",provinceCode);
        params.put("city_code",cityCode);
        params.put("district_code",districtCode);
        // This URL is built on BaseApplication.fpBaseUrl, while the area lookups pass a bare path
        // to HttpClient.
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/add-squadron", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int status, String err) {
                dismissProgressDialog();
                ToastUtils.show(err);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                // A null result only dismisses the progress dialog and leaves the form open; any
                // non-null result counts as success.
                if(data != null){
                    final SubmitSuccessDialog successDialog = new SubmitSuccessDialog(UnionAddTeamActivity.this);
                    successDialog.show();
                    // The activity closes three seconds after the success dialog appears, or
                    // sooner if the dialog is dismissed first; the two paths run on their own.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }

                    }, 3000L); //3000为3秒
                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }

                    });
                }
            }
        }, CommonData.class);
    }
}
