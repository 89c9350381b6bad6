/*
 * Shows a dialog built from the connection_alertdialog layout, with a title and three buttons. The
 * constructor only stores the context and the default display. builder() must run before any
 * setter or show(), because it inflates the view and assigns the dialog and widget fields, which
 * are null until then. Setters return this for chaining, and each button handler runs the caller's
 * listener and then dismisses the dialog.
 */
package cn.allezo.dvrlinker.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.allezo.dvrlinker.R;

public class AlertDialog {

    private Dialog mDialog;
    private Display mDisplay;
    private Button mCancel, mConsistent, mDisConsistent;
    private TextView mTitle;
    private boolean showTitle = false;
    private LinearLayout lLayout_bg;
    private Context mContext;

    public AlertDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Calling builder() again replaces the dialog and all widget references. The background width
     * is 85% of the display width, cast down to an int: a 1080 px display gives 918 px, with
     * height wrapping content.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.connection_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        mTitle = (TextView) view.findViewById(R.id.txt_title);
        mConsistent = (Button) view.findViewById(R.id.btn_consistent);
        mDisConsistent = (Button) view.findViewById(R.id.btn_donot_agree);
        mCancel = (Button) view.findViewById(R.id.btn_cancel);
        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        // title must not be null, since equals is called on it. An empty title and a non-empty one
        // both end up as the text.
        if (title.equals("")) {
            mTitle.setText("");
        } else {
            mTitle.setText(title);
        }
        return this;
    }

    public AlertDialog setPositiveButton(final View.OnClickListener listener) {
        mConsistent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss. A null listener throws on click, so
                // the dialog does not close.
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Binds the btn_donot_agree button.
     */
    public AlertDialog setNegativeButton(final View.OnClickListener listener) {
        mDisConsistent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setCancelButton(final View.OnClickListener listener) {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * builder() must have run first, or mDialog is still null here.
     */
    public void show() {
        mDialog.show();
    }
}
