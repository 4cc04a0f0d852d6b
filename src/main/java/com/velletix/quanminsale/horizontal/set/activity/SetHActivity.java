/*
 * Hosts the landscape settings screen, where a radio group of four tabs swaps one of four settings
 * fragments into a single content container. The four fragments are created once in onCreate and
 * reused on every switch, so each keeps its instance across tab changes. The launching intent can
 * pick the opening tab by index before the tabs are wired. The back icon logs a back click and
 * closes the screen.
 */
package com.velletix.quanminsale.horizontal.set.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.horizontal.set.fragment.SetChangeFrag;
import com.velletix.quanminsale.horizontal.set.fragment.SetFeedbackFrag;
import com.velletix.quanminsale.horizontal.set.fragment.SetSoundFrag;
import com.velletix.quanminsale.horizontal.set.fragment.SetVersionFrag;

public class SetHActivity extends BaseHorizontalActivity implements View.OnClickListener {

	/**
	 * Intent extra key that readPageIndex reads to pick the opening tab: 1 opens feedback, 2 opens
	 * version, and anything else opens sound.
	 */
	public static final String selectPageKey = "key_select_page_index";

	private SetSoundFrag soundFrag;
	private SetChangeFrag changeFrag;
	private SetFeedbackFrag feedbackFrag;
	private SetVersionFrag versionFrag;

	/**
	 * Set once from the intent in onCreate, so readPageIndex must run before setupTabs reads it.
	 */
	private int selectedPageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_set);
		hideTitle(true);

		soundFrag = new SetSoundFrag();
		changeFrag = new SetChangeFrag();
		feedbackFrag = new SetFeedbackFrag();
		versionFrag = new SetVersionFrag();

		readPageIndex();
		setupTabs();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_set_back) {
			ClickTracker.getInstance().onBackClick();
			finish();
		}
	}

	private void readPageIndex() {
		Intent intent = getIntent();
		// A missing extra yields 0, which opens the sound tab.
		selectedPageIndex = intent.getIntExtra(selectPageKey, 0);
	}

	private void setupTabs() {
		findViewById(R.id.iv_set_back).setOnClickListener(this);

		RadioGroup rg_set = findViewById(R.id.rg_set);
		// The listener is registered before the initial setChecked below, so checking a
		// non-default tab goes through it and attaches that tab's fragment.
		rg_set.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ClickTracker.getInstance().onOtherClick();
				switch (checkedId) {
					case R.id.rb_set_sound:
						switchFrag(R.id.fl_set_content, soundFrag);
						break;

					case R.id.rb_set_change:
						switchFrag(R.id.fl_set_content, changeFrag);
						break;

					case R.id.rb_set_feedback:
						switchFrag(R.id.fl_set_content, feedbackFrag);
						break;

					case R.id.rb_set_version:
						switchFrag(R.id.fl_set_content, versionFrag);
						break;
				}
			}
		});

		// Any index other than 1 or 2, for example 5, keeps this default, and no index selects the
		// change tab.
		int checkId = R.id.rb_set_sound;
		switch (selectedPageIndex) {
			case 0:
				checkId = R.id.rb_set_sound;
				break;

			case 1:
				checkId = R.id.rb_set_feedback;
				break;

			case 2:
				checkId = R.id.rb_set_version;
				break;
		}
		((RadioButton) findViewById(checkId)).setChecked(true);
		// For indexes 1 and 2 the listener above attaches the fragment. For every other index the
		// sound fragment is attached here directly, because checking a button that is already
		// checked does not notify the group's listener.
		if (selectedPageIndex != 1 && selectedPageIndex != 2) {
			switchFrag(R.id.fl_set_content, soundFrag);
		}
	}
}
