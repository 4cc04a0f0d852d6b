package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.model.UnionTeamList;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队列表；换小二模式下每行可勾选（点行切换），此时列表不刷新、不加载更多
 */
public class UnionTeamAdapter extends ItemAdapter<UnionTeamList.Data.ItemData> {

    public interface OnSelectAllChangedListener {
        void onSelectAllChanged(boolean isAllSelected);
    }

    private final PullToRefreshLayout refreshLayout;
    private final List<Boolean> selectedFlags = new ArrayList<>();
    private boolean changeMode;
    private OnSelectAllChangedListener listener;

    public UnionTeamAdapter(Context context, PullToRefreshLayout refreshLayout) {
        super(context, R.layout.h_item_union_team);
        this.refreshLayout = refreshLayout;
    }

    public void setOnSelectAllChangedListener(OnSelectAllChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<UnionTeamList.Data.ItemData> data) {
        super.setData(data);
        selectedFlags.clear();
        for (int i = 0; i < getCount(); i++) {
            selectedFlags.add(false);
        }
        notifySelection();
    }

    @Override
    public void addData(List<UnionTeamList.Data.ItemData> data) {
        super.addData(data);
        while (selectedFlags.size() < getCount()) {
            selectedFlags.add(false);
        }
        notifySelection();
    }

    public List<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    public void enterChangeMode() {
        changeMode = true;
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
        notifyDataSetChanged();
    }

    public void exitChangeMode() {
        changeMode = false;
        setAll(false);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);
    }

    public void selectAll() {
        setAll(true);
    }

    public void deselectAll() {
        setAll(false);
    }

    private void setAll(boolean selected) {
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, selected);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    public boolean isAllSelected() {
        return !selectedFlags.isEmpty() && !selectedFlags.contains(false);
    }

    public boolean hasSelectedItems() {
        return selectedFlags.contains(true);
    }

    private void notifySelection() {
        if (listener != null) {
            listener.onSelectAllChanged(isAllSelected());
        }
    }

    @Override
    protected void bindView(ViewHolder holder, UnionTeamList.Data.ItemData item, final int position) {
        holder.setVisible(R.id.cb_select, changeMode);
        holder.setChecked(R.id.cb_select, selectedFlags.get(position));
        holder.setText(R.id.tv_team_name, StringUtils.nullToEmpty(item.getName()));
        holder.setText(R.id.tv_captain_name, "队长：" + StringUtils.nullToEmpty(item.getCaptain_name()));
        holder.setText(R.id.tv_koji_name, "小二：" + StringUtils.nullToEmpty(item.getKoji_name()));
        holder.setText(R.id.tv_user_num, StringUtils.nullToEmpty(item.getUser_num()) + "人");
        android.view.View row = holder.getConvertView();
        if (!changeMode) {
            row.setOnClickListener(null);
            row.setClickable(false);
            return;
        }
        row.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                selectedFlags.set(position, !selectedFlags.get(position));
                notifyDataSetChanged();
                notifySelection();
            }
        });
    }
}
