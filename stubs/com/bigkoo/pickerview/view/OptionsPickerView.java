// Stand-in for Android-PickerView 4.1 (not on Maven Central): only the members this app calls; one wheel of options.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
    }

    @Override
    protected View createContentView() {
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (!items.isEmpty()) {
            String[] shown = new String[items.size()];
            for (int i = 0; i < shown.length; i++) {
                shown[i] = String.valueOf(items.get(i));
            }
            wheel.setMinValue(0);
            wheel.setMaxValue(shown.length - 1);
            wheel.setDisplayedValues(shown);
            wheel.setValue(Math.max(0, Math.min(options.option1, shown.length - 1)));
        }
        wheel.setWrapSelectorWheel(false);
        styleWheel(wheel);
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            // The stub builds only the first column; the library's linked second and third columns
            // are absent, so 0 is passed for both.
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
