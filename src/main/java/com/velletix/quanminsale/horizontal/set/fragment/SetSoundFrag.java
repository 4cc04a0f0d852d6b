/*
 * Sound settings tab with two checkboxes, background sound and button sound, each mirroring a flag
 * held by BaseApplication. When the view is created, each box is set from its stored flag. After
 * that, every toggle writes the new value back, logs a tracking click and sends its own analytics
 * event.
 */
package com.velletix.quanminsale.horizontal.set.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;

public class SetSoundFrag extends BaseLazyFragment implements View.OnClickListener {

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected String getPageName() {
		return " SettingsSound";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.h_frag_set_sound, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The checked state is set before the listener is attached, so restoring the stored value
		// does not write it back or fire an analytics event.
		CheckBox cb_sound_bg = view.findViewById(R.id.cb_sound_bg);
		boolean bgEnabled = BaseApplication.getInstance().isBgSoundEnabled();
		if (bgEnabled) {
			cb_sound_bg.setChecked(true);
		} else {
			cb_sound_bg.setChecked(false);
		}
		cb_sound_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ClickTracker.getInstance().onOtherClick();
				// The new value is written through at once, with no separate save step.
				BaseApplication.getInstance().setBgSoundEnabled(isChecked);
				Analytics.onEvent("SettingsSoundBack");
			}
		});

		// The button-sound box follows the same pattern: restore first, then attach the listener
		// that persists changes.
		CheckBox cb_sound_btn = view.findViewById(R.id.cb_sound_btn);
		boolean btnEnabled = BaseApplication.getInstance().isBtnSoundEnabled();
		if (btnEnabled) {
			cb_sound_btn.setChecked(true);
		} else {
			cb_sound_btn.setChecked(false);
		}
		cb_sound_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ClickTracker.getInstance().onOtherClick();
				BaseApplication.getInstance().setBtnSoundEnabled(isChecked);
				Analytics.onEvent("SettingsSoundBottom");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_sound_bg:
				break;

			case R.id.cb_sound_btn:
				break;
		}
	}
}
