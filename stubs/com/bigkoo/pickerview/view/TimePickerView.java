// Stand-in for Android-PickerView 4.1 (not on Maven Central): only the members this app calls; wheels for the chosen date and time fields.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    /** The wheel of each field, null where the type hides the field. */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar shown;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContentView() {
        shown = clampToRange(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        row.setPadding(pad, 0, pad, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = null;
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            styleWheel(wheel);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : DEFAULT_START_YEAR;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : DEFAULT_END_YEAR;
        // Only the year wheel follows the start and end dates, and months and days keep their full
        // ranges. The library also narrows months and days in the first and last year, so here an
        // out-of-range pick is only pulled back into range on submit.
        setRange(0, startYear, endYear, shown.get(Calendar.YEAR));
        setRange(1, 1, 12, shown.get(Calendar.MONTH) + 1);
        setRange(2, 1, shown.getActualMaximum(Calendar.DAY_OF_MONTH), shown.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, shown.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, shown.get(Calendar.MINUTE));
        setRange(5, 0, 59, shown.get(Calendar.SECOND));
        // The number of days follows the year and month on the wheels.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> {
            if (wheels[2] != null) {
                Calendar c = readWheels();
                c.set(Calendar.DAY_OF_MONTH, 1);
                setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), wheels[2].getValue());
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthChanged);
        }
        return row;
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker wheel = wheels[index];
        if (wheel == null) {
            return;
        }
        String label = options.labels != null && index < options.labels.length && options.labels[index] != null
                ? options.labels[index] : "";
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            // Every value carries its label whatever isCenterLabel says, unlike the library, which
            // by default shows the label only beside the centre row.
            values[i] = (min + i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(options.cyclic);
    }

    /** The shown date with each visible wheel's value put in; the day is kept within its month. */
    private Calendar readWheels() {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        int day = wheels[2] != null ? wheels[2].getValue() : shown.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue());
            }
        }
        return c;
    }

    private Calendar clampToRange(Calendar c) {
        if (options.startDate != null && c.before(options.startDate)) {
            return (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && c.after(options.endDate)) {
            return (Calendar) options.endDate.clone();
        }
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(clampToRange(readWheels()).getTime(), v);
        }
    }
}
