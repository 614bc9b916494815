/*
 * Gives every screen a fixed start-up sequence and shared helpers. onCreate registers the activity
 * with AppManager, then calls the four abstract hooks, so a subclass sets its layout before it
 * looks up views, fills data and wires listeners. The title-bar helpers look up the bar's views
 * only when called, so the layout must already be set. A single LoadingDialog is created lazily
 * and reused. onDestroy closes it and unregisters the activity. startActivity and finish add
 * matching slide animations for forward and back navigation.
 */
package com.sl.yingmi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.activity.dialog.LoadingDialog;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.SystemBarUtil;

/**
 * Base of the app's screens: onCreate runs loadViewLayout, findViewById, initData, setListener in
 * that order; the title bar views are bound by SetTitleBarView.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this before any hook runs, so subclasses can use it from loadViewLayout onward.
     */
    protected Context mContext;
    /**
     * These stay null until a SetTitleBarView overload runs, so a screen that never calls one must
     * not touch them.
     */
    protected TextView tv_title, tv_right;
    protected ImageView img_back, img_title_right;
    /**
     * Created on the first showProgressDialog call and then kept for the life of the activity.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before the hooks run and removed again in onDestroy, so the manager's list
        // holds only live screens.
        AppManager.getAppManager().addActivity(this);
        loadViewLayout();
        findViewById();
        initData();
        setListener();
    }

    /** Calls setContentView and sets the title bar. */
    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Precondition: the content view must already contain the title-bar IDs. Otherwise
     * img_title_right is null and the listener call below throws a NullPointerException.
     */
    private void initTitleView() {
        img_title_right = (ImageView) findViewById(R.id.img_title_right);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // This activity becomes the listener, but the onClick below only handles img_back, so a
        // subclass that uses the right image must override onClick.
        img_title_right.setOnClickListener(this);
    }

    protected void SetTitleBarView(boolean isShowBack, String middleStr) {
        initTitleView();
        if (isShowBack) {
            img_back.setVisibility(View.VISIBLE);
            img_back.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the back button's space in the layout, whereas GONE would remove it.
            img_back.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(middleStr);
    }

    /** bgColorRes: colour resource of the title bar background. */
    protected void SetTitleBarView(boolean isShowBack, String middleStr, int bgColorRes) {
        // The colour is applied to the title text's parent view, so the whole bar takes the
        // background, not just the text.
        SetTitleBarView(isShowBack, middleStr);
        ((View) tv_title.getParent()).setBackgroundResource(bgColorRes);
    }

    protected void SetTitleBarView(boolean isShowBack, String middleStr, boolean isShowRight, String rightStr) {
        SetTitleBarView(isShowBack, middleStr);
        if (isShowRight) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightStr);
            tv_right.setOnClickListener(this);
        } else {
            // GONE, unlike the back button, gives the right text's space back to the layout.
            tv_right.setVisibility(View.GONE);
        }
    }

    /** colorRes: colour or drawable resource of the status bar. */
    protected void setStateBarColor(int colorRes, boolean isTransparent) {
        SystemBarUtil.setStatusBarTint(this, colorRes, isTransparent);
    }

    public void showProgressDialog() {
        // An empty message makes LoadingDialog hide its text line, which leaves only the spinner.
        showProgressDialog("");
    }

    public void showProgressDialog(String msg) {
        // Once the activity is finishing, no dialog is created or shown.
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setText(msg);
        // Repeated calls while the dialog is visible only replace its text.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void closeProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id does nothing here. Subclasses that override onClick call super to keep
        // the back button working.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Inside a tab the transition must be set on the parent.
        if (getParent() != null)
            getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        else
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after finish so that it applies to this screen's closing
        // transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed, and the screen leaves the
        // AppManager list before the platform teardown runs.
        closeProgressDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
