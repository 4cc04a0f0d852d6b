/*
 * Holds one rent order's details as a tree of plain mutable objects. An outer wrapper pairs a
 * CommState with a Data record, and Data in turn owns contract, signed-estate, estate-house and
 * time-log objects. Every value, including times, amounts and flags, is kept as a String exactly
 * as set, and no method parses, validates or derives anything. All nested classes are non-static
 * inner classes, so each instance is tied to an enclosing instance and must be created through
 * one, as in outer.new Data(). Callers fill the tree through setters and read it back through
 * getters in any order.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the whole order tree be written in one piece, and because the nested classes
 * are inner classes, writing any of them also writes every enclosing object up to this one.
 * Serialization only succeeds when CommState and the runtime elements of every list are
 * serializable too; otherwise writeObject throws NotSerializableException. With no
 * serialVersionUID declared, the JVM computes one from the class shape, so adding, removing or
 * retyping a field stops previously stored bytes from being read back.
 */
public class RentOrderDetailData implements Serializable {
    /**
     * Stays null until setData is called; getData hands back that same reference, so edits made
     * through it change this object.
     */
    private Data data;

    /**
     * Typed by CommState from the client package; this class only stores the reference and never
     * inspects it.
     */
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    /**
     * Accepts null and replaces any earlier Data without copying, so the caller and this wrapper
     * then share one Data instance.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Inner class, not static: each Data carries a hidden reference to the RentOrderDetailData
     * that created it, which need not be the wrapper it is later passed to through setData. Every
     * field starts as null and stays so until set, so readers must handle null for each one.
     */
    public class Data implements Serializable {

        private String cause_note;
        private String cause_type;
        private String contract_status;
        /**
         * Timestamps here, like start_time, end_time and updated_at, are stored as text in
         * whatever format was set; ordering them with String.compareTo matches time order only
         * when every value shares one fixed-width format.
         */
        private String created_at;
        private String deposit_pay;
        private String end_time;
        /**
         * First of two list levels: each EstateHouses entry has its own estate_houses list of
         * EstateHousesItem, so a field with this name appears at both levels with different
         * element types.
         */
        private List<EstateHouses> estate_houses;
        /**
         * Identifiers are strings, so "007" and "7" stay distinct and no numeric conversion takes
         * place.
         */
        private String id;
        /**
         * Flag-like fields such as this and is_psd_key are Strings rather than booleans; nothing
         * here maps their values to true or false, so every reader must agree on the accepted
         * texts.
         */
        private String is_pay_reserve;
        private String is_psd_key;
        private String lock_date;
        private String look_house_type;
        /**
         * Day counts are text; comparing "9" and "10" as strings puts "10" first, so callers must
         * parse before comparing or doing arithmetic.
         */
        private String lost_day;
        /**
         * Amounts and percentages such as this one, deposit_pay and reserve_money are text, so
         * "12.5" and "12.50" compare unequal as strings and any sum needs parsing by the caller.
         */
        private String money_percent;
        /**
         * Separate from OrderContractInfo.note; the two are never copied into each other.
         */
        private String note;
        private OrderContractInfo order_contract_info;
        private String order_sn;
        private String pay_type;
        private String qrcode;
        private String receive_alliance_id;
        private String receive_qmmf_user_id;
        private String receive_qmmf_user_mobile;
        private String receive_qmmf_user_name;
        private String receive_squadron_id;
        private String rent_mobile;
        private String rent_name;
        private String rent_type;
        private String reserve_money;
        /**
         * The send_ group mirrors the receive_ group field for field, except that
         * send_squadron_name has no receive counterpart here.
         */
        private String send_alliance_id;
        private String send_qmmf_user_id;
        private String send_qmmf_user_mobile;
        private String send_qmmf_user_name;
        private String send_squadron_id;
        private String send_squadron_name;
        /**
         * A single object, unlike the estate_houses list; it stays null until set.
         */
        private SignEstateInfo sign_estate_info;
        private String start_time;
        /**
         * Independent of contract_status and of the status on each EstateHousesItem; setting one
         * leaves the others as they were.
         */
        private String status;
        /**
         * The element type is borrowed from SaveHouseDetailData.Data.TimeLogBean, so changing that
         * class changes what this list holds and how it serializes.
         */
        private List<SaveHouseDetailData.Data.TimeLogBean> time_log;
        private String updated_at;
        /**
         * Order-level value; each EstateHousesItem has its own yu_arrive_time that is not kept in
         * step with this one.
         */
        private String yu_arrive_time;

        public String getCause_note() {
            return cause_note;
        }

        public String getCause_type() {
            return cause_type;
        }

