/*
 * Presents a full-screen dialog with one wheel that lists individual days around today, and hands
 * the chosen day back both as a Date and as yyyy-MM-dd text through OnSelectDateCallBack. The
 * constructor runs init at once, so the wheel and adapter exist before show is called and
 * updateDate can move the selection. show slides the date panel in; dismiss slides it out and
 * closes the window only when that animation ends. DateWheelAdapter maps wheel positions to day
 * offsets from today, with the middle position standing for today.
 */
package com.velletix.quanminsale.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.wheel.OnWheelChangedListener;
import com.velletix.quanminsale.framework.view.wheel.WheelAdapter;
import com.velletix.quanminsale.framework.view.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickHDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private Context context;
    private Animation animHide;
    private Animation animShow;
    private View ll_date;
    private DateWheelAdapter adapter;
    private WheelView wvDate;
    private OnSelectDateCallBack onSelectDateCallBack;

    /**
     * init is called here rather than in onCreate, which lets callers use updateDate before the
     * dialog is shown.
     */
    public DatePickHDialog(Context mContext, OnSelectDateCallBack onSelectDateCallBack) {
        super(mContext, R.style.CustomDialog_NoTitle_Translucent);
        this.context = mContext;
        this.onSelectDateCallBack = onSelectDateCallBack;
        init();
    }

    private void initDate() {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd").parse("2016-12-31");
            Date end = new Date();
            DateUtils.daysBetween(start, end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The wheel starts on today, which maps to the middle position.
        adapter = new DateWheelAdapter();
        wvDate.setAdapter(adapter);
        wvDate.setCurrentItem(adapter.getPosition(new Date()));

    }

    @Override
    public void dismiss() {
        // The real dismissal is deferred to the end of the slide-out animation. animHide is loaded
        // in init, so this depends on init having run, which the constructor ensures.
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DatePickHDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_date.startAnimation(animHide);
    }

    public void init() {
        // view加载
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.h_dialog_date_pick_dialog, null);
        setContentView(view);
        view.findViewById(R.id.v_left_close).setOnClickListener(this);
        ll_date = view.findViewById(R.id.ll_date);
        wvDate = (WheelView) view.findViewById(R.id.wheel_view_date);
        wvDate.setVisibleItems(5);
        wvDate.addChangingListener(this);
        initDate();
        TextView sure = (TextView) view.findViewById(R.id.tv_wheelview_sure);
        sure.setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);

        // 设置dialog为全屏宽度
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is sized to the whole screen and anchored at the bottom.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewUtils.getScreenSize()[0];
        lp.height = ViewUtils.getScreenSize()[1];
        dialogWindow.setAttributes(lp);
        //动画
        animHide = AnimationUtils.loadAnimation(getContext(),R.anim.right_slide_hide);
        animShow = AnimationUtils.loadAnimation(getContext(),R.anim.right_slide_show);
        // 设置点击dialog外可取消dialog
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left strip and the back icon both close the dialog without reporting a date.
            case R.id.v_left_close://点击左边区域dismiss
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_wheelview_sure:
                // The selection is reported only when a callback is set, using the same position
                // for both forms. The dialog closes either way.
                if (null != onSelectDateCallBack ) {
                    int position = wvDate.getCurrentItem();
                    onSelectDateCallBack.selectTime(
                            adapter.getDate(position),
                            adapter.getYYYYMMDD(position)
                            );
                }
                dismiss();
                break;
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void show() {
        super.show();
        ll_date.setAnimation(animShow);
        animShow.start();
    }

    /**
     * Moves the wheel to the given day. Text that does not parse as yyyy-MM-dd selects today, as a
     * null Date does.
     */
    public void updateDate(String bottomTime) {
        wvDate.setCurrentItem(adapter.getPosition(bottomTime));
    }
    public void updateDate(Date bottomTime) {
        wvDate.setCurrentItem(adapter.getPosition(bottomTime));
    }

    public interface OnSelectDateCallBack {
        void selectTime(Date date,String yyyyMMdd);
    }

    /**
     * A virtual list of 400 * 365 = 146000 days. Index 73000 is today and each step is one day, so
     * 72999 is yesterday and 73001 is tomorrow.
     */
    public class DateWheelAdapter implements WheelAdapter {
        private SimpleDateFormat sdf_yyyy_MM_dd;
        private int count = 400 * 365;

        /**
         * The formatter is created on first use and then reused by this adapter.
         */
        private SimpleDateFormat getyyyy_MM_dd() {
            if (null == sdf_yyyy_MM_dd) {
                sdf_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
            }
            return sdf_yyyy_MM_dd;
        }

        /**
         * Parse failures are swallowed and leave date null, which the Date overload maps to today.
         */
        public int getPosition(String dateText) {

            Date date = null;
            try {
                date = getyyyy_MM_dd().parse(dateText);
            } catch (Exception e) {
            }
            return getPosition(date);
        }

        public int getPosition(Date date) {

            if (date == null) {
                return count / 2;
            }
            //比今天后
            int daysAfterToday = -DateUtils.daysBetween( date,new Date());
            return count / 2 + daysAfterToday;
        }


        @Override
        public int getItemsCount() {
            return count;
        }

        //  count/2   当天
        //  count/2-1 昨天
        //  count/2+1 明天
        @Override
        public String getItem(int index) {
            // The index becomes a signed offset from today, so 73002 gives 2, and formatDaysBefore
            // receives the negated value. The formatted text is split on dashes into year, month,
            // day and weekday, and 周 in the weekday is replaced with 星期.
            int item = index - (getItemsCount() / 2);
            String s = DateUtils.formatDaysBefore(-item, "yyyy-MM-dd-EE");
            String[] split = s.split("-");
            return split[0] + "年" + split[1] + "月" + split[2] + "日" + " " + split[3].replace("周", "星期");
        }

        public String getYYYYMMDD(int i) {
            return getyyyy_MM_dd().format(getDate(i));
        }

        public Date getDate(int i) {
            // Offsets the current moment by whole days, so the returned Date keeps the present
            // time of day.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i - getItemsCount() / 2);
            return cal.getTime();
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }


}
