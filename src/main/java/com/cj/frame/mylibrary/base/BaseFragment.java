package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cj.frame.mylibrary.utils.ToastUtil;

import app.analytics.AnalyticsTracker;
import app.event.RxEvent;
import app.user.PageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Fragment base: inflates getLayoutId(), creates the presenter once the view exists, and runs
 * initView()/initListener() then (or, when isLazyLoad(), the first time the fragment is shown).
 * onVisible()/onInvisible() follow show/hide (MainPresenter) and resume/pause.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements PageView {
    protected Context mContext;
    protected P mPresenter;
    private Disposable disposable;
    /**
     * Whether initView()/initListener() have run for the current view.
     */
    private boolean initialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreate, because presenters are handed views of the layout.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (useEventBus()) {
            disposable = AnalyticsTracker.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMessage);
        }
        if (!isLazyLoad()) {
            initialized = true;
            initView();
            initListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else if (isResumed()) {
            onShown();
        }
    }

    private void onShown() {
        if (!initialized) {
            initialized = true;
            initView();
            initListener();
        }
        onVisible();
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The presenter holds views of this layout, so it goes with them; a new view gets a new one.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        initialized = false;
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Events posted through AnalyticsTracker while useEventBus() is true.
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
}
