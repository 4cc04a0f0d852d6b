/*
 * A tab group swaps twelve fragments in one frame, covering profile, service area, house type,
 * invitations, custom grade and an attendance flow. onCreate shows or hides tabs based on cached
 * user flags and refreshes user info in the background. It also asks AuthManager whether
 * attendance is enabled, and opens that tab automatically when the launch token asks for it.
 * Attendance fragments move between screens through the AttendanceCallback methods, each of which
 * sets the target fragment's arguments before switching to it. Activity results are forwarded to
 * the sign-in and feedback fragments.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.me.callback.AttendanceCallback;
import com.velletix.quanminsale.horizontal.me.fragment.AddKoJiFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceDetailFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceDistributionFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceFeedBackFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceFeedBackInfoFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceHistoryFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceMainFragment;
import com.velletix.quanminsale.horizontal.me.fragment.AttendanceSignFragment;
import com.velletix.quanminsale.horizontal.me.fragment.CustomGradeFragment;
import com.velletix.quanminsale.horizontal.me.fragment.HouseTypeFragment;
import com.velletix.quanminsale.horizontal.me.fragment.PersonalInfoFragment;
import com.velletix.quanminsale.horizontal.me.fragment.ServiceAreaFragment;

/**
 * 描述： 个人信息
 */
