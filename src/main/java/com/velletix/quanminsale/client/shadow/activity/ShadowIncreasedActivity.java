/*
 * Drives a form for creating a team or editing an existing one, then submits it to the server.
 * initViews reads the launch intent, wires the widgets and, depending on add or edit mode, loads
 * either a prefilled template or the team's saved data into the same fields and backing variables.
 * Province, city and district are chosen through one shared PopupWindow whose list adapter and
 * item listener are swapped for each level, and each choice clears the levels below it. Submitting
 * runs validateForm, then uploads licence, storefront and agreement pictures one after another,
 * each step calling the next only on success, and finally sends one request built from what those
 * steps stored. The cooperateType string, "0", "1" or "2", decides which fields are required and
 * which endpoint is called.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.ImageUploader;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.client.shadow.adapter.ImageGridAdapter;
import com.velletix.quanminsale.client.shadow.adapter.RegionAdapter;
import com.velletix.quanminsale.client.shadow.dialog.LogoPickerDialog;
import com.velletix.quanminsale.client.shadow.dialog.SubmitSuccessDialog;
import com.velletix.quanminsale.client.shadow.model.BusinessTypeData;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.client.shadow.model.KojiTeamInfo;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.dialog.ActivityRuleDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every widget it registers; onClick dispatches on the view id,
 * while popup rows, dialogs and picture grids use their own anonymous listeners.
 */
