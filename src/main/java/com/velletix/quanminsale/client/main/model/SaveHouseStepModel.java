/*
 * Holds the answers of a three-step house form and turns them into one set of request parameters.
 * Each step's bean sits in its own MutableLiveData, so screens can observe a step, read its
 * current value or replace it. The constructor fills all three with empty beans through initStep.
 * getStepParams reads the three current values and flattens them into a RequestParams, skipping
 * any step whose value is null and packing four StepTwo fields into one JSON text.
 * LiveData.setValue must run on the main thread, so construction, initStep and the three setters
 * belong there too.
 */
package com.velletix.quanminsale.client.main.model;

import android.arch.lifecycle.MutableLiveData;

import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;

import org.json.JSONObject;

public class SaveHouseStepModel {
    /**
     * Holder for step one; getStepParams reads its value, and setmStepOne or initStep(1) replace
     * it. The two fields below do the same for steps two and three.
     */
    private MutableLiveData<StepOne> mStepOneData = new MutableLiveData<>();
    private MutableLiveData<StepTwo> mStepTwoData = new MutableLiveData<>();
    private MutableLiveData<StepTri> mStepTriData = new MutableLiveData<>();

    public SaveHouseStepModel() {
        // Starts every step with an empty bean rather than null, so the getters return objects
        // whose fields are all null until filled in, and getStepParams takes the non-null branch
        // for all three steps from the start.
        initStep(1, 2, 3);
    }

