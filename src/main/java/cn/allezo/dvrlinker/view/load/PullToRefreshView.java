/*
 * A vertical layout that puts a hidden spinner above and below the one list inflated inside it,
 * and watches drags over that list. onInterceptTouchEvent takes over a gesture once it passes the
 * touch slop toward an edge the list has reached. onTouchEvent then fires the matching listener
 * when the finger is released. The shared mRefreshing flag blocks any new pull until a completion
 * call clears it and hides the spinner.
 */
package cn.allezo.dvrlinker.view.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps one list or grid. Pulling down at its top asks the header listener to refresh; pulling up
 * at its end asks the footer listener for more. A spinner shows at the top or bottom until the
 * matching ...RefreshComplete() call.
 */
public class PullToRefreshView extends LinearLayout {

    private final ProgressBar mHeaderView;
    private final ProgressBar mFooterView;
    private final int mTouchSlop;
    private float mDownY;
    /**
     * The pull direction of the current gesture: 1 for down at the top, -1 for up at the end, 0
     * for none yet.
     */
    private int mPull;
    /**
     * Set when a refresh starts in either direction and cleared by either completion call.
     */
    private boolean mRefreshing;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = spinner(context);
        mFooterView = spinner(context);
    }

    private ProgressBar spinner(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Expects exactly one child from XML. Inserting the header at index 0 moves that child to
        // index 1, which content() relies on, and the footer is added after it.
        addView(mHeaderView, 0, params);
        addView(mFooterView, new LayoutParams(params));
        View content = getChildAt(1);
        LayoutParams contentParams = (LayoutParams) content.getLayoutParams();
        // Height 0 with weight 1 lets the list fill the space the two spinners leave. The cast
        // holds because the child was inflated into this LinearLayout.
        contentParams.height = 0;
        contentParams.weight = 1;
    }

    private AdapterView<?> content() {
        View view = getChildAt(1);
        return view instanceof AdapterView ? (AdapterView<?>) view : null;
    }

    private boolean atTop() {
        AdapterView<?> list = content();
        // A child that is not an AdapterView, or an empty list, counts as being at the top, so a
        // pull is allowed.
        return list == null || list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private boolean atEnd() {
        AdapterView<?> list = content();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The list is at its end when the last adapter position is on screen and its bottom lies
        // inside the bottom padding; with 10 items, the last visible position must be 9.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing) {
            float dy = ev.getY() - mDownY;
            // A drag of dy = 300 downward, well past the slop, starts a pull only at the top with
            // a header listener set. The opposite sign needs the end and a footer listener.
            if (dy > mTouchSlop && atTop() && mOnHeaderRefreshListener != null) {
                mPull = 1;
            } else if (dy < -mTouchSlop && atEnd() && mOnFooterRefreshListener != null) {
                mPull = -1;
            }
        }
        // Returning true takes the rest of the gesture from the list; until a pull is recognised,
        // the list scrolls as usual.
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps later events coming here when no child took the
                // gesture, for example over an empty list.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !mRefreshing) {
                    // Runs the pull detection again for gestures this view already owns, so a pull
                    // can still start from them.
                    onInterceptTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // mPull is cleared before the listener runs; it only became non-zero when the
                // matching listener was set.
                int pull = mPull;
                mPull = 0;
                if (pull > 0) {
                    mRefreshing = true;
                    mHeaderView.setVisibility(VISIBLE);
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else if (pull < 0) {
                    mRefreshing = true;
                    mFooterView.setVisibility(VISIBLE);
                    mOnFooterRefreshListener.onFooterRefresh(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        mRefreshing = false;
        mFooterView.setVisibility(GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
