/*
 * Auto-scrolls a RecyclerView to the right by scrollStep pixels every two seconds and pauses while
 * a finger is down. startPolling posts the static AutoPollTask, which scrolls and re-posts itself
 * while both running and resumeOnRelease are set. stopPolling clears both flags and removes the
 * pending post. onTouchEvent stops polling on press and restarts it on release only if it had been
 * running.
 */
package com.dorvelix.fenvozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    private static final long POLL_DELAY_MS = 2000;

    private boolean running;

    private boolean resumeOnRelease;

    public AutoPollTask pollTask;

    public int scrollStep;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollStep = DensityUtils.dp2px(72);
        pollTask = new AutoPollTask(this);
    }

    public static class AutoPollTask implements Runnable {
        /**
         * Held weakly so the repeatedly posted task does not itself keep the view reachable.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.resumeOnRelease) {
                recyclerView.smoothScrollBy(recyclerView.scrollStep, 0, new LinearInterpolator());// 向右滚动
                recyclerView.postDelayed(recyclerView.pollTask, POLL_DELAY_MS);
            }
        }
    }


    public void startPolling() {
        // Guards against posting a second task, which would start two self-reposting chains and
        // double the scroll rate.
        if (running) {
            return;
        }
        resumeOnRelease = true;
        running = true;
        postDelayed(pollTask, POLL_DELAY_MS);
    }

    public void stopPolling() {
        running = false;
        resumeOnRelease = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stopPolling();
                    // Set again after stopPolling cleared it, so the later release knows to
                    // restart; a press on a view that never started polling leaves it false, and
                    // the release does nothing.
                    resumeOnRelease = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (resumeOnRelease) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
