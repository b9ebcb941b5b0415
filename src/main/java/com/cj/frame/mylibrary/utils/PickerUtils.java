/*
 * Builds bottom pickers from the Android-PickerView library inside the hosting Activity's content
 * view. There is one single-column options picker and several date/time wheel pickers, which
 * differ only in the columns shown, the range and the initial date. Each init method builds a
 * picker and stores it in pvOptions or pvTime, replacing the earlier one, and the matching show
 * method displays whatever was built last, so an init call must come before its show call. An
 * options choice goes from the builder callback through notifyOptionSelected to the listener set
 * with setOnSelectListener. Time pickers hand their result straight to the OnTimeSelectListener
 * passed in.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class PickerUtils {
    /**
     * Must be an Activity, because every init method casts it to Activity to reach the window's
     * content view; any other Context fails there with a ClassCastException.
     */
    private Context mContext;
    /**
     * Receives options-picker choices; while it is null, selections are silently dropped.
     */
    private OnOptionsSelectListener listener;
    // 非联动选择器
    private OptionsPickerView pvOptions;
    // 带滚轮的时间选择器
    private TimePickerView pvTime;

    /**
     * Only stores the context; no picker exists until an init method runs.
     */
    public PickerUtils(Context context) {
        mContext = context;
    }

    /**
     * 非联动选择器的参数配置
     *
     * @param items
     */
    public void initPickerView(String title, List<String> items) {
        // The view found by android.R.id.content is passed as the decor view, so the picker is
        // attached inside the Activity's own layout rather than shown as a dialog.
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            // Only the first wheel index is used downstream, because setPicker below supplies a
            // single list; option2 and options3 are passed along but ignored.
            notifyOptionSelected(items, options1, option2, options3, v);
        }).setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) // 设置分割线颜色
                .setSubmitColor(Color.parseColor("#2A7FF6")) // 设置选中颜色
                .setCancelColor(Color.parseColor("#2A7FF6")) // 设置取消色
                .setContentTextSize(20) // 滚轮文字大小
                .setSelectOptions(0) // 设置默认选中项
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
        // Fills the only wheel with items; the same list object is read again by index in
        // notifyOptionSelected when a row is chosen, so row n yields items.get(n).
        pvOptions.setPicker(items);
    }

    /**
     * 生日推选器
     */
    public void initBirsthdayPickerView(String title, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // setType keeps the year, month and day columns and hides hour, minute and second; each
        // flag lines up with the label at the same position in setLabel. The wheels open on
        // endDate, which holds the moment the method ran.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{true, true, true, false, false, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(endDate) // 当前时间
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }

    /**
     * 日期选择器
     */
    public void initCalendarViewPickerView(String title, OnTimeSelectListener listener) {

        // Same year-month-day layout as the birthday picker, but without setDate or a range, so
        // the library's defaults decide both.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{true, true, true, false, false, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }

    /**
     * Year-to-minute picker limited to the span from day 1 six months back up to the moment of the
     * call; the caller's end calendar only sets which value the wheels open on.
     */
    public void initStartPickerView(String title, Calendar end, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar.getInstance() is lenient, so a negative month rolls back into the previous
        // year. With MONTH 2 this asks for month -4, which becomes month 8 of the year before, day
        // 1; hour, minute and second keep their current values.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        Calendar endDate = Calendar.getInstance();

        // Shows five columns, year through minute, and hides seconds.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{true, true, true, true, true, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(end) // 当前时间
                .setRangDate(startDate, endDate) //从半年前到当前时间
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }

    /**
     * Builds the same ranged year-to-minute picker as initStartPickerView, but opens on the
     * current moment held in start instead of a caller-supplied calendar.
     */
    public void initEndPickerView(String title, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Same lenient six-month rollback as in initStartPickerView, landing on day 1 of that
        // month.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 6, 1);
        Calendar endDate = Calendar.getInstance();

        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{true, true, true, true, true, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setDate(start)
                .setRangDate(startDate, endDate) //从半年前到当前时间
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }

    /**
     * 时间选择器
     */
    public void initTimePickerView(String title, OnTimeSelectListener listener) {

        // Year-to-minute picker with no range and no initial date, so both come from library
        // defaults.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{true, true, true, true, true, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }

    public void initSMPickerView(String title, OnTimeSelectListener listener) {

        // Only the hour and minute columns are shown; year, month, day and seconds are hidden.
        pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, listener) // 回调监听
                .setType(new boolean[]{false, false, false, true, true, false}) // 显示类型
                .setCancelText("取消") // 取消按钮文字
                .setSubmitText("确认") // 确认按钮文字
                .setContentTextSize(18) // 滚轮文字大小
                .setTitleSize(20)
                .setContentTextSize(20)
                .setTitleText(title) // 标题
                .setOutSideCancelable(true) // 是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#2A7FF6"))
                .setCancelColor(Color.parseColor("#2A7FF6"))
                .setLabel("年", "月", "日", "时", "分", "秒") // 显示文字
                .isCenterLabel(false).isDialog(false)
                .setDecorView((ViewGroup) ((Activity) mContext).getWindow()
                        .getDecorView()
                        .findViewById(android.R.id.content)) // 添加到哪里去
                .build();
    }


    /**
     * 把选中的位置和对应的条目回调给监听者
     */
    private void notifyOptionSelected(List items, int options1, int option2,
                                      int options3, View v) {

        // Does nothing when no listener has been registered.
        if (listener != null) {
            // The element is cast to String, matching the List<String> given to initPickerView;
            // options1 is the selected row of the single wheel.
            listener.onSelect(options1, (String) items.get(options1));
        }
    }

    /**
     * May be called before or after initPickerView, because the builder callback reads this field
     * only when a selection happens.
     */
    public void setOnSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void showPickerView() {
        // pvOptions is assigned only in initPickerView, so calling this first throws
        // NullPointerException.
        pvOptions.show();
    }

    public void showTimerPickerView() {
        // Shows whichever of the six time pickers was built last, since each time init method
        // overwrites pvTime; if none was built, pvTime is null and this throws.
        pvTime.show();
    }

    public interface OnOptionsSelectListener {

        /**
         * options1 is the chosen row index and item is the string at that index.
         */
        void onSelect(int options1, String item);
    }


}
