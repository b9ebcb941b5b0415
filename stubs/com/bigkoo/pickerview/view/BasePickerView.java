// Stand-in for Android-PickerView 4.1 (not on Maven Central): a picker shown as a dialog with a title, cancel and submit buttons.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** The wheels, built afresh for each show. */
    protected abstract View createContentView();

    /** Reports the wheels' values; v is the submit button. */
    protected abstract void onSubmit(View v);

    public void show() {
        View content = createContentView();
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        int pad = dp(12);
        title.setPadding(pad, pad, pad, pad);
        if (options.textColorTitle != 0) {
            title.setTextColor(options.textColorTitle);
        }
        if (options.textSizeTitle > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        }
        // This is always an AlertDialog with platform buttons, unlike the library, which by
        // default slides up inside the decor view and uses a dialog only when isDialog is set.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content)
                .setNegativeButton(options.textContentCancel, null)
                .setPositiveButton(options.textContentConfirm, null)
                .create();
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.show();
        Button submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (submit != null) {
            if (options.textColorConfirm != 0) {
                submit.setTextColor(options.textColorConfirm);
            }
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dialog.dismiss();
            });
        }
        if (cancel != null && options.textColorCancel != 0) {
            cancel.setTextColor(options.textColorCancel);
        }
    }

    /** Applies the content text size and centre colour where the platform wheel supports them. */
    protected void styleWheel(NumberPicker picker) {
        // Below Android Q the platform wheel has no setters for text size or colour, so both
        // settings are dropped there, unlike the library's own wheel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (options.textSizeContent > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.textSizeContent, context.getResources().getDisplayMetrics()));
            }
            if (options.textColorCenter != 0) {
                picker.setTextColor(options.textColorCenter);
            }
        }
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
