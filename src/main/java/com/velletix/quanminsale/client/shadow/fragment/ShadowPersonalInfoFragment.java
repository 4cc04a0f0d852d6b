/*
 * Shows one team member's profile. When the view is created it reads "uid", or failing that
 * "uPhone", from the host activity's intent and sends a single GET request to
 * "/app/team/member-info". bindMemberData then fills the header, the score rows and the three tab
 * panels. The member's mobile and name, stored by that bind, feed the call button, and userId is
 * passed to each detail screen that onClick opens. The tab listener and bindMemberData both set
 * panel visibility. showSexDialog and updateSex post a sex change and mirror it into
 * BaseApplication's user info.
 */
package com.velletix.quanminsale.client.shadow.fragment;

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
import com.velletix.quanminsale.client.common.manager.IntegralIconBinder;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.me.view.SexPickerDialog;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamMemberData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.me.activity.ExploitListActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyChengJiaoActivity;
import com.velletix.quanminsale.horizontal.me.activity.MyScoreActivity;

/**
 * 类描述:人员信息fragment
 */

public class ShadowPersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView userIcon;
    private ImageView sexIcon;
    private TextView userNameView;
    /**
     * Set only by bindMemberData and read by onClick for the call button, so they stay null until
     * the member request succeeds.
     */
    private String userName;
    private String mobile;

    private TextView groupView;
    private TextView roleView;
    private TextView experienceView;
    private ImageView rankIcon;

    private TextView jobNumberView;
    private TextView jobPhoneView;
    private TextView serviceReputationView;
    private TextView serviceMajorView;
    private TextView kojiChengjiaoScoreView;
    private TextView brokerChengjiaoScoreView;
    private TextView brokerAllScoreView;
    private TextView customerQualityView;
    private TextView creditEvaluateView;
    private TextView kojiAllScoreView;
    private TextView titleView;
    private TextView subtitleView;

    private TextView jobAgeView;
    private RadioGroup tabGroup;
    private ImageView partnerIcon;
    private ImageView kojiIcon;
    private View dutyPoint;
    private View kojiAPanel;
    private View kojiBPanel;
    private View brokerPanel;

    /**
     * Chosen from the member's sex in bindMemberData just before the avatar is loaded, so it must
     * be set first.
     */
    private DisplayImageOptions imageOptions;
    private TextView qualityScoreView;
    private TextView squadronScoreView;
    private TextView exploitNumView;
    private RadioButton kojiARadio;
    private RadioButton kojiBRadio;
    private RadioButton brokerRadio;

    /**
     * userId comes from the "uid" extra and is null when the screen was opened with only a phone;
     * sex holds the value picked in the dialog until updateSex posts it.
     */
    private String userId;
    private String sex;
    private String userPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_personal_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getStringExtra gives null when the extra is absent; loadMemberInfo then falls back to
        // userPhone.
        userId = getActivity().getIntent().getStringExtra("uid");
        userPhone = getActivity().getIntent().getStringExtra("uPhone");
        userIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
        sexIcon = (ImageView) view.findViewById(R.id.iv_user_sex);
        userNameView = (TextView) view.findViewById(R.id.tv_user_name);
        groupView = (TextView) view.findViewById(R.id.tv_group);
        roleView = (TextView) view.findViewById(R.id.tb_role);
        experienceView = (TextView) view.findViewById(R.id.tv_experience_value);
        rankIcon = (ImageView) view.findViewById(R.id.iv_rank);
        jobNumberView = (TextView) view.findViewById(R.id.tv_job_number);
        jobPhoneView = (TextView) view.findViewById(R.id.tv_job_phone);
        serviceReputationView = (TextView) view.findViewById(R.id.tv_service_reputation);
        serviceMajorView = (TextView) view.findViewById(R.id.tv_service_major);
        brokerAllScoreView = (TextView) view.findViewById(R.id.tv_broker_all_score);
        kojiChengjiaoScoreView = (TextView) view.findViewById(R.id.tv_koji_chengjiao_score);
        customerQualityView = (TextView) view.findViewById(R.id.tv_customer_quality_score);
        creditEvaluateView = (TextView) view.findViewById(R.id.tv_credit_evaluate_score);
        brokerChengjiaoScoreView = (TextView) view.findViewById(R.id.tv_broker_chengjiao_score);
        kojiAllScoreView = (TextView) view.findViewById(R.id.tv_koji_all_score);
        jobAgeView = (TextView) view.findViewById(R.id.tv_job_age);
        tabGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
        view.findViewById(R.id.tv_koji_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_koji_all_score_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_all_score_detail).setOnClickListener(this);
        partnerIcon = (ImageView) view.findViewById(R.id.iv_partner);
        kojiIcon = (ImageView) view.findViewById(R.id.iv_koji);
        dutyPoint = view.findViewById(R.id.tv_point_is_duty);
        kojiAPanel = view.findViewById(R.id.rl_koji_a);
        kojiBPanel = view.findViewById(R.id.rl_koji_b);
        brokerPanel = view.findViewById(R.id.rl_broker);
        qualityScoreView = (TextView) view.findViewById(R.id.tv_zhiliang_score);
        squadronScoreView = (TextView) view.findViewById(R.id.tv_pingfen_score);
        exploitNumView = (TextView) view.findViewById(R.id.tv_kaituo_num);
        kojiARadio = (RadioButton) view.findViewById(R.id.rb_koji_a);
        kojiBRadio = (RadioButton) view.findViewById(R.id.rb_koji_b);
        brokerRadio = (RadioButton) view.findViewById(R.id.rb_broker);
        // The refresh-data entry is hidden on this screen.
        view.findViewById(R.id.tv_update_data).setVisibility(View.GONE);
        view.findViewById(R.id.tv_koji_all_score_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_koji_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_all_score_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_broker_chengjiao_detail).setOnClickListener(this);
        view.findViewById(R.id.tv_kaituo_detail).setOnClickListener(this);
        // Closing finishes the whole host activity and records the click.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ClickTracker.getInstance().onOtherClick();
            }
        });
        kojiIcon = (ImageView) view.findViewById(R.id.iv_koji);

        //加载人员信息
        loadMemberInfo();

        // Each tab shows exactly one of the three panels; any other checked id leaves the panels
        // unchanged.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_koji_a:
                        kojiAPanel.setVisibility(View.VISIBLE);
                        kojiBPanel.setVisibility(View.GONE);
                        brokerPanel.setVisibility(View.GONE);
                        break;
                    case R.id.rb_koji_b:
                        kojiAPanel.setVisibility(View.GONE);
                        kojiBPanel.setVisibility(View.VISIBLE);
                        brokerPanel.setVisibility(View.GONE);
                        break;
                    case R.id.rb_broker:
                        kojiAPanel.setVisibility(View.GONE);
                        kojiBPanel.setVisibility(View.GONE);
                        brokerPanel.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The call button is shown at once, but onClick ignores it until a non-empty mobile has
        // been loaded.
        view.findViewById(R.id.tv_call_phone).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_call_phone).setOnClickListener(this);
        // A View keeps only one OnClickListener, so this registration is the close handler in
        // effect; it behaves the same as the earlier one.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ClickTracker.getInstance().onOtherClick();
            }
        });
    }

    /**
     * Picks the query key: "id" with userId, or "mobile" with userPhone when userId is null or
     * empty. For example, with no "uid" extra and uPhone "X", the request carries mobile=X.
     */
    private void loadMemberInfo() {
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        String key = "id";
        String value = userId;
        if (TextUtils.isEmpty(userId)) {
            key = "mobile";
            value = userPhone;
        }
        params.put(key, value);

        // The loading dialog is dismissed on both paths. A failure leaves the views unfilled and
        // shows the error message.
        HttpClient.request(HttpClient.GET, "/app/team/member-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errMsg) {
                dismissLoadingDialog();
                ToastUtils.show(errMsg);
            }

            @Override
            public void onSuccess(Object results) {
                dismissLoadingDialog();
                // A null result or a null inner data object leaves the views unfilled and shows no
                // message.
                if (null != results) {
                    ShadowTeamMemberData data = (ShadowTeamMemberData) results;
                    if (data.getData() != null) {
                        bindMemberData(data.getData());
                    }
                }
            }
        }, ShadowTeamMemberData.class);
    }

    /**
     * Copies one member's fields into the views, then picks the badge icon and the tabs from the
     * member's flags; null data changes nothing.
     */
    private void bindMemberData(ShadowTeamMemberData.Data data) {
        if (data == null) {
            return;
        }
        //性别
        if ("2".equals(data.getSex())) {
            sexIcon.setImageResource(R.drawable.h_icon_sex_woman);
            imageOptions = ImageOptions.femaleOptions;
        } else {
            sexIcon.setImageResource(R.drawable.h_icon_sex_man);
            imageOptions = ImageOptions.maleOptions;
        }

        //头像
        ImageLoader.getInstance().displayImage(data.getHead_pic(), userIcon, imageOptions);

        //姓名
        userName = data.getName();
        userNameView.setText(userName);

        //中队
        groupView.setText(data.getSquadron_name());
        roleView.setText(data.getSquadron_role());
        // The same integral value is shown as text and used to choose the rank icon.
        experienceView.setText(data.getIntegral());
        IntegralIconBinder.bind(rankIcon, data.getIntegral());

        //其他个人信息 ：工号、电话号码、工龄、服务信誉、服务专业、客户质量、信用评级
        jobNumberView.setText(data.getShow_id());
        mobile = data.getMobile();
        jobPhoneView.setText(mobile);
        jobAgeView.setText(data.getSeniority());
        // These four scores get the unit by plain string concatenation, while the quality and
        // squadron scores below go through StringUtils.withUnit.
        serviceReputationView.setText(data.getService_reputation() + "分");
        serviceMajorView.setText(data.getService_major() + "分");
        customerQualityView.setText(data.getCustomer_quality() + "分");
        creditEvaluateView.setText(data.getCustomer_credit() + "分");
        //累计积分、成交单数
        brokerAllScoreView.setText(data.getAll_score());
        kojiAllScoreView.setText(data.getAll_score());
        kojiChengjiaoScoreView.setText(data.getService_success_orders());
        brokerChengjiaoScoreView.setText(data.getCustome_success_orders());
        qualityScoreView.setText(StringUtils.withUnit(data.getQuality_score(), "分"));
        squadronScoreView.setText(StringUtils.withUnit(data.getSquadron_score(), "分"));
        exploitNumView.setText(data.getExploit_squadron_num());

        // The badge is made visible and then chosen by priority: alliance, then either koji flag,
        // then identity "1", then identity "4"; otherwise it is hidden. For example, is_alliance
        // "1" with user_identity "1" shows the leader icon.
        kojiIcon.setVisibility(View.VISIBLE);

        if ("1".equals(data.getIs_alliance())) {
            kojiIcon.setImageResource(R.drawable.icon_home_leader);
        } else if ("1".equals(data.getIs_s_koji()) || "1".equals(data.getIs_b_koji())) {
            kojiIcon.setImageResource(R.drawable.icon_home_service);
        } else if ("1".equals(data.getUser_identity())) {
            kojiIcon.setImageResource(R.drawable.icon_home_captain);
        } else if ("4".equals(data.getUser_identity())) {
            kojiIcon.setImageResource(R.drawable.icon_home_vicecaptain);
        } else {
            kojiIcon.setVisibility(View.GONE);
        }
        // koji_type chooses the tabs. "1" leaves only koji A; "0" leaves only broker; "2" shows B
        // and hides A but leaves the broker radio as it was; "3" only checks A. Any other value
        // changes nothing. RadioGroup.check fires the tab listener only when the checked id
        // changes, so the explicit panel settings still apply when that tab was already checked.
        if ("1".equals(data.getKoji_type())) {
            kojiARadio.setVisibility(View.VISIBLE);
            kojiBRadio.setVisibility(View.GONE);
            brokerRadio.setVisibility(View.GONE);
            tabGroup.check(R.id.rb_koji_a);
            kojiAPanel.setVisibility(View.VISIBLE);
            kojiBPanel.setVisibility(View.GONE);
            brokerPanel.setVisibility(View.GONE);
        } else if ("2".equals(data.getKoji_type())) {
            kojiBRadio.setVisibility(View.VISIBLE);
            kojiARadio.setVisibility(View.GONE);
            tabGroup.check(R.id.rb_koji_b);
            kojiAPanel.setVisibility(View.GONE);
            kojiBPanel.setVisibility(View.VISIBLE);
        } else if ("3".equals(data.getKoji_type())) {
            tabGroup.check(R.id.rb_koji_a);
        }else if("0".equals(data.getKoji_type())){
            kojiARadio.setVisibility(View.GONE);
            kojiBRadio.setVisibility(View.GONE);
            brokerRadio.setVisibility(View.VISIBLE);
            tabGroup.check(R.id.rb_broker);
            kojiAPanel.setVisibility(View.GONE);
            kojiBPanel.setVisibility(View.GONE);
            brokerPanel.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The dialog is preselected with the logged-in user's stored sex, or with an empty string when
     * there is no user info.
     */
    private void showSexDialog() {
        String lastSex = "";
        if(BaseApplication.getUserInfo() != null){
            lastSex = BaseApplication.getUserInfo().getSex();
        }
        new SexPickerDialog(getActivity(), lastSex,
                new SexPickerDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(String sex) {

                        // "男" maps to "1" and "女" to "2"; any other choice keeps the previous sex
                        // value, and updateSex is called in every case.
                        if ("男".equals(sex)) {
                            ShadowPersonalInfoFragment.this.sex = "1";
                        } else if ("女".equals(sex)) {
                            ShadowPersonalInfoFragment.this.sex = "2";
                        }

                        updateSex();
                    }
                }
        ).show();
    }

    /**
     * 调用接口修改性别
     */
    private void updateSex() {
        // Posts the current sex to "/app/my/update-user". On success the icon shows male only for
        // "1" and female otherwise. The global user info and the avatar are updated only for "1"
        // or "2".
        showDefaultLoadingDialog();

        RequestParams params = new RequestParams();
        params.put("sex", sex);
        HttpClient.request(getActivity(), HttpClient.POST, "/app/my/update-user", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(Object results) {
                        dismissLoadingDialog();
                        //更改性别图标
                        if ("1".equals(sex)) {
                            //男
                            sexIcon.setImageResource(R.drawable.h_icon_sex_man);
                        } else {
                            //女
                            sexIcon.setImageResource(R.drawable.h_icon_sex_woman);
                        }
                        // Skipped when no user is stored; the else branch just ends the callback
                        // early.
                        if (BaseApplication.getUserInfo() != null) {
                            if ("1".equals(sex)) {
                                BaseApplication.getUserInfo().setSex("1");
                                ImageLoader.getInstance().displayImage(BaseApplication.getUserInfo().getHead_pic(), userIcon, ImageOptions.maleOptions);
                            } else if ("2".equals(sex)) {
                                BaseApplication.getUserInfo().setSex("2");
                                ImageLoader.getInstance().displayImage(BaseApplication.getUserInfo().getHead_pic(), userIcon, ImageOptions.femaleOptions);
                            } else {
                                return;
                            }
                        }
                    }
                }, CommonData.class);
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before it is dispatched, including clicks that end up doing
        // nothing.
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            // Dials only after the member data has loaded; before that, mobile is null and the
            // click is ignored.
            case R.id.tv_call_phone:
                if (!TextUtils.isEmpty(mobile)) {
                    CallUtil.call(getActivity(), mobile, userName);
                }
                break;
            // Both total-score links open the same score screen for this member's userId.
            case R.id.tv_koji_all_score_detail:
            case R.id.tv_broker_all_score_detail:
                Intent intent = new Intent(getActivity(), MyScoreActivity.class);
                intent.putExtra("qmmf_user_id", userId);
                startActivity(intent);
                break;
            case R.id.tv_koji_chengjiao_detail:
                intent = new Intent(getActivity(), MyChengJiaoActivity.class);
                intent.putExtra("qmmf_user_id", userId);
                intent.putExtra("user_type", "1");// 1代表koji 2代表经济人
                startActivity(intent);
                break;
            case R.id.tv_broker_chengjiao_detail:
                intent = new Intent(getActivity(), MyChengJiaoActivity.class);
                intent.putExtra("qmmf_user_id", userId);
                intent.putExtra("user_type", "2");// 1代表koji 2代表经济人
                startActivity(intent);
                break;
            // Opens the exploit list for the same userId, which is null when the screen was opened
            // by phone only.
            case R.id.tv_kaituo_detail:
                intent = new Intent(getActivity(), ExploitListActivity.class);
                intent.putExtra("qmmf_user_id", userId);
                startActivity(intent);
                break;
        }
    }
}
