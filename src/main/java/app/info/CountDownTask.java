/*
 * Runs a countdown on a view with a main-looper Handler. execute disables the view and runs tick
 * at once. tick shows the count and reposts itself every interval. cancel sets a flag and removes
 * the pending tick.
 */
package app.info;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * 获取验证码按钮的倒计时：按钮禁用并每隔 interval 显示剩余秒数（如“60s”），
 * 结束后显示 endText 并恢复可点。
 */
public class CountDownTask {

    private final View target;
    private final int seconds;
    @StringRes
    private final int endText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private int remaining;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if a tick still runs after cancel, so it never reposts.
            if (cancelled) {
                return;
            }
            // With seconds 3 and interval 1000, the view shows "3s" at once, "2s" after 1 s and
            // "1s" after 2 s. After 3 s it shows endText and is enabled again.
            if (remaining > 0) {
                setText(remaining + "s");
                remaining--;
                handler.postDelayed(this, interval);
            } else {
                setText(target.getContext().getString(endText));
                target.setEnabled(true);
            }
        }
    };

    public CountDownTask(View target, int seconds, @StringRes int endText) {
        this.target = target;
        this.seconds = seconds;
        this.endText = endText;
    }

    /**
     * 开始倒计时
     *
     * @param interval 每一步的毫秒数
     */
    public void execute(long interval) {
        this.interval = interval;
        remaining = seconds;
        cancelled = false;
        target.setEnabled(false);
        tick.run();
    }

    /**
     * 停止倒计时（页面销毁时调用）；按钮停留在当前状态
     *
     * @param mayInterruptIfRunning 与 AsyncTask.cancel 同形，尚未执行的一步总会被取消
     */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private void setText(CharSequence text) {
        // A view that is not a TextView is only disabled and enabled again.
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }
}
