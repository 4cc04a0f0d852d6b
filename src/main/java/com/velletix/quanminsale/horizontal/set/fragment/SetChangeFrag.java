/*
 * Settings tab where the user picks between a vertical and a horizontal style and submits. The
 * radio listener only records the choice in a field that submit reads later, and nothing is stored
 * or applied, so the choice only decides which message is shown.
 */
package com.velletix.quanminsale.horizontal.set.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class SetChangeFrag extends BaseLazyFragment implements View.OnClickListener {

	/**
	 * Starts false, so submitting without touching the radio group takes the horizontal branch.
	 */
	private boolean vertical;

	@Override
	protected void lazyLoad() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.h_frag_set_change, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.tv_set_change_submit).setOnClickListener(this);
		RadioGroup rg = view.findViewById(R.id.rg_set_change);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ClickTracker.getInstance().onOtherClick();
				switch (checkedId) {
					case R.id.rb_set_change_v:
						vertical = true;
						break;

					case R.id.rb_set_change_h:
						vertical = false;
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Logged for every click, before the id check.
		ClickTracker.getInstance().onOtherClick();
		if (v.getId() == R.id.tv_set_change_submit) {
			submitStyleChange();
		}
	}

	private void submitStyleChange() {
		// The vertical choice shows an informational dialog with only its right button. The
		// horizontal choice just shows a toast saying this style is already in use.
		if (vertical) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setTitleText("提示");
			dialog.setMessage("王者荣耀全面升级\n王者风格独自与您过招");
			dialog.hideLeftButton();
			dialog.setRightText("我知道了");
			dialog.show();
		} else {
			ToastUtils.showToast("当前已是王者风格");
		}
	}
}
