/*
 * Shows the launch screen: after the use-tips dialog is confirmed, it waits three seconds on a
 * message handler, then opens the main screen and finishes itself. initView only shows the dialog.
 * The dialog's confirm callback runs setupSplash, which schedules MSG_OPEN_MAIN, and handleMessage
 * dispatches that message to openMain. onDestroy drops any pending message so a destroyed splash
 * never navigates.
 */
package com.dorvelix.fenvozo.ui.splash;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import app.schema.StatusBarUtil;
import com.cj.frame.mylibrary.wicket.UseTipsDialog;
import com.dorvelix.fenvozo.R;

import app.info.ActivityNavigator;

public class SplashActivity extends BaseActivity {
    // 启动页停留时间
    private final static long SPLASH_DELAY_MS = 3000L;
    private final static long SPLASH_UNUSED_TIMEOUT_MS = 668L;
    private boolean launched = false;
    private FrameLayout splashContainer;
    private Handler handler;
    private final static int MSG_OPEN_MAIN = 1000;
    private final static int MSG_OPEN_GUIDE = 1001;
    private final static int MSG_RESERVED = 1002;
    private final String TAG = "SplashActivity";

    public SplashActivity() {
        // Created in the constructor, so it binds to the looper of the thread that instantiates
        // the activity (the main thread) and routes every message to handleMessage.
        handler = new Handler(this::handleMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // 使用提示对话框确认后才继续启动流程
        UseTipsDialog.INSTANCE.show(this, () ->setupSplash());
    }

    @SuppressLint("CheckResult")
    private void setupSplash() {
        splashContainer = findViewById(R.id.splash_container);
        StatusBarUtil.clearDarkMode(this);
        handler.sendEmptyMessageDelayed(MSG_OPEN_MAIN, SPLASH_DELAY_MS);
    }

    /**
     * {@link #handler} 的消息回调。
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPEN_MAIN:
                openMain();
                break;
            case MSG_OPEN_GUIDE:
                openGuide();
                break;
        }
        return false;
    }

    private void openGuide() {
        ActivityNavigator.start(this, GuideActivity.class);
        finish();
    }

    private void openMain() {
        ActivityNavigator.openMain(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this, backing out within the 3000 ms window would still start the main screen
        // from the pending MSG_OPEN_MAIN.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
