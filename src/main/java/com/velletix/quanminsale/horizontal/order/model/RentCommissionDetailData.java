/*
 * Holds a rent-commission detail response as plain mutable holders. An outer object pairs a
 * CommState with a Data payload. Data groups order info, a first-check result, half and whole
 * commission breakdowns, contract links and several image lists. The only method that computes
 * anything is getApply_user_name, which substitutes a dash for an empty name; every other accessor
 * reads or replaces a field directly. Amounts and timestamps are kept as strings, so any parsing
 * or arithmetic happens in the caller. Data and its nested beans implement Serializable but the
 * outer class does not, so only the payload can go through Java serialization on its own.
 */
package com.velletix.quanminsale.horizontal.order.model;

import android.text.TextUtils;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both fields start null and nothing sets them on construction, so callers must check getData and
 * getState before dereferencing them.
 */
public class RentCommissionDetailData {

    private Data data;
    /**
     * Independent of data: nothing here requires data to be present for a given state, or the
     * reverse.
     */
    private CommState state;


    public Data getData() {
        return data;
    }


    public CommState getState() {
        return state;
    }


    public void setData(Data data) {
        this.data = data;
    }


    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * No serialVersionUID is declared, so Java computes a default one from the class shape.
     * Adding, renaming or retyping a field here or in a nested bean makes copies serialized before
     * the change fail to read back.
     */
    public static class Data implements Serializable {

        /**
         * Each section below may be null when it was never set; no getter in Data substitutes a
         * default or an empty object.
         */
        private OrderInfoBean order_info;
        private FirstCheckInfoBean first_check_info;
        private HalfCommissionInfoBean half_commission_info;
        private WholeCommissionInfoBean whole_commission_info;
        /**
         * The three contract links are kept side by side. Nothing here requires any of them to be
         * set or keeps them consistent with one another.
         */
        private String contract_jpg_url;
        private String contract_pdf_url;
        private String contract_html_url;//新签合同电子版
        /**
         * The lists are declared as ArrayList rather than List because ArrayList is Serializable
         * and List is not, which keeps Data serializable. The getters widen the type to List, but
         * the setters still demand ArrayList, so keep that narrowing as long as the field type
         * stays.
         */
        private ArrayList<ImgBean> rent_card_img;
        private ArrayList<ImgBean> commission_table_img;
        private ArrayList<ImgBean> contract_sign_img;
        private ArrayList<ImgBean> contract_index_img;
        private ArrayList<ImgBean> half_commission_invoice_img;
        private ArrayList<ImgBean> commission_invoice_img;
        private ArrayList<ImgBean> business_img;
        private ArrayList<ImgBean> jf_deal_order_img;


        public OrderInfoBean getOrder_info() {
            return order_info;
        }


        public FirstCheckInfoBean getFirst_check_info() {
            return first_check_info;
        }

        public HalfCommissionInfoBean getHalf_commission_info() {
            return half_commission_info;
        }

        public WholeCommissionInfoBean getWhole_commission_info() {
            return whole_commission_info;
        }

        public String getContract_html_url() {
            return contract_html_url;
        }

        public void setContract_html_url(String contract_html_url) {
            this.contract_html_url = contract_html_url;
        }

        public String getContract_jpg_url() {
            return contract_jpg_url;
        }


        public String getContract_pdf_url() {
            return contract_pdf_url;
        }


        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this Data. It returns null if the list was never set; the other list
         * getters behave the same way.
         */
        public List<ImgBean> getRent_card_img() {
            return rent_card_img;
        }


        public List<ImgBean> getCommission_table_img() {
            return commission_table_img;
        }


        public List<ImgBean> getContract_sign_img() {
            return contract_sign_img;
        }


        public List<ImgBean> getContract_index_img() {
            return contract_index_img;
        }


        public List<ImgBean> getHalf_commission_invoice_img() {
            return half_commission_invoice_img;
        }


        public List<ImgBean> getCommission_invoice_img() {
            return commission_invoice_img;
        }


        public List<ImgBean> getBusiness_img() {
            return business_img;
        }

        public List<ImgBean> getJf_deal_order_img() {
            return jf_deal_order_img;
        }


        /**
         * Stores the bean reference as given, so later changes made to that bean through its
         * setters are visible from this Data.
         */
        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }


