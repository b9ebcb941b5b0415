/*
 * Shows a vertically scrolling, multi-select calendar of whole months in a seven-column grid and
 * reports the chosen days. At construction the view inflates its layout and gives month header
 * rows all seven columns. It fills the adapter's shared data list from days() and attaches MyItemD
 * to pin the current month label. Taps go from the adapter listener through handleItemClick to
 * onClick, which flips a day between normal and selected and keeps mSelectList in step.
 * setBillAndRepayMentData relabels days, sets which are choosable and restores a selection, and
 * the adapter paints each cell from the DateBean state held in that list.
 */
package com.cj.frame.mylibrary.view.calendar_vertical;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 竖向日历 支持选择多个日期
 */
public class CalendarVerticalView extends FrameLayout {

    /**
     * 日期格式
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Its data list is the single store of cells: the span lookup, click handling and state
     * methods all index into it by adapter position.
     */
    public CalendarAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Range bounds for clearState and setState; both methods return at once while either bound is
     * null.
     */
    private DateBean startDate;
    private DateBean endDate;


    /**
     * 显示农历
     */
    public LunarCalendar lunarCalendar = new LunarCalendar();
    private static final String TAG = CalendarVerticalView.class.getSimpleName() + "_LOG";
    /**
     * 选择日回调
     */
    public OnDateSelected onDateSelected;
    /**
     * Selected days as strings from DateUtils.dateToStrLong, in click order; this same list object
     * is handed to onDateSelected, so the listener sees later changes.
     */
    private List<String> mSelectList = new ArrayList<>();

    public CalendarVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarVerticalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalendarVerticalView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The position is the holder's layout position, so it indexes adapter.data directly; month
     * headers and blanks also arrive here and are filtered in onClick.
     */
    private void handleItemClick(View itemView, int position) {
        onClick(adapter.data.get(position));
    }

    /**
     * Blank cells carry only the month string, so their day and date stay null; the empty day lets
     * onClick and setBillAndRepayMentData skip them, and the month string lets MyItemD name the
     * month even when a blank is the top child.
     */
    private void addDatePlaceholder(List<DateBean> data, int times, String monthStr) {
        for (int i = 0; i < times; i++) {
            DateBean dateBean = new DateBean();
            dateBean.setMonthStr(monthStr);
            data.add(dateBean);
        }
    }

    /**
     * Resets cells strictly between startDate and endDate, both ends excluded and blanks included;
     * indexOf matches by identity because DateBean keeps Object.equals.
     */
    private void clearState() {
        if (null == endDate || null == startDate) return;
        for (int a = adapter.data.indexOf(startDate) + 1; a < adapter.data.indexOf(endDate); a++) {
            adapter.data.get(a).setItemState(DateBean.ITEM_STATE_NORMAL);
        }
    }

    /**
     * 返回一个日期集合
     * 1、当前年月日开始  月份的最后一日  开始就得到了日期的数据
     * 2、月份数据添加进去
     *
     * @return 日期集合
     */
    private List<DateBean> days() {
        List<DateBean> dateBeans = new ArrayList<>();
        // Any exception, such as a parse failure, ends the build and the months built so far are
        // returned.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat mode1M = new SimpleDateFormat("yyyy年MM月");
            Date startDate = new Date();
            //结束日期为:1个月以后
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH, 1);//按1个月来显示日历，即显示当前月和下一个月
            Date endDate = new Date(calendar.getTimeInMillis());
            Log.d(TAG, "startDate:" + simpleDateFormat.format(startDate) + "----------endDate:" + simpleDateFormat.format(endDate));
            String endDataStr = simpleDateFormat.format(endDate);
            // Formatting and parsing back drops the time of day, so both bounds sit at local
            // midnight and the loop compares like with like.
            endDate = simpleDateFormat.parse(endDataStr);
            String startDateStr = simpleDateFormat.format(startDate);
            startDate = simpleDateFormat.parse(startDateStr);
            calendar.setTime(startDate);
            Log.d(TAG, "startDateStr:" + startDateStr + "---------endDate:" + simpleDateFormat.format(endDate));
            Log.d(TAG, "endDateStr:" + endDataStr + "---------endDate:" + simpleDateFormat.format(endDate));

