/*
 * Shows a user's personal-data screen, where a tab group swaps personal info, service area and
 * house type fragments into one container, starting with personal info. A red point is shown when
 * the preference flag stored under h_look_koji plus the current user's mobile is not set, so the
 * flag is kept separately for each account.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.fragment.ShadowHouseTypeFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowPersonalInfoFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowServiceAreaFragment;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;

/**
 * 战队: 个人资料 activity
 */
public class ShadowPersonalDataActivity extends BaseHorizontalActivity implements View.OnClickListener {
	private UniversalRadioGroup tabGroup;
	private ShadowPersonalInfoFragment personalInfoFragment;
	private ShadowServiceAreaFragment serviceAreaFragment;
	private ShadowHouseTypeFragment houseTypeFragment;
	private View redPointView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_shadow_personal_data);
		hideTitle(true);
		// The rl_add_koji row is hidden every time this screen is created.
		findViewById(R.id.rl_add_koji).setVisibility(View.GONE);

		tabGroup = (UniversalRadioGroup) findViewById(R.id.rg_tab);
		redPointView = findViewById(R.id.tv_point4);
		// The flag defaults to false when absent, so a user with no stored flag sees the red
		// point.
		if (!PreferenceUtils.getInstance()
				.getBoolean("h_look_koji" + BaseApplication.getUserInfo().getMobile(), false)) {
			redPointView.setVisibility(View.VISIBLE);
		}
		personalInfoFragment = new ShadowPersonalInfoFragment();
		serviceAreaFragment = new ShadowServiceAreaFragment();
		houseTypeFragment = new ShadowHouseTypeFragment();
		// The personal info fragment is shown before any tab callback, so the container starts
		// filled.
		switchFrag(R.id.fl_msg_list, personalInfoFragment);
		tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(UniversalRadioGroup radioGroup, int id) {
				ClickTracker.getInstance().onOtherClick();
				// Tab changes are tracked as other clicks. Ids outside the three tabs leave the
				// current fragment in place.
				switch (id) {
					case R.id.rb_person_info:// 个人信息
						switchFrag(R.id.fl_msg_list, personalInfoFragment);
						break;
					case R.id.rb_service_area:// 服务区域
						switchFrag(R.id.fl_msg_list, serviceAreaFragment);
						break;
					case R.id.rb_house_type:// 熟悉楼盘(房型)
						switchFrag(R.id.fl_msg_list, houseTypeFragment);
						break;
					default:
						break;
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected String getAnalyseName() {
		// Returns a fixed name in place of the base activity's analysis name.
		return "TeamTeamMemberMemberInfo";
	}
}
