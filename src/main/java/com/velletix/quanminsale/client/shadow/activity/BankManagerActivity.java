/*
 * Screen that hosts three bank-card fragments (info, edit and add) in the single fl_bank_content
 * container and swaps between them. The fragments drive navigation by calling back through the
 * BankActionListener.BankCallback methods this activity implements. The info page is shown first,
 * and its data is reloaded on every switch to it. Every exit through finish or the back key sets
 * RESULT_OK for the caller that used start.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.client.shadow.fragment.ShadowBankAddFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowBankEditFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowBankInfoFragment;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;

public class BankManagerActivity extends BaseHorizontalActivity implements
		View.OnClickListener, BankActionListener.BankCallback {

	/**
	 * The caller gets RESULT_OK in onActivityResult whether or not anything changed, because both
	 * finish and onBackPressed set it.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, BankManagerActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Each fragment is created once in initFragments and reused, so switching back to a page shows
	 * the same instance rather than a fresh one.
	 */
	private ShadowBankAddFragment addFragment;
	private ShadowBankEditFragment editFragment;
	private ShadowBankInfoFragment infoFragment;

	private void initFragments() {
		infoFragment = new ShadowBankInfoFragment();
		editFragment = new ShadowBankEditFragment();
		addFragment = new ShadowBankAddFragment();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_manager);
		hideTitle(true);
		// Must run before showBankInfo, which would otherwise switch to a null fragment.
		initFragments();
		bindClicks();
		showBankInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void bindClicks() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	/** 显示添加页面 */
	@Override
	public void showBankAdd() {
		switchFrag(R.id.fl_bank_content, addFragment);
	}

	/** 显示编辑页面 */
	@Override
	public void showBankEdit(String bankCardNum,
			String bankAddress,
			String bankName,
			String bankOwnerName,
			String bankCardType) {
		// The card fields are handed to the edit fragment before it is switched into the
		// container.
		editFragment.setBankInfo(bankCardNum, bankAddress, bankName, bankOwnerName,
				bankCardType);
		switchFrag(R.id.fl_bank_content, editFragment);
	}

	/** 显示信息页面 */
	@Override
	public void showBankInfo() {
		// loadBankInfo runs after every switch, so returning from the add or edit page shows
		// freshly loaded details.
		switchFrag(R.id.fl_bank_content, infoFragment);
		infoFragment.loadBankInfo();
	}

	@Override
	public void finish() {
		// The result must be set before super.finish, because a result set after finishing does
		// not reach the caller.
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The click is reported to ClickTracker before it is handled, so every click is counted,
		// including ones the switch below ignores.
		if (v.getId() == R.id.iv_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}
		// Only the back arrow has an action here.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}

	}
}
