package cn.allezo.dvrlinker.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A basic {@link android.widget.ListAdapter} which defines the header views
 * information which header belongs to which items.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
    /**
     * Get the amount of headers. This amount needs to be constant.
     */
    public int getNumHeaders();

    /**
     * Get a view which represents the header at the given position.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get the amount of items the header belongs to. This amount needs to be constant.
     */
    public int getCountForHeader(int headerPosition);

}
