/*
 * Base presenter that binds a page view, a refresh layout, a list and its adapter to network
 * callbacks. Results arrive through onSuccess and onError, which both call stopLoading and then
 * forward to the view held weakly in viewRef. setupRefresh or setupLoadMore installs listeners and
 * calls autoRefresh, whose callback runs the caller's task; setPageData or one of its variants
 * then fills the adapter and advances page. dialog, refreshLayout, page and the back-press time
 * are state shared across these calls, and onDestroy drops the view and disposes the subscription.
 */
package com.cj.frame.mylibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.AppInfoUtils;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.utils.Utils;

import app.activity.stack.ActivityStackManager;
import app.user.ActionTask;
import app.user.PageView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import lib.widget.refresh.listener.RefreshListener;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class BasePresenter<T extends PageView, K> implements NetWorkDataProcessingCallBack<K> {
    /**
     * Set by showDialog and dismissed by stopLoading, so a new load or a result closes any dialog
     * still on screen.
     */
    public Dialog dialog;
    /**
     * Weak so the presenter does not keep a destroyed page alive; attachView must run before
     * onSuccess, onError or onDestroy read it, since it is otherwise null.
     */
    public WeakReference<T> viewRef;
    /**
     * Disposed in onDestroy only if it is still active.
     */
    public Disposable disposable;
    public OkGoUtils httpClient = OkGoUtils.getInstance();
    public Context context;
    public SmoothRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Used without a null check by setPageData, its variants and setupLoadMore, so those need the
     * four-argument constructor or a later assignment.
     */
    public BaseQuickAdapter adapter;
    //返回键关闭弹窗，并按模式移出或关闭当前页面
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Only the release of the back key is handled, so one press does not act twice.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                // dialogMode comes from the notCancel argument of showDialog; when true the page
                // is removed from the stack but not finished.
                if (dialogMode) {
                    ActivityStackManager.getInstance().removeActivity(context);
                } else {
                    // A page whose class is named MainActivity stays open; any other is removed
                    // from the stack and finished, so context must be an Activity here.
                    if (!context.getClass().getSimpleName().equals("MainActivity")) {
                        ActivityStackManager.getInstance().removeActivity(context);
                        ((Activity) context).finish();
                    }
                }
                // Returning true consumes the key so the dialog's own back handling does not also
                // run.
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Shared by onBackPressed and exitWithToast, so a press in one counts toward the other's
     * two-second window.
     */
    private long lastBackPressTime = 0;
    /**
     * Next page to request, starting at 1; the refresh listener from setupLoadMore resets it to 1.
     */
    public int page = 1;
    /**
     * Set by setupLoadMore; lets onError restore the load-more footer after a failed page.
     */
    private boolean useLoadMore;
    private boolean dialogMode;


    public BasePresenter(Context context) {
        this.context = context;

    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout) {
        this.context = context;
        this.refreshLayout = refreshLayout;
    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public BasePresenter() {
    }

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);

    }

    /**
     * Ends the current refresh and starts a new one, so the refresh listener runs the load again;
     * empty-view retry buttons and refresh come through here.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Called by onSuccess, onError and showDialog; re-enabling the layout undoes the disable made
     * in onLoadMoreRequested.
     */
    public void stopLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
            refreshLayout.setEnabled(true);
        }
    }

    public void onDestroy() {
        viewRef.clear();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void refresh() {
        finishRefreshing();
    }

    /**
     * Example: page 1 with ten items replaces the list, marks load-more complete and returns 2; a
     * later call with a null or empty list marks the end and returns 2 unchanged.
     */
    public int setPageData(List list) {
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        return page;
    }

    /**
     * Code 0 means more data follows, so the list is shown and page advances. Any other code still
     * shows the list but ends load-more and leaves page as is: page 3 with code 1 appends and
     * returns 3.
     */
    public <T> int setPageDataByCode(List<T> list, int code) {
        if (code == 0) {
            if (page == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;
        } else {
            if (page == 1) {
                adapter.setList(list);
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        return page;
    }

    /**
     * Same rule as setPageDataByCode with the flag in place of code 0; the list is not
     * null-checked here.
     */
    public <T> int setPageDataWithFlag(List<T> list, boolean isComplete) {
        if (isComplete) {
            if (page == 1) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
            page++;
        } else {
            if (page == 1) {
                adapter.setList(list);
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        return page;
    }

    public void hideOnOldSdk(View v) {
        if (!isSdkSupported()) {
            v.setVisibility(View.GONE);
        }
    }

    public boolean isSdkSupported() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onError(String urlType, String msg) {
        stopLoading();
        if (viewRef.get() != null)
            viewRef.get().onError(urlType, msg);
        // Only a failed load-more (page above 1) becomes a retryable footer; a failed first page
        // just stops the refresh.
        if (useLoadMore) {
            if (adapter != null && page > 1) {
                adapter.getLoadMoreModule().
                        setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreFail();
            }

        }
    }
    /**
     * Arguments are ignored; loading restarts through the refresh.
     */
    public  <C> void loadData(C... t){
        refresh();
    }

    @Override
    public void onSuccess(K originData, String urlType, String msg) {
        stopLoading();
        if (viewRef.get() != null)
            viewRef.get().onDataLoaded(originData, urlType, msg);
    }


    //点两次返回键退出程序
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast; one at 11500 ms, 1500 ms later, exits all
        // pages through the stack manager; one at 12500 ms would toast again instead.
        if (curTime - lastBackPressTime > 2000) {
            DialogUtils.showShortToast(context, "再按一次退出" + AppInfoUtils.getAppName(Utils.getAppContext()));
            lastBackPressTime = curTime;
        } else {
            ActivityStackManager.getInstance().exit(context);
        }
    }
    //点两次返回键关闭当前页面
    public void exitWithToast(String text) {
        long curTime = System.currentTimeMillis();
        // Same two-second rule as onBackPressed, but the second press finishes only this page;
        // context must be an Activity.
        if (curTime - lastBackPressTime > 2000) {
            DialogUtils.showShortToast(context, text);
            lastBackPressTime = curTime;
        } else {
            ((Activity) context).finish();
        }
    }

    public View createEmptyView(BaseQuickAdapter adapter) {
        // Inflated without a parent; its button restarts the refresh to retry.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        view.findViewById(R.id.btn).setOnClickListener(this::onEmptyViewClick);
        adapter.setEmptyView(view);
        adapter.setHeaderViewAsFlow(true);
        return view;
    }


    public void initEmptyView() {
        // Does nothing unless an adapter was supplied and has its empty view enabled.
        if (adapter != null && adapter.isUseEmpty()) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
            view.findViewById(R.id.btn).setOnClickListener(this::onEmptyViewRetry);
            adapter.setEmptyView(view);
        }
    }

    /**
     * refreshLayout must be a non-null MaterialSmoothRefreshLayout because it is cast; autoRefresh
     * fires the listener at once, so the first load starts here.
     */
    public void setupRefresh(SmoothRefreshLayout.OnRefreshListener refreshListener) {
        refreshLayout.setOnRefreshListener(refreshListener);
        ((MaterialSmoothRefreshLayout) refreshLayout).materialStyle();
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.autoRefresh();
        initEmptyView();

    }

    public void setupLoadMore(ActionTask task) {
        useLoadMore = true;
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMoreRequested(task));

        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and disables load-more so a scroll cannot request page 2
                // while page 1 reloads.
                page = 1;
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                task.execute();

            }

        });
        ((MaterialSmoothRefreshLayout) refreshLayout).materialStyle();
        refreshLayout.setEnableOverScroll(false);
        // Starts the first load through the listener above.
        refreshLayout.autoRefresh();
        initEmptyView();


    }

    private void onEmptyViewRetry(View view) {
        finishRefreshing();
    }

    private void onEmptyViewClick(View view) {
        finishRefreshing();
    }

    private void onLoadMoreRequested(ActionTask task) {
        // Pull-to-refresh is blocked while a further page loads; stopLoading re-enables it when
        // the result arrives.
        refreshLayout.setEnabled(false);
        task.execute();
    }

    public Dialog showDialog(boolean notCancel) {
        // Closes any earlier dialog and stops the refresh before the field is replaced by the new
        // dialog.
        stopLoading();
        // Read by keyListener when the back key closes this dialog.
        dialogMode = notCancel;
        dialog = DialogUtils.showDialog(context, keyListener);
        return dialog;
    }

}