            Calendar tempCalendar = Calendar.getInstance();
            //开始数据的日期
            // 有了开始毫秒 结束毫秒 有了本月的变量
            while (calendar.getTimeInMillis() <= endDate.getTime()) {
                // One pass per month: calendar starts at today's midnight and moving it one month
                // lands exactly on endDate, which still passes the <= test, so the current and
                // next month are built and the third step passes endDate.
                DateBean monthDate = new DateBean();
                monthDate.setDate(calendar.getTime());
                monthDate.setMonthStr(mode1M.format(monthDate.getDate()));
                monthDate.setItemType(DateBean.item_type_month);//月份添加到数据源中
                dateBeans.add(monthDate);
                // tempCalendar walks day by day from the 1st, so days before today in the current
                // month are listed too.
                tempCalendar.setTime(calendar.getTime());
                //不管月的最后一天是几号 从这个月开始的第一天
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                //1、首先获取月份的开始日期和末尾日期
                Date monthStartDate = calendar.getTime();
                // The 1st of next month minus one day gives this month's last day at midnight,
                // e.g. 28 or 29 for February; resetting to the 1st then starts the day walk.
                tempCalendar.add(Calendar.MONTH, 1);
                tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Date monthEndDate = tempCalendar.getTime();
                tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                Log.d(TAG, "月份的开始日期:" + simpleDateFormat.format(monthStartDate) + "---------结束日期:" + simpleDateFormat.format(monthEndDate));
                //查到该月份的结束
                while (tempCalendar.getTimeInMillis() <= monthEndDate.getTime()) {
                    //每次循环月份的第一天 判断是周几，弥补空白布局的数量
                    if (tempCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        // Leading blanks put day 1 under its weekday in a Sunday-first grid:
                        // Sunday needs none and has no case, Monday one, up to Saturday six; e.g.
                        // a month starting on Wednesday gets three blanks, so its 1st falls in the
                        // fourth column.
                        switch (tempCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY://周一 前面补充1个空白数据
                                addDatePlaceholder(dateBeans, 1, monthDate.getMonthStr());
                                break;
                            case Calendar.TUESDAY://周二
                                addDatePlaceholder(dateBeans, 2, monthDate.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:
                                addDatePlaceholder(dateBeans, 3, monthDate.getMonthStr());
                                break;
                            case Calendar.THURSDAY:
                                addDatePlaceholder(dateBeans, 4, monthDate.getMonthStr());
                                break;
                            case Calendar.FRIDAY:
                                addDatePlaceholder(dateBeans, 5, monthDate.getMonthStr());
                                break;
                            case Calendar.SATURDAY:
                                addDatePlaceholder(dateBeans, 6, monthDate.getMonthStr());
                                break;
                        }
                    }
                    DateBean dayDate = new DateBean();
                    dayDate.setDate(tempCalendar.getTime());
                    dayDate.setDay((tempCalendar.get(Calendar.DAY_OF_MONTH)) + "");
                    dayDate.setMonthStr(monthDate.getMonthStr());
                    // Calendar.MONTH is zero-based, hence +1 for the lunar lookup; this lunar text
                    // is the default tip that setBillAndRepayMentData may replace.
                    dayDate.setTips(lunarCalendar.getLunarDate(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH) + 1,
                            tempCalendar.get(Calendar.DAY_OF_MONTH), false));
                    dateBeans.add(dayDate);
                    //每次循环月份最后一天 判断是周几，弥补空白布局的数量
                    if (tempCalendar.getTimeInMillis() == monthEndDate.getTime()) {//直接就是结束日期
                        // Trailing blanks fill the last week row to seven cells: a month ending on
                        // Sunday, the first column, needs six, Friday one, and Saturday none.
                        switch (tempCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY://周日 后面补充6个空白数据
                                addDatePlaceholder(dateBeans, 6, monthDate.getMonthStr());
                                break;
                            case Calendar.MONDAY://周一
                                addDatePlaceholder(dateBeans, 5, monthDate.getMonthStr());
                                break;
                            case Calendar.TUESDAY:
                                addDatePlaceholder(dateBeans, 4, monthDate.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:
                                addDatePlaceholder(dateBeans, 3, monthDate.getMonthStr());
                                break;
                            case Calendar.THURSDAY:
                                addDatePlaceholder(dateBeans, 2, monthDate.getMonthStr());
                                break;
                            case Calendar.FRIDAY:
                                addDatePlaceholder(dateBeans, 1, monthDate.getMonthStr());
                                break;
                        }
                    }
                    tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Logging only; getWeekStr turns the day-of-week number into a label for this
                // message.
                Log.d(TAG, "日期" + simpleDateFormat.format(calendar.getTime()) + "----周几" + getWeekStr(calendar.get(Calendar.DAY_OF_WEEK) + ""));
                calendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception ex) {
        }
        return dateBeans;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK as a string, 1 for Sunday through 7 for Saturday, to a
     * one-character weekday label; any other string comes back unchanged.
     */
    private String getWeekStr(String week) {
        if ("1".equals(week)) {
            week = "天";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return week;
    }

    private void init(Context context) {
        // The layout must be attached before findViewById, since the RecyclerView lives inside it.
        addView(LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false));
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CalendarAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Month headers take all seven spans so each gets a full row, while days and
                // blanks take one; the lookup reads adapter.data at layout time, so the list must
                // match the adapter's item count.
                if (DateBean.item_type_month == adapter.data.get(position).getItemType()) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.data.addAll(days());
        MyItemD myItemDecoration = new MyItemD();
        recyclerView.addItemDecoration(myItemDecoration);
        // Every tap, month header or day, ends in onClick, which decides whether it counts.
        adapter.setOnRecyclerviewItemClick((itemView, position) -> {
            handleItemClick(itemView, position);
        });
    }

    /**
     * 点击日期 切换选中状态并回调已选日期
     */
    private void onClick(DateBean dateBean) {
        // Headers, blanks (empty day) and days marked not choosable are ignored, so nothing is
        // added to the list or reported.
        if (dateBean.getItemType() == DateBean.item_type_month || TextUtils.isEmpty(dateBean.getDay()) || dateBean.getItemState() == DateBean.ITEM_STATE_CHOOSABLE_NO) {
            return;
        }
        // Only NORMAL turns into SELECTED; any other state, the begin and end states included,
        // goes back to NORMAL and its string is removed, so a second tap undoes the first.
        if (dateBean.getItemState() == DateBean.ITEM_STATE_NORMAL) {
            dateBean.setItemState(DateBean.ITEM_STATE_SELECTED);
            mSelectList.add(DateUtils.dateToStrLong(dateBean.getDate()));
        } else {
            dateBean.setItemState(DateBean.ITEM_STATE_NORMAL);
            mSelectList.remove(DateUtils.dateToStrLong(dateBean.getDate()));
        }
        // Fires after every accepted tap with the whole current selection, not just the changed
        // day.
        if (null != onDateSelected) {
            onDateSelected.selected(mSelectList);
        }
        // Rebinds every cell, since the state lives in DateBean and holders read it only when
        // bound.
        adapter.notifyDataSetChanged();
    }


    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /**
     * Marks real days strictly between startDate and endDate as selected, skipping blanks;
     * mSelectList is left as it is.
     */
    private void setState() {
        if (null == endDate || null == startDate) return;
        for (int a = adapter.data.indexOf(startDate) + 1; a < adapter.data.indexOf(endDate); a++) {
            DateBean dateBean = adapter.data.get(a);
            if (TextUtils.isEmpty(dateBean.getDay())) continue;
            dateBean.setItemState(DateBean.ITEM_STATE_SELECTED);
        }
    }

    /**
     * 设置账单日 还款日
     */
    public void setBillAndRepayMentData(List<String> selectList, String billDay, String paydbackDay) {
        // The given strings are copied into mSelectList, so later changes to the caller's list
        // don't reach the view.
        mSelectList.clear();
        mSelectList.addAll(selectList);
        // Cell dates are compared with these by exact milliseconds, so each parsed day must be the
        // same instant as the cell's local-midnight date to match.
        Date dateBillDay = DateUtils.strToDate(billDay);
        Date datePaydbackDay = DateUtils.strToDate(paydbackDay);
        // Whole local days since the epoch (raw zone offset), back in UTC: 00:00 local today, used
        // as the exclusive lower bound for choosable days; daylight saving is not included.
        long currentDay = ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24) - TimeZone.getDefault().getRawOffset();
        // Only real day cells change; month headers and blanks keep their state and text.
        for (int i = 0; i < adapter.data.size(); i++) {
            DateBean dateBean = adapter.data.get(i);
            if (dateBean.getItemType() == DateBean.item_type_day) {
                if (!TextUtils.isEmpty(dateBean.getDay())) {
                    // If both dates fall on the same day the bill label wins, as it is tested
                    // first; other days get their lunar text back, undoing labels from an earlier
                    // call.
                    if (dateBean.getDate().getTime() == dateBillDay.getTime()) {
                        dateBean.setTips("账单日");
                    } else if (dateBean.getDate().getTime() == datePaydbackDay.getTime()) {
                        dateBean.setTips("还款日");
                    } else {
                        dateBean.setTips(lunarCalendar.getLunarDate(DateUtils.dataToCalendar(dateBean.getDate()).get(Calendar.YEAR),
                                DateUtils.dataToCalendar(dateBean.getDate()).get(Calendar.MONTH) + 1,
                                DateUtils.dataToCalendar(dateBean.getDate()).get(Calendar.DAY_OF_MONTH), false));
                    }
                    // A day is choosable only when strictly after the start of today and strictly
                    // before the repayment day, so today and the repayment day are both greyed;
                    // e.g. with repayment four days ahead, the three days between are choosable.
                    if (dateBean.getDate().getTime() > currentDay && dateBean.getDate().getTime() < datePaydbackDay.getTime()) {
                        dateBean.setItemState(DateBean.ITEM_STATE_NORMAL);
                    } else {
                        dateBean.setItemState(DateBean.ITEM_STATE_CHOOSABLE_NO);
                    }
                    // Runs after the choosable test, so a day found in selectList shows as
                    // selected even outside the choosable range.
                    for (int selectPosition = 0; selectPosition < selectList.size(); selectPosition++) {
                        if (DateUtils.strToDate(selectList.get(selectPosition)).getTime() == dateBean.getDate().getTime()) {
                            dateBean.setItemState(DateBean.ITEM_STATE_SELECTED);
                            break;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择日期接口
     */
    public interface OnDateSelected {
        /**
         * Receives the view's own selection list, not a copy.
         */
        void selected(List<String> stringList);
    }

    /**
     * 显示日历适配器
     */
    public static class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Filled and changed by CalendarVerticalView; each change needs a notify call before the
         * grid shows it.
         */
        public ArrayList<DateBean> data = new ArrayList<>();
        private OnRecyclerviewItemClick onRecyclerviewItemClick;

        /**
         * Reports the holder's layout position at tap time, not the position it was bound with.
         */
        private void dispatchDayClick(DayViewHolder holder, View itemView) {
            if (null != getOnRecyclerviewItemClick()) {
                getOnRecyclerviewItemClick().onItemClick(itemView, holder.getLayoutPosition());
            }
        }

        private void dispatchMonthClick(MonthViewHolder holder, View itemView) {
            if (null != getOnRecyclerviewItemClick()) {
                getOnRecyclerviewItemClick().onItemClick(itemView, holder.getLayoutPosition());
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the cell's itemType, so days and blanks share item_type_day and
            // headers get item_type_month.
            return data.get(position).getItemType();
        }

        public OnRecyclerviewItemClick getOnRecyclerviewItemClick() {
            return onRecyclerviewItemClick;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MonthViewHolder) {
                MonthViewHolder viewHolder = (MonthViewHolder) holder;
                viewHolder.tv_month.setText(data.get(position).getMonthStr());
            } else {
                DateBean dateBean = data.get(position);
                DayViewHolder viewHolder = (DayViewHolder) holder;
                viewHolder.tv_day.setText(dateBean.getDay());
                viewHolder.tv_check_in_check_out.setText(dateBean.getTips());
                // Each branch sets the background and both text colors, because recycled holders
                // keep colors from the cell they showed before.
                if (dateBean.getItemState() == DateBean.ITEM_STATE_BEGIN_DATE || dateBean.getItemState() == DateBean.ITEM_STATE_END_DATE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#FF9D48"));
                    viewHolder.tv_day.setTextColor(Color.WHITE);
                    viewHolder.tv_check_in_check_out.setTextColor(Color.WHITE);
                    viewHolder.tv_check_in_check_out.setVisibility(VISIBLE);
                    // Begin and end cells show a start or end label in place of their tip.
                    if (dateBean.getItemState() == DateBean.ITEM_STATE_END_DATE) {
                        viewHolder.tv_check_in_check_out.setText("结束");
                    } else {
                        viewHolder.tv_check_in_check_out.setText("开始");
                    }
                } else if (dateBean.getItemState() == DateBean.ITEM_STATE_SELECTED) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#FF9D48"));
                    viewHolder.tv_day.setTextColor(Color.WHITE);
                    viewHolder.tv_check_in_check_out.setTextColor(Color.WHITE);
                } else if (dateBean.getItemState() == DateBean.ITEM_STATE_CHOOSABLE_NO) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    viewHolder.tv_day.setTextColor(Color.parseColor("#CACACA"));
                    viewHolder.tv_check_in_check_out.setTextColor(Color.parseColor("#CACACA"));
                } else {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    viewHolder.tv_day.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_check_in_check_out.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Click listeners are set once per holder here rather than on each bind, and they look
            // up the position when tapped.
            if (viewType == DateBean.item_type_day) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
                DayViewHolder dayViewHolder = new DayViewHolder(itemView);
                dayViewHolder.itemView.setOnClickListener(v -> {
                    dispatchDayClick(dayViewHolder, v);
                });
                return dayViewHolder;
            } else if (viewType == DateBean.item_type_month) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
                MonthViewHolder monthViewHolder = new MonthViewHolder(itemView);
                monthViewHolder.itemView.setOnClickListener(v -> {
                    dispatchMonthClick(monthViewHolder, v);
                });
                return monthViewHolder;
            }
            return null;
        }

        public void setOnRecyclerviewItemClick(OnRecyclerviewItemClick onRecyclerviewItemClick) {
            this.onRecyclerviewItemClick = onRecyclerviewItemClick;
        }

        public interface OnRecyclerviewItemClick {
            void onItemClick(View itemView, int position);
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_day;
            public TextView tv_check_in_check_out;

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_day = itemView.findViewById(R.id.tv_day);
                tv_check_in_check_out = itemView.findViewById(R.id.tv_check_in_check_out);
            }
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_month;

            public MonthViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_month = itemView.findViewById(R.id.tv_month);
            }
        }
    }
}
