/*
 * Holds one detail record as a tree of plain mutable beans: the outer object pairs a Data payload
 * with a StateBean result, and Data nests three stage beans plus a list of TimeLogBean entries.
 * Nothing here computes or validates anything. Every getter hands back the stored reference and
 * every setter replaces it, so whatever fills the object decides its content, and null means the
 * value was never set. Field names repeat the snake_case keys of the sample in the comments, so
 * the shape of the payload can be read off the fields. No call order is required, and instances
 * share no state.
 */
package com.velletix.quanminsale.horizontal.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no declared constructor, so the implicit no-argument one creates an object whose data
 * and state are both null until the setters run; callers of getData() or getState() must handle
 * null before dereferencing.
 */
public class SaveHouseDetailData {

    /**
     * data : {"status":"0","qrcode":"","created_at":"","updated_at":"","house_address":"","address":"","city":"","owner_name":"","owner_mobile":"","send_qmmf_user_id":"","send_qmmf_user_name":"","receive_qmmf_user_id":"","receive_qmmf_user_name":"","bank_name":"","bank_satisfaction":"","branch_bank_name":"","owner_satisfaction":"0","id_card_number":"","qmmf_save_house_bank_info_id":"","arrive_time":"","daofang_info":{"status":"","upload_qmmf_user_id":"","upload_qmmf_user_name":"","daofang_note":"","imgs":[]},"qianyue_info":{"upload_qmmf_user_id":"","upload_qmmf_user_name":"","qianyue_note":"","imgs":"","status":""},"pinggu_info":{"status":"0","upload_qmmf_user_id":"","upload_qmmf_user_name":"","pinggu_note":"","imgs":[]}}
     * state : {"code":0,"msg":"success"}
     */

    private Data data;
    /**
     * Set independently of data, so either one can be null while the other is present; a non-null
     * getState() says nothing about whether getData() is non-null.
     */
    private StateBean state;

    /**
     * Returns the same Data instance that was set, not a copy, so changes made through it are seen
     * by every other holder of this object.
     */
    public Data getData() {
        return data;
    }

    public StateBean getState() {
        return state;
    }

    /**
     * Accepts null and replaces any earlier payload outright; the nested beans of the old payload
     * are not merged into the new one.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Almost every field is a String, including status and owner_satisfaction, which the sample
     * shows as "0". Comparisons must therefore be string comparisons: "0", "00" and " 0" are
     * different values here, and nothing converts them to numbers. Fields the sample does not
     * list, such as id, order_sn, time_log and the region fields, follow the same getter and
     * setter pattern, and any field never set stays null.
     */
    public static class Data {
        /**
         * status : 0
         * qrcode :
         * created_at :
         * updated_at :
         * house_address :
         * address :
         * city :
         * owner_name :
         * owner_mobile :
         * send_qmmf_user_id :
         * send_qmmf_user_name :
         * receive_qmmf_user_id :
         * receive_qmmf_user_name :
         * bank_name :
         * bank_satisfaction :
         * branch_bank_name :
         * owner_satisfaction : 0
         * id_card_number :
         * qmmf_save_house_bank_info_id :
         * arrive_time :
         * daofang_info : {"status":"","upload_qmmf_user_id":"","upload_qmmf_user_name":"","daofang_note":"","imgs":[]}
         * qianyue_info : {"upload_qmmf_user_id":"","upload_qmmf_user_name":"","qianyue_note":"","imgs":"","status":""}
         * pinggu_info : {"status":"0","upload_qmmf_user_id":"","upload_qmmf_user_name":"","pinggu_note":"","imgs":[]}
         */
        private String id;
        /**
         * Stays null until set, and nothing here ties it to id, so the two identifiers can
         * disagree or one can be missing.
         */
        private String order_sn; //订单编号
        /**
         * Held separately from house_address and address, and no setter copies one into another; a
         * caller showing an address must pick a field and handle the others being null.
         */
        private String acjl_house_address; //借款房产地址
        /**
         * Order-level status as text, independent of the status fields inside the three stage
         * beans and the time_log entries; updating one never changes the others.
         */
        private String status;
        private String qrcode;
        /**
         * Timestamps stay as raw strings with no parsing or format check, so sorting them by
         * string comparison only gives time order if every value uses the same fixed-width,
         * sortable format.
         */
        private String created_at;
        private String updated_at;
        private String house_address;
        private String address;
        private String city;
        /**
         * owner_name, owner_mobile and id_card_number are stored and returned exactly as set, with
         * no masking or formatting applied in this class.
         */
        private String owner_name;
        private String owner_mobile;
        /**
         * The send_ and receive_ groups each spread one person over separately set id, name and
         * mobile fields, so replacing the id leaves the old name and mobile in place until they
         * are set too.
         */
        private String send_qmmf_user_id;
        private String send_qmmf_user_name;
        private String receive_qmmf_user_id;
        private String receive_qmmf_user_name;
        private String bank_name;
        private String bank_satisfaction;
        private String branch_bank_name;
        private String owner_satisfaction;
        private String id_card_number;
        private String qmmf_save_house_bank_info_id;
        private String arrive_time;
        /**
         * The three stage beans start null; if one is never set, its getter returns null rather
         * than an empty bean.
         */
        private DaofangInfoBean daofang_info;
        private QianyueInfoBean qianyue_info;
        private PingguInfoBean pinggu_info;
        /**
         * Entries keep the order of the list they were given; nothing sorts them by created_at,
         * and the list itself is null if it was never set.
         */
        private List<TimeLogBean> time_log;

