/*
 * Models a user-detail reply: a state with an integer code and a message, beside a UserInfo bean
 * with the user's profile, balance, commission and feature switches. Nearly all UserInfo values
 * are kept as strings, with flags as text such as "0", "1" or "2", and most accessors return them
 * unchanged. A few members work out answers instead. isKoji reads the two koji flags, and
 * getIs_forbid combines is_forbid with isKoji. isShowCommission and isShowAllianceCommission
 * decide from the alliance and commission flags. getStartPageFile maps the start-up image URL to a
 * file under the application's start-page cache directory.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.PopupCardData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.FileDownloadUtil;

import java.io.File;
import java.io.Serializable;

/**
 * Top-level holder; data and state are assigned only through their setters, so both stay null
 * until set and callers need to check them before use.
 */
public class UserDetailData {

    /**
     * Profile payload; null until setData runs.
     */
    private UserInfo data;
    /**
     * Outcome of the request as a code and a message, kept apart from the profile in data.
     */
    private UserDetailState state;

    /**
     * Returns null when no profile was set, either before setData or after it was given null.
     */
    public UserInfo getData() {
        return data;
    }

    /**
     * Null until setState runs; getCode on the result then gives the integer code.
     */
    public UserDetailState getState() {
        return state;
    }

    /**
     * Stores the reference it is given, so later changes to that bean show through getData.
     */
    public void setData(UserInfo data) {
        this.data = data;
    }

