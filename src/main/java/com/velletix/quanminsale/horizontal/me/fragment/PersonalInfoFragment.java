/*
 * Fills a profile screen from the user info cached in BaseApplication and sends taps to detail
 * screens. Views are looked up in onViewCreated. bindUserInfo then writes names, scores and badges
 * into them and decides which tabs and which of the three score panels (koji A, koji B, broker)
 * are visible. The radio group's listener shows one panel for each of the three tab ids and hides
 * the other two, so the tab that bindUserInfo checks also picks the panel. bindUserInfo runs again
 * on every resume, and when no user info is cached nothing is written.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.IntegralIconBinder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.UnitTextUtils;
import com.velletix.quanminsale.horizontal.me.activity.ExploitListActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyChengJiaoActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyScoreActivity;
import com.velletix.quanminsale.horizontal.me.activity.UpdateDataActivity;

/**
 * 个人信息Fragment
 */

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivUserIcon;
    private ImageView ivUserSex;
    private TextView tvUserName;
    private TextView tvGroup;
    private TextView tvRole;
    private TextView tvExperienceValue;
    private ImageView ivRank;
    private TextView tvJobNumber;
    private TextView tvJobPhone;
    private TextView tvServiceReputation;
    private TextView tvServiceMajor;
    private TextView tvBrokerAllScore;
    private TextView tvKojiAllScore;
    private TextView tvKojiChengjiaoScore;
    private TextView tvCustomerQualityScore;
    private TextView tvCreditEvaluateScore;
    private TextView tvBrokerChengjiaoScore;
    private TextView tvSpareFirst;
    private TextView tvSpareSecond;
    private TextView tvJobAge;
    private TextView tvZhiliangScore;
    private TextView tvPingfenScore;
    private TextView tvKaituoNum;
    private RadioGroup rgTab;
    private ImageView ivPartner;
    private ImageView ivKoji;
    private View tvPointIsDuty;
    /**
     * Default-image options for the avatar, chosen by sex in bindUserInfo.
     */
    private DisplayImageOptions headOptions;
    /**
     * Score panels shown one at a time; rbKojiA and rbKojiB are the tabs that select the two koji
     * panels.
     */
    private View rlKojiA;
    private View rlKojiB;
    private View rlBroker;
    private RadioButton rbKojiA;
    private RadioButton rbKojiB;

    private void bindUserInfo() {
        // Reads the cached user on each call; a null user leaves every view as it was.
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        if (userInfo != null) {
            // Sex "2" gets the female icon and the female default avatar; every other value,
            // including null, gets the male ones.
            if ("2".equals(userInfo.getSex())) {
                ivUserSex.setImageResource(R.drawable.h_icon_sex_woman);
                headOptions = ImageOptions.femaleOptions;//经纪人女默认头像
            } else {
                ivUserSex.setImageResource(R.drawable.h_icon_sex_man);
                headOptions = ImageOptions.maleOptions;
            }
            ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), ivUserIcon,//经纪人头像
                    headOptions);
            tvUserName.setText(userInfo.getName());//姓名
            tvGroup.setText(StringUtils.nullToEmpty(userInfo.getSquadron_name()));//小队名称
            // The role line is hidden when the role is null or empty, rather than shown blank.
            if (!TextUtils.isEmpty(userInfo.getSquadron_role())) {
                tvRole.setText(userInfo.getSquadron_role());//小队角色
                tvRole.setVisibility(View.VISIBLE);
            } else {
                tvRole.setVisibility(View.GONE);
            }
            tvExperienceValue.setText(userInfo.getIntegral());//经验值
            // The same integral string drives both the text and the rank icon.
            IntegralIconBinder.bind(ivRank, userInfo.getIntegral());//设置经验等级
            tvJobNumber.setText(userInfo.getShow_id());//工号
            tvJobPhone.setText(userInfo.getMobile());//联系方式
            tvJobAge.setText(userInfo.getSeniority());//工龄
            // These score fields go through appendUnit with the unit 分, while the totals and order
            // counts below are set without a unit.
            tvServiceReputation.setText(UnitTextUtils.appendUnit(userInfo.getService_reputation(), "分"));//服务声望
            tvServiceMajor.setText(UnitTextUtils.appendUnit(userInfo.getService_major(), "分"));//服务专业
            tvCustomerQualityScore.setText(UnitTextUtils.appendUnit(userInfo.getCustomer_quality(), "分"));//客户质量
            tvCreditEvaluateScore.setText(UnitTextUtils.appendUnit(userInfo.getCustomer_credit(), "分"));//客户信用
            tvBrokerAllScore.setText(userInfo.getAll_score());//总评分
            tvKojiAllScore.setText(userInfo.getAll_score());//总评分
            tvKojiChengjiaoScore.setText(userInfo.getService_success_orders());//服务成交单
            tvBrokerChengjiaoScore.setText(userInfo.getCustome_success_orders());//客户成交单
            tvZhiliangScore.setText(UnitTextUtils.appendUnit(userInfo.getQuality_score(), "分"));//服务质量评分
            tvPingfenScore.setText(UnitTextUtils.appendUnit(userInfo.getSquadron_score(), "分"));//小队评分
            tvKaituoNum.setText(userInfo.getExploit_squadron_num());//开拓小队数

            // The partner mark is shown only when open_partner is "1".
            if ("1".equals(userInfo.getOpen_partner())) {
                ivPartner.setVisibility(View.VISIBLE);
            } else {
                ivPartner.setVisibility(View.GONE);
            }
            ivKoji.setVisibility(View.VISIBLE);
            // Badge priority: is_alliance "1" comes first, then either koji flag, then
            // user_identity "1", then "4". A user who matches none loses the badge, both koji tabs
            // and both koji panels, and is switched to the broker tab.
            if ("1".equals(userInfo.getIs_alliance())) {
                ivKoji.setImageResource(R.drawable.icon_home_leader);
            } else if ("1".equals(userInfo.getIs_s_koji()) || "1".equals(userInfo.getIs_b_koji())) {
                ivKoji.setImageResource(R.drawable.icon_home_service);
            } else if ("1".equals(userInfo.getUser_identity())) {
                ivKoji.setImageResource(R.drawable.icon_home_captain);
            } else if ("4".equals(userInfo.getUser_identity())) {
                ivKoji.setImageResource(R.drawable.icon_home_vicecaptain);
            } else {
                rlKojiA.setVisibility(View.GONE);
                rlKojiB.setVisibility(View.GONE);
                rbKojiA.setVisibility(View.GONE);
                rbKojiB.setVisibility(View.GONE);
                rgTab.check(R.id.rb_broker);
                ivKoji.setVisibility(View.GONE);
            }
            // koji_type then decides the tabs. "1" or "2" shows only the matching tab, checks it
            // and shows its panel, which can bring back a tab hidden just above.
            if ("1".equals(userInfo.getKoji_type())) {
                rbKojiA.setVisibility(View.VISIBLE);
                rbKojiB.setVisibility(View.GONE);
                rgTab.check(R.id.rb_koji_a);
                rlKojiA.setVisibility(View.VISIBLE);
                rlKojiB.setVisibility(View.GONE);
            } else if ("2".equals(userInfo.getKoji_type())) {//管家b
                rbKojiB.setVisibility(View.VISIBLE);
                rbKojiA.setVisibility(View.GONE);
                rgTab.check(R.id.rb_koji_b);
                rlKojiA.setVisibility(View.GONE);
                rlKojiB.setVisibility(View.VISIBLE);
            } else if ("3".equals(userInfo.getKoji_type())) {//两样都有
                rgTab.check(R.id.rb_koji_a);
                return;
            } else {
                // "0" forces the broker tab and panel. Any other value, including null, changes
                // nothing more, and both cases return before the broker panel is hidden.
                if ("0".equals(userInfo.getKoji_type())) {
                    rbKojiA.setVisibility(View.GONE);
                    rbKojiB.setVisibility(View.GONE);
                    rgTab.check(R.id.rb_broker);
                    rlKojiA.setVisibility(View.GONE);
                    rlKojiB.setVisibility(View.GONE);
                    rlBroker.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Reached only for koji_type "1" and "2", whose koji panel replaces the broker panel.
            rlBroker.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getPageName() {
        // Fixed name this fragment reports through BaseFragment's getPageName hook.
        return "UserPersonalInfo";
    }

    @Override
    public void onClick(View v) {
        // Every tap routed here is recorded before it is dispatched.
        ClickTracker.getInstance().onOtherClick();
        // Stays null for any id not listed below, so those taps return without starting anything.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_update_data:
                intent = new Intent(getActivity(), UpdateDataActivity.class);
                break;
            case R.id.tv_broker_chengjiao_detail:
                intent = new Intent(getActivity(), MyChengJiaoActivity.class);
                // The broker detail passes user_type "2" and the koji detail passes "1" to the
                // same MyChengJiaoActivity.
                intent.putExtra("user_type", "2");
                break;
            case R.id.tv_koji_chengjiao_detail:
                intent = new Intent(getActivity(), MyChengJiaoActivity.class);
                intent.putExtra("user_type", "1");
                break;
            case R.id.tv_kaituo_detail:
                intent = new Intent(getActivity(), ExploitListActivity.class);
                // The user id extra is added only when cached user info exists; otherwise the
                // activity starts without it.
                if (BaseApplication.getUserInfo() != null) {
                    intent.putExtra("qmmf_user_id", BaseApplication.getUserInfo().getId());
                }
                break;
            // Both total-score details open the same score screen.
            case R.id.tv_broker_all_score_detail:
            case R.id.tv_koji_all_score_detail:
                intent = new Intent(getActivity(), MyScoreActivity.class);
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager attaches it, and view lookups happen in onViewCreated.
        return inflater.inflate(R.layout.h_frag_personal_info, container, false);
    }

    @Override
    public void onResume() {
        // Rebinds before the base resume on every return to this screen, so changes to the cached
        // user info made elsewhere appear here.
        bindUserInfo();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
        ivUserSex = (ImageView) view.findViewById(R.id.iv_user_sex);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvGroup = (TextView) view.findViewById(R.id.tv_group);
        tvRole = (TextView) view.findViewById(R.id.tb_role);
        tvExperienceValue = (TextView) view.findViewById(R.id.tv_experience_value);
        ivRank = (ImageView) view.findViewById(R.id.iv_rank);
        tvJobNumber = (TextView) view.findViewById(R.id.tv_job_number);
        tvJobPhone = (TextView) view.findViewById(R.id.tv_job_phone);
        tvServiceReputation = (TextView) view.findViewById(R.id.tv_service_reputation);
        tvServiceMajor = (TextView) view.findViewById(R.id.tv_service_major);
        tvBrokerAllScore = (TextView) view.findViewById(R.id.tv_broker_all_score);
        tvKojiChengjiaoScore = (TextView) view.findViewById(R.id.tv_koji_chengjiao_score);
        tvCustomerQualityScore = (TextView) view.findViewById(R.id.tv_customer_quality_score);
        tvCreditEvaluateScore = (TextView) view.findViewById(R.id.tv_credit_evaluate_score);
        tvBrokerChengjiaoScore = (TextView) view.findViewById(R.id.tv_broker_chengjiao_score);
        tvKojiAllScore = (TextView) view.findViewById(R.id.tv_koji_all_score);
        tvJobAge = (TextView) view.findViewById(R.id.tv_job_age);
        rgTab = (RadioGroup) view.findViewById(R.id.rg_tab);
        rlKojiA = view.findViewById(R.id.rl_koji_a);
        rlKojiB = view.findViewById(R.id.rl_koji_b);
        rlBroker = view.findViewById(R.id.rl_broker);
        tvZhiliangScore = (TextView) view.findViewById(R.id.tv_zhiliang_score);
        tvPingfenScore = (TextView) view.findViewById(R.id.tv_pingfen_score);
        tvKaituoNum = (TextView) view.findViewById(R.id.tv_kaituo_num);
        rbKojiA = (RadioButton) view.findViewById(R.id.rb_koji_a);
        rbKojiB = (RadioButton) view.findViewById(R.id.rb_koji_b);
        view.findViewById(R.id.tv_koji_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_koji_all_score_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_all_score_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_kaituo_detail).setOnClickListener(this);
        ivPartner = (ImageView) view.findViewById(R.id.iv_partner);
        ivKoji = (ImageView) view.findViewById(R.id.iv_koji);
        tvPointIsDuty = view.findViewById(R.id.tv_point_is_duty);
        // Each of the three tab ids shows its own panel and hides the other two; any other id
        // changes nothing.
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_koji_a:
                        rlKojiA.setVisibility(View.VISIBLE);
                        rlKojiB.setVisibility(View.GONE);
                        rlBroker.setVisibility(View.GONE);
                        break;
                    case R.id.rb_koji_b:
                        rlKojiA.setVisibility(View.GONE);
                        rlKojiB.setVisibility(View.VISIBLE);
                        rlBroker.setVisibility(View.GONE);
                        break;
                    case R.id.rb_broker:
                        rlKojiA.setVisibility(View.GONE);
                        rlKojiB.setVisibility(View.GONE);
                        rlBroker.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        view.findViewById(R.id.tv_update_data).setOnClickListener(this);
        // The close button finishes the host activity and then records a back click.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ClickTracker.getInstance().onBackClick();
            }
        });
        // The first bind runs after the views and listeners are set, so tabs checked in
        // bindUserInfo already drive the panels through the listener above.
        bindUserInfo();
    }
}
