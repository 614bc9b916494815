package com.sl.yingmi.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.util.StringUtils;

/**
 * Progress dialog: a spinner with an optional line of text.
 */
public class LoadingDialog extends Dialog {

    private TextView tv_loading;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // The content is set in the constructor so tv_loading exists before setText can be called.
        setContentView(R.layout.dialog_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
    }

    /** An empty text hides the line. */
    public void setText(String text) {
        tv_loading.setText(text);
        // GONE rather than INVISIBLE, so an empty or null message leaves no blank line under the
        // spinner.
        tv_loading.setVisibility(StringUtils.isNotNullorEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
