/*
 * Builds a centered dialog of five wheel pickers for year, month, day, hour and minute, and passes
 * the chosen strings to an OnFinishClickListener when the finish text is tapped. The constructor
 * only stores the context and display, so builder() must run before show() or any getter returns a
 * selection. Each wheel's end-of-selection listener rebuilds the lists of the finer wheels. When
 * the chosen date matches now, those lists start at the current value; otherwise they start at
 * their lowest value. After each rebuild a message is posted to msgHandler, which calls refresh()
 * on the one wheel named by the message.
 */
package com.zenrizo.tonglian.ui.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.TimeUtils;
import com.zenrizo.tonglian.common.widgets.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * description：日期时间选择弹框
 */
public class SelectDateDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private WheelView mWheelMonth;//月
    private WheelView mWheelDay;//天
    private WheelView mWheelYear;//年
    private WheelView mWheelhour;//时
    private WheelView mWheelMinute;//分
    private OnFinishClickListener mListener;
    /**
     * These are the zero-padded current month, day and hour and the plain current year, captured
     * once in builder(). The listeners compare wheel text against them to decide whether the finer
     * wheels start at now. mCurrentMinute holds the current hour.
     */
    private String mCurrentMonth;
    private String mCurrentYear;
    private String mCurrentDay;
    private String mCurrentMinute;

    /**
     * These are the message codes for msgHandler, and each one selects a single wheel to refresh.
     */
    private static final int REFRESH_MONTH = 0x0;
    private static final int REFRESH_DAY = 0x1;
    private static final int REFRESH_HOUR = 0x2;
    private static final int REFRESH_MINUTE = 0x3;

    /**
     * This is called once when the finish text is tapped, with each wheel's selected text. Month,
     * day, hour and minute are two-digit strings such as "04" or "30", and year is unpadded.
     */
    public interface OnFinishClickListener {
        void onClickF(String year, String month, String day, String hour, String minute);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so each
     * refresh runs on that thread after the posting listener has returned, not inside it.
     */
    private final Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MONTH:
                    mWheelMonth.refresh();
                    break;
                case REFRESH_DAY:
                    mWheelDay.refresh();
                    break;
                case REFRESH_HOUR:
                    mWheelhour.refresh();
                    break;
                case REFRESH_MINUTE:
                    mWheelMinute.refresh();
                    break;
            }
        }
    };

    /**
     * This only caches the default display so builder() can size the view to the screen width. No
     * views exist until builder() runs.
     */
    public SelectDateDialog(Context context, OnFinishClickListener finishClickListener) {
        this.context = context;
        mListener = finishClickListener;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, fills all five wheels and installs the listeners. It returns this so
     * calls can chain, as in new SelectDateDialog(ctx, l).builder().show().
     */
    public SelectDateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_dialog, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 创建Dialog并设置布局
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        mWheelMonth = (WheelView) view.findViewById(R.id.month);
        mWheelDay = (WheelView) view.findViewById(R.id.day);
        mWheelYear = (WheelView) view.findViewById(R.id.year);
        mWheelhour = (WheelView) view.findViewById(R.id.wvHour);
        mWheelMinute = (WheelView) view.findViewById(R.id.wvMinute);

        // Start with full ranges: years from now to 2099, months 01-12, days 01-31, hours 00-23
        // and minutes 00-59. The checks below narrow them to the present.
        mWheelYear.setData(getYearData());
        mWheelMonth.setData(getMonthData(1));
        mWheelDay.setData(getDayData(1));
        mWheelhour.setData(getHourData(0));
        mWheelMinute.setData(getMinuteData(0));

        /**
         * 保存当前的月、日、时
         */
        int month = Integer.valueOf(TimeUtils.getMonth());
        // Pad to two digits so the strings match the wheel texts; for example, month 4 becomes
        // "04" while 11 stays "11".
        if (month < 10) {
            mCurrentMonth = "0" + month;
        } else {
            mCurrentMonth = String.valueOf(month);
        }
        int day = Integer.valueOf(TimeUtils.getDay());
        if (day < 10) {
            mCurrentDay = "0" + day;
        } else {
            mCurrentDay = String.valueOf(day);
        }
        // The current hour is padded the same way and stored in mCurrentMinute, which the hour
        // listener compares against.
        int hour = Integer.valueOf(TimeUtils.getHour());
        if (hour < 10) {
            mCurrentMinute = "0" + hour;
        } else {
            mCurrentMinute = String.valueOf(hour);
        }
        int year = Integer.valueOf(TimeUtils.getYear());
        mCurrentYear = String.valueOf(year);

        /**
         * 如果当前的年是今年，则月数据加载至当前月份
         */
        if (getYear().equals(String.valueOf(TimeUtils.getYear()))) {
            // When the selected year is the current one, earlier months are dropped; in April, for
            // example, the list becomes 04 to 12.
            mWheelMonth.setData(getMonthData(month));
        }

        /**
         * 如果当前月为当前月，则日数据加载至当前日
         */
        if (getMonth().equals(mCurrentMonth)) {
            // Days are narrowed the same way; if today is the 9th, the list runs from 09 to 31.
            mWheelDay.setData(getDayData(day));
        }

        // If the selected day is today, the hours start at the current hour.
        if (getDay().equals(mCurrentDay)) {
            mWheelhour.setData(getHourData(Integer.valueOf(TimeUtils.getHour())));
        }
        // This wires the cascade: year rebuilds month down to minute, month rebuilds day down, day
        // rebuilds hour and minute, and hour rebuilds minute. The minute wheel gets no listener.
        setWheelYearListener();
        setWheelMonthListener();
        setWheelDayListener();
        setWheelHourListener();
        TextView tvFinish = (TextView) view.findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five selections are read at tap time before the dialog closes. mListener is
                // called without a null check, so the constructor argument must be non-null.
                mListener.onClickF(getYear(), getMonth(), getDay(), getHour(), getMinute());
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * builder() must have run first, because dialog is null until then.
     */
    public void show() {
        dialog.show();
    }


    /**
     * 获取月份列表
     */
    private ArrayList<String> getMonthData(int hour) {
        Calendar c = Calendar.getInstance();
        ArrayList<String> month = new ArrayList<>();
        // This yields zero-padded values from the start value to 12. A start of 4 gives 04 to 12
        // (9 entries), and a start above 12 gives an empty list.
        for (int i = hour; i <= 12; i++) {
            if (i < 10) {
                month.add("0" + i);
            } else {
                month.add(String.valueOf(i));
            }
        }
        return month;
    }

    /**
     * 获取日列表
     */
    private ArrayList<String> getDayData(int day) {
        Calendar c = Calendar.getInstance();
        ArrayList<String> days = new ArrayList<>();
        // The list runs from the start value to 31 for every month; a start of 28 gives 28, 29, 30
        // and 31.
        for (int i = day; i <= 31; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add(String.valueOf(i));
            }
        }
        return days;
    }

    /**
     * 获取小时列表
     */
    private ArrayList<String> getHourData(int minute) {
        Calendar c = Calendar.getInstance();
        ArrayList<String> minutes = new ArrayList<>();
        // Hours run from the start value to 23 inclusive, so a start of 0 gives 24 entries, 00 to
        // 23.
        for (int i = minute; i < 24; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(String.valueOf(i));
            }
        }
        return minutes;
    }

    /**
     * 获取分钟列表
     */
    private ArrayList<String> getMinuteData(int minute) {
        Calendar c = Calendar.getInstance();
        ArrayList<String> minutes = new ArrayList<>();
        // Minutes run from the start value to 59; a start of 45 gives 45 to 59.
        for (int i = minute; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(String.valueOf(i));
            }
        }
        return minutes;
    }

    /**
     * 获取从今年到2099年的年份列表
     */
    private ArrayList<String> getYearData() {
        Calendar c = Calendar.getInstance();
        ArrayList<String> years = new ArrayList<>();
        // Years run unpadded from the device's current year through 2099, and the list is empty if
        // the clock reads 2100 or later.
        for (int i = c.get(Calendar.YEAR); i < 2100; i++) {
            years.add(i + "");
        }
        return years;
    }


    public String getMonth() {
        // Each getter returns null before builder() has created its wheel, and otherwise returns
        // that wheel's selected text.
        if (mWheelMonth == null) {
            return null;
        } else {
            return mWheelMonth.getSelectedText();
        }
    }

    /**
     * 获取选中的日
     */
    public String getDay() {
        if (mWheelDay == null) {
            return null;
        } else {
            return mWheelDay.getSelectedText();
        }
    }

    public String getYear() {
        if (mWheelYear == null) {
            return null;
        } else {
            return mWheelYear.getSelectedText();
        }
    }

    public String getHour() {
        if (mWheelhour == null) {
            return null;
        } else {
            return mWheelhour.getSelectedText();
        }
    }

    public String getMinute() {
        if (mWheelMinute == null) {
            return null;
        } else {
            return mWheelMinute.getSelectedText();
        }
    }

    private void setWheelYearListener() {
        mWheelYear.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // Choosing the current year narrows the month, day, hour and minute wheels to
                // start at now and selects index 0 of each; at 14:25, for example, hours become
                // 14-23 and minutes 25-59. Any other year restores the full ranges without
                // resetting the selected indexes.
                if (text.equals(TimeUtils.getYear())) {
                    mWheelMonth.setData(getMonthData(Integer.valueOf(TimeUtils.getMonth())));
                    mWheelMonth.setDefault(0);
                    mWheelDay.setData(getDayData(Integer.valueOf(TimeUtils.getDay())));
                    mWheelDay.setDefault(0);
                    mWheelhour.setData(getHourData(Integer.valueOf(TimeUtils.getHour())));
                    mWheelhour.setDefault(0);
                    mWheelMinute.setData(getMinuteData(Integer.valueOf(TimeUtils.getMinute())));
                    mWheelMinute.setDefault(0);
                } else {
                    mWheelMonth.setData(getMonthData(1));
                    mWheelDay.setData(getDayData(1));
                    mWheelhour.setData(getHourData(0));
                    mWheelMinute.setData(getMinuteData(0));
                }
                // Only the month wheel is queued for refresh here, through msgHandler.
                Message msg = new Message();
                msg.what = REFRESH_MONTH;
                msgHandler.sendMessage(msg);
            }
        });
    }

    private void setWheelMonthListener() {
        mWheelMonth.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // The current-month narrowing applies only if the year wheel also shows this year.
                // April of a later year offers all days from 01.
                if (text.equals(mCurrentMonth) && getYear().equals(mCurrentYear)) {
                    mWheelDay.setData(getDayData(Integer.valueOf(TimeUtils.getDay())));
                    mWheelDay.setDefault(0);
                    mWheelhour.setData(getHourData(Integer.valueOf(TimeUtils.getHour())));
                    mWheelhour.setDefault(0);
                    mWheelMinute.setData(getMinuteData(Integer.valueOf(TimeUtils.getMinute())));
                    mWheelMinute.setDefault(0);
                } else {
                    // When the date is not now, the full ranges come back and the selected indexes
                    // are left unchanged.
                    mWheelDay.setData(getDayData(1));
                    mWheelhour.setData(getHourData(0));
                    mWheelMinute.setData(getMinuteData(0));
                }
                Message msg = new Message();
                msg.what = REFRESH_DAY;
                msgHandler.sendMessage(msg);
            }
        });
    }

    private void setWheelDayListener() {
        mWheelDay.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // The day, month and year must all match the current ones.
                if (text.equals(mCurrentDay) && getMonth().equals(mCurrentMonth)
                        && getYear().equals(mCurrentYear)) {
                    // Hours and minutes restart at now here, but unlike the year and month
                    // listeners, their selected indexes are not reset.
                    mWheelhour.setData(getHourData(Integer.valueOf(TimeUtils.getHour())));
                    mWheelMinute.setData(getMinuteData(Integer.valueOf(TimeUtils.getMinute())));
                } else {
                    mWheelhour.setData(getHourData(0));
                    mWheelMinute.setData(getMinuteData(0));
                }
                Message msg = new Message();
                msg.what = REFRESH_HOUR;
                msgHandler.sendMessage(msg);
            }
        });
    }

    private void setWheelHourListener() {
        mWheelhour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // The hour text is compared with mCurrentMinute, which builder() filled with the
                // current hour. Together with the day, month and year checks, this holds only for
                // the current hour of today.
                if (text.equals(mCurrentMinute) && getDay().equals(mCurrentDay)
                        && getMonth().equals(mCurrentMonth) && getYear().equals(mCurrentYear)) {
                    mWheelMinute.setData(getMinuteData(Integer.valueOf(TimeUtils.getMinute())));
                } else {
                    mWheelMinute.setData(getMinuteData(0));
                }
                // Only the minute wheel is refreshed after an hour change.
                Message msg = new Message();
                msg.what = REFRESH_MINUTE;
                msgHandler.sendMessage(msg);
            }
        });
    }
}
