/*
 * Shows a QR code for the current user, plus a close button that finishes the host activity and
 * records a back click.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;

/**
 * 个人资料 -- 自定等级
 */

public class CustomGradeFragment extends BaseFragment {

    /**
     * 二维码显示
     * @param view 布局view
     */
    private void showQrcode(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.img_custom_grad);

        // The encoded text is the fixed prefix followed by the user id, drawn at 450 by 450
        // pixels. BaseApplication.getUserInfo() must be non-null at this point.
        Bitmap bitmap = CodeUtils.createImage("qrcode_grade_koji_id:" + BaseApplication.getUserInfo().getId(), 450, 450, null);

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_custum_grade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 显示二维码
        showQrcode(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

                ClickTracker.getInstance().onBackClick();
            }
        });
    }
}
