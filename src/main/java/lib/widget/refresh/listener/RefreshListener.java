package lib.widget.refresh.listener;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 只关心下拉刷新的监听：onRefresh() 在刷新时调用，加载更多不处理（由适配器的 LoadMoreModule 负责）
 */
public abstract class RefreshListener implements SmoothRefreshLayout.OnRefreshListener {

    public abstract void onRefresh();

    @Override
    public void onRefreshing() {
        onRefresh();
    }

    @Override
    public void onLoadingMore() {
        // 加载更多由 BaseQuickAdapter 的 LoadMoreModule 处理
    }
}
