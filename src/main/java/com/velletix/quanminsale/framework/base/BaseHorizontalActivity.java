/*
 * Base for activities whose subclasses run full screen: after BaseActivity's setup, onCreate sets
 * the window's fullscreen flag.
 */
package com.velletix.quanminsale.framework.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Description  框架全屏Activity基类，子类均为全屏显示
 *
 */

public class BaseHorizontalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
