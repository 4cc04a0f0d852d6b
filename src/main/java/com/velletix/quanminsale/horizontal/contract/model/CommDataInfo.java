/*
 * Holds one response for the rent-contract screens: a status object plus a DataBean tree with the
 * contract, the house, the sending user and check types. Most nested classes are plain property
 * holders, with two derived values. DataBean.getContract_id falls back to the nested contract's id
 * and caches it. HouseBean moves the goods group with live_id "8" out of its goods list into
 * otherInfo whenever goods or otherInfo is read or set. Every class declared here except StateBean
 * implements Serializable.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Top-level wrapper that pairs the payload with its state. Both fields stay null until set.
 */
public class CommDataInfo implements Serializable{

    /**
     * getData returns this same instance, so edits made through it change this object.
     */
    private DataBean data;
    /**
     * Typed as CommState from the order package, not as the StateBean declared at the end of this
     * file.
     */
    private CommState state;

    public DataBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Reference to one uploaded picture, made of its id and its URL.
     */
    public static class PicBean implements Serializable{

        private String image_id;
        private String url;

        /**
         * Builds a new bean with the same two strings, so later setters on the copy leave the
         * original unchanged. Strings are immutable, so sharing them is enough for an independent
         * copy.
         */
        public PicBean copy() {
            PicBean bean = new PicBean();
            bean.setImage_id(image_id);
            bean.setUrl(url);
            return bean;
        }

        public String getImage_id() {
            return image_id;
        }