        public String getContract_status() {
            return contract_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDeposit_pay() {
            return deposit_pay;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Returns the live list, not a copy, or null when unset; adding or removing entries
         * through it changes this Data.
         */
        public List<EstateHouses> getEstate_houses() {
            return estate_houses;
        }

        public String getId() {
            return id;
        }

        public String getIs_pay_reserve() {
            return is_pay_reserve;
        }

        public String getIs_psd_key() {
            return is_psd_key;
        }

        public String getLock_date() {
            return lock_date;
        }

        public String getLook_house_type() {
            return look_house_type;
        }

        public String getLost_day() {
            return lost_day;
        }

        public String getMoney_percent() {
            return money_percent;
        }

        public String getNote() {
            return note;
        }

        public OrderContractInfo getOrder_contract_info() {
            return order_contract_info;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay_type() {
            return pay_type;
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

        public String getRent_mobile() {
            return rent_mobile;
        }

        public String getRent_name() {
            return rent_name;
        }

        public String getRent_type() {
            return rent_type;
        }

        public String getReserve_money() {
            return reserve_money;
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

        public SignEstateInfo getSign_estate_info() {
            return sign_estate_info;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Follows the same sharing rule as getEstate_houses: it returns the stored list itself, or
         * null.
         */
        public List<SaveHouseDetailData.Data.TimeLogBean> getTime_log() {
            return time_log;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getYu_arrive_time() {
            return yu_arrive_time;
        }

        public void setCause_note(String cause_note) {
            this.cause_note = cause_note;
        }

        public void setCause_type(String cause_type) {
            this.cause_type = cause_type;
        }

        public void setContract_status(String contract_status) {
            this.contract_status = contract_status;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeposit_pay(String deposit_pay) {
            this.deposit_pay = deposit_pay;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setEstate_houses(List<EstateHouses> estate_houses) {
            this.estate_houses = estate_houses;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_pay_reserve(String is_pay_reserve) {
            this.is_pay_reserve = is_pay_reserve;
        }

        public void setIs_psd_key(String is_psd_key) {
            this.is_psd_key = is_psd_key;
        }

        public void setLock_date(String lock_date) {
            this.lock_date = lock_date;
        }

        public void setLook_house_type(String look_house_type) {
            this.look_house_type = look_house_type;
        }

        public void setLost_day(String lost_day) {
            this.lost_day = lost_day;
        }

        public void setMoney_percent(String money_percent) {
            this.money_percent = money_percent;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrder_contract_info(OrderContractInfo order_contract_info) {
            this.order_contract_info = order_contract_info;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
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

        public void setRent_mobile(String rent_mobile) {
            this.rent_mobile = rent_mobile;
        }

        public void setRent_name(String rent_name) {
            this.rent_name = rent_name;
        }

        public void setRent_type(String rent_type) {
            this.rent_type = rent_type;
        }

        public void setReserve_money(String reserve_money) {
            this.reserve_money = reserve_money;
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

        public void setSign_estate_info(SignEstateInfo sign_estate_info) {
            this.sign_estate_info = sign_estate_info;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime_log(List<SaveHouseDetailData.Data.TimeLogBean> time_log) {
            this.time_log = time_log;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setYu_arrive_time(String yu_arrive_time) {
            this.yu_arrive_time = yu_arrive_time;
        }

        /**
         * Created through a Data instance, as in data.new OrderContractInfo(). Each URL field is
         * kept as the given text, and nothing here fetches, decodes or checks it.
         */
        public class OrderContractInfo implements Serializable {

            private String accessories;
            private String base64_html_url;
            /**
             * Nothing links check_status to first_check_status or updates one when the other
             * changes; the same holds for note and first_note.
             */
            private String check_status;
            private String contract_html_url;
            private String contract_jpg_url;
            private String contract_pdf_url;
            private String first_check_status;
            private String first_note;
            private String note;
            private String qmmf_rent_house_order_contract_id;

            public String getAccessories() {
                return accessories;
            }

            public String getBase64_html_url() {
                return base64_html_url;
            }

            public String getCheck_status() {
                return check_status;
            }

            public String getContract_html_url() {
                return contract_html_url;
            }

            public String getContract_jpg_url() {
                return contract_jpg_url;
            }

            public String getContract_pdf_url() {
                return contract_pdf_url;
            }

            public String getFirst_check_status() {
                return first_check_status;
            }

            public String getFirst_note() {
                return first_note;
            }

            public String getNote() {
                return note;
            }

            public String getQmmf_rent_house_order_contract_id() {
                return qmmf_rent_house_order_contract_id;
            }

            public void setAccessories(String accessories) {
                this.accessories = accessories;
            }

            public void setBase64_html_url(String base64_html_url) {
                this.base64_html_url = base64_html_url;
            }

            public void setCheck_status(String check_status) {
                this.check_status = check_status;
            }

            public void setContract_html_url(String contract_html_url) {
                this.contract_html_url = contract_html_url;
            }

            public void setContract_jpg_url(String contract_jpg_url) {
                this.contract_jpg_url = contract_jpg_url;
            }

            public void setContract_pdf_url(String contract_pdf_url) {
                this.contract_pdf_url = contract_pdf_url;
            }

            public void setFirst_check_status(String first_check_status) {
                this.first_check_status = first_check_status;
            }

            public void setFirst_note(String first_note) {
                this.first_note = first_note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setQmmf_rent_house_order_contract_id(String qmmf_rent_house_order_contract_id) {
                this.qmmf_rent_house_order_contract_id = qmmf_rent_house_order_contract_id;
            }
        }

        /**
         * Signed-estate details; rent_start_time and rent_end_time are text, with no check that
         * the start precedes the end.
         */
        public class SignEstateInfo implements Serializable {

            /**
             * Declared as ArrayList rather than List, so setImgs rejects other List types, such as
             * the result of Arrays.asList, at compile time.
             */
            private ArrayList<String> imgs;
            private String rent_end_time;
            private String rent_start_time;
            private String sign_building_room;
            private String sign_estate_name;

            /**
             * Hands out the stored list itself, so edits through it change this object.
             */
            public ArrayList<String> getImgs() {
                return imgs;
            }

            public String getRent_end_time() {
                return rent_end_time;
            }

            public String getRent_start_time() {
                return rent_start_time;
            }

            public String getSign_building_room() {
                return sign_building_room;
            }

            public String getSign_estate_name() {
                return sign_estate_name;
            }

            public void setImgs(ArrayList<String> imgs) {
                this.imgs = imgs;
            }

            public void setRent_end_time(String rent_end_time) {
                this.rent_end_time = rent_end_time;
            }

            public void setRent_start_time(String rent_start_time) {
                this.rent_start_time = rent_start_time;
            }

            public void setSign_building_room(String sign_building_room) {
                this.sign_building_room = sign_building_room;
            }

            public void setSign_estate_name(String sign_estate_name) {
                this.sign_estate_name = sign_estate_name;
            }
        }

        /**
         * Groups entries under one estate: estate_id, estate_name and address describe the group,
         * while estate_houses holds the per-room entries. estate_num is stored as given and is not
         * recomputed from the size of estate_houses, so the two can differ.
         */
        public class EstateHouses implements Serializable {

            private String address;
            private List<EstateHousesItem> estate_houses;
            private String estate_id;
            private String estate_name;
            private String estate_num;

            public String getAddress() {
                return address;
            }

            public List<EstateHousesItem> getEstate_houses() {
                return estate_houses;
            }

            public String getEstate_id() {
                return estate_id;
            }

            public String getEstate_name() {
                return estate_name;
            }

            public String getEstate_num() {
                return estate_num;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setEstate_houses(List<EstateHousesItem> estate_houses) {
                this.estate_houses = estate_houses;
            }

            public void setEstate_id(String estate_id) {
                this.estate_id = estate_id;
            }

            public void setEstate_name(String estate_name) {
                this.estate_name = estate_name;
            }

            public void setEstate_num(String estate_num) {
                this.estate_num = estate_num;
            }

            /**
             * The innermost level sits three inner-class hops below RentOrderDetailData, so
             * serializing one item also writes its EstateHouses, Data and wrapper. Its estate_name
             * is a separate value from the group's estate_name and can differ from it.
             */
            public class EstateHousesItem implements Serializable {

                private String building_room;
                private String estate_name;
                private String key_type;
                private String psd_key;
                /**
                 * psd_key_start_time and psd_key_end_time are plain text, so no range or order
                 * between them is enforced.
                 */
                private String psd_key_end_time;
                private String psd_key_start_time;
                private String qmmf_rent_house_info_id;
                private String rent_status;
                private String status;
                private String yu_arrive_time;

                public String getBuilding_room() {
                    return building_room;
                }

                public String getEstate_name() {
                    return estate_name;
                }

                public String getKey_type() {
                    return key_type;
                }

                public String getPsd_key() {
                    return psd_key;
                }

                public String getPsd_key_end_time() {
                    return psd_key_end_time;
                }

                public String getPsd_key_start_time() {
                    return psd_key_start_time;
                }

                public String getQmmf_rent_house_info_id() {
                    return qmmf_rent_house_info_id;
                }

                public String getRent_status() {
                    return rent_status;
                }

                public String getStatus() {
                    return status;
                }

                public String getYu_arrive_time() {
                    return yu_arrive_time;
                }

                public void setBuilding_room(String building_room) {
                    this.building_room = building_room;
                }

                public void setEstate_name(String estate_name) {
                    this.estate_name = estate_name;
                }

                public void setKey_type(String key_type) {
                    this.key_type = key_type;
                }

                public void setPsd_key(String psd_key) {
                    this.psd_key = psd_key;
                }

                public void setPsd_key_end_time(String psd_key_end_time) {
                    this.psd_key_end_time = psd_key_end_time;
                }

                public void setPsd_key_start_time(String psd_key_start_time) {
                    this.psd_key_start_time = psd_key_start_time;
                }

                public void setQmmf_rent_house_info_id(String qmmf_rent_house_info_id) {
                    this.qmmf_rent_house_info_id = qmmf_rent_house_info_id;
                }

                public void setRent_status(String rent_status) {
                    this.rent_status = rent_status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setYu_arrive_time(String yu_arrive_time) {
                    this.yu_arrive_time = yu_arrive_time;
                }
            }

        }

    }
}