        /**
         * Alliance and squadron ids are kept for both sides, but only the sending side also has a
         * squadron name field.
         */
        private String receive_alliance_id;
        private String receive_squadron_id;
        private String send_alliance_id;
        private String send_qmmf_user_mobile;
        private String send_squadron_id;
        private String send_squadron_name;

        private String receive_qmmf_user_mobile;
        /**
         * The three invalid_ fields are independent strings; setting invalid_type neither requires
         * nor clears invalid_reason or invalid_note.
         */
        private String invalid_reason; // 失效原因
        private String invalid_note;// 失效备注
        private String invalid_type; // 失效类型
        /**
         * Region names and their codes sit in separate fields, so a name and its code can be set
         * to values that do not match; nothing here checks them against each other.
         */
        private String estate_name;// 小区
        private String province;// 省
        private String province_code;// 省
        private String city_code;// 市
        private String district;// 区
        private String district_code;// 区


        public String getAcjl_house_address() {
            return acjl_house_address;
        }

        public String getAddress() {
            return address;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_satisfaction() {
            return bank_satisfaction;
        }

        public String getBranch_bank_name() {
            return branch_bank_name;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public DaofangInfoBean getDaofang_info() {
            return daofang_info;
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

        public String getId() {
            return id;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public String getInvalid_note() {
            return invalid_note;
        }

        public String getInvalid_reason() {
            return invalid_reason;
        }

        public String getInvalid_type() {
            return invalid_type;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOwner_mobile() {
            return owner_mobile;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_satisfaction() {
            return owner_satisfaction;
        }

        public PingguInfoBean getPinggu_info() {
            return pinggu_info;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public QianyueInfoBean getQianyue_info() {
            return qianyue_info;
        }

        public String getQmmf_save_house_bank_info_id() {
            return qmmf_save_house_bank_info_id;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getReceive_alliance_id() {
            return receive_alliance_id;
        }

        public String getReceive_qmmf_user_id() {
            return receive_qmmf_user_id;
        }

        public String getReceive_qmmf_user_mobile() {
            return receive_qmmf_user_mobile;
        }

        public String getReceive_qmmf_user_name() {
            return receive_qmmf_user_name;
        }

        public String getReceive_squadron_id() {
            return receive_squadron_id;
        }

        public String getSend_alliance_id() {
            return send_alliance_id;
        }

        public String getSend_qmmf_user_id() {
            return send_qmmf_user_id;
        }

        public String getSend_qmmf_user_mobile() {
            return send_qmmf_user_mobile;
        }

        public String getSend_qmmf_user_name() {
            return send_qmmf_user_name;
        }

        public String getSend_squadron_id() {
            return send_squadron_id;
        }

        public String getSend_squadron_name() {
            return send_squadron_name;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this object's
         * log; copy it first if a sorted or filtered view is needed.
         */
        public List<TimeLogBean> getTime_log() {
            return time_log;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAcjl_house_address(String acjl_house_address) {
            this.acjl_house_address = acjl_house_address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_satisfaction(String bank_satisfaction) {
            this.bank_satisfaction = bank_satisfaction;
        }

        public void setBranch_bank_name(String branch_bank_name) {
            this.branch_bank_name = branch_bank_name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDaofang_info(DaofangInfoBean daofang_info) {
            this.daofang_info = daofang_info;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public void setInvalid_note(String invalid_note) {
            this.invalid_note = invalid_note;
        }

        public void setInvalid_reason(String invalid_reason) {
            this.invalid_reason = invalid_reason;
        }

        public void setInvalid_type(String invalid_type) {
            this.invalid_type = invalid_type;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOwner_mobile(String owner_mobile) {
            this.owner_mobile = owner_mobile;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setOwner_satisfaction(String owner_satisfaction) {
            this.owner_satisfaction = owner_satisfaction;
        }

        public void setPinggu_info(PingguInfoBean pinggu_info) {
            this.pinggu_info = pinggu_info;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setQianyue_info(QianyueInfoBean qianyue_info) {
            this.qianyue_info = qianyue_info;
        }

        public void setQmmf_save_house_bank_info_id(String qmmf_save_house_bank_info_id) {
            this.qmmf_save_house_bank_info_id = qmmf_save_house_bank_info_id;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setReceive_alliance_id(String receive_alliance_id) {
            this.receive_alliance_id = receive_alliance_id;
        }

        public void setReceive_qmmf_user_id(String receive_qmmf_user_id) {
            this.receive_qmmf_user_id = receive_qmmf_user_id;
        }

        public void setReceive_qmmf_user_mobile(String receive_qmmf_user_mobile) {
            this.receive_qmmf_user_mobile = receive_qmmf_user_mobile;
        }

        public void setReceive_qmmf_user_name(String receive_qmmf_user_name) {
            this.receive_qmmf_user_name = receive_qmmf_user_name;
        }

        public void setReceive_squadron_id(String receive_squadron_id) {
            this.receive_squadron_id = receive_squadron_id;
        }

        public void setSend_alliance_id(String send_alliance_id) {
            this.send_alliance_id = send_alliance_id;
        }

        public void setSend_qmmf_user_id(String send_qmmf_user_id) {
            this.send_qmmf_user_id = send_qmmf_user_id;
        }

        public void setSend_qmmf_user_mobile(String send_qmmf_user_mobile) {
            this.send_qmmf_user_mobile = send_qmmf_user_mobile;
        }

        public void setSend_qmmf_user_name(String send_qmmf_user_name) {
            this.send_qmmf_user_name = send_qmmf_user_name;
        }

        public void setSend_squadron_id(String send_squadron_id) {
            this.send_squadron_id = send_squadron_id;
        }

        public void setSend_squadron_name(String send_squadron_name) {
            this.send_squadron_name = send_squadron_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Stores the given list reference without copying, so later changes the caller makes to
         * that list show up here as well.
         */
        public void setTime_log(List<TimeLogBean> time_log) {
            this.time_log = time_log;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * The only stage bean that does not implement Serializable. Unlike QianyueInfoBean and
         * PingguInfoBean, it cannot go through Java object serialization; Data and the outer class
         * cannot either.
         */
        public static class DaofangInfoBean {
            /**
             * status :
             * upload_qmmf_user_id :
             * upload_qmmf_user_name :
             * daofang_note :
             * imgs : []
             */

            private String status;
            private String upload_qmmf_user_id;
            private String upload_qmmf_user_name;
            private String daofang_note;
            /**
             * The element type is an open wildcard, so callers can read elements only as Object
             * and must check or cast them; the sample shows an empty array.
             */
            private List<?> imgs;

            public String getDaofang_note() {
                return daofang_note;
            }

            /**
             * Returns the stored list typed as List<?>, which blocks adding any element other than
             * null through this reference.
             */
            public List<?> getImgs() {
                return imgs;
            }

            public String getStatus() {
                return status;
            }

            public String getUpload_qmmf_user_id() {
                return upload_qmmf_user_id;
            }

            public String getUpload_qmmf_user_name() {
                return upload_qmmf_user_name;
            }

            public void setDaofang_note(String daofang_note) {
                this.daofang_note = daofang_note;
            }

            public void setImgs(List<?> imgs) {
                this.imgs = imgs;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpload_qmmf_user_id(String upload_qmmf_user_id) {
                this.upload_qmmf_user_id = upload_qmmf_user_id;
            }

            public void setUpload_qmmf_user_name(String upload_qmmf_user_name) {
                this.upload_qmmf_user_name = upload_qmmf_user_name;
            }
        }

        /**
         * Implements Serializable, so an instance can be written with Java serialization apart
         * from its parent Data; its ArrayList<String> and String fields are all serializable
         * types.
         */
        public static class QianyueInfoBean implements Serializable {
            /**
             * upload_qmmf_user_id :
             * upload_qmmf_user_name :
             * qianyue_note :
             * imgs :
             * status :
             * is_upload: 1
             */

            private String upload_qmmf_user_id;
            private String upload_qmmf_user_name;
            private String qianyue_note;
            /**
             * Declared as the concrete ArrayList type, unlike the List types in the other two
             * stage beans. setImgs therefore accepts only an ArrayList, and any other List
             * implementation must be copied into one first.
             */
            private ArrayList<String> imgs;
            private String status;
            /**
             * A text flag kept alongside status; the sample comment shows it as 1, but nothing
             * here converts it or links it to whether imgs is empty.
             */
            private String is_upload;

            public ArrayList<String> getImgs() {
                return imgs;
            }

            public String getIs_upload() {
                return is_upload;
            }

            public String getQianyue_note() {
                return qianyue_note;
            }

            public String getStatus() {
                return status;
            }

            public String getUpload_qmmf_user_id() {
                return upload_qmmf_user_id;
            }

            public String getUpload_qmmf_user_name() {
                return upload_qmmf_user_name;
            }

            public void setImgs(ArrayList<String> imgs) {
                this.imgs = imgs;
            }

            public void setIs_upload(String is_upload) {
                this.is_upload = is_upload;
            }

            public void setQianyue_note(String qianyue_note) {
                this.qianyue_note = qianyue_note;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpload_qmmf_user_id(String upload_qmmf_user_id) {
                this.upload_qmmf_user_id = upload_qmmf_user_id;
            }

            public void setUpload_qmmf_user_name(String upload_qmmf_user_name) {
                this.upload_qmmf_user_name = upload_qmmf_user_name;
            }
        }

        /**
         * Implements Serializable like QianyueInfoBean, but imgs is typed as List<String>, so
         * serialization succeeds only when the list object assigned at runtime is itself
         * serializable.
         */
        public static class PingguInfoBean implements Serializable {
            /**
             * status : 0
             * upload_qmmf_user_id :
             * upload_qmmf_user_name :
             * pinggu_note :
             * imgs : []
             */

            private String status;
            private String upload_qmmf_user_id;
            private String upload_qmmf_user_name;
            private String pinggu_note;
            /**
             * Typed with String elements, unlike the wildcard list in DaofangInfoBean, so image
             * entries can be read without casting.
             */
            private List<String> imgs;

            public List<String> getImgs() {
                return imgs;
            }

            public String getPinggu_note() {
                return pinggu_note;
            }

            public String getStatus() {
                return status;
            }

            public String getUpload_qmmf_user_id() {
                return upload_qmmf_user_id;
            }

            public String getUpload_qmmf_user_name() {
                return upload_qmmf_user_name;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public void setPinggu_note(String pinggu_note) {
                this.pinggu_note = pinggu_note;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpload_qmmf_user_id(String upload_qmmf_user_id) {
                this.upload_qmmf_user_id = upload_qmmf_user_id;
            }

            public void setUpload_qmmf_user_name(String upload_qmmf_user_name) {
                this.upload_qmmf_user_name = upload_qmmf_user_name;
            }
        }

        /**
         * One entry of Data.time_log, pairing a status string with its created_at string; both are
         * free text and either may be null.
         */
        public static class TimeLogBean {
            /**
             * created_at :
             * status :
             */

            private String created_at;
            private String status;

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus() {
                return status;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * code is a primitive int, so an unset code reads as 0, the same value the sample shows next
     * to msg "success". A 0 on its own therefore cannot tell an unset state from that result;
     * check msg as well if the difference matters.
     */
    public static class StateBean {
        /**
         * code : 0
         * msg : success
         */

        private int code;
        private String msg;

        /**
         * A missing value shows up as 0 here, never as null, unlike every other field in this
         * file, which reads null when unset.
         */
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
