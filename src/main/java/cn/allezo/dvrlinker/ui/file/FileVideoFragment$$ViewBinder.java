/*
 * Binds the view with id id_auto_recycler to the fragment's mAutoLoadRecyclerView field through
 * ButterKnife's finder, which requires the view to exist in the layout and casts it, while unbind
 * sets that field back to null.
 */
package cn.allezo.dvrlinker.ui.file;

import android.view.View;

import butterknife.ButterKnife;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.recyclerview.AutoLoad.AutoLoadRecyclerView;

public class FileVideoFragment$$ViewBinder<T extends FileVideoFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_auto_recycler, "field 'mAutoLoadRecyclerView'");
    target.mAutoLoadRecyclerView = (AutoLoadRecyclerView) finder.castView(view, R.id.id_auto_recycler, "field 'mAutoLoadRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mAutoLoadRecyclerView = null;
  }
}
