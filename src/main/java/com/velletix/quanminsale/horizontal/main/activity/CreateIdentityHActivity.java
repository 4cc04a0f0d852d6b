/*
 * Hosts an identity photo dialog and feeds it the picture chosen in an image picker. onCreate
 * shows the dialog and gives it back a name saved in the instance state. onActivityResult hands it
 * the first selected path, and onDestroy dismisses it.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.dialog.IdentityPhotoDialog;

import java.util.ArrayList;

public class CreateIdentityHActivity extends BaseHorizontalActivity {

	public static final int GET_BY_CAMERA = 106;
	public static final int CHANGE_NAME = 107;
	public static final int REQUEST_IMAGE_CLIP = 2;
	public static final int REQUEST_IMAGE_SELECT = 133;
	private String saveName;

	private IdentityPhotoDialog mDialog;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a cancel is handled, and only the image-select request code is
		// acted on.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
				case REQUEST_IMAGE_SELECT:
					if (data != null) {
						ArrayList<String> pathList = data.getStringArrayListExtra("pic_path_list");
						// Only the first path in the returned list is used; a null or empty list
						// leaves the photo unchanged.
						if (pathList != null && pathList.size() > 0) {
							mDialog.setPhoto(pathList.get(0));
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_create_identity);
		hideTitle(true);
		mDialog = new IdentityPhotoDialog(CreateIdentityHActivity.this);
		mDialog.show();
		// The saved name is restored only when it is present and not empty.
		if (savedInstanceState != null) {
			if (!StringUtils.isEmpty(savedInstanceState.getString("saveName"))) {
				mDialog.setName(savedInstanceState.getString("saveName"));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("saveName", saveName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the activity goes away, so its window does not outlive the
		// activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
}