        public void setFirst_check_info(FirstCheckInfoBean first_check_info) {
            this.first_check_info = first_check_info;
        }

        public void setHalf_commission_info(HalfCommissionInfoBean half_commission_info) {
            this.half_commission_info = half_commission_info;
        }

        public void setWhole_commission_info(WholeCommissionInfoBean whole_commission_info) {
            this.whole_commission_info = whole_commission_info;
        }

        public void setContract_jpg_url(String contract_jpg_url) {
            this.contract_jpg_url = contract_jpg_url;
        }


        public void setContract_pdf_url(String contract_pdf_url) {
            this.contract_pdf_url = contract_pdf_url;
        }


        /**
         * Keeps the caller's list reference as is: later edits the caller makes to that list show
         * through the getter, and passing null makes the getter return null.
         */
        public void setRent_card_img(ArrayList<ImgBean> rent_card_img) {
            this.rent_card_img = rent_card_img;
        }


        public void setCommission_table_img(ArrayList<ImgBean> commission_table_img) {
            this.commission_table_img = commission_table_img;
        }


        public void setContract_sign_img(ArrayList<ImgBean> contract_sign_img) {
            this.contract_sign_img = contract_sign_img;
        }


        public void setContract_index_img(ArrayList<ImgBean> contract_index_img) {
            this.contract_index_img = contract_index_img;
        }


        public void setHalf_commission_invoice_img(ArrayList<ImgBean> half_commission_invoice_img) {
            this.half_commission_invoice_img = half_commission_invoice_img;
        }


        public void setCommission_invoice_img(ArrayList<ImgBean> commission_invoice_img) {
            this.commission_invoice_img = commission_invoice_img;
        }


        public void setBusiness_img(ArrayList<ImgBean> business_img) {
            this.business_img = business_img;
        }

        public void setJf_deal_order_img(ArrayList<ImgBean> jf_deal_order_img) {
            this.jf_deal_order_img = jf_deal_order_img;
        }


        /**
         * Order header values held as raw strings. Only apply_user_name has a display fallback;
         * every other getter returns null when its field is unset.
         */
        public static class OrderInfoBean implements Serializable {

            private String created_at;
            private String estate;
            private String rent_type;
            private String rent_name;
            private String rent_mobile;

            /**
             * Unlike getApply_user_name, this returns null or an empty string unchanged, so a
             * caller that displays it needs its own fallback.
             */
            public String getReceive_user_name() {
                return receive_user_name;
            }

            public void setReceive_user_name(String receive_user_name) {
                this.receive_user_name = receive_user_name;
            }

            private String receive_user_name;

            /**
             * TextUtils.isEmpty is true for both null and a zero-length string, so either one
             * comes back as "-", while "abc" is returned untouched. A string of spaces is not
             * empty and passes through as is. Because an empty value and a stored "-" read back
             * the same, this getter cannot tell them apart.
             */
            public String getApply_user_name() {
                if (TextUtils.isEmpty(apply_user_name))
                    return "-";
                return apply_user_name;
            }

            public void setApply_user_name(String apply_user_name) {
                this.apply_user_name = apply_user_name;
            }

            private String apply_user_name;
            private String status;
            private String squadron_user_id;
            private String squadron_name;


            public String getCreated_at() {
                return created_at;
            }


            public String getEstate() {
                return estate;
            }


            public String getRent_type() {
                return rent_type;
            }


            public String getRent_name() {
                return rent_name;
            }


            public String getRent_mobile() {
                return rent_mobile;
            }


            /**
             * Returned as the raw string; no mapping to a fixed set of values happens here.
             */
            public String getStatus() {
                return status;
            }


            public String getSquadron_user_id() {
                return squadron_user_id;
            }


            public String getSquadron_name() {
                return squadron_name;
            }


            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }


            public void setEstate(String estate) {
                this.estate = estate;
            }


            public void setRent_type(String rent_type) {
                this.rent_type = rent_type;
            }


            public void setRent_name(String rent_name) {
                this.rent_name = rent_name;
            }


            public void setRent_mobile(String rent_mobile) {
                this.rent_mobile = rent_mobile;
            }


            public void setStatus(String status) {
                this.status = status;
            }


