/*
 * Every helper forwards to the hosting activity, which must be a BaseActivity. The fragment keeps
 * rootView only while its view exists, and that field decides whether a visibility change may
 * fetch data.
 */
package cn.allezo.dvrlinker.basemodel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds its views and calls initView();
 * lazyFetchData() runs once the view exists and the fragment is visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // Covers a fragment that is already visible when its view is created, since
        // setUserVisibleHint may have been called earlier while rootView was still null.
        if (getUserVisibleHint()) {
            lazyFetchData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyFetchData can run again each time the fragment becomes visible with its view in
        // place, so it must cope with repeat calls.
        if (isVisibleToUser && rootView != null) {
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing rootView stops later visibility changes from fetching into a destroyed view.
        rootView = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyFetchData();

    private BaseActivity host() {
        // getActivity() is null while the fragment is detached, so these helpers need an attached
        // fragment.
        return (BaseActivity) getActivity();
    }

    public void showToast(String message) {
        host().showToast(message);
    }

    public void startActivity(Class<?> cls) {
        host().startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        host().startActivity(cls, bundle);
    }

    public void startProgressDialog() {
        host().startProgressDialog();
    }

    public void stopProgressDialog() {
        host().stopProgressDialog();
    }

    public void ShowMessageDialog(Context context, String title, String message, String ok, String cancel,
                                  BaseActivity.MessageCallBack callBack) {
        BaseActivity.showMessage(context, title, message, ok, cancel, callBack);
    }
}
