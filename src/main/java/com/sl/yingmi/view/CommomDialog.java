/*
 * Wraps a Dialog inflated from dialog_commom. The constructor sizes the window, sets the title,
 * and exposes the title, the edit field and both buttons as public fields. Callers attach text and
 * click listeners through these before show(). close() dismisses the dialog, and getEditText reads
 * the field's trimmed value.
 */
package com.sl.yingmi.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sl.yingmi.R;

/**
 * A titled dialog with two buttons and a hidden edit field; callers set the labels and listeners.
 */
public class CommomDialog {

    private Dialog mDialog;

    /**
     * Public so callers can set labels and listeners directly; the dialog attaches none itself.
     */
    public TextView btn_custom_dialog_ok;
    public TextView btn_custom_dialog_cancel;
    public TextView dialog_title;
    public EditText et_dialog;

    public CommomDialog(Context context, String headerText) {
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_commom, null);
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(mview);

        // Width is screen width minus 40 dp, as in Commom2Dialog.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide at density 3 gives 1080 − 120 = 960 px.
        mDialog.getWindow().setLayout(dm.widthPixels - (int) (40 * dm.density),
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog_title = (TextView) mview.findViewById(R.id.tv_title);
        dialog_title.setText(headerText);
        et_dialog = (EditText) mview.findViewById(R.id.et_dialog);
        btn_custom_dialog_ok = (TextView) mview.findViewById(R.id.tv_confirm);
        btn_custom_dialog_cancel = (TextView) mview.findViewById(R.id.tv_close);
    }

    public String getEditText() {
        // Trimmed, so input of only whitespace returns "".
        return et_dialog.getText().toString().trim();
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }
}
