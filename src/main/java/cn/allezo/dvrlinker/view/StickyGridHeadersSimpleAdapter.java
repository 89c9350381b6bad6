/*
 * Extends ListAdapter so each item position also reports a header id and can supply a header view
 * for that position.
 */
package cn.allezo.dvrlinker.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * 得到分块的id（如果分块id发生变化，我们就需要显示这个新的分块View了）
	 * 
	 * @return 分块的id
	 */
	public long getHeaderId(int position);

	/**
	 * 得到分块View
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

}
