package com.velletix.quanminsale.horizontal.union.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.view.RegionPicker;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.adapter.AgreementImageAdapter;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseDetail;

/**
 * “正式楼盘”表单：地区（省、市、区，读 /common/search/search-area）、起止日期、价格、类型、
 * 销售信息、介绍、优惠、佣金及轮播图。HandleHouseActivity 提交时读各项的值。
 */
public class HouseFormHelper implements View.OnClickListener {
    private final HandleHouseActivity activity;
    private final View formLayout;
    private final TextView provinceView, cityView, districtView, startTimeView, endTimeView;
    private final EditText priceScopeEdit, projectTypeEdit, saleLevelEdit, saleCompanyEdit,
            projectIntroEdit, policyEdit, commissionEdit, commissionExplainEdit;
    private final AgreementImageAdapter imageAdapter;
    private UnionHouseDetail.Detail detail;
    private String provinceCode, cityCode, districtCode;
    private boolean locked;

    public HouseFormHelper(HandleHouseActivity activity) {
        this.activity = activity;
        formLayout = activity.findViewById(R.id.ll_house_form);
        provinceView = (TextView) activity.findViewById(R.id.tv_form_province);
        cityView = (TextView) activity.findViewById(R.id.tv_form_city);
        districtView = (TextView) activity.findViewById(R.id.tv_form_district);
        startTimeView = (TextView) activity.findViewById(R.id.tv_form_start_time);
        endTimeView = (TextView) activity.findViewById(R.id.tv_form_end_time);
        priceScopeEdit = (EditText) activity.findViewById(R.id.et_form_price_scope);
        projectTypeEdit = (EditText) activity.findViewById(R.id.et_form_project_type);
        saleLevelEdit = (EditText) activity.findViewById(R.id.et_form_sale_level);
        saleCompanyEdit = (EditText) activity.findViewById(R.id.et_form_sale_company);
        projectIntroEdit = (EditText) activity.findViewById(R.id.et_form_project_intro);
        policyEdit = (EditText) activity.findViewById(R.id.et_form_preferential_policy);
        commissionEdit = (EditText) activity.findViewById(R.id.et_form_commission);
        commissionExplainEdit = (EditText) activity.findViewById(R.id.et_form_commission_explain);
        RecyclerView picRecycler = (RecyclerView) activity.findViewById(R.id.rv_form_pic);
        picRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new AgreementImageAdapter(activity);
        picRecycler.setAdapter(imageAdapter);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        districtView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    /** 显示空表单 */
    public void initForm() {
        formLayout.setVisibility(View.VISIBLE);
    }

    /** 显示已有的楼盘信息 */
    public void setDetail(UnionHouseDetail.Detail detail) {
        this.detail = detail;
        formLayout.setVisibility(View.VISIBLE);
        provinceView.setText(detail.getProvince());
        cityView.setText(detail.getCity());
        districtView.setText(detail.getDistrict());
        provinceCode = detail.getProvince_code();
        cityCode = detail.getCity_code();
        districtCode = detail.getDistrict_code();
        startTimeView.setText(detail.getStart_time());
        endTimeView.setText(detail.getEnd_time());
        priceScopeEdit.setText(detail.getPrice_scope());
        projectTypeEdit.setText(detail.getProject_type());
        saleLevelEdit.setText(detail.getSale_level());
        saleCompanyEdit.setText(detail.getSale_company());
        projectIntroEdit.setText(detail.getProject_intro());
        policyEdit.setText(detail.getPreferential_policy());
        commissionEdit.setText(detail.getProject_commission_arr());
        commissionExplainEdit.setText(detail.getCommission_explain());
        imageAdapter.setList(detail.getShuffling_figure());
    }

    public UnionHouseDetail.Detail getDetail() {
        return detail;
    }

    /** 只读 */
    public void lock() {
        locked = true;
        EditText[] edits = {priceScopeEdit, projectTypeEdit, saleLevelEdit, saleCompanyEdit,
                projectIntroEdit, policyEdit, commissionEdit, commissionExplainEdit};
        for (EditText edit : edits) {
            edit.setEnabled(false);
        }
        imageAdapter.setEditable(false);
    }

    /** 必填项都已填写；否则提示第一项缺的并返回 false */
    public boolean validate() {
        String error = null;
        if (TextUtils.isEmpty(getProvince()) || TextUtils.isEmpty(getCity()) || TextUtils.isEmpty(getDistrict())) {
            error = "请选择楼盘所在地区";
        } else if (TextUtils.isEmpty(getStartTime()) || TextUtils.isEmpty(getEndTime())) {
            error = "请选择合作起止日期";
        } else if (getStartTime().compareTo(getEndTime()) > 0) {
            error = "开始日期不能晚于结束日期";
        } else if (TextUtils.isEmpty(getPriceScope())) {
            error = "请输入价格范围";
        } else if (TextUtils.isEmpty(getProjectType())) {
            error = "请输入楼盘类型";
        } else if (TextUtils.isEmpty(getProjectCommissionArr())) {
            error = "请输入楼盘佣金";
        } else if (imageAdapter.getList().isEmpty()) {
            error = "请选择楼盘图片";
        }
        if (error != null) {
            ToastUtils.show(error);
            return false;
        }
        return true;
    }

    public AgreementImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public String getProvince() {
        return provinceView.getText().toString();
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return cityView.getText().toString();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return districtView.getText().toString();
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getStartTime() {
        return startTimeView.getText().toString();
    }

    public String getEndTime() {
        return endTimeView.getText().toString();
    }

    public String getPriceScope() {
        return priceScopeEdit.getText().toString().trim();
    }

    public String getProjectType() {
        return projectTypeEdit.getText().toString().trim();
    }

    public String getSaleLevel() {
        return saleLevelEdit.getText().toString().trim();
    }

    public String getSaleCompany() {
        return saleCompanyEdit.getText().toString().trim();
    }

    public String getProjectIntro() {
        return projectIntroEdit.getText().toString().trim();
    }

    public String getPreferentialPolicy() {
        return policyEdit.getText().toString().trim();
    }

    public String getCommissionExplain() {
        return commissionExplainEdit.getText().toString().trim();
    }

    /** 轮播图已上传的 id，逗号分隔 */
    public String getShufflingFigure() {
        return imageAdapter.getImgIds();
    }

    public String getProjectCommissionArr() {
        return commissionEdit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (locked) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_form_province:
                pickRegion(provinceView, "0", 0);
                break;
            case R.id.tv_form_city:
                if (TextUtils.isEmpty(provinceCode)) {
                    ToastUtils.show("请先选择省份");
                } else {
                    pickRegion(cityView, provinceCode, 1);
                }
                break;
            case R.id.tv_form_district:
                if (TextUtils.isEmpty(cityCode)) {
                    ToastUtils.show("请先选择城市");
                } else {
                    pickRegion(districtView, cityCode, 2);
                }
                break;
            case R.id.tv_form_start_time:
                pickDate(startTimeView);
                break;
            case R.id.tv_form_end_time:
                pickDate(endTimeView);
                break;
        }
    }

    private void pickDate(final TextView target) {
        DatePickerDialog2 picker = new DatePickerDialog2(activity);
        picker.setDate(target.getText().toString());
        picker.setCallback(new DatePickerDialog2.DatePickCallback() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                target.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /** level 0 省、1 市、2 区；选中后清空下级 */
    private void pickRegion(final TextView target, String parentId, final int level) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                CityData data = (CityData) response;
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    ToastUtils.show("没有可选的地区");
                    return;
                }
                RegionPicker picker = new RegionPicker(target, new RegionPicker.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(int index, String value, Object extra) {
                        CityData.Data region = (CityData.Data) extra;
                        target.setText(region.getRegion_name());
                        if (level == 0) {
                            provinceCode = region.getRegion_id();
                            cityCode = null;
                            districtCode = null;
                            cityView.setText("");
                            districtView.setText("");
                        } else if (level == 1) {
                            cityCode = region.getRegion_id();
                            districtCode = null;
                            districtView.setText("");
                        } else {
                            districtCode = region.getRegion_id();
                        }
                    }
                });
                for (CityData.Data region : data.getData()) {
                    picker.addItem(region.getRegion_name(), region);
                }
                picker.show();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, CityData.class);
    }
}
