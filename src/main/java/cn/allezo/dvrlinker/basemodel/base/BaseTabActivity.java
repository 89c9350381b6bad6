/*
 * Uses the same set-up order as BaseActivity: layout, ButterKnife binding, then initView. It keeps
 * one non-blocking progress dialog and reuses BaseActivity's static helpers for moving work to the
 * main thread, showing and dismissing dialogs, and message dialogs, so these behave the same here.
 */
package cn.allezo.dvrlinker.basemodel.base;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * BaseActivity's set-up and helpers for the screens built on a TabHost.
 */
public abstract class BaseTabActivity extends TabActivity {

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog left showing when the screen goes away.
        stopProgressDialog();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void showToast(final String message) {
        // Toasts may be requested from worker threads; onUiThread moves them to the main thread.
        BaseActivity.onUiThread(this, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseTabActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startThenKill(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    public void startProgressDialog() {
        BaseActivity.onUiThread(this, new Runnable() {
            @Override
            public void run() {
                // Keeps one dialog per activity: it is reused while held and recreated after
                // stopProgressDialog clears the field.
                mProgressDialog = BaseActivity.showProgress(BaseTabActivity.this, mProgressDialog, false);
            }
        });
    }

    public void stopProgressDialog() {
        BaseActivity.onUiThread(this, new Runnable() {
            @Override
            public void run() {
                // dismiss always returns null, so the field is cleared even if nothing was
                // showing.
                mProgressDialog = BaseActivity.dismiss(mProgressDialog);
            }
        });
    }

    public void ShowMessageDialog(Context context, String title, String message, String ok, String cancel,
                                  BaseActivity.MessageCallBack callBack) {
        BaseActivity.showMessage(context, title, message, ok, cancel, callBack);
    }
}
