package com.velletix.quanminsale.horizontal.main.activity;

import android.os.Bundle;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.CommWebHActivity;

/**
 * 我的成就：个人中心 H5 的成就页
 */
public class AchieveActivity extends CommWebHActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        getIntent().putExtra(KEY_URL, BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html?caller="
                + BaseApplication.getUserInfo().getMobile() + "#/achievement/");
        super.onCreate(bundle);
    }
}
