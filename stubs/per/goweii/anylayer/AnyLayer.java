// Stand-in for AnyLayer 3.6 (not on Maven Central): only the members this app calls; the dialog factory.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;

import app.activity.stack.ActivityStackManager;

public final class AnyLayer {

    private AnyLayer() {
    }

    /** A dialog over the activity that is currently on top. */
    public static DialogLayer dialog() {
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        return new DialogLayer(activity);
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
