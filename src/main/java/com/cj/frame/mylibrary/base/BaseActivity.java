package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.ToastUtil;

import app.activity.stack.ActivityStackManager;
import app.analytics.AnalyticsTracker;
import app.event.RxEvent;
import app.schema.StatusBarUtil;
import app.user.PageView;
import app.user.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Page base: a title bar (back button, title, right-hand text) above the content layout of
 * getLayoutId(), a presenter from createPresenter() attached to this page, and the event bus
 * handed to onMessage while isRegisterEventBus() is true.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements PageView {
    protected Context mContext;
    protected P mPresenter;
    private Disposable disposable;
    private View titleBar;
    private TextView tvTitle;
    private TextView tvRight;
    private View titleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getInstance().addActivity(this);
        // A page that needs a session opens the login page instead and closes itself.
        if (isNeedLogin() && !UserSession.INSTANCE.requireLogin(this)) {
            finish();
            return;
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.title_bar);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.act_title_main_right);
        titleLine = findViewById(R.id.title_line);
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        tvRight.setOnClickListener(this::onViewClicked);
        getLayoutInflater().inflate(getLayoutId(), (FrameLayout) findViewById(R.id.fl_content), true);
        // The title is read after the views exist, since setTitleRight and setTitleNoLine work on them.
        tvTitle.setText(getTitleText());
        titleBar.setVisibility(shouldShowTitleBar() && !isFullScreen() ? View.VISIBLE : View.GONE);
        if (isTranslucent()) {
            StatusBarUtil.setTransparentStatusBar(this);
        }
        // Created after the content is set, because presenters are handed views of the layout.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (isRegisterEventBus()) {
            disposable = AnalyticsTracker.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMessage);
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract String getTitleText();

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    public Context getContext() {
        return mContext;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public boolean shouldShowTitleBar() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isNeedLogin() {
        return false;
    }

    public boolean isRegisterEventBus() {
        return true;
    }

    public boolean isTranslucent() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean useLoadingView() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Click handler of the title bar, and of the views whose layout names onViewClicked; the back
     * button closes the page.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Events posted through AnalyticsTracker while isRegisterEventBus() is true.
     */
    public void onMessage(RxEvent<?> event) {
    }

    @Override
    public void onError(String request, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public <T> void onDataLoaded(T data, String urlType, String msg) {
    }

    /**
     * Shows right as the title bar's right-hand text and returns title for getTitleText.
     */
    public String setTitleRight(String title, String right) {
        tvRight.setText(right);
        tvRight.setVisibility(View.VISIBLE);
        return title;
    }

    /**
     * Hides the line under the title bar and returns title for getTitleText.
     */
    public String setTitleNoLine(String title) {
        titleLine.setVisibility(View.GONE);
        return title;
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }
}
