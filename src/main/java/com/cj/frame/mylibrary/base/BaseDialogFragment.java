package com.cj.frame.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cj.frame.mylibrary.R;

/**
 * DialogFragment base: inflates getRootLayoutId() and hands the view to init(View).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutId(), container, false);
        init(view);
        return view;
    }

    public abstract int getRootLayoutId();

    public abstract void init(View view);

    /**
     * Sets text on textView; a null text leaves the layout's own text in place.
     */
    protected void setText(TextView textView, CharSequence text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * A click listener that closes this dialog.
     */
    protected View.OnClickListener getOnClickDismiss() {
        return v -> dismiss();
    }
}