public class ShadowIncreasedActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private TextView titleText, provinceText, cityText, districtText;
    private PopupWindow popupWindow;
    private ListView popupListView;
    /**
     * One adapter per region level, plus teamTypeAdapter for the two team kinds offered from the
     * title; all four are shown in the same popupListView, so whoever shows one must also set the
     * matching item listener.
     */
    private RegionAdapter provinceAdapter, cityAdapter, districtAdapter, teamTypeAdapter;
    /**
     * Names and server region ids of the current selection; validateForm checks the names,
     * submitTeamInfo sends both, and an empty code blocks opening the next level's list in
     * onClick.
     */
    private String province, city, district;
    private String provinceCode, cityCode, districtCode;
    private EditText teamNameEdit, leaderPhoneEdit;
    private ImageView headImage;
    private RecyclerView agreementPicList, businessLicensePicList, doorPicList;
    /**
     * Each adapter's list starts with an empty entry, the add-picture slot, followed by local file
     * paths or server URLs; the count labels and the upload steps both rely on that slot being at
     * index 0.
     */
    private ImageGridAdapter dealPicAdapter, businessLicenseAdapter, doorPicAdapter;
    private TextView agreementNumText, businessLicenceNumText, storePicNumText;
    private TextView addressText, startTimeText, endTimeText, kojiText;
    private TextView teamNameLabel, teamAreaLabel, teamAddressLabel, teamLeaderLabel;
    private TextView cooperateTermLabel, businessLicenceLabel, storePicLabel;
    private TextView protocolText, businessModeTitle, businessModeText;
    private TextView convertCooperationText, selectKojiTitle;
    private View rootView;
    /**
     * Set from the address picker result or from loaded team data; these fields, not addressText,
     * are what validateForm checks and submitTeamInfo sends.
     */
    private String address, lng, lat;
    private DatePickerDialog2 datePicker;
    private ActivityRuleDialog protocolDialog;
    /**
     * Request codes for startActivityForResult and for the licence and storefront picture
     * adapters; onActivityResult switches on them, so each value must be distinct.
     */
    public final int requestDealPic = 500, requestBusinessLicensePic = 501, requestDoorPic = 502, requestSelectAddress = 101;
    // isFormComplete turns false when a non-cooperating team skips a required field
    private boolean isAddTeam, isAddKojiTeam, isFormComplete = true;
    /**
     * cooperateType is "1" for a cooperating team, "0" for a non-cooperating one and "2" after the
     * convert button; qmmfUserId decides whether the leader phone is checked when editing, and
     * businessType holds "1" or "2" from the business mode choice.
     */
    private String qmmfUserId, cooperateType, teamId, businessType;
    /**
     * Zero-based index into logoResIds. The loaders store the server's 1-based logo number less
     * one, so submitting unchanged sends the same number back.
     */
    private int logoIndex = 0;
    /**
     * Results of the three upload steps, read by submitTeamInfo; each is set to an empty string
     * when its group is sent without pictures.
     */
    private String businessLicenseUrl = "", dealPicUrl = "", doorPicUrl = "";
    /**
     * Eight logo drawables; logoIndex and the logo picker's index point into this array, which is
     * why the loaders display only indexes 0 to 7.
     */
    private int[] logoResIds = new int[]{
            R.drawable.icon_zd_hz1, R.drawable.icon_zd_hz2, R.drawable.icon_zd_hz3, R.drawable.icon_zd_hz4,
            R.drawable.icon_zd_hz5, R.drawable.icon_zd_hz6, R.drawable.icon_zd_hz7, R.drawable.icon_zd_hz8};
    /**
     * Shared by all three upload steps; the loaders record each server picture in it with
     * putUploaded before any upload runs.
     */
    private ImageUploader picUploader = ImageUploader.create(this);

    /**
     * Binds views, reads the launch extras, builds the adapters and popup, and starts the first
     * network load; it runs once from onCreate, after setContentView, which its findViewById calls
     * need.
     */
    private void initViews() {
        hideTitle(true);
        rootView = findViewById(R.id.rl_root);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        teamNameEdit = (EditText) findViewById(R.id.et_team_name);
        leaderPhoneEdit = (EditText) findViewById(R.id.et_team_leader_phone);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        districtText = (TextView) findViewById(R.id.tv_district);
        headImage = (ImageView) findViewById(R.id.iv_shadow_head);
        agreementPicList = (RecyclerView) findViewById(R.id.gv_agreement_upload_pic);
        businessLicensePicList = (RecyclerView) findViewById(R.id.gv_upload_pic);
        doorPicList = (RecyclerView) findViewById(R.id.gv_store_pic);
        agreementNumText = (TextView) findViewById(R.id.tv_agreement_num);
        businessLicenceNumText = (TextView) findViewById(R.id.tv_business_licence_num);
        storePicNumText = (TextView) findViewById(R.id.tv_store_pic_num);
        addressText = (TextView) findViewById(R.id.tv_select_address);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        kojiText = (TextView) findViewById(R.id.tv_select_koji);
        teamNameLabel = (TextView) findViewById(R.id.tv_team_name);
        teamAreaLabel = (TextView) findViewById(R.id.tv_team_area);
        teamAddressLabel = (TextView) findViewById(R.id.tv_team_address);
        teamLeaderLabel = (TextView) findViewById(R.id.tv_team_leader);
        cooperateTermLabel = (TextView) findViewById(R.id.tv_cooperate_term);
        businessLicenceLabel = (TextView) findViewById(R.id.tv_business_licence);
        storePicLabel = (TextView) findViewById(R.id.tv_store_pic);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        businessModeTitle = (TextView) findViewById(R.id.tv_business_mode_title);
        businessModeText = (TextView) findViewById(R.id.tv_business_mode);
        convertCooperationText = (TextView) findViewById(R.id.tv_convert_cooperation);
        selectKojiTitle = (TextView) findViewById(R.id.tv_select_koji_title);

        // Required labels carry a "*" that highlight colours; these three are required for every
        // team kind, so they are set once here, while the others depend on cooperateType and are
        // handled in refreshFieldLabels.
        teamNameLabel.setText(StringUtils.highlight(teamNameLabel.getText(),
                getResources().getColor(R.color.yellow_color), "*"));
        teamAreaLabel.setText(StringUtils.highlight(teamAreaLabel.getText(),
                getResources().getColor(R.color.yellow_color), "*"));
        teamAddressLabel.setText(StringUtils.highlight(teamAddressLabel.getText(),
                getResources().getColor(R.color.yellow_color), "*"));

        // Extras default to adding a team outside the koji flow; a missing or empty is_cooperate
        // is treated as a cooperating team, "1".
        isAddTeam = getIntent().getBooleanExtra("is_add_team", true);
        teamId = getIntent().getStringExtra("id");
        isAddKojiTeam = getIntent().getBooleanExtra("is_add_koji_team", false);
        cooperateType = getIntent().getStringExtra("is_cooperate");
        if (TextUtils.isEmpty(cooperateType)) {
            cooperateType = "1";
        }
        // Must follow the cooperateType read above, since the label texts and their markers depend
        // on it.
        refreshFieldLabels();

        // Only the agreement name inside protocolText is clickable; the first click fetches the
        // agreement, later clicks reopen the dialog that loadUserAgreement stored in
        // protocolDialog.
        StringUtils.setClickableSpan(protocolText, "房者荣耀电子协议", Color.parseColor("#3399cc"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (protocolDialog == null) {
                            loadUserAgreement();
                        } else {
                            protocolDialog.show();
                        }
                    }
                });

        // Six-column grid whose manager reports no vertical scrolling, so the grid itself never
        // scrolls vertically.
        agreementPicList.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        businessLicensePicList.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        doorPicList.setLayoutManager(new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Turning off focus and nested scrolling keeps these grids from taking focus or
        // nested-scroll gestures; setHasFixedSize tells each RecyclerView that adapter changes do
        // not alter its own size.
        agreementPicList.setFocusable(false);
        agreementPicList.setFocusableInTouchMode(false);
        agreementPicList.setHasFixedSize(true);
        agreementPicList.setNestedScrollingEnabled(false);
        businessLicensePicList.setHasFixedSize(true);
        businessLicensePicList.setFocusable(false);
        businessLicensePicList.setFocusableInTouchMode(false);
        businessLicensePicList.setNestedScrollingEnabled(false);
        doorPicList.setHasFixedSize(true);
        doorPicList.setFocusable(false);
        doorPicList.setFocusableInTouchMode(false);
        doorPicList.setNestedScrollingEnabled(false);

        // Add mode makes the title a drop-down for choosing the team kind and fetches the
        // template; edit mode hides the reset button, offers conversion only for a non-cooperating
        // team, and fetches the saved team by teamId.
        if (isAddTeam) {
            titleText.setText("新增合作战队");
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_down), null);
            titleText.setCompoundDrawablePadding(10);
            titleText.setOnClickListener(this);
            loadNewTeamTemplate();
        } else {
            titleText.setText("编辑资料");
            findViewById(R.id.btn_shadow_reset).setVisibility(View.GONE);
            if ("0".equals(cooperateType)) {
                findViewById(R.id.tv_convert_cooperation).setVisibility(View.VISIBLE);
            }
            loadTeamDetail();
        }
        // The koji picker row appears only when adding under a koji; validateForm enforces a koji
        // choice under the same flag.
        if (isAddKojiTeam) {
            findViewById(R.id.tv_select_koji_title).setVisibility(View.VISIBLE);
            kojiText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_select_koji_title).setVisibility(View.GONE);
            kojiText.setVisibility(View.GONE);
        }
        // Tapping a picture previews the whole list from that position; the count listener
        // refreshes the "n/8" label whenever the adapter reports a change.
        dealPicAdapter = new ImageGridAdapter(this, newEmptyPicList(), false);
        dealPicAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                new PhotoPreviewDialog(ShadowIncreasedActivity.this, dealPicAdapter.getPicList(), position).show();
            }
        });
        dealPicAdapter.setOnPicCountChangeListener(new ImageGridAdapter.OnPicCountChangeListener() {
            @Override
            public void onPicCountChanged(int count) {
                // While index 0 is the empty add slot it is not counted, so four items, the slot
                // plus three pictures, show 3/8; once index 0 holds a picture every item counts.
                if (TextUtils.isEmpty(dealPicAdapter.getPicList().get(0))) {
                    agreementNumText.setText((dealPicAdapter.getItemCount() - 1) + "/8");
                } else {
                    agreementNumText.setText(dealPicAdapter.getItemCount() + "/8");
                }
            }
        });
        agreementPicList.setAdapter(dealPicAdapter);

        businessLicensePicList.setLayoutManager(new GridLayoutManager(this, 6));
        // Built with requestBusinessLicensePic, the same code onActivityResult handles for this
        // group's picked pictures.
        businessLicenseAdapter = new ImageGridAdapter(this, newEmptyPicList(), false, requestBusinessLicensePic);
        businessLicenseAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                new PhotoPreviewDialog(ShadowIncreasedActivity.this, businessLicenseAdapter.getPicList(), position).show();
            }
        });
        businessLicenseAdapter.setOnPicCountChangeListener(new ImageGridAdapter.OnPicCountChangeListener() {
            @Override
            public void onPicCountChanged(int count) {
                if (TextUtils.isEmpty(businessLicenseAdapter.getPicList().get(0))) {
                    businessLicenceNumText.setText((businessLicenseAdapter.getItemCount() - 1) + "/8");
                } else {
                    businessLicenceNumText.setText(businessLicenseAdapter.getItemCount() + "/8");
                }
            }
        });
        businessLicensePicList.setAdapter(businessLicenseAdapter);

        doorPicList.setLayoutManager(new GridLayoutManager(this, 6));
        // Built with requestDoorPic, the code onActivityResult handles for storefront pictures.
        doorPicAdapter = new ImageGridAdapter(this, newEmptyPicList(), false, requestDoorPic);
        doorPicAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                new PhotoPreviewDialog(ShadowIncreasedActivity.this, doorPicAdapter.getPicList(), position).show();
            }
        });
        doorPicAdapter.setOnPicCountChangeListener(new ImageGridAdapter.OnPicCountChangeListener() {
            @Override
            public void onPicCountChanged(int count) {
                if (TextUtils.isEmpty(doorPicAdapter.getPicList().get(0))) {
                    storePicNumText.setText((doorPicAdapter.getItemCount() - 1) + "/8");
                } else {
                    storePicNumText.setText(doorPicAdapter.getItemCount() + "/8");
                }
            }
        });
        doorPicList.setAdapter(doorPicAdapter);

        // The two team kinds offered from the title; the region row type is reused with only
        // region_name set, and list position maps to cooperateType in onClick.
        List<CityData.Data> teamTypes = new ArrayList<>();
        CityData.Data data = new CityData.Data();
        data.setRegion_name("新增合作战队");
        teamTypes.add(data);
        CityData.Data data1 = new CityData.Data();
        data1.setRegion_name("新增非合作战队");
        teamTypes.add(data1);
        teamTypeAdapter = new RegionAdapter(this, teamTypes, "新增合作战队");

        // One popup serves all region levels and the team-kind list; the background drawable lets
        // touches outside close it, and focusable lets its list take touches and the back key.
        popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Fixed 360-pixel width; the drop-down calls use the anchor width minus 360 as x offset to
        // right-align the popup under its anchor.
        popupWindow.setWidth(360);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(this).inflate(R.layout.h_layout_comm_popwindow, null
        );
        popupListView = (ListView) contentView.findViewById(R.id.comm_pop_lv);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);

        // Region adapters start without data and are filled by the loaders as each level is
        // fetched.
        provinceAdapter = new RegionAdapter(this, null, "省份");
        cityAdapter = new RegionAdapter(this, null, "城市");
        districtAdapter = new RegionAdapter(this, null, "区域");
        // Matches logoIndex's starting value of 0 until a loader or the logo picker changes it.
        headImage.setImageResource(logoResIds[0]);
        // One date picker serves both dates; onClick sets its callback right before each show so
        // the picked value lands in the tapped field.
        datePicker = new DatePickerDialog2(this);

        findViewById(R.id.tv_province).setOnClickListener(this);
        findViewById(R.id.tv_city).setOnClickListener(this);
        findViewById(R.id.tv_district).setOnClickListener(this);
        findViewById(R.id.tv_update_team_logo).setOnClickListener(this);
        findViewById(R.id.btn_shadow_reset).setOnClickListener(this);
        findViewById(R.id.btn_shadow_apply).setOnClickListener(this);
        findViewById(R.id.iv_shadow_teacher_student_back).setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        kojiText.setOnClickListener(this);
        businessModeText.setOnClickListener(this);
        convertCooperationText.setOnClickListener(this);
        ToastUtils.show("上滑，下方还有更多内容");
        // Touching this view clears focus from the form, and returning false lets the touch
        // continue to normal handling.
        findViewById(R.id.v_f_tool).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rootView.clearFocus();
                return false;
            }
        });
    }

    /**
     * Fetches top-level regions, sent with no parent_id, every time the province field is tapped,
     * and only then opens the popup; a failure shows the error, and a null or empty result leaves
     * the popup closed with no message.
     */
    private void loadProvinces() {
        showProgressDialog();
        HttpClient.request(HttpClient.GET, "/common/search/search-area", null,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        if (data != null) {
                            CityData cityData = (CityData) data;
                            if (cityData.getData() != null && !cityData.getData().isEmpty()) {
                                provinceAdapter.clear();
                                provinceAdapter.setData(cityData.getData());
                                popupListView.setAdapter(provinceAdapter);
                                // The x offset of width minus 360 lines the popup's right edge up
                                // with the anchor's: an anchor 400 pixels wide gives offset 40, so
                                // the popup spans from 40 to 400.
                                popupWindow.showAsDropDown(provinceText, provinceText.getWidth() - 360, 0);
                                // The listener is set again on every load because the shared list
                                // may still hold another level's adapter and listener.
                                popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Picking a province resets the city and district display,
                                        // names and codes, and empties both lower adapters, so no
                                        // stale lower choice survives; loadCities then opens the
                                        // city list itself once it arrives.
                                        provinceText.setText(provinceAdapter.getItems().get(position).getRegion_name());
                                        cityText.setText("城市");
                                        districtText.setText("区域");
                                        cityCode = "";
                                        city = "";
                                        districtCode = "";
                                        district = "";
                                        province = provinceAdapter.getItem(position).getRegion_name();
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
                }, CityData.class);
    }

    /**
     * Same area endpoint with parent_id set to the chosen province's region id; the result
     * replaces cityAdapter's data and is shown under cityText, while an empty result opens
     * nothing.
     */
    private void loadCities(String parentId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        if (data != null) {
                            CityData cityData = (CityData) data;
                            if (cityData.getData() != null && !cityData.getData().isEmpty()) {
                                cityAdapter.setData(cityData.getData());
                                popupListView.setAdapter(cityAdapter);
                                popupWindow.showAsDropDown(cityText, cityText.getWidth() - 360, 0);
                                popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A city choice resets only the district level and then
                                        // chains into loadDistricts for the new city id.
                                        cityText.setText(cityAdapter.getItems().get(position).getRegion_name());
                                        districtText.setText("区域");
                                        districtCode = "";
                                        district = "";
                                        city = cityAdapter.getItem(position).getRegion_name();
                                        cityCode = cityAdapter.getItem(position).getRegion_id();
                                        districtAdapter.clear();
                                        loadDistricts(cityAdapter.getItem(position).getRegion_id());
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }, CityData.class);
    }

    /**
     * Last level of the chain; a district choice stores its name and code and loads nothing
     * further.
     */
    private void loadDistricts(String parentId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        if (data != null) {
                            CityData cityData = (CityData) data;
                            if (cityData.getData() != null && !cityData.getData().isEmpty()) {
                                districtAdapter.setData(cityData.getData());
                                popupListView.setAdapter(districtAdapter);
                                popupWindow.showAsDropDown(districtText, cityText.getWidth() - 360, 0);
                                popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        districtText.setText(districtAdapter.getItems().get(position).getRegion_name());
                                        district = districtAdapter.getItems().get(position).getRegion_name();
                                        districtCode = districtAdapter.getItems().get(position).getRegion_id();
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }, CityData.class);
    }

    /**
     * Loads the saved team by teamId for edit mode and copies each field into both the widgets and
     * the backing fields; clearForm runs first so the adapters hold only their add slots before
     * the server pictures are appended after them.
     */
    private void loadTeamDetail() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", teamId);
        HttpClient.request(HttpClient.GET, "/app/koji/squadron-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        KojiTeamInfo info = (KojiTeamInfo) data;
                        // A null body or null data leaves the form exactly as it was, with only
                        // the progress dialog closed.
                        if (info != null && info.getData() != null) {
                            clearForm();
                            province = info.getData().getProvince();
                            provinceCode = info.getData().getProvince_code();
                            city = info.getData().getCity();
                            cityCode = info.getData().getCity_code();
                            district = info.getData().getDistrict();
                            districtCode = info.getData().getDistrict_code();
                            address = info.getData().getAddress();
                            lng = info.getData().getLng();
                            lat = info.getData().getLat();
                            teamNameEdit.setText(info.getData().getName());
                            provinceText.setText(province);
                            cityText.setText(city);
                            districtText.setText(district);
                            addressText.setText(address);
                            leaderPhoneEdit.setText(info.getData().getMobile());
                            // Server logo numbers start at 1: logo "3" gives index 2, icon_zd_hz3.
                            // An index outside 0 to 7 is kept but not displayed, leaving the first
                            // logo set by clearForm.
                            logoIndex = StringUtils.toInt(info.getData().getLogo()) - 1;
                            businessType = info.getData().getBusiness_type();
                            // Only business types "1" and "2" have display text; any other value
                            // leaves the label unchanged while businessType still keeps the raw
                            // value.
                            if ("1".equals(businessType)) {
                                businessModeText.setText("新房");
                            } else if ("2".equals(businessType)) {
                                businessModeText.setText("存租房");
                            }
                            if (logoIndex >= 0 && logoIndex < 8) {
                                headImage.setImageResource(logoResIds[logoIndex]);
                            }
                            // Server pictures are shown by URL and registered with picUploader
                            // under that same URL together with their image id.
                            List<String> businessLicensePics = new ArrayList<>();
                            if (info.getData().getBusiness_license_pic() != null &&
                                    info.getData().getBusiness_license_pic().size() > 0) {
                                for (int i = 0; i < info.getData().getBusiness_license_pic().size(); i++) {
                                    businessLicensePics.add(info.getData().getBusiness_license_pic().get(i).getUrl());
                                    picUploader.putUploaded(info.getData().getBusiness_license_pic().get(i).getUrl(),
                                            new UploadBase64Image.UploadBaseData(info.getData().getBusiness_license_pic().get(i).getImg_id(),
                                                    info.getData().getBusiness_license_pic().get(i).getUrl()));
                                }
                            }
                            businessLicenceNumText.setText(info.getData().getBusiness_license_pic().size() + "/8");
                            businessLicenseAdapter.addPics(businessLicensePics);
                            List<String> doorPics = new ArrayList<>();
                            if (info.getData().getDoor_pic() != null && info.getData().getDoor_pic().size() > 0) {
                                for (int i = 0; i < info.getData().getDoor_pic().size(); i++) {
                                    doorPics.add(info.getData().getDoor_pic().get(i).getUrl());
                                    picUploader.putUploaded(info.getData().getDoor_pic().get(i).getUrl(),
                                            new UploadBase64Image.UploadBaseData(info.getData().getDoor_pic().get(i).getImg_id(),
                                                    info.getData().getDoor_pic().get(i).getUrl()));
                                }
                            }
                            storePicNumText.setText(info.getData().getDoor_pic().size() + "/8");
                            doorPicAdapter.addPics(doorPics);
                            // Both cooperation dates are passed through substringLength with a
                            // length of 10 before they are displayed, and these texts are what
                            // validation compares and the request sends.
                            startTimeText.setText(StringUtils.substringLength(
                                    info.getData().getCooperation_start(), 10));
                            endTimeText.setText(StringUtils.substringLength(
                                    info.getData().getCooperation_end(), 10));
                            // Agreement pictures arrive as plain URL strings rather than objects,
                            // so they are registered with an empty image id.
                            List<String> dealPics;
                            if (info == null || info.getData() == null ||
                                    info.getData().getDeal_pic() == null) {
                                dealPics = new ArrayList<>();
                            } else {
                                dealPics = info.getData().getDeal_pic();
                            }
                            for (int i = 0; i < dealPics.size(); i++) {
                                picUploader.putUploaded(dealPics.get(i),
                                        new UploadBase64Image.UploadBaseData("", dealPics.get(i)));
                            }
                            dealPicAdapter.addPics(dealPics);
                            agreementNumText.setText(dealPics.size() + "/8");
                            // Read later by validateForm, where a value of "0" makes the leader
                            // phone subject to checking in edit mode too.
                            qmmfUserId = info.getData().getQmmf_user_id();
                        }
                    }
                }, KojiTeamInfo.class);
    }

    /**
     * Add-mode counterpart of loadTeamDetail: fills the form the same way from the add-data
     * endpoint, then also takes the team kind, title and required markers from the response.
     */
    private void loadNewTeamTemplate() {
        showProgressDialog();
        HttpClient.request(HttpClient.GET, "/app/koji/koji-squadron-add-data", new RequestParams(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        KojiTeamInfo info = (KojiTeamInfo) data;
                        if (info != null && info.getData() != null) {
                            clearForm();
                            province = info.getData().getProvince();
                            provinceCode = info.getData().getProvince_code();
                            city = info.getData().getCity();
                            cityCode = info.getData().getCity_code();
                            district = info.getData().getDistrict();
                            districtCode = info.getData().getDistrict_code();
                            address = info.getData().getAddress();
                            lng = info.getData().getLng();
                            lat = info.getData().getLat();
                            teamNameEdit.setText(info.getData().getName());
                            provinceText.setText(province);
                            cityText.setText(city);
                            districtText.setText(district);
                            addressText.setText(address);
                            leaderPhoneEdit.setText(info.getData().getMobile());
                            // Same 1-based logo mapping and 0 to 7 display check as in
                            // loadTeamDetail.
                            logoIndex = StringUtils.toInt(info.getData().getLogo()) - 1;
                            businessType = info.getData().getBusiness_type();
                            if ("1".equals(businessType)) {
                                businessModeText.setText("新房");
                            } else if ("2".equals(businessType)) {
                                businessModeText.setText("存租房");
                            }
                            if (logoIndex >= 0 && logoIndex < 8) {
                                headImage.setImageResource(logoResIds[logoIndex]);
                            }
                            List<String> businessLicensePics = new ArrayList<>();
                            if (info.getData().getBusiness_license_pic() != null &&
                                    info.getData().getBusiness_license_pic().size() > 0) {
                                for (int i = 0; i < info.getData().getBusiness_license_pic().size(); i++) {
                                    businessLicensePics.add(info.getData().getBusiness_license_pic().get(i).getUrl());
                                    picUploader.putUploaded(info.getData().getBusiness_license_pic().get(i).getUrl(),
                                            new UploadBase64Image.UploadBaseData(info.getData().getBusiness_license_pic().get(i).getImg_id(),
                                                    info.getData().getBusiness_license_pic().get(i).getUrl()));
                                }
                            }
                            businessLicenceNumText.setText(info.getData().getBusiness_license_pic().size() + "/8");
                            businessLicenseAdapter.addPics(businessLicensePics);
                            List<String> doorPics = new ArrayList<>();
                            if (info.getData().getDoor_pic() != null && info.getData().getDoor_pic().size() > 0) {
                                for (int i = 0; i < info.getData().getDoor_pic().size(); i++) {
                                    doorPics.add(info.getData().getDoor_pic().get(i).getUrl());
                                    picUploader.putUploaded(info.getData().getDoor_pic().get(i).getUrl(),
                                            new UploadBase64Image.UploadBaseData(info.getData().getDoor_pic().get(i).getImg_id(),
                                                    info.getData().getDoor_pic().get(i).getUrl()));
                                }
                            }
                            storePicNumText.setText(info.getData().getDoor_pic().size() + "/8");
                            doorPicAdapter.addPics(doorPics);
                            startTimeText.setText(StringUtils.substringLength(
                                    info.getData().getCooperation_start(), 10));
                            endTimeText.setText(StringUtils.substringLength(
                                    info.getData().getCooperation_end(), 10));
                            List<String> dealPics;
                            if (info == null || info.getData() == null ||
                                    info.getData().getDeal_pic() == null) {
                                dealPics = new ArrayList<>();
                            } else {
                                dealPics = info.getData().getDeal_pic();
                            }
                            for (int i = 0; i < dealPics.size(); i++) {
                                picUploader.putUploaded(dealPics.get(i), new UploadBase64Image.UploadBaseData("", dealPics.get(i)));
                            }
                            dealPicAdapter.addPics(dealPics);
                            agreementNumText.setText(dealPics.size() + "/8");
                            qmmfUserId = info.getData().getQmmf_user_id();
                            // squadron_type "1" means a cooperating team; any other value,
                            // including null, becomes "0", and the title text and required markers
                            // follow that choice.
                            cooperateType = "1".equals(info.getData().getSquadron_type()) ? "1" : "0";
                            titleText.setText("1".equals(info.getData().getSquadron_type()) ? "新增合作战队" : "新增非合作战队");
                            refreshFieldLabels();
                        }
                    }
                }, KojiTeamInfo.class);
    }

    private void showAgreementDialog(String status, String expireTime) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示");
        if ("4".equals(status)) {
            if (StringUtils.isEmpty(expireTime)) {
                dialog.setMessage("当前战队状态为未签约\n请前往编辑资料页面上传合作协议");
                dialog.hideLeftButton();
                dialog.setRightText("去上传");
            } else {
                String remainTime = "合作协议上传时间还剩下\n" + (int) (StringUtils.getRemainingSeconds(expireTime) / 3600)
                        + " 小时 " + (int) (StringUtils.getRemainingSeconds(expireTime) % 3600 / 60) + " 分";
                SpannableString remainTimeText = new SpannableString(remainTime);
                remainTimeText.setSpan(new ForegroundColorSpan(Color.parseColor("#f55714")), 11,
                        remainTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                remainTimeText.setSpan(new RelativeSizeSpan(1.8f), 11, remainTime.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                remainTimeText.setSpan(new StyleSpan(Typeface.BOLD), 11, remainTime.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                dialog.setMessage(remainTimeText);
                dialog.setRightText("去上传");
                dialog.hideLeftButton();
            }
            dialog.show();
        }
    }

    /**
     * Rewrites the five labels whose requirement depends on cooperateType: any value other than
     * "0" gives each a highlighted "*", while "0" shows them plain. Each text is set before
     * highlighting because highlight works on the label's current text.
     */
    private void refreshFieldLabels() {
        // The koji title is highlighted on every call, whatever the team kind.
        selectKojiTitle.setText(StringUtils.highlight(selectKojiTitle.getText(),
                getResources().getColor(R.color.yellow_color), "*"));
        if (!"0".equals(cooperateType)) {
            teamLeaderLabel.setText("战队队长*:");
            cooperateTermLabel.setText("合作期限*:");
            businessModeTitle.setText("业务模式*:");
            businessLicenceLabel.setText("营业执照*:");
            storePicLabel.setText("门店照片*:");
            teamLeaderLabel.setText(StringUtils.highlight(teamLeaderLabel.getText(),
                    getResources().getColor(R.color.yellow_color), "*"));
            cooperateTermLabel.setText(StringUtils.highlight(cooperateTermLabel.getText(),
                    getResources().getColor(R.color.yellow_color), "*"));
            businessLicenceLabel.setText(StringUtils.highlight(businessLicenceLabel.getText(),
                    getResources().getColor(R.color.yellow_color), "*"));
            storePicLabel.setText(StringUtils.highlight(storePicLabel.getText(),
                    getResources().getColor(R.color.yellow_color), "*"));
            businessModeTitle.setText(StringUtils.highlight(businessModeTitle.getText(),
                    getResources().getColor(R.color.yellow_color), "*"));
        } else {
            teamLeaderLabel.setText("战队队长:");
            cooperateTermLabel.setText("合作期限:");
            businessModeTitle.setText("业务模式:");
            businessLicenceLabel.setText("营业执照:");
            storePicLabel.setText("门店照片:");
        }
    }

    /**
     * Empties the visible fields, resets the logo and region codes, and returns each picture
     * adapter to just its add slot with a 0/8 count. The province, city and district names,
     * address, coordinates and businessType fields are not reset here.
     */
    private void clearForm() {
        teamNameEdit.setText("");
        leaderPhoneEdit.setText("");
        provinceText.setText("");
        cityText.setText("");
        districtText.setText("");
        logoIndex = 0;
        provinceCode = "";
        cityCode = "";
        districtCode = "";
        headImage.setImageResource(logoResIds[0]);
        // clear followed by a fresh slot list keeps the empty add entry at index 0, which the
        // count labels, isFormBlank and the upload steps expect.
        dealPicAdapter.clear();
        dealPicAdapter.addPics(newEmptyPicList());
        businessLicenseAdapter.clear();
        businessLicenseAdapter.addPics(newEmptyPicList());
        doorPicAdapter.clear();
        doorPicAdapter.addPics(newEmptyPicList());
        agreementNumText.setText("0/8");
        businessLicenceNumText.setText("0/8");
        storePicNumText.setText("0/8");
        startTimeText.setText("");
        endTimeText.setText("");
        addressText.setText("");
        kojiText.setText("");
    }

    // The empty first entry is the adapter's "add picture" slot
    private List<String> newEmptyPicList() {
        List<String> data = new ArrayList<>();
        data.add("");
        return data;
    }

    /**
     * Starts the submit chain; isFormComplete goes back to true first so marks from an earlier
     * attempt do not carry over. The progress dialog shown here stays up through the uploads and
     * is dismissed by whichever step stops the chain.
     */
    private void onApplyClick() {
        Analytics.onEvent("TeamAddYes");
        isFormComplete = true;
        if (!validateForm()) {
            return;
        }
        showProgressDialog();
        uploadBusinessLicenses();
    }

    /**
     * First upload step. Works on a copy of the adapter list with the add slot dropped; with no
     * pictures a team with cooperateType other than "0" stops here with a toast, while a
     * non-cooperating team stores an empty value, marks the form incomplete and goes on.
     */
    private void uploadBusinessLicenses() {
        List<String> data = new ArrayList<>();
        data.addAll(businessLicenseAdapter.getPicList());
        if (data.size() > 0 && StringUtils.isEmpty(data.get(0))) {
            data.remove(0);
        }
        if (data.size() == 0) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请上传营业执照");
                dismissProgressDialog();
            } else {
                businessLicenseUrl = "";
                isFormComplete = false;
                uploadDoorPics();
            }
            return;
        }
        // The remaining paths and URLs go to picUploader; a failure ends the chain with the
        // message and the progress dialog closed, and success continues with the storefront
        // pictures.
        picUploader.upload(data, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> data) {
                // Keeps the second element of the array toPathsAndIds returns for the uploaded
                // results.
                businessLicenseUrl = picUploader.toPathsAndIds(data)[1];
                uploadDoorPics();
            }
        });
    }

    /**
     * Second upload step, with the same slot removal and the same rule for an empty group as
     * uploadBusinessLicenses: required unless cooperateType is "0".
     */
    private void uploadDoorPics() {
        List<String> data = new ArrayList<>();
        data.addAll(doorPicAdapter.getPicList());
        if (data.size() > 0 && StringUtils.isEmpty(data.get(0))) {
            data.remove(0);
        }
        if (data.size() == 0) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请上传门店照片");
                dismissProgressDialog();
            } else {
                doorPicUrl = "";
                isFormComplete = false;
                uploadDealPics();
            }
            return;
        }
        picUploader.upload(data, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> data) {
                // Keeps the second element of toPathsAndIds's array, as the licence step does,
                // then moves on to the agreement pictures.
                doorPicUrl = picUploader.toPathsAndIds(data)[1];
                uploadDealPics();
            }
        });
    }

    /**
     * Last upload step. Agreement pictures are optional for every team kind; whether any were
     * uploaded and the isFormComplete flag decide whether the request goes out directly or after a
     * confirmation dialog.
     */
    private void uploadDealPics() {
        List<String> data = new ArrayList<>();
        data.addAll(dealPicAdapter.getPicList());
        if (data.size() > 0 && StringUtils.isEmpty(data.get(0))) {
            data.remove(0);
        }
        // With no pictures, either the incomplete-info dialog or confirmSubmitWithoutDeal asks
        // before submitting; the progress dialog is dismissed here either way, and submitTeamInfo
        // shows it again if the user confirms.
        if (data.size() == 0) {
            dealPicUrl = "";
            if (!isFormComplete) {
                showIncompleteInfoDialog();
            } else {
                confirmSubmitWithoutDeal();
            }
            dismissProgressDialog();
            return;
        }
        picUploader.upload(data, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> data) {
                // This group keeps the first element of toPathsAndIds's array, where the licence
                // and storefront steps keep the second.
                dealPicUrl = picUploader.toPathsAndIds(data)[0];
                // With pictures uploaded, an incomplete form still needs confirmation, while a
                // complete one is submitted without any dialog.
                if (!isFormComplete) {
                    showIncompleteInfoDialog();
                } else {
                    submitTeamInfo();
                }
            }
        });
    }

    /**
     * Checks the agreement adapter again; if it holds only the add slot, asks the user to confirm
     * submitting without an agreement, otherwise submits at once. Cancel only dismisses the
     * progress dialog and leaves the form as it is.
     */
    private void confirmSubmitWithoutDeal() {
        List<String> data = new ArrayList<>();
        data.addAll(dealPicAdapter.getPicList());
        if (data.size() > 0 && StringUtils.isEmpty(data.get(0))) {
            data.remove(0);
        }
        if (data.size() == 0) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("提示");
            dialog.setMessage("还未上传战略协议\n请及时补传否则将影响结佣");
            dialog.setLeftText("取消");
            dialog.setRightText("确定开通");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    dismissProgressDialog();
                }

                @Override
                public void onRightClick() {
                    submitTeamInfo();
                }
            });
            dialog.show();
        } else {
            submitTeamInfo();
        }
    }

    /**
     * Warns that a team with missing fields opens as non-cooperating; confirming moves on to
     * confirmSubmitWithoutDeal, so a missing agreement still gets its own prompt afterwards.
     */
    private void showIncompleteInfoDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示");
        dialog.setMessage("当前资料尚未上传完整\n开通后战队状态为非合作战队\n补齐所有必填资料后变为合作战队");
        dialog.setLeftText("取消");
        dialog.setRightText("确定开通");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                dismissProgressDialog();
            }

            @Override
            public void onRightClick() {
                confirmSubmitWithoutDeal();
            }
        });
        dialog.show();
    }

    /**
     * Checks in order and stops at the first hard failure with a toast. Name, province, city,
     * district and address are required for every kind. The checks after them are hard failures
     * unless cooperateType is "0", in which case they only clear isFormComplete and checking
     * continues.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(teamNameEdit.getText().toString())) {
            ToastUtils.show("请填写战队名称！");
            return false;
        }
        if (TextUtils.isEmpty(province)) {
            ToastUtils.show("请填写省份！");
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtils.show("请填写城市！");
            return false;
        }
        if (TextUtils.isEmpty(district)) {
            ToastUtils.show("请填写区域！");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请填写详细地址！");
            return false;
        }
        // The leader phone is checked only when adding, or when editing a team whose qmmfUserId is
        // "0"; an empty phone also fails the isMobile check below, so both checks react to it.
        if ((isAddTeam || "0".equals(qmmfUserId)) && TextUtils.isEmpty(leaderPhoneEdit.getText().toString())) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请填写战队队长手机号码！");
                return false;
            } else {
                isFormComplete = false;
            }
        }
        if ((isAddTeam || "0".equals(qmmfUserId)) && !StringUtils.isMobile(leaderPhoneEdit.getText().toString())) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请正确填写手机号码！");
                return false;
            } else {
                isFormComplete = false;
            }
        }
        if (TextUtils.isEmpty(startTimeText.getText().toString())) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请填写合作开始日期！");
                return false;
            } else {
                isFormComplete = false;
            }
        }
        if (TextUtils.isEmpty(endTimeText.getText().toString())) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请填写合作结束日期！");
                return false;
            } else {
                isFormComplete = false;
            }
        }
        // Dates are compared as strings, so the order holds for texts in one fixed-width
        // year-month-day layout. An empty end date after a filled start compares greater, so this
        // rejects it for every team kind.
        if (startTimeText.getText().toString().compareTo(endTimeText.getText().toString()) > 0) {
            ToastUtils.show("开始时间不能大于结束时间！");
            return false;
        }
        if (TextUtils.isEmpty(businessType)) {
            if (!"0".equals(cooperateType)) {
                ToastUtils.show("请选择业务模式！");
                return false;
            } else {
                isFormComplete = false;
            }
        }
        // The koji choice counts as made only if kojiText holds a mobile number, which is what the
        // koji picker writes into it.
        if (isAddKojiTeam) {
            if (!StringUtils.isMobile(kojiText.getText().toString())) {
                ToastUtils.show("请选择小二！");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds and sends the final request. Adding picks the cooperating or non-cooperating add
     * endpoint by cooperateType; editing sends teamId and picks the edit endpoint, where "2" uses
     * the same endpoint as "0". All fields go as parameters of a GET request.
     */
    private void submitTeamInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        String api = "";
        if (isAddTeam) {
            api = "0".equals(cooperateType) ? "/app/koji/add-koji-squadron-non" : "/app/koji/add-koji-squadron";
        } else {
            if ("0".equals(cooperateType)) {
                api = "/app/koji/edit-squadron-non";
            } else if ("1".equals(cooperateType)) {
                api = "/app/koji/edit-squadron";
            } else if ("2".equals(cooperateType)) {
                api = "/app/koji/edit-squadron-non";
            }
            params.put("id", teamId);
        }
        params.put("name", teamNameEdit.getText().toString());
        // Under a koji the selected koji's mobile is sent; otherwise the logged-in user's mobile
        // from BaseApplication.
        params.put("yqr_mobile", isAddKojiTeam ? kojiText.getText().toString() :
                BaseApplication.getUserInfo().getMobile());
        params.put("mobile", leaderPhoneEdit.getText().toString());
        // Converts back to the server's 1-based logo number: index 2 is sent as "3", matching how
        // the loaders read it.
        params.put("logo", logoIndex + 1 + "");
        params.put("address", address);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("province_code", provinceCode);
        params.put("city_code", cityCode);
        params.put("district_code", districtCode);
        params.put("deal_pic", dealPicUrl);
        params.put("door_pic", doorPicUrl);
        params.put("business_license_pic", businessLicenseUrl);
        params.put("cooperation_start", startTimeText.getText().toString());
        params.put("cooperation_end", endTimeText.getText().toString());
        params.put("business_type", businessType);
        // The device's current location from LocationManager is sent alongside the coordinates of
        // the chosen address.
        params.put("open_lng", String.valueOf(LocationManager.getInstance().getLongitude()));
        params.put("open_lat", String.valueOf(LocationManager.getInstance().getLatitude()));
        HttpClient.request(HttpClient.GET, api, params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String error) {
                        dismissProgressDialog();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        // A null body shows nothing; otherwise finish is requested both when the
                        // success dialog is dismissed and from a task posted to run 2000 ms later.
                        if (data != null) {
                            SubmitSuccessDialog submitSuccessDialog = new SubmitSuccessDialog(ShadowIncreasedActivity.this);
                            submitSuccessDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                            submitSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }
                    }
                }, CommonData.class);
    }

    /**
     * True only if every text field is empty, kojiText is not a mobile number and each picture
     * adapter has at most one item, the add slot; a null adapter counts as empty. onBackPressed
     * uses it to skip the exit confirmation.
     */
    private boolean isFormBlank() {
        return TextUtils.isEmpty(teamNameEdit.getText().toString())
                && TextUtils.isEmpty(province)
                && TextUtils.isEmpty(city)
                && TextUtils.isEmpty(district)
                && TextUtils.isEmpty(address)
                && TextUtils.isEmpty(leaderPhoneEdit.getText().toString())
                && TextUtils.isEmpty(startTimeText.getText().toString())
                && TextUtils.isEmpty(endTimeText.getText().toString())
                && !StringUtils.isMobile(kojiText.getText().toString())
                && (dealPicAdapter == null || dealPicAdapter.getItemCount() <= 1)
                && (businessLicenseAdapter == null || businessLicenseAdapter.getItemCount() <= 1)
                && (doorPicAdapter == null || doorPicAdapter.getItemCount() <= 1);
    }

    /**
     * Fetches the agreement text, which arrives in the response state's message, and keeps the
     * dialog in protocolDialog so later clicks reopen it without a request.
     */
    private void loadUserAgreement() {
        showProgressDialog();
        HttpClient.request(HttpClient.GET, "/app/koji/user-agreement", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissProgressDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                try {
                    CommonData res = (CommonData) data;
                    // A non-success code or empty text is routed to this callback's own onFailure
                    // with the server message; any exception while reading the response, such as a
                    // null state, is caught and shows a generic network message instead.
                    if (res.getState().getCode() == HttpClient.CODE_SUCCESS && !StringUtils.isEmpty(res.getState().getMsg())) {
                        protocolDialog = new ActivityRuleDialog(mContext)
                                .setTitleText("房者荣耀使用电子协议")
                                .setContent(res.getState().getMsg());
                        protocolDialog.show();
                    } else {
                        onFailure(0, res.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络连接失败");
                }
            }
        }, CommonData.class);
    }

    @Override
    protected String getAnalyseName() {
        return "TeamAdd";
    }

    /**
     * Only RESULT_OK results are handled. The address picker returns address, lng and lat; the
     * three picture codes return a pic_path_list, whose new entries are appended to the matching
     * adapter after dropping any already present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestSelectAddress:
                    if (data != null) {
                        // lng and lat are stored as returned and later sent unchanged by
                        // submitTeamInfo.
                        address = data.getStringExtra("address");
                        lng = data.getStringExtra("lng");
                        lat = data.getStringExtra("lat");
                        Log.e("lng", lng + "-" + lat);
                        addressText.setText(address);
                    }
                    break;
                case requestDealPic:
                    if (data != null) {
                        List<String> filePathList = data.getStringArrayListExtra("pic_path_list");
                        List<String> originFilePathList = dealPicAdapter.getPicList();
                        List<String> addedFilePathList = new ArrayList<>();
                        if (filePathList != null && filePathList.size() > 0) {
                            for (String filePath : filePathList) {
                                // Each duplicate gets its own toast: with ["", a, b] in the
                                // adapter and [b, c] picked, b is reported and only c is added.
                                if (originFilePathList.contains(filePath)) {
                                    ToastUtils.show("请勿上传重复图片！");
                                } else {
                                    addedFilePathList.add(filePath);
                                }
                            }
                        } else {
                            // A missing or empty list returns from the whole method without
                            // touching the adapter or the count label.
                            return;
                        }
                        dealPicAdapter.addPics(addedFilePathList);
                        // Same slot-aware count as the adapter's count listener, refreshed here
                        // after the append.
                        if (TextUtils.isEmpty(dealPicAdapter.getPicList().get(0))) {
                            agreementNumText.setText((dealPicAdapter.getItemCount() - 1) + "/8");
                        } else {
                            agreementNumText.setText(dealPicAdapter.getItemCount() + "/8");
                        }
                    }
                    break;
                case requestBusinessLicensePic:
                    if (data != null) {
                        List<String> filePathList = data.getStringArrayListExtra("pic_path_list");
                        List<String> originFilePathList = businessLicenseAdapter.getPicList();
                        List<String> addedFilePathList = new ArrayList<>();
                        if (filePathList != null && filePathList.size() > 0) {
                            for (String filePath : filePathList) {
                                if (originFilePathList.contains(filePath)) {
                                    ToastUtils.show("请勿上传重复图片！");
                                } else {
                                    addedFilePathList.add(filePath);
                                }
                            }
                        } else {
                            return;
                        }
                        businessLicenseAdapter.addPics(addedFilePathList);
                        if (TextUtils.isEmpty(businessLicenseAdapter.getPicList().get(0))) {
                            businessLicenceNumText.setText((businessLicenseAdapter.getItemCount() - 1) + "/8");
                        } else {
                            businessLicenceNumText.setText(businessLicenseAdapter.getItemCount() + "/8");
                        }
                    }
                    break;
                case requestDoorPic:
                    if (data != null) {
                        List<String> filePathList = data.getStringArrayListExtra("pic_path_list");
                        List<String> originFilePathList = doorPicAdapter.getPicList();
                        List<String> addedFilePathList = new ArrayList<>();
                        if (filePathList != null && filePathList.size() > 0) {
                            for (String filePath : filePathList) {
                                if (originFilePathList.contains(filePath)) {
                                    ToastUtils.show("请勿上传重复图片！");
                                } else {
                                    addedFilePathList.add(filePath);
                                }
                            }
                        } else {
                            return;
                        }
                        doorPicAdapter.addPics(addedFilePathList);
                        if (TextUtils.isEmpty(doorPicAdapter.getPicList().get(0))) {
                            storePicNumText.setText((doorPicAdapter.getItemCount() - 1) + "/8");
                        } else {
                            storePicNumText.setText(doorPicAdapter.getItemCount() + "/8");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A blank form closes at once; otherwise a confirmation dialog appears, and its left button
     * does nothing, leaving the user on the form.
     */
    @Override
    public void onBackPressed() {
        if (isFormBlank()) {
            finish();
        } else {
            ConfirmDialog backDialog = new ConfirmDialog(this);
            backDialog.setMessage("是否确认退出");
            backDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    finish();
                }
            });
            backDialog.show();
        }
    }

    /**
     * Routes every registered click by view id. The city and district cases only prepare the
     * shared popup and set dropDownWindow and anchor; the single showAsDropDown after the switch
     * opens it, and any other case leaves dropDownWindow null.
     */
    @Override
    public void onClick(View v) {
        setClickSpan(v, 1000);
        // The back arrow is tracked apart from all other clicks and goes through onBackPressed, so
        // it gets the same blank-form check as the system back key.
        if (v.getId() == R.id.iv_shadow_teacher_student_back) {
            ClickTracker.getInstance().onBackClick();
            onBackPressed();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        String typeStr;
        Intent intent;
        PopupWindow dropDownWindow = null;
        TextView anchor = null;
        switch (v.getId()) {
            case R.id.tv_city:
                // No city list can be shown until a province code exists; the toast is the only
                // effect.
                if (TextUtils.isEmpty(provinceCode)) {
                    typeStr = "请先选择省份";
                    ToastUtils.show(typeStr);
                } else {
                    // With no cached cities they are fetched again; the popup below still opens
                    // right away with the current cityAdapter, and loadCities refreshes it when
                    // the data arrives.
                    if (cityAdapter.getCount() < 1) {
                        loadCities(provinceCode);
                    }
                    popupListView.setAdapter(cityAdapter);
                    popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            cityText.setText(cityAdapter.getItems().get(position).getRegion_name());
                            districtText.setText("区域");
                            districtCode = "";
                            district = "";
                            city = cityAdapter.getItem(position).getRegion_name();
                            cityCode = cityAdapter.getItem(position).getRegion_id();
                            districtAdapter.clear();
                            loadDistricts(cityAdapter.getItem(position).getRegion_id());
                            popupWindow.dismiss();
                        }
                    });
                    dropDownWindow = this.popupWindow;
                    anchor = cityText;
                }
                break;
            case R.id.tv_district:
                if (TextUtils.isEmpty(cityCode)) {
                    typeStr = "请先选择城市";
                    ToastUtils.show(typeStr);
                } else {
                    // Same pattern as the city case: refetch only when the district adapter is
                    // empty, then open the popup with whatever it holds.
                    if (districtAdapter.getCount() < 1) {
                        loadDistricts(cityCode);
                    }
                    popupListView.setAdapter(districtAdapter);
                    popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            districtText.setText(districtAdapter.getItems().get(position).getRegion_name());
                            district = districtAdapter.getItems().get(position).getRegion_name();
                            districtCode = districtAdapter.getItems().get(position).getRegion_id();
                            popupWindow.dismiss();
                        }
                    });
                    dropDownWindow = this.popupWindow;
                    anchor = districtText;
                }
                break;
            case R.id.tv_update_team_logo:
                Analytics.onEvent("TeamAddUpdateLogo");
                LogoPickerDialog logoPickerDialog = new LogoPickerDialog(this);
                logoPickerDialog.setCancelableOutside(false);
                // The picker starts on the current logo, and the chosen index is used directly as
                // the logoResIds index and later sent plus one.
                logoPickerDialog.setSelectedLogo(logoIndex);
                logoPickerDialog.show();
                logoPickerDialog.setLogoSelectListener(new LogoPickerDialog.LogoSelectListener() {
                    @Override
                    public void onLogoSelected(int index) {
                        logoIndex = index;
                        headImage.setImageResource(logoResIds[index]);
                    }
                });
                break;
            case R.id.btn_shadow_reset:
                Analytics.onEvent("TeamAddReset");
                // Reset only runs clearForm; the reset button is hidden in edit mode, so this path
                // is reached only when adding.
                clearForm();
                break;
            case R.id.btn_shadow_apply:
                onApplyClick();
                break;
            case R.id.tv_province:
                loadProvinces();
                break;
            // Only add mode registers the title as clickable, so the team-kind list is reachable
            // only there.
            case R.id.tv_title_name:
                popupListView.setAdapter(teamTypeAdapter);
                popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        titleText.setText(teamTypeAdapter.getItem(position).getRegion_name());
                        // first entry is the cooperating team ("1"), second the non-cooperating one ("0")
                        cooperateType = (1 - position) + "";
                        refreshFieldLabels();
                        popupWindow.dismiss();
                    }
                });
                this.popupWindow.showAsDropDown(titleText, 0, 0);
                break;
            // Offers the two business types defined in the client, "1" and "2", matching the codes
            // the loaders map to display text.
            case R.id.tv_business_mode:
                SlideSelectDialog<BusinessTypeData.Data.ItemData> slideSelectDialog =
                        new SlideSelectDialog<>(this, "请选择");
                List<BusinessTypeData.Data.ItemData> list = new ArrayList<>();
                BusinessTypeData.Data.ItemData data = new BusinessTypeData.Data.ItemData();
                data.setTypeName("新房");
                data.setType("1");
                list.add(data);
                BusinessTypeData.Data.ItemData data1 = new BusinessTypeData.Data.ItemData();
                data1.setTypeName("存租房");
                data1.setType("2");
                list.add(data1);
                slideSelectDialog.setData(list);
                slideSelectDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<BusinessTypeData.Data.ItemData>() {
                    @Override
                    public void onSelectSlideData(BusinessTypeData.Data.ItemData itemData) {
                        businessModeText.setText(itemData.getTypeName());
                        businessType = itemData.getType();
                    }

                });
                slideSelectDialog.show();
                break;
            // The picked koji's mobile becomes kojiText, which validateForm, isFormBlank and
            // submitTeamInfo read as the koji choice.
            case R.id.tv_select_koji:
                KojiPickerDialog kojiPickerDialog = new KojiPickerDialog(this);
                kojiPickerDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<KojiData.Data.ItemData>() {
                    @Override
                    public void onSelectSlideData(KojiData.Data.ItemData itemData) {
                        kojiText.setText(itemData.getMobile());
                    }
                });
                kojiPickerDialog.show();
                break;
            case R.id.tv_select_address:
                // The chosen address comes back through onActivityResult under
                // requestSelectAddress.
                intent = new Intent(ShadowIncreasedActivity.this, SelectAdressActivity.class);
                startActivityForResult(intent, requestSelectAddress);
                break;
            case R.id.tv_start_time:
                // The callback is replaced before each show, so the shared picker writes to the
                // field that was tapped; the date is joined as year, month and day with hyphens.
                datePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        startTimeText.setText(year + "-" + month + "-" + day);
                    }
                });
                datePicker.show();
                break;
            case R.id.tv_end_time:
                datePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endTimeText.setText(year + "-" + month + "-" + day);
                    }
                });
                datePicker.show();
                break;
            // Converting sets cooperateType to "2": the labels turn required, validateForm applies
            // the strict checks, and submitTeamInfo still uses the non-cooperating edit endpoint.
            // The button hides itself, so it can be used once per visit.
            case R.id.tv_convert_cooperation:
                cooperateType = "2";
                titleText.setText("转为合作战队");
                convertCooperationText.setVisibility(View.GONE);
                refreshFieldLabels();
                ConfirmDialog dialog = new ConfirmDialog(ShadowIncreasedActivity.this);
                dialog.setTitleText("提示");
                dialog.setMessage("当前资料尚未上传完整\n补齐所有必填资料后变为合作战队");
                dialog.hideLeftButton();
                dialog.setRightText("确认");
                dialog.show();
                break;
        }
        if (dropDownWindow != null) {
            // Uses the same right-aligned offset as the loaders, computed from cityText's width
            // for both city and district anchors.
            dropDownWindow.showAsDropDown(anchor, cityText.getWidth() - 360, 0);
        }
    }

    /**
     * The layout must be set before initViews, whose findViewById calls look up views in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_increased);
        initViews();
    }
}
