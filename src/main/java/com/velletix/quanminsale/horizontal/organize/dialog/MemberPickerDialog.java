package com.velletix.quanminsale.horizontal.organize.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.model.PersonFilterData;
import com.velletix.quanminsale.horizontal.organize.model.UnionMemberData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联盟成员：显示时读 /app/alliance/child-organization-user（与 PersonFilterFragment 同一接口、同一 PersonFilterData 结构）。
 * 单选时点中一人即回调；多选（或批量模式）时勾选后点确定。
 */
public class MemberPickerDialog extends Dialog {

    public interface MemberPickerCallback {
        void onMembersSelected(List<UnionMemberData.Data.ItemData> members);
    }

    private final List<String> selectedIds = new ArrayList<>();
    private final ItemAdapter<UnionMemberData.Data.ItemData> adapter;
    private final TextView confirmView;
    private boolean multiSelect;
    private boolean batchMode;
    private MemberPickerCallback callback;

    public MemberPickerDialog(Context context) {
        this(context, true);
    }

    public MemberPickerDialog(Context context, boolean multiSelect) {
        super(context, R.style.dialog);
        this.multiSelect = multiSelect;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_member_picker);
        confirmView = (TextView) findViewById(R.id.tv_member_confirm);
        adapter = new ItemAdapter<UnionMemberData.Data.ItemData>(context, R.layout.h_item_member_picker) {
            @Override
            protected void bindView(ViewHolder holder, UnionMemberData.Data.ItemData item, int position) {
                holder.setVisible(R.id.cb_member, isMulti());
                holder.setChecked(R.id.cb_member, selectedIds.contains(item.getId()));
                holder.setText(R.id.tv_member_name, StringUtils.nullToEmpty(item.getName()));
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_member);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnionMemberData.Data.ItemData item = adapter.getItem(position);
                if (!isMulti()) {
                    List<UnionMemberData.Data.ItemData> one = new ArrayList<>();
                    one.add(item);
                    deliver(one);
                    return;
                }
                if (!selectedIds.remove(item.getId())) {
                    selectedIds.add(item.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<UnionMemberData.Data.ItemData> members = new ArrayList<>();
                for (UnionMemberData.Data.ItemData item : adapter.getItems()) {
                    if (selectedIds.contains(item.getId())) {
                        members.add(item);
                    }
                }
                deliver(members);
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private boolean isMulti() {
        return multiSelect || batchMode;
    }

    private void deliver(List<UnionMemberData.Data.ItemData> members) {
        dismiss();
        if (callback != null) {
            callback.onMembersSelected(members);
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setSelectedMembers(List<UnionMemberData.Data.ItemData> members) {
        selectedIds.clear();
        if (members != null) {
            for (UnionMemberData.Data.ItemData member : members) {
                selectedIds.add(member.getId());
            }
        }
    }

    public void setCallback(MemberPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        confirmView.setVisibility(isMulti() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        HttpClient.request(HttpClient.GET, "/app/alliance/child-organization-user", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                PersonFilterData data = (PersonFilterData) response;
                List<UnionMemberData.Data.ItemData> members = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    for (PersonFilterData.DataBean person : data.getData()) {
                        UnionMemberData.Data.ItemData member = new UnionMemberData.Data.ItemData();
                        member.setId(person.getQmmf_user_id());
                        member.setName(person.getQmmf_user_name());
                        members.add(member);
                    }
                }
                adapter.setData(members);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, PersonFilterData.class);
    }
}
