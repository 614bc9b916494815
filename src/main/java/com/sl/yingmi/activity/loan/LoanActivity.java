/*
 * A loan request screen: the user sets an amount with a seek bar that snaps to fixed stops, picks
 * one of two term buttons, and taps verification rows or the loan button. On start it calls
 * UserModel.getLoanBorrowInfo with this activity as listener, behind a progress dialog.
 * onLoanBorrowSuccess stores the result in info and sets the ID card icon from its auth value, and
 * onFinish closes the dialog. Taps on the verification rows and the loan button read
 * info.getAuth(): when it is 1 they show a toast, otherwise they open RzCardActivity with request
 * code 1001, whose return triggers the same fetch again.
 */
package com.sl.yingmi.activity.loan;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.v2.RzCardActivity;
import com.sl.yingmi.model.Bean.LoanBorrowBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoanBorrowListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ToastManager;

public class LoanActivity extends BaseActivity implements OnLoanBorrowListener {
    protected void loadViewLayout() {
        setContentView(R.layout.activity_loan);
        SetTitleBarView(true, "我要借款");
    }

    private TextView tv_loan_money;
    private SeekBar sb_seek_bar;
    private TextView tv_month1, tv_month3;
    private RelativeLayout rl_sfrz, rl_dyrz, rl_clrz, rl_yhkrz;
    private TextView tv_loan;
    private ImageView img_id_card;
    private UserModel userModel;
    /**
     * Null until the first non-null onLoanBorrowSuccess; both click paths read it inside try
     * blocks.
     */
    private LoanBorrowBean info;

    @Override
    protected void findViewById() {
        tv_loan_money = (TextView) findViewById(R.id.tv_loan_money);
        sb_seek_bar = (SeekBar) findViewById(R.id.sb_seek_bar);
        tv_month1 = (TextView) findViewById(R.id.tv_month1);
        tv_month3 = (TextView) findViewById(R.id.tv_month3);
        rl_sfrz = (RelativeLayout) findViewById(R.id.rl_sfrz);
        rl_dyrz = (RelativeLayout) findViewById(R.id.rl_dyrz);
        rl_clrz = (RelativeLayout) findViewById(R.id.rl_clrz);
        rl_yhkrz = (RelativeLayout) findViewById(R.id.rl_yhkrz);
        tv_loan = (TextView) findViewById(R.id.tv_loan);
        img_id_card = (ImageView) findViewById(R.id.img_id_card);
    }

    @Override
    protected void initData() {
        // The model is created here and reused by onActivityResult, so a result arriving before
        // initData has run would hit a null userModel.
        userModel = new UserModel();
        showProgressDialog();
        userModel.getLoanBorrowInfo(this);
    }

