/*
 * Keeps one process-wide stack of open activities, newest last, so other code can read the current
 * page or close pages by instance, by exact class or all at once. Every close goes through
 * finishActivity, which drops the page from the stack before finishing it.
 */
package app.activity.stack;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 已打开页面的栈（BaseActivity 在 onCreate 入栈、onDestroy 出栈）
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 只移出栈，不关闭页面 */
    public void removeActivity(Context context) {
        // Removes the first entry equal to context; a context that is not on the stack changes
        // nothing.
        activityStack.remove(context);
    }

    /** 栈顶（当前）页面，栈空时为 null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 移出栈并关闭页面 */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 关闭栈中属于这些类的所有页面 */
    public void finishActivities(Class<?>... classes) {
        List<Class<?>> targets = Arrays.asList(classes);
        // Iterates a copy because finishActivity removes entries from activityStack, which would
        // break iteration over the live stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match: a subclass of a listed class stays open.
            if (targets.contains(activity.getClass())) {
                finishActivity(activity);
            }
        }
    }

    /** 关闭所有页面，退出应用 */
    public void exit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        // Also closes a calling activity that is not on the stack; one already finishing is not
        // finished twice.
        if (context instanceof Activity) {
            finishActivity((Activity) context);
        }
    }
}