public class PersonalDataActivity extends BaseHorizontalActivity
        implements View.OnClickListener, AttendanceCallback {

    private TextView partnerView;
    private View pointView;
    private UniversalRadioGroup tabGroup;

    /**
     * Launch token from the "token" extra. The value "qian_dao_page" makes the attendance tab open
     * once auth confirms attendance is enabled.
     */
    private String token;
    private PersonalInfoFragment personalInfoFragment;
    private ServiceAreaFragment serviceAreaFragment;
    private HouseTypeFragment houseTypeFragment;
    private AddKoJiFragment addKojiFragment;
    private AttendanceMainFragment attendanceMainFragment;
    private AttendanceSignFragment attendanceSignFragment;
    private AttendanceHistoryFragment attendanceHistoryFragment;
    private AttendanceFeedBackFragment attendanceFeedBackFragment;
    private AttendanceDetailFragment attendanceDetailFragment;
    private AttendanceDistributionFragment attendanceDistributionFragment;
    private AttendanceFeedBackInfoFragment attendanceFeedBackInfoFragment;
    private CustomGradeFragment customGradeFragment;

    /**
     * True until the attendance tab is first selected, so only the first visit asks the main
     * attendance fragment to refresh.
     */
    private boolean firstAttendance = true;

    private void readToken() {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
    }

    /**
     * Refreshes the cached user profile without updating any view here. Both callbacks return
     * early once isDestroy is set.
     */
    private void loadUserInfo() {

        HttpClient.request(this, HttpClient.POST, "/app/my/my-info", null,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String message) {
                        if (isDestroy) return;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (isDestroy) return;
                        if (result != null) {
                            UserDetailData data = (UserDetailData) result;
                            if (data != null && data.getData() != null) {
                                UserDetailData.UserInfo userInfo = data.getData();
                                // An empty star value or one of at least 5 is stored as "5": "6"
                                // becomes "5", while "4" is unchanged.
                                if (TextUtils.isEmpty(userInfo.getStar()) || StringUtils.toDouble(userInfo.getStar()) >= 5) {
                                    userInfo.setStar("5");
                                }
                                BaseApplication.saveUserInfo(userInfo);
                            }
                        }
                    }
                }, UserDetailData.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_personal_data);

        hideTitle(true);
        tabGroup = (UniversalRadioGroup) findViewById(R.id.rg_tab);
        partnerView = (TextView) findViewById(R.id.tv_partner);
        pointView = findViewById(R.id.tv_point4);

        // The red-dot flag is stored per phone number, under "h_look_koji" plus the mobile, so
        // each account sees the dot until it opens the invite tab once.
        if (!PreferenceUtils.getInstance().getBoolean("h_look_koji" + BaseApplication.getUserInfo().getMobile(), false)) {
            //默认显示红点
            pointView.setVisibility(View.VISIBLE);
        }

        // The partner link only shows when is_s_koji is "1".
        if ("1".equals(BaseApplication.getUserInfo().getIs_s_koji())) {
            partnerView.setVisibility(View.VISIBLE);
        }
        // The custom grade tab is shown for koji_type "1" or "3". Any other value leaves the
        // layout's own visibility in place.
        if ("1".equals(BaseApplication.getUserInfo().getKoji_type())
                || "3".equals(BaseApplication.getUserInfo().getKoji_type())) {
            findViewById(R.id.rb_custom_grade).setVisibility(View.VISIBLE);
        }

        partnerView.setOnClickListener(this);

        // All fragments are created up front and reused, so switching tabs keeps each one's
        // instance and any arguments set on it.
        personalInfoFragment = new PersonalInfoFragment();
        serviceAreaFragment = new ServiceAreaFragment();
        houseTypeFragment = new HouseTypeFragment();
        addKojiFragment = new AddKoJiFragment();
        attendanceMainFragment = new AttendanceMainFragment();
        attendanceSignFragment = new AttendanceSignFragment();
        attendanceHistoryFragment = new AttendanceHistoryFragment();
        attendanceFeedBackFragment = new AttendanceFeedBackFragment();
        attendanceDetailFragment = new AttendanceDetailFragment();
        attendanceDistributionFragment = new AttendanceDistributionFragment();
        attendanceFeedBackInfoFragment = new AttendanceFeedBackInfoFragment();
        customGradeFragment = new CustomGradeFragment();

        loadUserInfo();

        // The profile fragment is shown first without going through the tab listener, so its
        // analytics event is sent here directly.
        switchFrag(R.id.fl_msg_list, personalInfoFragment);

        Analytics.onEvent("UserPersonalInfoBtn");

        tabGroup.setOnCheckedChangeListener(
                new UniversalRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UniversalRadioGroup group,
                                                 int checkedId) {
                        ClickTracker.getInstance().onOtherClick();
                        switch (checkedId) {
                            case R.id.rb_person_info:
                                switchFrag(R.id.fl_msg_list, personalInfoFragment);
                                Analytics.onEvent("UserPersonalInfoBtn");
                                break;

                            case R.id.rb_service_area:
                                switchFrag(R.id.fl_msg_list, serviceAreaFragment);
                                Analytics.onEvent("UserServiceRegionBtn");
                                break;

                            case R.id.rb_house_type:
                                switchFrag(R.id.fl_msg_list, houseTypeFragment);
                                Analytics.onEvent("UserHouseTypeBtn");
                                break;

                            case R.id.rb_add_koji:
                                switchFrag(R.id.fl_msg_list, addKojiFragment);
                                Analytics.onEvent("UserInviteBtn");
                                //已查看，隐藏红点
                                pointView.setVisibility(View.GONE);
                                // Persisting the flag keeps the dot hidden on later launches for
                                // this account.
                                PreferenceUtils.getInstance().putBoolean("h_look_koji" + BaseApplication.getUserInfo().getMobile(), true);
                                break;

                            case R.id.rb_attendance:
                                // Passes firstAttendance and then clears it, so the first
                                // selection asks for a refresh and later selections do not.
                                showMain(firstAttendance);
                                firstAttendance = false;
                                break;

                            case R.id.rb_custom_grade:
                                switchFrag(R.id.fl_msg_list, customGradeFragment);
                                break;
                        }
                    }
                });

        // The token is read before auth is requested, so it is already set when the auth callback
        // checks it.
        readToken();

        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onError(String msg) {
                // The attendance tab is hidden when the auth request fails.
                findViewById(R.id.rb_attendance).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(AuthResponse.Auth auth) {
                //是否开通考勤
                findViewById(R.id.rb_attendance).setVisibility("1".equals(auth.getIs_kaoqin()) ? View.VISIBLE : View.GONE);
                if ("1".equals(auth.getIs_kaoqin()) && "qian_dao_page".equals(token)) {
                    // Checking the tab goes through the listener above, which shows the main
                    // attendance fragment.
                    tabGroup.check(R.id.rb_attendance);
                }
            }
        });
    }

    @Override
    public void showHistory() {
        switchFrag(R.id.fl_msg_list, attendanceHistoryFragment);
    }

    @Override
    public void showSignIn(double lat, double lng, String signTime, String address, String visited_info, String describe) {
        // Packs the sign-in location, time, address and notes into the sign fragment's arguments
        // before showing it.
        Bundle b = new Bundle();
        b.putDouble("lat", lat);
        b.putDouble("lng", lng);
        b.putString("signTime", signTime);
        b.putString("address", address);
        b.putString("visited_info", visited_info);
        b.putString("describe", describe);
        attendanceSignFragment.updateArguments(b);

        switchFrag(R.id.fl_msg_list, attendanceSignFragment);
    }

    @Override
    public void showDetail(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        attendanceDetailFragment.updateArguments(b);

        switchFrag(R.id.fl_msg_list, attendanceDetailFragment);
    }

    @Override
    public void showMain(boolean isFresh) {
        Bundle b = new Bundle();
        b.putBoolean("refresh", isFresh);
        attendanceMainFragment.updateArguments(b);

        switchFrag(R.id.fl_msg_list, attendanceMainFragment);
    }

    @Override
    public void showFeedBack() {
        switchFrag(R.id.fl_msg_list, attendanceFeedBackFragment);
    }

    @Override
    public void showDistribution() {
        // Passes null arguments, unlike showMain, showDetail and showSignIn, which pass a bundle.
        attendanceDistributionFragment.updateArguments(null);
        switchFrag(R.id.fl_msg_list, attendanceDistributionFragment);
    }

    @Override
    public void showFeedBackInfo() {
        attendanceFeedBackInfoFragment.updateArguments(null);
        switchFrag(R.id.fl_msg_list, attendanceFeedBackInfoFragment);
    }

    @Override
    public void finish() {
        // Any path that calls finish logs the close event, because the event is sent here.
        Analytics.onEvent("UserPersonalInfoClose");
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both fragments, whichever one started the request.
        if (attendanceSignFragment != null) {
            attendanceSignFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (attendanceFeedBackFragment != null) {
            attendanceFeedBackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_partner:
                Analytics.onEvent("UserPartnerBtn");
                // analyseName is a static field, set before open so the web screen reports under
                // "UserPartner".
                CommWebHActivity.analyseName = "UserPartner";
                CommWebHActivity.open(this, BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html#/partner", false);
                break;
        }
    }
}