    @Override
    protected void setListener() {
        tv_month1.setOnClickListener(this);
        tv_month3.setOnClickListener(this);
        rl_sfrz.setOnClickListener(this);
        rl_dyrz.setOnClickListener(this);
        rl_clrz.setOnClickListener(this);
        rl_yhkrz.setOnClickListener(this);
        tv_loan.setOnClickListener(this);
        // Only the release of the thumb matters; progress changes during a drag leave the amount
        // text untouched.
        sb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Snap the bar to a fixed step and show the matching amount
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekProgress = seekBar.getProgress();
                // Example: a release at 40 falls in the band above 33 up to 44, so the bar is set
                // to 44 and the text becomes 50000.00.
                if (seekProgress == 0) {
                    sb_seek_bar.setProgress(0);
                    tv_loan_money.setText("10000.00");
                } else if (seekProgress > 0 && seekProgress <= 11) {
                    // Any nonzero release up to 11 jumps straight to the 20000.00 stop, so only an
                    // exact 0 keeps 10000.00. Each band ends at its stop, so a release at a stop
                    // keeps it.
                    sb_seek_bar.setProgress(11);
                    tv_loan_money.setText("20000.00");
                } else if (seekProgress > 11 && seekProgress <= 22) {
                    // This stop is 21 while every other stop is a multiple of 11, so a release at
                    // 22 also lands on 21.
                    sb_seek_bar.setProgress(21);
                    tv_loan_money.setText("30000.00");
                } else if (seekProgress > 22 && seekProgress <= 33) {
                    sb_seek_bar.setProgress(33);
                    tv_loan_money.setText("40000.00");
                } else if (seekProgress > 33 && seekProgress <= 44) {
                    sb_seek_bar.setProgress(44);
                    tv_loan_money.setText("50000.00");
                } else if (seekProgress > 44 && seekProgress <= 55) {
                    sb_seek_bar.setProgress(55);
                    tv_loan_money.setText("60000.00");
                } else if (seekProgress > 55 && seekProgress <= 66) {
                    sb_seek_bar.setProgress(66);
                    tv_loan_money.setText("70000.00");
                } else if (seekProgress > 66 && seekProgress <= 77) {
                    sb_seek_bar.setProgress(77);
                    tv_loan_money.setText("80000.00");
                } else if (seekProgress > 77 && seekProgress <= 88) {
                    sb_seek_bar.setProgress(88);
                    tv_loan_money.setText("90000.00");
                } else if (seekProgress > 88) {
                    sb_seek_bar.setProgress(100);
                    tv_loan_money.setText("100000.00");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the ids listed below have cases; any other view goes straight to super.onClick.
        switch (view.getId()) {
            case R.id.tv_month1:
                // The two term buttons swap styles: the tapped one gets white text on the filled
                // background and the other gets color_ffc040 text on the outlined background. No
                // selection is stored, so the chosen term exists only in these view styles.
                tv_month1.setTextColor(Color.WHITE);
                tv_month1.setBackgroundResource(R.drawable.bg_zero_radius999);
                tv_month3.setTextColor(getResources().getColor(R.color.color_ffc040));
                tv_month3.setBackgroundResource(R.drawable.bg_rectangle_button6_radius999);
                break;
            case R.id.tv_month3:
                tv_month3.setTextColor(Color.WHITE);
                tv_month3.setBackgroundResource(R.drawable.bg_zero_radius999);
                tv_month1.setTextColor(getResources().getColor(R.color.color_ffc040));
                tv_month1.setBackgroundResource(R.drawable.bg_rectangle_button6_radius999);
                break;
            case R.id.rl_clrz:
            case R.id.rl_dyrz:
            case R.id.rl_yhkrz:
            case R.id.tv_loan:
                // The rl_clrz, rl_dyrz, rl_yhkrz and tv_loan taps all open the same dialog; the
                // auth check happens only when the dialog's own click listener fires.
                DialogUtils.LoanRenZhengDialog(mContext, false, false, "", new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                // If info is still null because no data has arrived yet, getAuth
                                // throws and the empty catch swallows it, so the dialog click does
                                // nothing.
                                try {
                                    if (info.getAuth() == 1) {
                                        ToastManager.showLongToast("身份正在审核，请等待审核结果！");
                                    } else {
                                        Intent intent = new Intent(mContext, RzCardActivity.class);
                                        startActivityForResult(intent, 1001);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        }
                );
                break;
            case R.id.rl_sfrz:
                try {
                    if (info.getAuth() == 1) {
                        ToastManager.showLongToast("身份正在审核，请等待审核结果！");
                        // Returning here skips super.onClick, unlike every other path through this
                        // switch.
                        return;
                    } else {
                        Intent intent = new Intent(mContext, RzCardActivity.class);
                        startActivityForResult(intent, 1001);
                    }
                } catch (Exception e) {
                }
                break;

        }
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled RzCardActivity refetches the borrow
        // info and shows the dialog again.
        if (requestCode == 1001) {
            showProgressDialog();
            userModel.getLoanBorrowInfo(this);
        }
    }

    @Override
    public void onLoanBorrowSuccess(LoanBorrowBean data) {
        // A null result leaves the previous info and icon in place.
        if (data != null) {
            info = data;
            // An auth value of 1 is the same value that blocks the clicks above, and here it
            // selects icon_do_sh; every other value shows icon_do_rz.
            if (info.getAuth() == 1) {
                img_id_card.setImageResource(R.mipmap.icon_do_sh);
            } else {
                img_id_card.setImageResource(R.mipmap.icon_do_rz);
            }
        }
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog opened in initData or onActivityResult.
        closeProgressDialog();
    }
}
