package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 给成员任命职务（副队长或队员），经 /team/update-squadron-user-status（type 2）保存，成功后回调
 */
public class MemberAppointDialog extends Dialog {

    public interface OnAppointListener {
        void onAppointed();
    }

    private static final String[] JOBS = {"副队长", "队员"};
    private static final String[] JOB_VALUES = {"2", "3"};

    private final ShadowTeamList.ShadowTeamListData.ShadowTeamData member;
    private final String teamId;
    private OnAppointListener listener;

    public MemberAppointDialog(Context context, ShadowTeamList.ShadowTeamListData.ShadowTeamData member,
                               String viceCount, String teamId) {
        super(context);
        this.member = member;
        this.teamId = teamId;
        setTitle("任命 " + member.getName());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 20, 40, 20);
        TextView countView = new TextView(context);
        countView.setText("当前副队长：" + (viceCount == null ? "0" : viceCount) + "人");
        root.addView(countView);
        for (int i = 0; i < JOBS.length; i++) {
            final String job = JOB_VALUES[i];
            TextView item = new TextView(context);
            item.setText(JOBS[i]);
            item.setPadding(0, 20, 0, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appoint(job);
                }
            });
            root.addView(item);
        }
        setContentView(root);
    }

    public void setOnAppointListener(OnAppointListener listener) {
        this.listener = listener;
    }

    private void appoint(String job) {
        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", member.getId());
        params.put("squadron_id", teamId);
        params.put("job", job);
        params.put("type", "2");
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/update-squadron-user-status", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismiss();
                if (listener != null) {
                    listener.onAppointed();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, null);
    }
}