    public void setState(UserDetailState state) {
        this.state = state;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing UserDetailData and
     * cannot be created without one; UserInfo below is static and has no such tie.
     */
    public class UserDetailState {
        private int code;
        private String msg;

        /**
         * Returns the stored code unchanged; like any int field it is 0 until setCode runs.
         */
        public int getCode() {
            return code;
        }

        /**
         * Message text paired with the code; null until setMsg runs.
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

    /**
     * Static nested bean, so it can be built and passed around without a UserDetailData;
     * implementing Serializable lets Java serialization write and read it.
     */
    public static class UserInfo extends PopupCardData implements Serializable {

        /**
         * Fixed at 1; changing it makes Java serialization reject any UserInfo written with the
         * old value, throwing InvalidClassException.
         */
        private static final long serialVersionUID = 1L;
        /**
         * 用户id
         */
        private String id;

        private String show_id;

        /**
         * 用户名称
         */
        private String name;

        /**
         * 性别
         */
        private String sex;

        /**
         * 星级
         */
        private String star;

        /**
         * 完访总分数
         */
        private String all_score;

        /**
         * Read only by isShowCommission, and only on its last branch: when is_alliance is not "1"
         * and alliance_type is not "1", this must be "2", together with is_look_commission, for
         * commission to show.
         */
        private String alliance_is_look_commission;

        /**
         * 是否是盟友
         */
        private String is_alliance;

        /**
         * 查看佣金主体
         *
         */
        private String is_look_commission;
        /**
         * 员工类型（是否是兵王）
         */
        private String user_identity;

        /**
         * 服务成功订单量
         */
        private String service_success_orders;

        /**
         * The fields from here to telephone have no derived logic; each has a plain getter and
         * setter that return and store the value unchanged.
         */
        private String squadron_score;

        private String squadron_id;

        private String exploit_squadron_num;

        private String service_reputation;

        private String service_evaluate_times;

        private String customer_evaluate_times;

        private String custome_success_orders;

        private String quality_score;

        private String bank_num;

        private String telephone;


        /**
         * 是否是禁用
         */
        private String is_forbid;

        /**
         * 禁用原因
         */
        private String forbid_reson;

        /**
         * 账户余额
         */
        private String balance;

        /**
         * 企业联盟等级
         */
        private String alliance_type;

        /**
         * 联盟id
         */
        private String alliance_id;

        /**
         * 头像url
         */
        private String head_pic;

        /**
         * 是不是独行兵
         */
        private String squadron_role;

        /**
         * 权限，默认返回0，代表独行兵
         */
        private String identity_status;

        /**
         * 禁止提现的金额
         */
        private String cash_num;

        /**
         * Stored and returned as given; unlike is_forbid, no getter rewrites it.
         */
        private String is_dimission;


        /**
         * 用户提示信息
         */
        private String[] user_notice;

        /**
         * 任务数量
         */
        private String user_task;

        /**
         * 收货量
         */
        private String success_orders;

        /**
         * 服务经验
         */
        private String seniority;

        /**
         * 手机号
         */
        private String mobile;

        /**
         * 服务城市
         */
        private String service_major;

        /**
         * 贷返红包状态
         */
        private String deal_status;

        /**
         * 剩余支持城市
         */
        private String service_site_num;

        /**
         * 支持城市
         */
        private String service_project_type;

        /**
         * 支持贷返项目
         */
        private String service_project_type_num;

        /**
         * 首页弹窗图
         */
        private String start_up_img;

        /**
         * 首页弹窗图连接
         */
        private String start_up_img_url;

        /**
         * 兵王值
         */
        private String squadron_wallet;

        /**
         * 所在兵团
         */
        private String squadron_name;

        /**
         * 个人积分说明
         */
        private String integral_explain;

        /**
         * 总的新佣金
         */
        private String all_commission;

        /**
         * 总的实际佣金
         */
        private String all_accuracy_commission;

        /**
         * 总的佣金单位
         */
        private String all_commission_unit;

        /**
         * 用户是不是免费用户
         */
        private String free_user_is_can_send;

        /**
         * 游戏链接地址
         */
        private String game_link;
        /**
         * 活动链接
         */
        private String activity_link;

        /**
         * 最低提现金额
         */
        private String min_withdraw_amount;

        /**
         * 是否是b端专属fs
         */
        private String is_b_koji;
        /**
         * 是否是s 端专属fs
         */
        private String is_s_koji;

        /**
         * 用户展示类型
         */
        private String koji_type;

        /**
         * 兵团是否报备
         */
        private String squadron_is_baobei;

        /**
         * 是否上传启动页
         */
        private String is_custom_start_up;

        /**
         * 接运宝开启状态
         */
        private String jieyunbao;
        /**
         * 接运宝佣金比例
         */
        private String jieyunbao_ratio;
        /**
         * 接运宝当日奖励金额
         */
        private String jieyunbao_day_reward;
        /**
         * 接运宝页面
         */
        private String jieyunbao_h5;

        /**
         * 是否是企业管家开启云控台
         */
        private String open_manager_crm;
        /**
         * 是否是采购管家
         */
        private String open_inquiry_project;
        /**
         * 是否为合伙人
         */
        private String open_partner;
        /**
         * 客户经理个人设置：关闭/开启竞价机会消息
         */
        private String is_open_save_order;

        /**
         * 技能彰显活动查看积分接口返回的参赛积分
         */
        private String skill_embody_num;

        /**
         *  技能彰显活动说明页面链接
         */
        private String skill_embody_explain;

        /**
         * 技能彰显活动链接
         */
        private String skill_embody;

        /**
         * 企业联盟拉新活动中新注册的价格
         */
        private String invite_money;
        /**
         * 企业联盟拉新活动中新注册用户公告内容
         */
        private String invite_content;
        /**
         * 拉新返佣活动中一促进一成交返现金额
         */
        private String invite_deal_money;

        /**
         * 拉新返佣活动中一促进一成交公告内容
         */
        private String invite_deal_content;

        /**
         * 拉新返佣活动中一促进多成交返现金额
         */
        private String visit_reward_money;

        /**
         * 拉新返佣活动中一促进多成交公告内容
         */
        private String visit_reward_content;

        /**
         * 企业管家是不是可以抢单
         */
        private String is_allot_order;

        /**
         * Static accessor for the serialization constant; it returns 1 whatever the state of any
         * instance.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }


        /**
         * Raw flag; the decision built from it comes from isShowCommission.
         */
        public String getAlliance_is_look_commission() {
            return alliance_is_look_commission;
        }



        /**
         * Like the other plain getters here, returns the stored text, which may be null;
         * number-like values such as scores are not parsed.
         */
        public String getSquadron_score() {
            return squadron_score;
        }

        public String getAll_score() {
            return all_score;
        }

        public String getActivity_link() {

            return activity_link;
        }

        public String getAlliance_id() {
            return alliance_id;
        }

        public String getAlliance_type() {
            return alliance_type;
        }

        /**
         * Balance is kept as text, so callers that compute with it must parse it and handle null
         * or non-numeric input themselves.
         */
        public String getBalance() {
            return balance;
        }

        public String getBank_num() {
            return bank_num;
        }

        public String getCash_num() {
            return cash_num;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public String getForbid_reson() {
            return forbid_reson;
        }

        public String getHead_pic() {
            return head_pic;
        }

        /**
         * Returns id as stored; show_id is a separate field with its own getter.
         */
        public String getId() {
            return id;
        }

        public String getIdentity_status() {
            return identity_status;
        }

        public String getIntegral_explain() {
            return integral_explain;
        }

        /**
         * Reduces the flag to exactly "0" or "1". A user for whom isKoji is true gets "0" whatever
         * is_forbid holds. Otherwise only an is_forbid of exactly "0" gives "0", so "1" gives "1".
         * A null or empty is_forbid also gives "1" for a non-koji user, because "0".equals fails
         * on both.
         */
        public String getIs_forbid() {
            if (!isKoji() && !"0".equals(this.is_forbid)) {
                return "1";
            }
            return "0";
        }

        /**
         * Raw flag; isShowCommission and isShowAllianceCommission both compare it with "1".
         */
        public String getIs_alliance() {
            return is_alliance;
        }

        public String getIs_dimission() {
            return is_dimission;
        }

        /**
         * Raw flag; isShowCommission compares it with "2".
         */
        public String getIs_look_commission() {
            return is_look_commission;
        }

        public String getMin_withdraw_amount() {
            return min_withdraw_amount;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getQuality_score() {
            return quality_score;
        }

        public String getSeniority() {
            return seniority;
        }

        public String getService_major() {
            return service_major;
        }

        public String getService_project_type() {
            return service_project_type;
        }

        public String getService_project_type_num() {
            return service_project_type_num;
        }

        public String getService_site_num() {
            return service_site_num;
        }

        public String getService_success_orders() {
            return service_success_orders;
        }

        public String getSex() {
            return sex;
        }

        public String getShow_id() {
            return show_id;
        }

        public String getSquadron_id() {
            return squadron_id;
        }

        public String getSquadron_is_baobei() {
            return squadron_is_baobei;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public String getSquadron_role() {
            return squadron_role;
        }

        public String getSquadron_wallet() {
            return squadron_wallet;
        }

        public String getStar() {
            return star;
        }

        /**
         * Builds, but does not create or check, a File in BaseApplication.startPageCacheDir named
         * by FileDownloadUtil.getFileName from start_up_img_url. Any exception raised on the way
         * is printed and swallowed, and the method then returns null, so callers must check for
         * null. new File does not touch the disk, so callers should also call exists() before
         * reading it.
         */
        public File getStartPageFile() {
            File file = null;
            try {
                file = new File(BaseApplication.startPageCacheDir, FileDownloadUtil.getFileName(getStart_up_img_url()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        public String getStart_up_img() {
            return start_up_img;
        }

        /**
         * URL whose derived file name getStartPageFile uses; start_up_img is a separate field and
         * plays no part there.
         */
        public String getStart_up_img_url() {
            return start_up_img_url;
        }

        public String getSuccess_orders() {
            return success_orders;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUser_identity() {
            return user_identity;
        }

        /**
         * Returns the array itself, not a copy, so changing its elements changes this bean's
         * notices; it may be null.
         */
        public String[] getUser_notice() {
            return user_notice;
        }

        public String getUser_task() {
            return user_task;
        }

        /**
         * True when either is_b_koji or is_s_koji is exactly "1"; null, "0" or any other text in
         * both gives false. The result also drives getIs_forbid, so changing either flag changes
         * that getter's answer.
         */
        public boolean isKoji() {
            if ("1".equals(getIs_b_koji()) || "1".equals(getIs_s_koji())) {
                return true;
            }
            return false;
        }

        public void setAll_score(String mAll_score) {
            this.all_score = mAll_score;
        }

        /**
         * Changing this only affects isShowCommission when is_alliance is not "1" and
         * alliance_type is not "1".
         */
        public void setAlliance_is_look_commission(String alliance_is_look_commission) {
            this.alliance_is_look_commission = alliance_is_look_commission;
        }

        public void setSquadron_score(String mSquadron_score) {
            this.squadron_score = mSquadron_score;
        }

        public void setActivity_link(String activity_link) {
            this.activity_link = activity_link;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }

        /**
         * 是否可以查看佣金
         */
        public boolean isShowCommission() {
            // An alliance member (is_alliance "1") always sees commission. Otherwise alliance_type
            // picks the path. With "1", only is_look_commission "2" is needed; with any other
            // value, including null, both alliance_is_look_commission and is_look_commission must
            // be "2". Example: is_alliance "0", alliance_type "2", alliance_is_look_commission "1"
            // and is_look_commission "2" falls through to false.
            if ("1".equals(is_alliance)) {
                return true;
            } else {
                // Past the is_alliance check, true needs is_look_commission "2" on both branches;
                // every failed test falls through to the final false.
                if ("1".equals(alliance_type)) { // b
                    if ("2".equals(is_look_commission)) {
                        return true;
                    }
                } else { // s or no
                    if ("2".equals(alliance_is_look_commission)) {
                        if ("2".equals(is_look_commission)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Same test as the first branch of isShowCommission: true only for is_alliance exactly
         * "1", so a null flag gives false. Whenever this is true, isShowCommission is true as
         * well.
         */
        public boolean isShowAllianceCommission() {
            return "1".equals(is_alliance) ? true : false;
        }

        /**
         * alliance_type decides which branch of isShowCommission applies.
         */
        public void setAlliance_type(String alliance_type) {
            this.alliance_type = alliance_type;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public void setCash_num(String cash_num) {
            this.cash_num = cash_num;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public void setForbid_reson(String forbid_reson) {
            this.forbid_reson = forbid_reson;
        }


        public void setIdentity_status(String identity_status) {
            this.identity_status = identity_status;
        }

        public void setIntegral_explain(String integral_explain) {
            this.integral_explain = integral_explain;
        }

        /**
         * Stores the raw flag; getIs_forbid does not return it as is but reduces it, together with
         * isKoji, to "0" or "1".
         */
        public void setIs_forbid(String is_forbid) {
            this.is_forbid = is_forbid;
        }

        /**
         * Setting "1" makes both isShowCommission and isShowAllianceCommission true, whatever the
         * other commission flags hold.
         */
        public void setIs_alliance(String is_alliance) {
            this.is_alliance = is_alliance;
        }

        public void setIs_dimission(String is_dimission) {
            this.is_dimission = is_dimission;
        }

        /**
         * is_look_commission must be "2" for isShowCommission to be true for a user whose
         * is_alliance is not "1".
         */
        public void setIs_look_commission(String is_look_commission) {
            this.is_look_commission = is_look_commission;
        }

        public void setMin_withdraw_amount(String min_withdraw_amount) {
            this.min_withdraw_amount = min_withdraw_amount;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuality_score(String quality_score) {
            this.quality_score = quality_score;
        }

        public void setSeniority(String seniority) {
            this.seniority = seniority;
        }

        public void setService_major(String service_major) {
            this.service_major = service_major;
        }

        public void setService_project_type(String service_project_type) {
            this.service_project_type = service_project_type;
        }

        public void setService_project_type_num(String service_project_type_num) {
            this.service_project_type_num = service_project_type_num;
        }

        public void setService_site_num(String service_site_num) {
            this.service_site_num = service_site_num;
        }

        public void setService_success_orders(String service_success_orders) {
            this.service_success_orders = service_success_orders;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShow_id(String show_id) {
            this.show_id = show_id;
        }

        public void setSquadron_id(String squadron_id) {
            this.squadron_id = squadron_id;
        }

        public void setSquadron_is_baobei(String squadron_is_baobei) {
            this.squadron_is_baobei = squadron_is_baobei;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setSquadron_role(String squadron_role) {
            this.squadron_role = squadron_role;
        }

        public void setSquadron_wallet(String squadron_wallet) {
            this.squadron_wallet = squadron_wallet;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStart_up_img(String start_up_img) {
            this.start_up_img = start_up_img;
        }

        /**
         * Changing the URL changes the file name getStartPageFile computes; no file on disk is
         * renamed or removed.
         */
        public void setStart_up_img_url(String start_up_img_url) {
            this.start_up_img_url = start_up_img_url;
        }

        public void setSuccess_orders(String success_orders) {
            this.success_orders = success_orders;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }

        /**
         * Stores the caller's array reference, so later changes to that array show through
         * getUser_notice.
         */
        public void setUser_notice(String[] user_notice) {
            this.user_notice = user_notice;
        }

        public void setUser_task(String user_task) {
            this.user_task = user_task;
        }

        /**
         * Link text returned as set; the class does not check that it is a valid URL.
         */
        public String getGame_link() {
            return game_link;
        }

        public void setGame_link(String game_link) {
            this.game_link = game_link;
        }

        public String getExploit_squadron_num() {
            return exploit_squadron_num;
        }

        public void setExploit_squadron_num(String exploit_squadron_num) {
            this.exploit_squadron_num = exploit_squadron_num;
        }

        public String getService_reputation() {
            return service_reputation;
        }

        public void setService_reputation(String service_reputation) {
            this.service_reputation = service_reputation;
        }

        public String getService_evaluate_times() {
            return service_evaluate_times;
        }

        public void setService_evaluate_times(String service_evaluate_times) {
            this.service_evaluate_times = service_evaluate_times;
        }

        public String getCustomer_evaluate_times() {
            return customer_evaluate_times;
        }

        public void setCustomer_evaluate_times(String customer_evaluate_times) {
            this.customer_evaluate_times = customer_evaluate_times;
        }

        public String getCustome_success_orders() {
            return custome_success_orders;
        }

        public void setCustome_success_orders(String custome_success_orders) {
            this.custome_success_orders = custome_success_orders;
        }

        /**
         * Commission totals are text; all_commission_unit is kept in a separate field and is not
         * joined to them.
         */
        public String getAll_commission() {
            return all_commission;
        }

        public void setAll_commission(String all_commission) {
            this.all_commission = all_commission;
        }

        public String getAll_accuracy_commission() {
            return all_accuracy_commission;
        }

        public void setAll_accuracy_commission(String all_accuracy_commission) {
            this.all_accuracy_commission = all_accuracy_commission;
        }

        public String getAll_commission_unit() {
            return all_commission_unit;
        }

        public void setAll_commission_unit(String all_commission_unit) {
            this.all_commission_unit = all_commission_unit;
        }

        public String getFree_user_is_can_send() {
            return free_user_is_can_send;
        }

        public void setFree_user_is_can_send(String free_user_is_can_send) {
            this.free_user_is_can_send = free_user_is_can_send;
        }

        public String getKoji_type() {
            return koji_type;
        }

        public void setKoji_type(String koji_type) {
            this.koji_type = koji_type;
        }

        /**
         * Raw flag read by isKoji, where only the exact text "1" counts.
         */
        public String getIs_b_koji() {
            return is_b_koji;
        }

        /**
         * Setting "1" here or in setIs_s_koji makes isKoji true, which in turn forces getIs_forbid
         * to "0".
         */
        public void setIs_b_koji(String is_b_koji) {
            this.is_b_koji = is_b_koji;
        }

        /**
         * Read by isKoji in the same way as is_b_koji.
         */
        public String getIs_s_koji() {
            return is_s_koji;
        }

        public void setIs_s_koji(String is_s_koji) {
            this.is_s_koji = is_s_koji;
        }

        public String getIs_custom_start_up() {
            return is_custom_start_up;
        }

        public void setIs_custom_start_up(String is_custom_start_up) {
            this.is_custom_start_up = is_custom_start_up;
        }

        /**
         * The jieyunbao values below are plain text; nothing here reads the ratio or the reward as
         * numbers.
         */
        public String getJieyunbao() {
            return jieyunbao;
        }

        public void setJieyunbao(String jieyunbao) {
            this.jieyunbao = jieyunbao;
        }

        public String getJieyunbao_ratio() {
            return jieyunbao_ratio;
        }

        public void setJieyunbao_ratio(String jieyunbao_ratio) {
            this.jieyunbao_ratio = jieyunbao_ratio;
        }

        public String getJieyunbao_day_reward() {
            return jieyunbao_day_reward;
        }

        public void setJieyunbao_day_reward(String jieyunbao_day_reward) {
            this.jieyunbao_day_reward = jieyunbao_day_reward;
        }

        public String getJieyunbao_h5() {
            return jieyunbao_h5;
        }

        public void setJieyunbao_h5(String jieyunbao_h5) {
            this.jieyunbao_h5 = jieyunbao_h5;
        }

        /**
         * The open_* flags are returned exactly as stored.
         */
        public String getOpen_manager_crm() {
            return open_manager_crm;
        }

        public void setOpen_manager_crm(String open_manager_crm) {
            this.open_manager_crm = open_manager_crm;
        }

        public String getOpen_inquiry_project() {
            return open_inquiry_project;
        }

        public void setOpen_inquiry_project(String open_inquiry_project) {
            this.open_inquiry_project = open_inquiry_project;
        }

        public String getOpen_partner() {
            return open_partner;
        }

        public void setOpen_partner(String open_partner) {
            this.open_partner = open_partner;
        }

        public String getIs_open_save_order() {
            return is_open_save_order;
        }

        public void setIs_open_save_order(String is_open_save_order) {
            this.is_open_save_order = is_open_save_order;
        }

        /**
         * The skill embody values are returned exactly as set; the number is not parsed.
         */
        public String getSkill_embody_num() {
            return skill_embody_num;
        }

        public void setSkill_embody_num(String skill_embody_num) {
            this.skill_embody_num = skill_embody_num;
        }

        public String getSkill_embody_explain() {
            return skill_embody_explain;
        }

        public void setSkill_embody_explain(String skill_embody_explain) {
            this.skill_embody_explain = skill_embody_explain;
        }

        public String getSkill_embody() {
            return skill_embody;
        }

        public void setSkill_embody(String skill_embody) {
            this.skill_embody = skill_embody;
        }

        /**
         * The invite and visit-reward amounts and texts below are stored as text and returned
         * unchanged.
         */
        public String getInvite_money() {
            return invite_money;
        }

        public void setInvite_money(String invite_money) {
            this.invite_money = invite_money;
        }

        public String getInvite_content() {
            return invite_content;
        }

        public void setInvite_content(String invite_content) {
            this.invite_content = invite_content;
        }

        public String getInvite_deal_money() {
            return invite_deal_money;
        }

        public void setInvite_deal_money(String invite_deal_money) {
            this.invite_deal_money = invite_deal_money;
        }

        public String getInvite_deal_content() {
            return invite_deal_content;
        }

        public void setInvite_deal_content(String invite_deal_content) {
            this.invite_deal_content = invite_deal_content;
        }

        public String getVisit_reward_money() {
            return visit_reward_money;
        }

        public void setVisit_reward_money(String visit_reward_money) {
            this.visit_reward_money = visit_reward_money;
        }

        public String getVisit_reward_content() {
            return visit_reward_content;
        }

        public void setVisit_reward_content(String visit_reward_content) {
            this.visit_reward_content = visit_reward_content;
        }

        /**
         * Returned as stored; open_allot_order below is a separate flag with its own accessors.
         */
        public String getIs_allot_order() {
            return is_allot_order;
        }

        public void setIs_allot_order(String is_allot_order) {
            this.is_allot_order = is_allot_order;
        }

        /**
         * Returns open_allot_order, whose field is declared after this method; declaration order
         * does not matter in Java, so it works like the other getters.
         */
        public String getOpen_allot_order() {
            return open_allot_order;
        }

        public void setOpen_allot_order(String open_allot_order) {
            this.open_allot_order = open_allot_order;
        }

        /**
         * 企业管家抢单状态（开启后才能用）
         */
        private String open_allot_order;
        /**
         * 是否是企业管家的员工
         */
        private String is_duty;

        /**
         * Returns is_duty as stored, possibly null.
         */
        public String getIs_duty() {
            return is_duty;
        }

        public void setIs_duty(String is_duty) {
            this.is_duty = is_duty;
        }
    }
}
