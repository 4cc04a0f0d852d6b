/*
 * Shows the assigned assistant's contact card over a transparent background: avatar, name, phone
 * and, when present, a WeChat id. The data arrives through KojiPartnerManager's callback. The call
 * and copy buttons read back the text the views hold at click time, so they act only when that
 * text is non-empty. Tapping the card area or the close icon finishes the screen with a fade.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.ImageOptions;

/**
 * 小二描述界面
 */
public class PartnerKojiActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Filled by the partner callback and read back in onClick as the source of the number, name
     * and WeChat id.
     */
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView wechatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h_activity_partner_koji);
        initViews();

    }

    private void initViews() {
        // The root is made transparent so the card shows over the screen beneath it.
        findViewById(R.id.root_layout).setBackgroundColor(Color.TRANSPARENT);

        hideTitle(true);
        avatarView = (ImageView) findViewById(R.id.iv_partner_koji);
        nameView = (TextView) findViewById(R.id.tv_partner_name);
        phoneView = (TextView) findViewById(R.id.tv_koji_phone);
        wechatView = (TextView) findViewById(R.id.tv_wx);

        KojiPartnerManager.getInstance().requestPartner(this, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data data) {
                // Null data leaves every view as laid out.
                if (data != null) {
                    ImageLoader.getInstance().displayImage(data.getHead_pic(), avatarView, ImageOptions.AVATAR_OPTIONS);
                    nameView.setText(data.getName());
                    phoneView.setText(data.getMobile());
                    // The WeChat row is hidden when the id is null or empty, and shown again with
                    // the id otherwise.
                    if (TextUtils.isEmpty(data.getWechat())) {
                        findViewById(R.id.rl_wx).setVisibility(View.GONE);
                    } else {
                        wechatView.setText(data.getWechat());
                        findViewById(R.id.rl_wx).setVisibility(View.VISIBLE);

                    }
                }

            }
        });

        findViewById(R.id.tv_partner_koji_call).setOnClickListener(this);
        findViewById(R.id.tv_partner_koji_copy).setOnClickListener(this);
        findViewById(R.id.img_menu_close).setOnClickListener(this);

        // The outer layout closes the screen too, like the close icon.
        findViewById(R.id.ll_partner_koji).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_partner_koji_call:
                // Uses the displayed phone and name; an empty phone text skips the call.
                if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                    CallUtil.call(this, phoneView.getText().toString(), nameView.getText().toString());
                }

                break;
            case R.id.tv_partner_koji_copy:
                if (!TextUtils.isEmpty(wechatView.getText().toString())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    String wechat = wechatView.getText().toString();
                    // The id is used both as the clip's label and as its text.
                    ClipData clipData = ClipData.newPlainText(wechat, wechat);
                    cmb.setPrimaryClip(clipData);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_partner_koji:
            case R.id.img_menu_close:
                finish();
                // The fade replaces the default transition for this exit.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }
}
