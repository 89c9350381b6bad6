/*
 * A compound view that inflates btn_edittext into itself, holding an edit field and a button.
 * Button clicks are forwarded to an optional BtnOnListener, and setters change the hint and the
 * button label.
 */
package cn.allezo.dvrlinker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.allezo.dvrlinker.R;

public class BtnEditText extends LinearLayout {
    private EditText editText;
    private Button button;
    private BtnOnListener mBtnOnListener;

    public BtnEditText(Context context) {
        // Delegates with null attributes, so code-created instances run the same inflation and
        // wiring.
        this(context, null);
    }

    public BtnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children to this layout, which is why the
        // findViewById calls that follow find them on this view.
        LayoutInflater.from(context).inflate(R.layout.btn_edittext, this, true);
        editText = (EditText) findViewById(R.id.id_edt_mailbox);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are dropped. The listener is read at click
                // time, so setting it later still works.
                if (mBtnOnListener != null) {
                    mBtnOnListener.onBtnClick();
                }
            }
        });
    }

    /**
     * The int overloads take string resource ids, and the String overloads set the text directly.
     */
    public void setEditTextHint(int id) {
        editText.setHint(id);
    }

    public void setEditTextHint(String text) {
        editText.setHint(text);
    }

    public void setButtonText(int id) {
        button.setText(id);
    }

    public void setButtonText(String t) {
        button.setText(t);
    }

    public void setBtnOnListener(BtnOnListener onListener) {
        mBtnOnListener = onListener;
    }


    public interface BtnOnListener {
        public void onBtnClick();
    }
}
