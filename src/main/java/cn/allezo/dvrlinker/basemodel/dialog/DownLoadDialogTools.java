/*
 * Keeps at most one DialogStyle, built from the progress_dialog_confirm layout, in a static field;
 * each call dismisses and drops the previous one before creating its replacement.
 */
package cn.allezo.dvrlinker.basemodel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.utils.DialogStyle;

public class DownLoadDialogTools {

    private static DialogStyle mDialogStyle = null;

    public static void showDownLoadDialog(Context context){
        try {

            if(mDialogStyle != null){
                mDialogStyle.dismiss();
                mDialogStyle = null;
            }

            // An exception from inflation or construction is only printed, and mDialogStyle stays
            // null because the old dialog was already cleared.
            View rowView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_confirm, null);

            mDialogStyle = new DialogStyle(context, 0, 0, rowView, R.style.dialog1);

            mDialogStyle.setCancelable(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
