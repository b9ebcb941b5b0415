// Stand-in for Android-PickerView 4.1 (not on Maven Central): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    /** Colours; 0 keeps the platform's colour. */
    public int textColorTitle;
    public int textColorConfirm;
    public int textColorCancel;
    public int textColorCenter;
    public int dividerColor;
    /** Sizes in sp; 0 keeps the platform's size. */
    public int textSizeTitle;
    public int textSizeContent;

    /** Options picker: the first column's initial index. */
    public int option1;

    /** Time picker: which of year, month, day, hour, minute, second are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Labels for year, month, day, hour, minute, second. */
    public String[] labels = new String[]{"", "", "", "", "", ""};
    public boolean cyclic;
    public boolean isCenterLabel = true;

    public boolean cancelable = true;
    public boolean isDialog;
    public ViewGroup decorView;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
