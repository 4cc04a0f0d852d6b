package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.AttendanceHistoryResp;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog;

import java.util.Date;

/**
 * 考勤记录：首项（null）是头部（本人、考勤次数、日期筛选），其余每行一条考勤
 */
public class AttendanceHistoryAdapter extends ItemAdapter<AttendanceHistoryResp.AttendanceHistoryData.AttendanceHistory> {

    public interface OnHistoryActionListener {
        void onHeaderClick();

        void onDateSelected(String date);

        void onItemClick(String id);
    }

    private AttendanceHistoryResp.AttendanceHistoryData.UserInfo user;
    private OnHistoryActionListener listener;
    private String selectedDate = "";

    public AttendanceHistoryAdapter(Context context) {
        super(context, R.layout.h_item_attendance_history);
    }

    public void setUser(AttendanceHistoryResp.AttendanceHistoryData.UserInfo user) {
        this.user = user;
        notifyDataSetChanged();
    }

    public void setOnHistoryActionListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindView(ViewHolder holder, final AttendanceHistoryResp.AttendanceHistoryData.AttendanceHistory item, int position) {
        holder.setVisible(R.id.ll_history_header, item == null);
        holder.setVisible(R.id.ll_history_item, item != null);
        if (item == null) {
            holder.setText(R.id.tv_user_name, user == null ? "" : StringUtils.nullToEmpty(user.getName()));
            holder.setText(R.id.tv_attendance_times, user == null ? "" : "考勤 " + StringUtils.nullToEmpty(user.getAttendance_times()) + " 次");
            if (user != null) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), (android.widget.ImageView) holder.getView(R.id.iv_user_avatar), ImageOptions.defaultOptions);
            }
            holder.setText(R.id.tv_history_date, StringUtils.isEmpty(selectedDate) ? "全部日期" : selectedDate);
            holder.setOnClickListener(R.id.tv_attendance_map, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick();
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_history_date, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelect(Date date, String dateStr) {
                            selectedDate = dateStr;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onDateSelected(dateStr);
                            }
                        }
                    }).show();
                }
            });
            holder.getConvertView().setOnClickListener(null);
            return;
        }
        holder.setText(R.id.tv_history_place, StringUtils.nullToEmpty(item.getPlace()));
        holder.setText(R.id.tv_history_address, StringUtils.nullToEmpty(item.getAddress()));
        holder.setText(R.id.tv_history_time, StringUtils.nullToEmpty(item.getChecked_in_at()));
        holder.setText(R.id.tv_history_note, StringUtils.nullToEmpty(item.getVisited_info()));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getId());
                }
            }
        });
    }
}
