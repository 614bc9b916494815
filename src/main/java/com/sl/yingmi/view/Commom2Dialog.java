/*
 * Wraps a Dialog built from R.layout.dialog_commom2, with a title, two body text views, a picture
 * and confirm/cancel buttons, most of them exposed as public fields. The constructor does all the
 * setup, including sizing the window to the screen width minus 40 dp, so show() can be called
 * straight after construction. Closing goes through close(), which dismisses unconditionally, or
 * through dismiss(), which skips the call once the owning activity is finishing.
 */
package com.sl.yingmi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.util.PixelUtils;

public class Commom2Dialog {

    private Dialog mDialog;
    private Activity currentActivity;

    public TextView btn_custom_dialog_ok;
    public TextView btn_custom_dialog_cancel;
    public TextView dialog_body;
    public TextView dialog_body2;
    public ImageView iv_picture;
    private TextView dialog_title;

    /**
     * context must be an Activity, since it is cast and used for the window manager. isClose
     * controls both outside-touch and cancel behavior, and dialogType 2 hides the cancel button.
     */
    public Commom2Dialog(Context context, String headerText, int dialogType, boolean isClose) {

        this.currentActivity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View mview = inflater.inflate(R.layout.dialog_commom2, null);

        mDialog = new Dialog(context, R.style.MyDialog);

        mDialog.setContentView(mview);

        mDialog.setCanceledOnTouchOutside(isClose);
        mDialog.setCancelable(isClose);

        DisplayMetrics dm = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Width is the screen width minus 40 dp as converted by PixelUtils.dip2px, and height
        // follows the content.
        lp.width = dm.widthPixels - PixelUtils.dip2px(context, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back键的值为KeyEvent.KEYCODE_BACK
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        iv_picture = (ImageView) mview.findViewById(R.id.iv_picture);
        dialog_title = (TextView) mview.findViewById(R.id.tv_title);
        dialog_body = (TextView) mview.findViewById(R.id.tv_body);
        dialog_body2 = (TextView) mview.findViewById(R.id.tv_body2);
        dialog_title.setText(headerText);

        // 初始化按钮
        btn_custom_dialog_ok = (TextView) mview.findViewById(R.id.tv_confirm);
        btn_custom_dialog_cancel = (TextView) mview.findViewById(R.id.tv_close);
        // 类型 2 隐藏取消按钮
        if (dialogType == 2) {
            btn_custom_dialog_cancel.setVisibility(View.GONE);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }

    public void setTextColor(int textcolor) {
        dialog_title.setTextColor(textcolor);
    }

    public void setBodyColor(int textcolor) {
        dialog_body.setTextColor(textcolor);
        dialog_body2.setTextColor(textcolor);
    }

    public void dismiss() {
        // Dismissing while the activity is finishing is skipped; close() has no such guard.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            mDialog.dismiss();
        }
    }
}
