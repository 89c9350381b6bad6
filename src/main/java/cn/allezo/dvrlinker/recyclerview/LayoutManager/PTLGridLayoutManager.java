package cn.allezo.dvrlinker.recyclerview.LayoutManager;

import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager made without a context (GridLayoutManager keeps none).
 */
public class PTLGridLayoutManager extends GridLayoutManager {

    public PTLGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        super(null, spanCount, orientation, reverseLayout);
    }
}