    /**
     * Builds the request from whatever the three LiveData hold at call time. A step set to null
     * through its setter adds no keys at all. Values are put as they are, so an unfilled text
     * field reaches params.put as null; only bank_id is defaulted, to an empty string.
     */
    public RequestParams getStepParams() {
        RequestParams params = new RequestParams();
        StepOne one = mStepOneData.getValue();
        StepTwo two = mStepTwoData.getValue();
        StepTri tri = mStepTriData.getValue();
        if (one != null) {
            // The bank is kept as an object, so its id is what gets sent; with no bank chosen the
            // key still goes out, as an empty string. company_name from StepOne is not part of the
            // request.
            params.put("bank_id", one.getBrank() != null ? one.getBrank().getId() : "");
            params.put("arrive_time", one.getArrive_time());
            params.put("note", one.getNote());
        }
        if (two != null) {
            params.put("province", two.getProvince());
            params.put("province_code", two.getProvince_code());
            params.put("city", two.getCity());
            params.put("city_code", two.getCity_code());
            params.put("district", two.getDistrict());
            params.put("district_code", two.getDistrict_code());
            params.put("house_address", two.getHouse_address());
            params.put("estate_name", two.getEstate_name());
            // The four extension fields travel as one JSON text under data_json, not as separate
            // parameters. org.json drops a key whose value is null, so each value goes through
            // StringUtils.nullToEmpty before being put.
            JSONObject json = new JSONObject();
            // JSONObject.put declares a checked JSONException, hence the catch; if a put failed,
            // the keys added before it would still be sent in data_json.
            try {
                json.put("house_area", StringUtils.nullToEmpty(two.getHouse_area()));
                json.put("house_dool", StringUtils.nullToEmpty(two.getHouse_dool()));
                json.put("is_rent", StringUtils.nullToEmpty(two.getIs_rent()));
                json.put("month_money", StringUtils.nullToEmpty(two.getMonth_money()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("data_json", json.toString());
        }
        if (tri != null) {
            params.put("owner_name", tri.getOwner_name());
            params.put("owner_mobile", tri.getOwner_mobile());
            params.put("id_card", tri.getId_card());
        }
        return params;
    }

    public StepOne getmStepOne() {
        return mStepOneData.getValue();
    }

    public MutableLiveData<StepOne> getmStepOneData() {
        return mStepOneData;
    }

    public StepTri getmStepTri() {
        return mStepTriData.getValue();
    }

    public MutableLiveData<StepTri> getmStepTriData() {
        return mStepTriData;
    }

    public StepTwo getmStepTwo() {
        return mStepTwoData.getValue();
    }

    public MutableLiveData<StepTwo> getmStepTwoData() {
        return mStepTwoData;
    }

    /**
     * Resets the named steps to fresh empty beans and notifies any observers of those steps.
     * Numbers other than 1, 2 and 3 are skipped by the continue, so initStep(2, 7) resets only
     * step two and initStep() does nothing. The raw MutableLiveData type lets a single setValue
     * call serve all three bean types.
     */
    public void initStep(int... steps) {
        for (int step : steps) {
            MutableLiveData liveData;
            Object value;
            switch (step) {
                case 1:
                    liveData = mStepOneData;
                    value = new StepOne();
                    break;
                case 2:
                    liveData = mStepTwoData;
                    value = new StepTwo();
                    break;
                case 3:
                    liveData = mStepTriData;
                    value = new StepTri();
                    break;
                default:
                    continue;
            }
            liveData.setValue(value);
        }
    }

    /**
     * Replaces step one's bean and notifies its observers; passing null makes getStepParams leave
     * out bank_id, arrive_time and note.
     */
    public void setmStepOne(StepOne stepOne) {
        this.mStepOneData.setValue(stepOne);
    }

    public void setmStepTri(StepTri stepTri) {
        this.mStepTriData.setValue(stepTri);
    }

    public void setmStepTwo(StepTwo stepTwo) {
        this.mStepTwoData.setValue(stepTwo);
    }

    /**
     * Owner details for step three, sent by getStepParams as the keys owner_name, owner_mobile and
     * id_card.
     */
    public static class StepTri {
        /**
         * 业主姓名
         */
        private String owner_name;
        /**
         * 业主手机号
         */
        private String owner_mobile;
        /**
         * 身份证号
         */
        private String id_card;

        public String getId_card() {
            return id_card;
        }

        public String getOwner_mobile() {
            return owner_mobile;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setOwner_mobile(String owner_mobile) {
            this.owner_mobile = owner_mobile;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }
    }

    /**
     * Address and house details for step two. getStepParams sends every field, the last four
     * inside data_json rather than as separate keys.
     */
    public static class StepTwo {
        /**
         * 放款城市
         */
        private String province;
        /**
         * Sent as province_code next to the province name; city_code and district_code below pair
         * with their names the same way.
         */
        private String province_code;
        /**
         * 放款地级市
         */
        private String city;
        private String city_code;
        /**
         * 放款区
         */
        private String district;
        private String district_code;

        /**
         * 房屋地址
         */
        private String house_address;
        /**
         * 小区名称
         */
        private String estate_name;


        /**
         * 房屋面积（扩展）
         */
        private String house_area;
        /**
         * 房号（扩展）
         */
        private String house_dool;
        /**
         * 是否有租约。 1：是 2：否（扩展）
         */
        private String is_rent;
        /**
         * 月租金（扩展）
         */
        private String month_money;

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getEstate_name() {
            return estate_name;
        }

        public String getHouse_address() {
            return house_address;
        }

        public String getHouse_area() {
            return house_area;
        }

        public String getHouse_dool() {
            return house_dool;
        }

        public String getIs_rent() {
            return is_rent;
        }

        public String getMonth_money() {
            return month_money;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public void setEstate_name(String estate_name) {
            this.estate_name = estate_name;
        }

        public void setHouse_address(String house_address) {
            this.house_address = house_address;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        public void setHouse_dool(String house_dool) {
            this.house_dool = house_dool;
        }

        public void setIs_rent(String is_rent) {
            this.is_rent = is_rent;
        }

        public void setMonth_money(String month_money) {
            this.month_money = month_money;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }
    }

    /**
     * Step one details. brank is an object whose id becomes bank_id, and company_name is stored
     * here but not included by getStepParams.
     */
    public static class StepOne {
        /**
         * 单位名称
         */
        private String company_name;
        /**
         * 意向银行
         */
        private BrankListResponse.BrankList.Brank brank;
        /**
         * 预计到店时间
         */
        private String arrive_time;
        /**
         * 备注
         */
        private String note;

        public String getArrive_time() {
            return arrive_time;
        }

        public BrankListResponse.BrankList.Brank getBrank() {
            return brank;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getNote() {
            return note;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        /**
         * May be left null; getStepParams then sends bank_id as an empty string.
         */
        public void setBrank(BrankListResponse.BrankList.Brank brank) {
            this.brank = brank;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
