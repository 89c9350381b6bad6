package cn.allezo.dvrlinker.recyclerview.PullToLoad;

/**
 * Asked for more items when the list is scrolled to its end; skip is how many it already holds.
 */
public interface OnLoadListener {
    void onStartLoading(int skip);
}
