/*
 * Base fragment that swaps child fragments inside a container, shows one shared loading dialog,
 * and reports page start and end to analytics. Both show methods first hide every fragment whose
 * tag is recorded in fragmentTags. They then add the target under its tag the first time and only
 * show it afterwards. The dialog is built lazily on the host activity, which onAttach stores and
 * onDetach clears, and the destroyed flag set in onDestroy blocks later show and dismiss calls.
 * Analytics page events fire on resume, pause and hide/show changes, and are counted only while
 * the fragment is not hidden.
 */
package com.velletix.quanminsale.framework.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.view.DataLoadingProgressDialog;

import java.util.ArrayList;

public class BaseFragment extends Fragment {

	private BaseActivity baseActivity;
	private Activity activity;
	private DataLoadingProgressDialog loadingDialog;
	private Fragment currentFragment;
	/**
	 * Tags of the children added through either show method; every one is hidden before a new
	 * child is shown. Entries are not removed anywhere in this class.
	 */
	private ArrayList<String> fragmentTags = new ArrayList<>();
	protected boolean destroyed =false;// Activity/Fragment finish 时不要显示对话框

	/**
	 * 显示 fragment
	 * @param id
	 * @param fragment
	 */
	public void showFragment(int id, Fragment fragment) {
		synchronized(BaseFragment.class) {
			this.currentFragment = fragment;
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < fragmentTags.size(); i++) {
				Fragment f = fm.findFragmentByTag(fragmentTags.get(i));
				if (f != null && f.isAdded()) {
					ft.hide(f);
				}
			}
			// The tag is the instance's hash code, so passing the same instance again maps to the
			// same tag; for example, hash 12345 gives tag "12345".
			String tag = "" + fragment.hashCode();
			Fragment showFragment = fm.findFragmentByTag(tag);

			// Adds only when the manager has nothing under this tag, the instance is not attached
			// and the tag is not recorded. Otherwise it shows the managed fragment if one is
			// found, or else the passed instance.
			if (showFragment == null && !fragment.isAdded() && !fragmentTags.contains(tag)) {
				fragmentTags.add(tag);
				ft.add(id, fragment, tag);
			} else {
				ft.show(showFragment != null ? showFragment : fragment);
			}
			ft.commit();
		}
	}
	public void showFragmentWithTag(int id, Fragment fragment,String tag) {
		this.currentFragment = fragment;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < fragmentTags.size(); i++) {
			Fragment f = fm.findFragmentByTag(fragmentTags.get(i));
			if (f != null) {
				ft.hide(f);
			}
		}
		// Here the caller's tag decides: if a fragment already exists under that tag it is shown
		// and the passed instance is ignored. Otherwise the tag is recorded again and the fragment
		// is added.
		Fragment showFragment = fm.findFragmentByTag(tag);

		if (showFragment == null) {
			fragmentTags.add(tag);
			ft.add(id, fragment, tag);
		} else {
			ft.show(showFragment);
		}
		ft.commit();
	}

	/**
	 * One dialog is reused per fragment, and on reuse only its cancelability is updated. Nothing
	 * happens before attach, after detach or after onDestroy.
	 */
	public void showLoadingDialog(boolean cancelable) {
		if(activity != null && !destroyed){
			if(loadingDialog == null){
				loadingDialog = new DataLoadingProgressDialog(activity, cancelable);
			}else {
				loadingDialog.setCancelable(cancelable);
				loadingDialog.setCanceledOnTouchOutside(cancelable);
			}
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
	}

	protected String getPageName() {
		return pageName;
	}

	public String getFragmentId(){
		return hashCode()+"";
	}

	public void showDefaultLoadingDialog() {
		this.showLoadingDialog(false);
	}

	public void dismissLoadingDialog() {
		if (destroyed || activity == null) return;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		if (context instanceof BaseActivity){
			baseActivity = (BaseActivity) context;
			// Registers this fragment's hash-code id with the host activity.
			baseActivity.setFunctionsForFragment(this.getFragmentId());
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses before setting destroyed, because dismissLoadingDialog returns early once
		// destroyed is true.
		dismissLoadingDialog();
		destroyed = true;
		super.onDestroy();
	}
	@Override
	public void onDetach() {
		super.onDetach();
		this.activity = null;
	}

	public String pageName = "";

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Analytics.onPageEnd(getPageName());
		} else {
			Analytics.onPageStart(getPageName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Mobclick event uses the name from DialogUtils. The Analytics event uses getPageName
		// and is skipped while hidden, since onHiddenChanged already reports that case.
		MobclickAgent.onPageEnd(DialogUtils.getCurrentPageName());
		if (!this.isHidden()) {
			Analytics.onPageEnd(getPageName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(DialogUtils.getCurrentPageName());
		if (!this.isHidden()) {
			Analytics.onPageStart(getPageName());
		}
	}
}
