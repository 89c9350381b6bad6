package cn.allezo.dvrlinker.recyclerview.PullToRefresh;

/**
 * Asked to refresh when the list is pulled down at its top.
 */
public interface OnRefreshListener {
    void onStartRefreshing();
}
