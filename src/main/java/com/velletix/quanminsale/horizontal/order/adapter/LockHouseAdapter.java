/*
 * Binds lock-house list rows: building, room number, salable flag and a status label whose color
 * and side view depend on the status code. Pending rows get a lock button that reports to
 * OnLockListener. A Timer started in the constructor fires every five seconds and, only while the
 * flag active is true, posts notifyDataSetChanged so bindView recomputes the remaining lock
 * minutes. Lifecycle callbacks drive that flag and the timer: ON_CREATE and ON_RESUME set it true,
 * and ON_RESUME also restarts the timer. ON_PAUSE and ON_DESTROY clear it and cancel the timer;
 * none of these run unless the adapter is added as a lifecycle observer.
 */
package com.velletix.quanminsale.horizontal.order.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.order.model.LockHouseListResp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LockHouseAdapter extends ItemAdapter<LockHouseListResp.LockHouseItem>
        implements LifecycleObserver {
    /**
     * Receives lock clicks; while it is null, clicks on the lock button do nothing.
     */
    private OnLockListener listener;

    public LockHouseAdapter(Context context) {
        super(context, R.layout.item_lock_house);
        startRefresh();
    }

    /**
     * Null whenever no refresh schedule runs; start and stop are both synchronized, so the check
     * and assignment on this field do not race.
     */
    private Timer timer;

    private void refresh() {
    }

    // Redraws the list every 5 seconds while active so the remaining lock time stays current.
    private synchronized void startRefresh() {
        // Keeps repeated ON_RESUME calls from scheduling a second timer.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The constructor starts the timer before any lifecycle event, so ticks are
                // skipped until ON_CREATE or ON_RESUME sets active.
                if (!active) {
                    return;
                }
                // The redraw goes through postRunnable instead of being called directly on the
                // Timer thread.
                BaseApplication.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }, 5 * 1000, 5 * 1000);
    }

    private synchronized void stopRefresh() {
        // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and the
        // next startRefresh creates a new one.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected void bindView(ViewHolder holder, final LockHouseListResp.LockHouseItem item, int position) {
        holder.setText(R.id.tv_build_name, (CharSequence) item.getRidgepole());
        holder.setText(R.id.tv_house_num, (CharSequence) item.getRoom_number());
        holder.setText(R.id.tv_sale_type, (CharSequence) ("1".equals(item.getIs_sale()) ? "可以销售" : "不可销售"));
        // Both optional views start hidden; only the matching status case below turns one on.
        holder.setVisible(R.id.tv_option, false);
        holder.setVisible(R.id.tv_lock, false);
        // A null status becomes empty and matches no case, leaving the label blank, the color
        // white and both optional views hidden.
        String status = StringUtils.nullToEmpty(item.getStatus());
        String statusDis = "";
        int color = Color.WHITE;
        switch (status) {
            case "1":
                statusDis = "待锁定";
                color = Color.parseColor("#33c866");
                holder.setVisible(R.id.tv_lock, true);
                // The click uses this row's item, and the listener is read at click time, so one
                // set later still applies.
                holder.setOnClickListener(R.id.tv_lock, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLockClick(item);
                        }
                    }
                });
                break;
            case "2":
                statusDis = "已锁定";
                color = Color.parseColor("#f75522");
                holder.setVisible(R.id.tv_option, true);
                Date lockDate = DateUtils.parse(item.getLocked_at(), "yyyy-MM-dd HH:mm:ss");
                // A missing or unparseable lock time shows -- instead of a countdown.
                if (lockDate == null) {
                    holder.setText(R.id.tv_option, (CharSequence) "--");
                } else {
                    // Remaining lock minutes; an expired lock goes back to pending.
                    long durationSelf = AppSession.getInstance().getCurrentDate().getTime() - lockDate.getTime();
                    // Elapsed minutes are truncated: with locked_duration 30 and 12 min 40 s
                    // elapsed, 760000 ms gives 12, so 18 remain; after 31 minutes the result is
                    // -1.
                    long lockDur = StringUtils.toLong(item.getLocked_duration()) - (durationSelf / 60 / (1000L));
                    holder.setText(R.id.tv_option, StringUtils.highlight("剩余:" + lockDur + "分钟", Color.parseColor("#ffbc17"), new String[]{"剩余:" + lockDur + "分钟"}));
                    if (lockDur <= 0) {
                        // Rewriting the status and redrawing rebinds this row through case 1,
                        // which shows the lock button.
                        item.setStatus("1");
                        notifyDataSetChanged();
                    }
                }
                break;
            case "3":
                statusDis = "已认购";
                color = Color.parseColor("#3399cc");
                holder.setVisible(R.id.tv_option, true);
                holder.setText(R.id.tv_option, (CharSequence) "--");
                break;
            case "4":
                statusDis = "为空";
                holder.setVisible(R.id.tv_option, true);
                holder.setText(R.id.tv_option, (CharSequence) "--");
                break;
        }
        holder.setText(R.id.tv_status, StringUtils.highlight(statusDis, color, new String[]{statusDis}));
        // Marks rows locked by the current user, whatever their status.
        holder.setVisible(R.id.iv_is_my_lock, "1".equals(item.getIs_self_lock()));
    }

    public void setListener(OnLockListener listener) {
        this.listener = listener;
    }

    public interface OnLockListener {
        void onRefresh2();

        void onLockClick(LockHouseListResp.LockHouseItem item);
    }

    /**
     * Written by lifecycle callbacks and read from the Timer thread.
     */
    private boolean active = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        active = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        active = false;
        stopRefresh();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        active = false;
        stopRefresh();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        active = true;
        startRefresh();
    }
}
