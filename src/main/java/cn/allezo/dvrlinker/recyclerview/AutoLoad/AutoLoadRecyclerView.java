/*
 * Two flags allow one request of each kind at a time. mLoading is set when the last item scrolls
 * into view, and mRefreshing when a downward pull ends at the top; only completeLoad or
 * completeRefresh clears them. mNoMore stops load requests entirely.
 */
package cn.allezo.dvrlinker.recyclerview.AutoLoad;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.allezo.dvrlinker.recyclerview.PullToLoad.OnLoadListener;
import cn.allezo.dvrlinker.recyclerview.PullToRefresh.OnRefreshListener;

/**
 * A RecyclerView that asks its load listener for more when scrolled to its last item (until
 * setNoMore(true)), and its refresh listener when pulled down at its top. Each request waits for
 * its complete...() call before the next.
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    private boolean mRefreshing;
    private boolean mNoMore;
    private float mDownY;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can report
                // the last visible position, so other layouts never trigger loading.
                if (mOnLoadListener == null || mLoading || mNoMore || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int count = getLayoutManager().getItemCount();
                // With 20 items, a last visible position of 19 triggers onStartLoading(20); an
                // empty list never loads.
                if (count > 0 && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == count - 1) {
                    mLoading = true;
                    mOnLoadListener.onStartLoading(count);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembers where the touch began so the pull can be measured on release.
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mOnRefreshListener != null && !mRefreshing
                && e.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !canScrollVertically(-1)) {
            // Reached only when the finger moved down by more than the touch slop and the list
            // cannot scroll further up. With a 24-pixel slop, down at 100 and up at 150 is a move
            // of 50 and counts.
            mRefreshing = true;
            mOnRefreshListener.onStartRefreshing();
        }
        // The event is always passed on, so normal scrolling still works during a pull.
        return super.onTouchEvent(e);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * Ends the load under way; count is how many items it brought.
     */
    public void completeLoad(int count) {
        // Clearing the flag lets the next scroll to the last item ask for more again.
        mLoading = false;
    }

    public void completeRefresh() {
        mRefreshing = false;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }
}
