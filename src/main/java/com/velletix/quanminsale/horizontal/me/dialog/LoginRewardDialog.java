package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.LoginRewardResponse;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 领到登录奖励的提示
 */
public class LoginRewardDialog extends Dialog {
    private final TextView nameView;
    private final ImageView logoView;

    public LoginRewardDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_login_reward);
        nameView = (TextView) findViewById(R.id.tv_reward_name);
        logoView = (ImageView) findViewById(R.id.iv_reward_logo);
        findViewById(R.id.tv_reward_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setReward(LoginRewardResponse.LoginReward reward) {
        nameView.setText(reward == null ? "" : "恭喜获得 " + StringUtils.nullToEmpty(reward.getAward_name()));
        ImageLoader.getInstance().displayImage(reward == null ? null : reward.getAward_logo(), logoView, ImageOptions.defaultOptions);
    }
}
