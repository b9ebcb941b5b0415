// Stand-in for Android-PickerView 4.1 (not on Maven Central): only the members this app calls; the options picker's result.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
