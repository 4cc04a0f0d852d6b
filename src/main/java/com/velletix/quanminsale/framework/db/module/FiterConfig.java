/*
 * Fluent settings object for a filter screen. config() returns a fresh instance, and chained
 * setters fill in the default selection, the source code, a tip text and a show/single-select flag
 * pair for each filter section. The getters then read those values back. Unset flags are false and
 * unset strings or results are null. The static constants supply the source codes, the filter type
 * codes, two request codes and the string keys this object and its results are passed under.
 */
package com.velletix.quanminsale.framework.db.module;

import com.velletix.quanminsale.client.workspace.model.FiterResult;

import java.io.Serializable;

public class FiterConfig implements Serializable {
    /**
     * FROM_* values are unique only among themselves; "4" is also TYPE_WORKSAPCE, so compare a
     * source code only against FROM_* constants.
     */
    public static final String FROM_UNION_ORDER = "1";//联盟订单列表筛选
    public static final String FROM_MANAGER_ORDER = "5";//代理人订单列表筛选
    public static final String FROM_SHADOW_ORDER = "4";//客户订单列表筛选
    public static final String FROM_SHADOW = "3";//客户列表筛选
    public static final String FROM_MANAGER_SHADOW = "7";//代理人客户列表筛选
    public static final String FROM_KOJI = "2";//小蜜卡列表筛选
    public static final String FROM_MANAGER_KOJI = "6";//代理人小蜜卡列表筛选
    public static final String FROM_MANAGER_KOJI_DATA_LIST = "8";//代理人小蜜卡数据统计列表筛选
    public static final String FROM_ORGANIZE_KOJI = "12";//组织统计列表小蜜卡筛选
    public static final String FROM_ORGANIZE = "11";//组织统计列表筛选
    public static final String FROM_DEFAULT = "0";//默认从不任何处

    /**
     * TYPE_* codes run from "1" to "5" with no repeats, and they share values with FROM_* codes.
     */
    public static final String TYPE_WORKSAPCE = "4";
    public static final String TYPE_UNION = "5";

    public static final String TYPE_KOJI = "1";//小蜜卡类型筛选
    public static final String TYPE_SHADOW = "2";//客户类型筛选
    public static final String TYPE_SHADOW_MEMBER = "3";//客户 我的客户类型筛选


    /**
     * The two request codes differ, 101 for the general filter and 102 for the date filter, so
     * results from each can be told apart.
     */
    public static final int REQ_CODE_FITER = 101;//默认筛选
    public static final int REQ_CODE_DATE_FITER = 102;//默认日期筛选
    /**
     * Plain string keys; the code does not enforce any pairing between a key and the type stored
     * under it.
     */
    public static final String KEY_CONFIG = "key_config";
    public static final String KEY_FROM = "key_from";
    public static final String KEY_IS_SINGLE = "key_is_single";//是否单选
    public static final String KEY_FITER_RESULT = "key_fiter_result";
    public static final String KEY_DATE_FITER_RESULT = "key_date_fiter_result";
    public static final String KEY_DEAFULT_FITER = "key_deafult_fiter";
    public static final String KEY_DATE_SELECT = "key_date_select";
    public static final String KEY_U_ID = "key_u_id";

    private String nearestTopTips;
    private FiterResult defaultFiter;
    /**
     * Each section has a show flag and a single flag. Left at false, a section is hidden and, if
     * shown, allows multiple selection.
     */
    private boolean isShowWorkspace;
    private boolean isSingleWorkspace;
    private boolean isShowMember;
    private boolean isSingleMember;
    private boolean isShowKoji;
    private boolean isSingleKoji;
    private boolean isShowShadow;
    private boolean isSingleShadow;
    private boolean isShowManagerWorkspace;
    private boolean isSingleManagerWorkspace;
    private boolean isShowManagerKoji;
    private boolean isSingleManagerKoji;
    private boolean isShowManagerUnion;
    private boolean isSingleManagerUnion;
    /**
     * Stays null unless from() is called; it does not fall back to FROM_DEFAULT.
     */
    private String from;

    /**
     * Each call creates a new, independent instance, so nothing is shared between screens.
     */
    public static FiterConfig config() {
        return new FiterConfig();
    }

