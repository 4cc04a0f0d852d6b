package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 从 8 个战队徽标里选一个。设了战队（setTeamInfo）时选中即以 /team/edit 保存，成功后回调；
 * 否则只回调选中的序号。
 */
public class LogoPickerDialog extends Dialog {

    public interface LogoSelectListener {
        void onLogoSelected(int index);
    }

    private static final int[] LOGOS = {R.drawable.icon_zd_hz1, R.drawable.icon_zd_hz2, R.drawable.icon_zd_hz3,
            R.drawable.icon_zd_hz4, R.drawable.icon_zd_hz5, R.drawable.icon_zd_hz6, R.drawable.icon_zd_hz7, R.drawable.icon_zd_hz8};

    private final ImageView[] logoViews = new ImageView[LOGOS.length];
    private LogoSelectListener listener;
    private TeamInfo.TeamInfoData teamInfo;

    public LogoPickerDialog(Context context) {
        super(context);
        setTitle("选择战队徽标");
        LinearLayout root = new LinearLayout(context);
        root.setPadding(30, 30, 30, 30);
        for (int i = 0; i < LOGOS.length; i++) {
            final int index = i;
            logoViews[i] = new ImageView(context);
            logoViews[i].setImageResource(LOGOS[i]);
            logoViews[i].setPadding(10, 10, 10, 10);
            logoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            root.addView(logoViews[i]);
        }
        setContentView(root);
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setSelectedLogo(int index) {
        for (int i = 0; i < logoViews.length; i++) {
            logoViews[i].setBackgroundColor(i == index ? 0x552A5CAA : 0);
        }
    }

    public void setTeamInfo(TeamInfo.TeamInfoData teamInfo) {
        this.teamInfo = teamInfo;
        if (teamInfo != null) {
            try {
                setSelectedLogo(Integer.parseInt(teamInfo.getLogo()));
            } catch (NumberFormatException e) {
                setSelectedLogo(-1);
            }
        }
    }

    public void setLogoSelectListener(LogoSelectListener listener) {
        this.listener = listener;
    }

    private void select(final int index) {
        setSelectedLogo(index);
        if (teamInfo == null) {
            dismiss();
            if (listener != null) {
                listener.onLogoSelected(index);
            }
            return;
        }
        RequestParams params = RequestParamsFactory.create();
        params.put("logo", String.valueOf(index));
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/edit", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismiss();
                if (listener != null) {
                    listener.onLogoSelected(index);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, null);
    }
}