        public String getUrl() {
            return url;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Payload for one contract: the contract record, the house, the sending user, two check-type
     * strings and an optional contract id.
     */
    public static class DataBean implements Serializable{

        private String check_type;
        private ContractBean contract;
        /**
         * May be absent on its own, and getContract_id then derives it from contract.
         */
        private String contract_id;
        private HouseBean house;
        private SendUserBean send_user;
        /**
         * A plain string beside check_type. Neither is read or interpreted in this file.
         */
        private String user_check_type;

        public String getCheck_type() {
            return check_type;
        }

        /**
         * Returns the held ContractBean itself, so changes made through it are seen by every
         * holder of this DataBean.
         */
        public ContractBean getContract() {
            return contract;
        }

        /**
         * Returns the stored id if one is set, otherwise copies contract.getId() into the field
         * and returns it. Example: with contract_id null and a contract whose id is "57", the
         * result is "57" and it is kept. A later setContract with a different id does not change
         * it. With both null, the result is null and nothing is cached.
         */
        public String getContract_id() {
            // A non-null contract_id always wins, even if it differs from contract.getId().
            // setContract_id(null) makes the next call derive the id again.
            if (contract_id == null && contract != null) {
                contract_id = contract.getId();
            }
            return contract_id;
        }

        /**
         * Returns the held HouseBean. Reading its goods or otherInfo through it triggers the group
         * "8" split.
         */
        public HouseBean getHouse() {
            return house;
        }

        public SendUserBean getSend_user() {
            return send_user;
        }

        public String getUser_check_type() {
            return user_check_type;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        /**
         * Replacing the contract does not reset a contract_id that is already cached.
         */
        public void setContract(ContractBean contract) {
            this.contract = contract;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        /**
         * A newly set house keeps any group "8" inside its goods until its goods or otherInfo is
         * next read.
         */
        public void setHouse(HouseBean house) {
            this.house = house;
        }

        public void setSend_user(SendUserBean send_user) {
            this.send_user = send_user;
        }

        public void setUser_check_type(String user_check_type) {
            this.user_check_type = user_check_type;
        }

        /**
         * Contract record. Every scalar, including amounts, dates and flags, is kept as a String
         * exactly as supplied, so callers must parse and check values themselves.
         */
        public static class ContractBean implements Serializable{

            private String contract_sn;
            private String connect_at;
            private String created_at;
            private String updated_at;
            private String status;
            /**
             * HouseBean has its own deposit field, and nothing here keeps the two in step.
             */
            private String deposit;
            private String alipay;
            private String wechat;
            private String email;
            private String manager_name;
            private String manager_mobile;
            private String manager_squadron_name;
            private String manager_id_card;
            private String rent_start_at;
            private String rent_end_at;
            private String rent_name;
            private String rent_sign;
            private String rent_type;
            private String rent_id_card_type;
            private String rent_id_card;
            private String rent_common_user;
            private String rent_bank;
            private String rent_bank_mobile;
            private String rent_wechat;
            private String rent_address;
            private String rent_work_address;
            private String rent_emergency_contact;
            private String rent_emergency_contact_address;
            private String rent_emergency_contact_mobile;
            private String rent_company;
            private String rent_company_card;
            private String rent_company_card_type;
            private String open_bank;
            /**
             * The four picture fields hold PicBean references, and their getters return the same
             * objects. Use PicBean.copy before changing one on its own.
             */
            private PicBean id_card_front;
            private PicBean id_card_contrary;
            private PicBean bank_front;
            private PicBean bank_contrary;
            private String rent_money_info;
            private String cost;
            private String reservations_money;
            /**
             * Read by DataBean.getContract_id when that bean has no contract_id of its own.
             */
            private String id;
            private String qmmf_rent_house_order_id;
            private String qmmf_rent_house_info_id;
            private String fist_deal_type;
            private String fist_deal_account;
            private String net_fee;
            private String is_pay_commission;
            private String is_pay_jf;
            private String is_check_bank_auth;
            /**
             * Shares its name with HouseBean.price_month, but the two are separate fields and
             * neither updates the other.
             */
            private String price_month;

            public String getFist_deal_type() {
                return fist_deal_type;
            }

            public void setFist_deal_type(String fist_deal_type) {
                this.fist_deal_type = fist_deal_type;
            }

            public String getFist_deal_account() {
                return fist_deal_account;
            }

            public void setFist_deal_account(String fist_deal_account) {
                this.fist_deal_account = fist_deal_account;
            }

            public String getNet_fee() {
                return net_fee;
            }

            public void setNet_fee(String net_fee) {
                this.net_fee = net_fee;
            }

            public String getIs_pay_commission() {
                return is_pay_commission;
            }

            public void setIs_pay_commission(String is_pay_commission) {
                this.is_pay_commission = is_pay_commission;
            }

            public String getIs_pay_jf() {
                return is_pay_jf;
            }

            public void setIs_pay_jf(String is_pay_jf) {
                this.is_pay_jf = is_pay_jf;
            }

            public String getIs_check_bank_auth() {
                return is_check_bank_auth;
            }

            public void setIs_check_bank_auth(String is_check_bank_auth) {
                this.is_check_bank_auth = is_check_bank_auth;
            }

            public String getPrice_month() {
                return price_month;
            }

            public void setPrice_month(String price_month) {
                this.price_month = price_month;
            }

            /**
             * Returned as stored, and it can be null, in which case DataBean.getContract_id also
             * yields null when no id is set there.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContract_sn() {
                return contract_sn;
            }

            public void setContract_sn(String contract_sn) {
                this.contract_sn = contract_sn;
            }

            public String getConnect_at() {
                return connect_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getStatus() {
                return status;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getWechat() {
                return wechat;
            }

            public String getEmail() {
                return email;
            }

            public String getManager_name() {
                return manager_name;
            }

            public String getManager_mobile() {
                return manager_mobile;
            }

            public String getManager_squadron_name() {
                return manager_squadron_name;
            }

            public String getManager_id_card() {
                return manager_id_card;
            }

            public String getRent_start_at() {
                return rent_start_at;
            }

            public String getRent_end_at() {
                return rent_end_at;
            }

            public String getRent_name() {
                return rent_name;
            }

            public String getRent_sign() {
                return rent_sign;
            }

            public String getRent_type() {
                return rent_type;
            }

            public String getRent_id_card_type() {
                return rent_id_card_type;
            }

            public String getRent_id_card() {
                return rent_id_card;
            }

            public String getRent_common_user() {
                return rent_common_user;
            }

            public String getRent_bank() {
                return rent_bank;
            }

            public String getRent_bank_mobile() {
                return rent_bank_mobile;
            }

            public String getRent_wechat() {
                return rent_wechat;
            }

            public String getRent_address() {
                return rent_address;
            }

            public String getRent_work_address() {
                return rent_work_address;
            }

            public String getRent_emergency_contact() {
                return rent_emergency_contact;
            }

            public String getRent_emergency_contact_address() {
                return rent_emergency_contact_address;
            }

            public String getRent_emergency_contact_mobile() {
                return rent_emergency_contact_mobile;
            }

            public String getRent_company() {
                return rent_company;
            }

            public String getRent_company_card() {
                return rent_company_card;
            }

            public String getRent_company_card_type() {
                return rent_company_card_type;
            }

            public String getOpen_bank() {
                return open_bank;
            }

            public PicBean getId_card_front() {
                return id_card_front;
            }

            public PicBean getId_card_contrary() {
                return id_card_contrary;
            }

            public PicBean getBank_front() {
                return bank_front;
            }

            public PicBean getBank_contrary() {
                return bank_contrary;
            }

            public String getRent_money_info() {
                return rent_money_info;
            }

            public String getCost() {
                return cost;
            }

            public String getReservations_money() {
                return reservations_money;
            }

            public String getQmmf_rent_house_order_id() {
                return qmmf_rent_house_order_id;
            }

            public String getQmmf_rent_house_info_id() {
                return qmmf_rent_house_info_id;
            }

            public void setConnect_at(String connect_at) {
                this.connect_at = connect_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setManager_name(String manager_name) {
                this.manager_name = manager_name;
            }

            public void setManager_mobile(String manager_mobile) {
                this.manager_mobile = manager_mobile;
            }

            public void setManager_squadron_name(String manager_squadron_name) {
                this.manager_squadron_name = manager_squadron_name;
            }

            public void setManager_id_card(String manager_id_card) {
                this.manager_id_card = manager_id_card;
            }

            public void setRent_start_at(String rent_start_at) {
                this.rent_start_at = rent_start_at;
            }

            public void setRent_end_at(String rent_end_at) {
                this.rent_end_at = rent_end_at;
            }

            public void setRent_name(String rent_name) {
                this.rent_name = rent_name;
            }

            public void setRent_sign(String rent_sign) {
                this.rent_sign = rent_sign;
            }

            public void setRent_type(String rent_type) {
                this.rent_type = rent_type;
            }

            public void setRent_id_card_type(String rent_id_card_type) {
                this.rent_id_card_type = rent_id_card_type;
            }

            public void setRent_id_card(String rent_id_card) {
                this.rent_id_card = rent_id_card;
            }

            public void setRent_common_user(String rent_common_user) {
                this.rent_common_user = rent_common_user;
            }

            public void setRent_bank(String rent_bank) {
                this.rent_bank = rent_bank;
            }

            public void setRent_bank_mobile(String rent_bank_mobile) {
                this.rent_bank_mobile = rent_bank_mobile;
            }

            public void setRent_wechat(String rent_wechat) {
                this.rent_wechat = rent_wechat;
            }

            public void setRent_address(String rent_address) {
                this.rent_address = rent_address;
            }

            public void setRent_work_address(String rent_work_address) {
                this.rent_work_address = rent_work_address;
            }

            public void setRent_emergency_contact(String rent_emergency_contact) {
                this.rent_emergency_contact = rent_emergency_contact;
            }

            public void setRent_emergency_contact_address(String rent_emergency_contact_address) {
                this.rent_emergency_contact_address = rent_emergency_contact_address;
            }

            public void setRent_emergency_contact_mobile(String rent_emergency_contact_mobile) {
                this.rent_emergency_contact_mobile = rent_emergency_contact_mobile;
            }

            public void setRent_company(String rent_company) {
                this.rent_company = rent_company;
            }

            public void setRent_company_card(String rent_company_card) {
                this.rent_company_card = rent_company_card;
            }

            public void setRent_company_card_type(String rent_company_card_type) {
                this.rent_company_card_type = rent_company_card_type;
            }

            public void setOpen_bank(String open_bank) {
                this.open_bank = open_bank;
            }

            public void setId_card_front(PicBean id_card_front) {
                this.id_card_front = id_card_front;
            }

            public void setId_card_contrary(PicBean id_card_contrary) {
                this.id_card_contrary = id_card_contrary;
            }

            public void setBank_front(PicBean bank_front) {
                this.bank_front = bank_front;
            }

            public void setBank_contrary(PicBean bank_contrary) {
                this.bank_contrary = bank_contrary;
            }

            public void setRent_money_info(String rent_money_info) {
                this.rent_money_info = rent_money_info;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setReservations_money(String reservations_money) {
                this.reservations_money = reservations_money;
            }

            public void setQmmf_rent_house_order_id(String qmmf_rent_house_order_id) {
                this.qmmf_rent_house_order_id = qmmf_rent_house_order_id;
            }

            public void setQmmf_rent_house_info_id(String qmmf_rent_house_info_id) {
                this.qmmf_rent_house_info_id = qmmf_rent_house_info_id;
            }
        }

        /**
         * House record for the contract. Besides plain fields, it splits its goods groups as done
         * in syncGoods.
         */
        public static class HouseBean implements Serializable{

            private String house_id;
            private String doc_url;
            private String price_month;
            private String price_month_floor;
            private String live_num;
            private String end_dt;
            private String is_update_goods;
            private String deposit;
            /**
             * Read by SignSuccessActivity as the URL of the image loaded into its QR view.
             */
            private String account_img;
            /**
             * Goods grouped by live_id. The getter and both setters edit this list in place by
             * removing group "8".
             */
            private List<GoodsBean> goods;
            /**
             * Items of the removed group "8". Null until syncGoods finds such a group or
             * setOtherInfo sets it.
             */
            private List<GoodsBean.LiveGoodsBean> otherInfo;

            // 将 live_id 为 8 的分组移出 goods，其物品作为 otherInfo
            private void syncGoods(){
                // Without goods there is nothing to split, and otherInfo keeps its current value.
                if (goods == null) {
                    return;
                }
                // Removing through the iterator avoids ConcurrentModificationException. The list
                // must support removal, or iterator.remove throws UnsupportedOperationException.
                Iterator<GoodsBean> iterator=goods.iterator();
                while (iterator.hasNext()){
                    GoodsBean bean=iterator.next();
                    // Null entries are skipped. The id is compared to the exact string "8", so
                    // "08" or " 8" stay in goods.
                    if(bean!=null&&"8".equals(bean.live_id)){
                        iterator.remove();
                        // If several groups carry "8", each is removed and otherInfo ends as the
                        // live_goods of the last one. Matched groups are gone afterwards, so a
                        // repeat call changes nothing. Example: goods [{1,[a]},{8,[b,c]}] becomes
                        // [{1,[a]}] with otherInfo [b,c].
                        otherInfo=bean.getLive_goods();
                    }
                }
            }
            public String getHouse_id() {
                return house_id;
            }

            /**
             * The sync runs before the assignment. Any group "8" still in goods is removed, and
             * the passed value then replaces whatever the sync put into otherInfo.
             */
            public void setOtherInfo(List<GoodsBean.LiveGoodsBean> otherInfo) {
                syncGoods();
                this.otherInfo = otherInfo;
            }

            /**
             * Splitting on read means otherInfo is filled only once goods holds a group "8". Until
             * a getter or setter here runs, that group remains inside goods.
             */
            public List<GoodsBean.LiveGoodsBean> getOtherInfo() {
                syncGoods();
                return otherInfo;
            }

            public String getDoc_url() {
                return doc_url;
            }

            public String getPrice_month() {
                return price_month;
            }

            public String getPrice_month_floor() {
                return price_month_floor;
            }

            public String getLive_num() {
                return live_num;
            }

            public String getEnd_dt() {
                return end_dt;
            }

            public String getIs_update_goods() {
                return is_update_goods;
            }

            /**
             * Separate from ContractBean.deposit, with no link between the two.
             */
            public String getDeposit() {
                return deposit;
            }

            public String getAccount_img() {
                return account_img;
            }

            /**
             * The returned list is the same object that syncGoods edits, so after this call it no
             * longer holds group "8".
             */
            public List<GoodsBean> getGoods() {
                syncGoods();
                return goods;
            }

            public void setHouse_id(String house_id) {
                this.house_id = house_id;
            }

            public void setDoc_url(String doc_url) {
                this.doc_url = doc_url;
            }

            public void setPrice_month(String price_month) {
                this.price_month = price_month;
            }

            public void setPrice_month_floor(String price_month_floor) {
                this.price_month_floor = price_month_floor;
            }

            public void setLive_num(String live_num) {
                this.live_num = live_num;
            }

            public void setEnd_dt(String end_dt) {
                this.end_dt = end_dt;
            }

            public void setIs_update_goods(String is_update_goods) {
                this.is_update_goods = is_update_goods;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public void setAccount_img(String account_img) {
                this.account_img = account_img;
            }

            /**
             * The sync runs on the old list before the swap. The new list keeps any group "8"
             * until the next getGoods, getOtherInfo or either setter call.
             */
            public void setGoods(List<GoodsBean> goods) {
                syncGoods();
                this.goods = goods;
            }

            /**
             * One group of goods: the live_id that identifies the group, a display name and its
             * items.
             */
            public static class GoodsBean implements Serializable{

                /**
                 * HouseBean.syncGoods reads this field directly rather than through the getter.
                 */
                private String live_id;
                private String live_name;
                private List<LiveGoodsBean> live_goods;

                public String getLive_id() {
                    return live_id;
                }

                public String getLive_name() {
                    return live_name;
                }

                /**
                 * Returns the list itself, and syncGoods hands this same list to otherInfo for
                 * group "8".
                 */
                public List<LiveGoodsBean> getLive_goods() {
                    return live_goods;
                }

                public void setLive_id(String live_id) {
                    this.live_id = live_id;
                }

                public void setLive_name(String live_name) {
                    this.live_name = live_name;
                }

                public void setLive_goods(List<LiveGoodsBean> live_goods) {
                    this.live_goods = live_goods;
                }

                /**
                 * One item inside a group. It carries its own live_id and house-info id next to
                 * its name, brand, count and note.
                 */
                public static class LiveGoodsBean implements Serializable{

                    private String id;
                    private String qmmf_rent_house_info_id;
                    private String live_id;
                    private String name;
                    private String brand;
                    /**
                     * The count is held as text, like the other values, so it must be parsed
                     * before any arithmetic.
                     */
                    private String num;
                    private String note;
                    private String created_at;
                    /**
                     * Boolean flag changed only through setAdded. It is false until set and, since
                     * it is not transient, it is serialized with the item.
                     */
                    private boolean isAdded;

                    public String getId() {
                        return id;
                    }

                    public String getQmmf_rent_house_info_id() {
                        return qmmf_rent_house_info_id;
                    }

                    public String getLive_id() {
                        return live_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getBrand() {
                        return brand;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getNote() {
                        return note;
                    }

                    public String getCreated_at() {
                        return created_at;
                    }

                    /**
                     * Named in the boolean style, so the property it exposes is "added" rather
                     * than "isAdded".
                     */
                    public boolean isAdded() {
                        return isAdded;
                    }

                    public void setAdded(boolean added) {
                        isAdded = added;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setQmmf_rent_house_info_id(String qmmf_rent_house_info_id) {
                        this.qmmf_rent_house_info_id = qmmf_rent_house_info_id;
                    }

                    public void setLive_id(String live_id) {
                        this.live_id = live_id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setBrand(String brand) {
                        this.brand = brand;
                    }

                    public void setNum(String num) {
                        this.num = num;
                    }

                    public void setNote(String note) {
                        this.note = note;
                    }

                    public void setCreated_at(String created_at) {
                        this.created_at = created_at;
                    }
                }
            }
        }

        /**
         * Details of the sending user: squadron name, mobile, name and id-card number, each as a
         * plain string.
         */
        public static class SendUserBean implements Serializable{

            private String suqadron_name;
            private String mobile;
            private String name;
            private String manager_id_card;

            public String getSuqadron_name() {
                return suqadron_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            /**
             * Separate from ContractBean.manager_id_card, with nothing here copying one into the
             * other.
             */
            public String getManager_id_card() {
                return manager_id_card;
            }

            public void setSuqadron_name(String suqadron_name) {
                this.suqadron_name = suqadron_name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setManager_id_card(String manager_id_card) {
                this.manager_id_card = manager_id_card;
            }
        }
    }

    /**
     * A numeric code paired with a message. Unlike the other nested classes, it does not implement
     * Serializable.
     */
    public static class StateBean {

        /**
         * Being a primitive int, it reads as 0 until setCode is called.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        /**
         * Null until setMsg is called.
         */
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