    /**
     * Every setter returns this so calls chain. For example,
     * config().from(FROM_KOJI).showKoji(true).singleKoji(true) yields from "2" with the koji
     * section shown and single-select, and every other section hidden.
     */
    public FiterConfig defaultfiter(FiterResult defaultFiter) {
        this.defaultFiter = defaultFiter;
        return this;
    }


    public FiterConfig from(String from) {
        this.from = from;
        return this;
    }

    public FiterConfig nearestTopTips(String nearestTopTips) {
        this.nearestTopTips = nearestTopTips;
        return this;

    }

    public FiterConfig showWorkspace(boolean isShow) {
        this.isShowWorkspace = isShow;
        return this;
    }

    public FiterConfig singleWorkspace(boolean isSingleWorkspace) {
        this.isSingleWorkspace = isSingleWorkspace;
        return this;
    }

    public FiterConfig showMember(boolean isShowMember) {
        this.isShowMember = isShowMember;
        return this;
    }

    public FiterConfig singleMember(boolean isSingleMember) {
        this.isSingleMember = isSingleMember;
        return this;
    }

    public FiterConfig showKoji(boolean isShowKoji) {
        this.isShowKoji = isShowKoji;
        return this;
    }

    public FiterConfig singleKoji(boolean isSingleKoji) {
        this.isSingleKoji = isSingleKoji;
        return this;
    }

    public FiterConfig showShadow(boolean isShowShadow) {
        this.isShowShadow = isShowShadow;
        return this;
    }

    public FiterConfig singleShadow(boolean isSingleShadow) {
        this.isSingleShadow = isSingleShadow;
        return this;
    }

    public FiterConfig showManagerWorkspace(boolean isShowManagerWorkspace) {
        this.isShowManagerWorkspace = isShowManagerWorkspace;
        return this;
    }

    public FiterConfig singleManagerWorkspace(boolean isSingleManagerWorkspace) {
        this.isSingleManagerWorkspace = isSingleManagerWorkspace;
        return this;
    }

    public FiterConfig showManagerKoji(boolean isShowManagerKoji) {
        this.isShowManagerKoji = isShowManagerKoji;
        return this;
    }

    public FiterConfig singleManagerKoji(boolean isSingleManagerKoji) {
        this.isSingleManagerKoji = isSingleManagerKoji;
        return this;
    }

    public FiterConfig showManagerUnion(boolean isShowManagerUnion) {
        this.isShowManagerUnion = isShowManagerUnion;
        return this;
    }

    public FiterConfig singleManagerUnion(boolean isSingleManagerUnion) {
        this.isSingleManagerUnion = isSingleManagerUnion;
        return this;
    }

    /**
     * Null when defaultfiter was never called.
     */
    public FiterResult getDefaultFiter() {
        return defaultFiter;
    }

    public String getFrom() {
        return from;
    }

    public boolean isShowWorkspace() {
        return isShowWorkspace;
    }

    public boolean isSingleWorkspace() {
        return isSingleWorkspace;
    }

    public boolean isShowMember() {
        return isShowMember;
    }

    public boolean isSingleMember() {
        return isSingleMember;
    }

    public boolean isShowKoji() {
        return isShowKoji;
    }

    public boolean isSingleKoji() {
        return isSingleKoji;
    }

    public boolean isShowShadow() {
        return isShowShadow;
    }

    public boolean isSingleShadow() {
        return isSingleShadow;
    }

    public boolean isShowManagerWorkspace() {
        return isShowManagerWorkspace;
    }

    public boolean isSingleManagerWorkspace() {
        return isSingleManagerWorkspace;
    }

    public boolean isShowManagerKoji() {
        return isShowManagerKoji;
    }

    public boolean isSingleManagerKoji() {
        return isSingleManagerKoji;
    }

    public boolean isShowManagerUnion() {
        return isShowManagerUnion;
    }

    public boolean isSingleManagerUnion() {
        return isSingleManagerUnion;
    }


    /**
     * Null when nearestTopTips was never called.
     */
    public String getNearestTopTips() {
        return nearestTopTips;
    }
}
