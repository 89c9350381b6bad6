/*
 * Besides setting up the screen, it owns two progress dialogs, one normal and one blocking, each
 * created on first show and dropped on dismiss. It also has toast, navigation and two-button
 * dialog helpers. BaseTabActivity and BaseFragment also call the static helpers showMessage,
 * showProgress, dismiss and onUiThread, so a change to them affects all three.
 */
package cn.allezo.dvrlinker.basemodel.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds its views, then calls
 * initView(). Views stay bound for the activity's life, so UI work that a worker posted before
 * it finished still finds them. The helpers below may be called from worker threads; they run on
 * the UI thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;
    private ProgressDialog mRedProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after binding, so subclasses may use bound fields there.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so it does not outlive the window; on the main thread
        // this runs straight away.
        stopProgressDialog();
        stopRedProgressDialog();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void showToast(final String message) {
        onUiThread(this, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the screen with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens the screen and closes this one.
     */
    public void startThenKill(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    public void startProgressDialog() {
        onUiThread(this, new Runnable() {
            @Override
            public void run() {
                // The field takes the returned dialog, so the same dialog is reused until
                // stopProgressDialog clears it.
                mProgressDialog = showProgress(BaseActivity.this, mProgressDialog, false);
            }
        });
    }

    public void stopProgressDialog() {
        onUiThread(this, new Runnable() {
            @Override
            public void run() {
                mProgressDialog = dismiss(mProgressDialog);
            }
        });
    }

    /**
     * The progress dialog that blocks the screen while a playback seek is under way.
     */
    public void startRedProgressDialog() {
        onUiThread(this, new Runnable() {
            @Override
            public void run() {
                // true makes this dialog ignore the back key as well as outside touches.
                mRedProgressDialog = showProgress(BaseActivity.this, mRedProgressDialog, true);
            }
        });
    }

    public void stopRedProgressDialog() {
        onUiThread(this, new Runnable() {
            @Override
            public void run() {
                mRedProgressDialog = dismiss(mRedProgressDialog);
            }
        });
    }

    public void ShowMessageDialog(Context context, String title, String message, String ok, String cancel,
                                  final MessageCallBack callBack) {
        showMessage(context, title, message, ok, cancel, callBack);
    }

    public interface MessageCallBack {
        void onMessageCallBackOK();

        void onMessageCallBackNO();
    }

    /**
     * A two-button dialog: ok reports onMessageCallBackOK, cancel onMessageCallBackNO.
     */
    static void showMessage(Context context, String title, String message, String ok, String cancel,
                            final MessageCallBack callBack) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callBack is used without a null check, so it must be non-null.
                        callBack.onMessageCallBackOK();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onMessageCallBackNO();
                    }
                }).show();
    }

    static ProgressDialog showProgress(Activity activity, ProgressDialog dialog, boolean blocking) {
        // Shows nothing for a finishing activity and returns the dialog passed in unchanged, which
        // may be null.
        if (activity.isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            // Outside touches never cancel; the back key cancels only a non-blocking dialog.
            dialog.setCancelable(!blocking);
        }
        dialog.show();
        return dialog;
    }

    static ProgressDialog dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Always returns null so the caller drops its reference and the next show builds a new
        // dialog.
        return null;
    }

    static void onUiThread(Activity activity, Runnable runnable) {
        // On the main thread the task runs at once, so the call completes before returning; from
        // another thread the task is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }
    }
}
