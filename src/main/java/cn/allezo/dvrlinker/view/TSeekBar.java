/*
 * A SeekBar subclass with no added behaviour; both constructors pass their arguments straight to
 * SeekBar.
 */
package cn.allezo.dvrlinker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar.
 */
public class TSeekBar extends SeekBar {

    public TSeekBar(Context context) {
        super(context);
    }

    public TSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