            public void setSquadron_user_id(String squadron_user_id) {
                this.squadron_user_id = squadron_user_id;
            }


            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }
        }

        /**
         * Three independent strings. Nothing here ties cause or note to a particular status value,
         * so any such rule belongs to the code that reads them.
         */
        public static class FirstCheckInfoBean implements Serializable {

            private String status;
            private String cause;
            private String note;


            public String getStatus() {
                return status;
            }


            public String getCause() {
                return cause;
            }


            public String getNote() {
                return note;
            }


            public void setStatus(String status) {
                this.status = status;
            }


            public void setCause(String cause) {
                this.cause = cause;
            }


            public void setNote(String note) {
                this.note = note;
            }
        }

        /**
         * Every amount here, including commission_money, fee, charge and the invoice fields, is a
         * String with no parsing or validation. result_commission is stored as given rather than
         * derived from the other amounts, so changing one of them does not update it.
         */
        public static class HalfCommissionInfoBean implements Serializable {

            private String id;
             private String fzry_commission_id;
            private String type;
            private String whole_advance;
            private String whole_commission;
            private String rent_house_money;
            private String commission_money;
            private String fee;
            private String charge;
            private String invoice_fee;
            private String invoice_charge;
            private String should_commission_money;
            private String return_invoice_money;
            private String return_invoice_charge;
            private String result_commission;
            private String commission_money_type;
            private String created_at;
            private String updated_at;


            public String getId() {
                return id;
            }


            public String getFzry_commission_id() {
                return fzry_commission_id;
            }


            public String getType() {
                return type;
            }


            public String getWhole_advance() {
                return whole_advance;
            }


            public String getWhole_commission() {
                return whole_commission;
            }


            public String getRent_house_money() {
                return rent_house_money;
            }


            public String getCommission_money() {
                return commission_money;
            }


            public String getFee() {
                return fee;
            }


            public String getCharge() {
                return charge;
            }


            public String getInvoice_fee() {
                return invoice_fee;
            }


            public String getInvoice_charge() {
                return invoice_charge;
            }


            public String getShould_commission_money() {
                return should_commission_money;
            }


            public String getReturn_invoice_money() {
                return return_invoice_money;
            }


            public String getReturn_invoice_charge() {
                return return_invoice_charge;
            }


            public String getResult_commission() {
                return result_commission;
            }


            public String getCommission_money_type() {
                return commission_money_type;
            }


            public String getCreated_at() {
                return created_at;
            }


            public String getUpdated_at() {
                return updated_at;
            }


            public void setId(String id) {
                this.id = id;
            }


            public void setFzry_commission_id(String fzry_commission_id) {
                this.fzry_commission_id = fzry_commission_id;
            }


            public void setType(String type) {
                this.type = type;
            }


            public void setWhole_advance(String whole_advance) {
                this.whole_advance = whole_advance;
            }


            public void setWhole_commission(String whole_commission) {
                this.whole_commission = whole_commission;
            }


            public void setRent_house_money(String rent_house_money) {
                this.rent_house_money = rent_house_money;
            }


            public void setCommission_money(String commission_money) {
                this.commission_money = commission_money;
            }


            public void setFee(String fee) {
                this.fee = fee;
            }


            public void setCharge(String charge) {
                this.charge = charge;
            }


            public void setInvoice_fee(String invoice_fee) {
                this.invoice_fee = invoice_fee;
            }


            public void setInvoice_charge(String invoice_charge) {
                this.invoice_charge = invoice_charge;
            }


            public void setShould_commission_money(String should_commission_money) {
                this.should_commission_money = should_commission_money;
            }


            public void setReturn_invoice_money(String return_invoice_money) {
                this.return_invoice_money = return_invoice_money;
            }


            public void setReturn_invoice_charge(String return_invoice_charge) {
                this.return_invoice_charge = return_invoice_charge;
            }


            /**
             * Overwrites only this field; related amounts such as fee, charge or the invoice
             * values are not adjusted to match.
             */
            public void setResult_commission(String result_commission) {
                this.result_commission = result_commission;
            }


            public void setCommission_money_type(String commission_money_type) {
                this.commission_money_type = commission_money_type;
            }


            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }


            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }

        /**
         * Shares most field names with HalfCommissionInfoBean but is a separate type with no
         * common parent, so a change to one does not carry over to the other. It has advance_fee
         * where the half bean has whole_advance, whole_commission and rent_house_money, and adds
         * wallet_type, wallet_name and settlement_type.
         */
        public static class WholeCommissionInfoBean implements Serializable {

            private String id;
            private String fzry_commission_id;
            private String type;
            private String advance_fee;
            private String commission_money;
            private String fee;
            private String charge;
            private String invoice_fee;
            private String invoice_charge;
            private String should_commission_money;
            private String return_invoice_money;
            private String return_invoice_charge;
            private String result_commission;
            private String commission_money_type;
            private String created_at;
            private String updated_at;
            private String wallet_type;
            private String wallet_name;
            private String settlement_type;

            public String getId() {
                return id;
            }

            public String getFzry_commission_id() {
                return fzry_commission_id;
            }

            public String getType() {
                return type;
            }

            public String getAdvance_fee() {
                return advance_fee;
            }

            public String getCommission_money() {
                return commission_money;
            }

            public String getFee() {
                return fee;
            }

            public String getCharge() {
                return charge;
            }

            public String getInvoice_fee() {
                return invoice_fee;
            }

            public String getInvoice_charge() {
                return invoice_charge;
            }

            public String getShould_commission_money() {
                return should_commission_money;
            }

            public String getReturn_invoice_money() {
                return return_invoice_money;
            }

            public String getReturn_invoice_charge() {
                return return_invoice_charge;
            }

            public String getResult_commission() {
                return result_commission;
            }

            public String getCommission_money_type() {
                return commission_money_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            /**
             * wallet_type and wallet_name are set independently; nothing keeps the name matching
             * the type.
             */
            public String getWallet_type() {
                return wallet_type;
            }

            public String getWallet_name() {
                return wallet_name;
            }

            public String getSettlement_type() {
                return settlement_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setFzry_commission_id(String fzry_commission_id) {
                this.fzry_commission_id = fzry_commission_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAdvance_fee(String advance_fee) {
                this.advance_fee = advance_fee;
            }

            public void setCommission_money(String commission_money) {
                this.commission_money = commission_money;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            public void setInvoice_fee(String invoice_fee) {
                this.invoice_fee = invoice_fee;
            }

            public void setInvoice_charge(String invoice_charge) {
                this.invoice_charge = invoice_charge;
            }

            public void setShould_commission_money(String should_commission_money) {
                this.should_commission_money = should_commission_money;
            }

            public void setReturn_invoice_money(String return_invoice_money) {
                this.return_invoice_money = return_invoice_money;
            }

            public void setReturn_invoice_charge(String return_invoice_charge) {
                this.return_invoice_charge = return_invoice_charge;
            }

            public void setResult_commission(String result_commission) {
                this.result_commission = result_commission;
            }

            public void setCommission_money_type(String commission_money_type) {
                this.commission_money_type = commission_money_type;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setWallet_type(String wallet_type) {
                this.wallet_type = wallet_type;
            }

            public void setWallet_name(String wallet_name) {
                this.wallet_name = wallet_name;
            }

            public void setSettlement_type(String settlement_type) {
                this.settlement_type = settlement_type;
            }
        }

        /**
         * An image entry that can carry an id and url, a string in _local, or both. Nothing here
         * enforces which combination is present, so readers must decide which field to use.
         */
        public static class ImgBean implements Serializable {
            /**
             * Leaves id, url and _local all null, to be filled through the setters.
             */
            public ImgBean() {
            }

            /**
             * Sets only _local; id and url stay null until set, so an entry built this way has no
             * url.
             */
            public ImgBean(String fileURIOrCameraFile) {
                this._local = fileURIOrCameraFile;
            }
            private String id;
            private String url;
            private String _local;

            public String getId() {
                return id;
            }


            public String getUrl() {
                return url;
            }


            /**
             * Returns whatever string the constructor or set_local stored, with no check on its
             * content.
             */
            public String get_local() {
                return _local;
            }

            public void setId(String id) {
                this.id = id;
            }


            /**
             * Setting url leaves _local as it was, so an entry can hold both values at once.
             */
            public void setUrl(String url) {
                this.url = url;
            }


            public void set_local(String _local) {
                this._local = _local;
            }
        }
    }
}
