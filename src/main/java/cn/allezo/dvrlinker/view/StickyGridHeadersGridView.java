/*
 * A grid of items split into headed groups. setAdapter wraps a StickyGridHeadersSimpleAdapter in
 * HeadersAdapter, which flattens it into a list of header, filler and item cells that the grid
 * renders. That cell list is rebuilt when the wrapped data changes and when onMeasure finds a new
 * column count. The click wrapper maps a cell back to the wrapped position. HeaderCell stretches a
 * header across its row, and FillerView gives empty cells the row's height.
 */
package cn.allezo.dvrlinker.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that, given a StickyGridHeadersSimpleAdapter, shows the adapter's header view on a
 * row of its own before each group of items that share a header id. Item clicks report the
 * adapter's own positions and item views, so callers index their lists with them; header rows
 * are not clickable.
 */
public class StickyGridHeadersGridView extends GridView {

    private HeadersAdapter mHeadersAdapter;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is used unwrapped with mHeadersAdapter null, so clicks then pass their
        // positions through unchanged.
        mHeadersAdapter = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter) : null;
        super.setAdapter(mHeadersAdapter != null ? mHeadersAdapter : adapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mHeadersAdapter is read at click time, so the listener works whether it is set
                // before or after setAdapter. Header and filler cells map to -1 and are dropped.
                // The id argument comes from the wrapper's getItemId, which for item cells is the
                // wrapped adapter's id.
                int itemPosition = mHeadersAdapter == null ? position : mHeadersAdapter.itemPosition(position);
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    /**
     * The grid knows its column count once measured; the cells are laid out again when it
     * changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first build runs in the constructor, before measuring, with whatever column count
        // the grid had then. The cells must be rebuilt once the measured count differs, or headers
        // would not start on row boundaries.
        if (mHeadersAdapter != null && mHeadersAdapter.mColumns != columns()) {
            mHeadersAdapter.build();
            mHeadersAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        // Clamped to 1 so that an unset or non-positive column count cannot make build take a
        // modulo by zero.
        return Math.max(1, getNumColumns());
    }

    /**
     * Lays the wrapped adapter out in grid cells: a header cell and fillers make up each header
     * row, and fillers close a group's last row so that the next header starts a row.
     */
    private class HeadersAdapter extends BaseAdapter {
        private static final int ITEM = 0;
        private static final int HEADER = 1;
        private static final int FILLER = 2;

        private final StickyGridHeadersSimpleAdapter mAdapter;
        /** For each cell: the wrapped item's position, or for headers and fillers -1 - that position. */
        private final List<Integer> mCells = new ArrayList<>();
        /**
         * The kind of each cell (ITEM, HEADER or FILLER), kept index-aligned with mCells; build
         * clears and refills both lists together.
         */
        private final List<Integer> mKinds = new ArrayList<>();
        /**
         * The column count of the last build, which onMeasure compares against.
         */
        private int mColumns;

        HeadersAdapter(StickyGridHeadersSimpleAdapter adapter) {
            mAdapter = adapter;
            // The cells are rebuilt before the grid is notified, so the grid reads its counts from
            // the new layout.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    build();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    build();
                    notifyDataSetInvalidated();
                }
            });
            build();
        }

        private void build() {
            mCells.clear();
            mKinds.clear();
            // Example with 3 columns and header ids A, A, B, B. Item 0 gets header cell 0 and
            // fillers 1 and 2, and items 0 and 1 take cells 3 and 4. Item 2 starts group B: filler
            // 5 closes the row, then header 6, fillers 7 and 8, and items 2 and 3 at cells 9 and
            // 10, for 11 cells in all.
            int columns = mColumns = columns();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // A new group starts wherever the header id differs from the previous item's, so
                // equal ids that are not adjacent form separate groups.
                if (i == 0 || mAdapter.getHeaderId(i) != mAdapter.getHeaderId(i - 1)) {
                    while (mCells.size() % columns != 0) {
                        // Header and filler cells store -1 - i, the negative form of their group's
                        // first item; getView turns a header's entry back into i for
                        // getHeaderView.
                        add(FILLER, -1 - i);
                    }
                    add(HEADER, -1 - i);
                    while (mCells.size() % columns != 0) {
                        add(FILLER, -1 - i);
                    }
                }
                add(ITEM, i);
            }
        }

        private void add(int kind, int cell) {
            mKinds.add(kind);
            mCells.add(cell);
        }

        int itemPosition(int position) {
            return mKinds.get(position) == ITEM ? mCells.get(position) : -1;
        }

        @Override
        public int getCount() {
            return mCells.size();
        }

        @Override
        public Object getItem(int position) {
            return mKinds.get(position) == ITEM ? mAdapter.getItem(mCells.get(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return mKinds.get(position) == ITEM ? mAdapter.getItemId(mCells.get(position)) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header and filler cells are never enabled, so areAllItemsEnabled must return false.
            return mKinds.get(position) == ITEM && mAdapter.isEnabled(mCells.get(position));
        }

        @Override
        public int getViewTypeCount() {
            // There are two extra view types, 0 for headers and 1 for fillers. Wrapped types are
            // shifted up by 2 so they never collide with these.
            return mAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int kind = mKinds.get(position);
            if (kind == ITEM) {
                int type = mAdapter.getItemViewType(mCells.get(position));
                // Negative types, such as Adapter.IGNORE_ITEM_VIEW_TYPE, pass through unshifted,
                // so those views stay out of recycling.
                return type < 0 ? type : type + 2;
            }
            return kind == HEADER ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int kind = mKinds.get(position);
            if (kind == ITEM) {
                return mAdapter.getView(mCells.get(position), convertView, parent);
            }
            if (kind == FILLER) {
                FillerView filler = convertView instanceof FillerView ? (FillerView) convertView : new FillerView(getContext());
                // rowStart is the index of this row's first cell; with 3 columns, cell 8 gives 6.
                // FillerView.onMeasure copies that cell's height.
                filler.rowStart = position - position % columns();
                return filler;
            }
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
            // The current header view, if there is one, is offered to the wrapped adapter for
            // reuse. It is swapped only when the adapter returns a different view.
            View header = mAdapter.getHeaderView(-1 - mCells.get(position), cell.getChildAt(0), cell);
            if (cell.getChildAt(0) != header) {
                cell.removeAllViews();
                cell.addView(header);
            }
            return cell;
        }
    }

    /**
     * Holds a header view at the grid's whole width, across the row's cells.
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's inner width or the offered width, whichever is larger. The
            // height is left unspecified so the header takes its natural height.
            int width = StickyGridHeadersGridView.this.getWidth() - getListPaddingLeft() - getListPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, MeasureSpec.getSize(widthMeasureSpec)),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * An empty cell as tall as the first cell of its row, so the row keeps that cell's height.
     */
    private class FillerView extends View {
        int rowStart;

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row's first cell is found among the grid's children by subtracting the first
            // visible position. When that child is not attached, or is this view itself, the
            // filler measures 0 high.
            View first = StickyGridHeadersGridView.this.getChildAt(rowStart - getFirstVisiblePosition());
            int height = first != null && first != this ? first.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
