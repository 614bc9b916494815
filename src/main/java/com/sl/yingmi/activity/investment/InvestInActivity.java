/*
 * Moves a chosen amount into a product or wallet. initData requests order info, and
 * onTransferInSuccess fills in the balance, expected rate and suggested minimum. The amount comes
 * either from a seek bar that counts hundredths or from a text field limited to two decimals, and
 * tv_change_edit_type switches between the two. The invest tap sends the amount through UserModel,
 * and markId "0" chooses which call is made. onSuccess then broadcasts a home refresh and shows a
 * dialog or opens the success screen, while onFinish closes the progress dialog after each
 * request.
 */
package com.sl.yingmi.activity.investment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.mine.RechargeSuccessActivity;
import com.sl.yingmi.model.Bean.TransferInInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.model.i_view.OnTransferInListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转入金额
 */
public class InvestInActivity extends BaseActivity implements OnTransferInListener, OnStringListener {
    /**
     * Both input modes live in one layout; ll_seek_layout and ll_edit_layout are swapped by
     * tv_change_edit_type so only one is visible at a time.
     */
    private TextView tv_change_edit_type, tv_sy_money, tv_invest;
    private TextView tv_in_money;
    private LinearLayout ll_seek_layout;
    private SeekBar seekBar;
    private TextView tv_start_money_hint;
    private LinearLayout ll_edit_layout;
    private EditText et_money;
    private TextView tv_edit_money;
    private TextView tv_all_in;

    /**
     * money holds the available balance as the server's string and stays empty until
     * onTransferInSuccess; startMoney is only shown as a suggested minimum and is not checked on
     * submit.
     */
    private String money = "", startMoney = "";
    private UserModel userModel;
    //true: 滑动输入, false: 手动输入
    private boolean isSeek = true;
    /**
     * orderType, transferId and expectRate keep these defaults until the order info arrives and
     * are then overwritten from it; the invest call sends whatever they hold at tap time.
     */
    private int orderType = 71;
    /**
     * markId "0" picks the other branch everywhere: the minimum comes from bbin_min_money,
     * submission goes through TyjActivate, and success shows a dialog instead of the success
     * screen.
     */
    private String markId = "";
    private int walletType = 1;
    private int transferId = 0;
    private double expectRate = 0;
    private String otherId = "";


    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ff6446, false);
        setContentView(R.layout.activity_invest_in);
        SetTitleBarView(true, "转入金额", R.color.color_ff6446);
        tv_title.setTextColor(Color.WHITE);
        img_back.setImageResource(R.mipmap.icon_back_white);
    }

    @Override
    protected void findViewById() {
        tv_change_edit_type = (TextView) findViewById(R.id.tv_change_edit_type);
        tv_sy_money = (TextView) findViewById(R.id.tv_sy_money);
        tv_invest = (TextView) findViewById(R.id.tv_invest);
        tv_in_money = (TextView) findViewById(R.id.tv_in_money);
        ll_seek_layout = (LinearLayout) findViewById(R.id.ll_seek_layout);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        tv_start_money_hint = (TextView) findViewById(R.id.tv_start_money_hint);
        ll_edit_layout = (LinearLayout) findViewById(R.id.ll_edit_layout);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_edit_money = (TextView) findViewById(R.id.tv_edit_money);
        tv_all_in = (TextView) findViewById(R.id.tv_all_in);
    }

    @Override
    protected void initData() {
        // markId is later compared with equals, so the MARK_ID extra is expected; WALLET_TYPE
        // falls back to 1 when absent.
        markId = getIntent().getStringExtra("MARK_ID");
        walletType = getIntent().getIntExtra("WALLET_TYPE", 1);
        otherId = getIntent().getStringExtra("OTHER_ID");
        userModel = new UserModel();
        // The dialog opened here is closed by onFinish once the order-info request completes.
        showProgressDialog("");
        userModel.transferOrderInfo(markId, 1, walletType, this);
    }

    @Override
    protected void setListener() {
        tv_change_edit_type.setOnClickListener(this);
        tv_invest.setOnClickListener(this);
        tv_all_in.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts hundredths of a yuan: progress 1234 shows "12.34", and 1230
                // shows "12.3", since the double is printed without padding.
                tv_in_money.setText(progress / 100.0 + "");
                // The income preview passes the amount and expectRate to getShouYiMoney with 30 as
                // the third argument; the string round trip yields the same double as progress /
                // 100.0.
                tv_sy_money.setText(StringUtils.getShouYiMoney(Double.parseDouble(progress / 100.0 + ""), expectRate, 30));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString();
                //最多保留两位小数
                if (s.contains(".")) {
                    // Example: for "12.345" the dot is at index 2 and 2 + 3 = 5 < 6, so the text
                    // becomes "12.34"; setText re-enters this method with the trimmed text, which
                    // passes, and the cursor moves to the end.
                    int index = s.indexOf(".");
                    if (index + 3 < s.length()) {
                        s = s.substring(0, index + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." is kept away from parseDouble, which would throw on it; "5." parses
                // as 5.0, and an empty field shows 0.00.
                if (s.length() > 0 && !".".equals(s)) {
                    tv_sy_money.setText(StringUtils.getShouYiMoney(Double.parseDouble(s), expectRate, 30));
                } else {
                    tv_sy_money.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_in:
                // Fill-all sets the seek bar, the label and the text field together, so both input
                // modes show the full balance; money is empty until the order info arrives, and
                // the tap does nothing until then.
                if (!StringUtils.isNotNullorEmpty(money)) break;
                // Uses the same hundredths scale as onTransferInSuccess, so the full balance is
                // the bar's maximum.
                seekBar.setProgress((int) (Double.parseDouble(money) * 100));
                tv_in_money.setText(money);
                tv_sy_money.setText(StringUtils.getShouYiMoney(Double.parseDouble(money), expectRate, 30));
                et_money.setText(money);
                break;
            case R.id.tv_change_edit_type:
                // The label always names the mode a further tap would switch to, and the keyboard
                // is shown or hidden together with the text field.
                if (isSeek) {
                    isSeek = false;
                    et_money.setFocusable(true);
                    et_money.setFocusableInTouchMode(true);
                    tv_change_edit_type.setText("滑动输入金额");
                    ll_seek_layout.setVisibility(View.GONE);
                    ll_edit_layout.setVisibility(View.VISIBLE);
                    Utils.showSoftKeyBroad(mContext, et_money);
                } else {
                    isSeek = true;
                    tv_change_edit_type.setText("手动输入金额");
                    ll_seek_layout.setVisibility(View.VISIBLE);
                    ll_edit_layout.setVisibility(View.GONE);
                    Utils.hideSoftKeyBroad(mContext, et_money);
                }
                break;
            case R.id.tv_invest:
                String finalMoney;
                // The amount is read from whichever mode is visible, the seek label or the raw
                // text field; switching modes does not copy a value from one to the other.
                if (isSeek) {
                    finalMoney = tv_in_money.getText().toString();
                } else {
                    finalMoney = et_money.getText().toString();
                }
                // Empty input sends nothing; otherwise the progress dialog stays open until
                // onFinish.
                if (StringUtils.isNotNullorEmpty(finalMoney)) {
                    showProgressDialog("");
                    if (markId.equals("0")) {
                        userModel.TyjActivate(orderType, finalMoney, this);
                    } else {
                        userModel.transferInOrOut(orderType, transferId + "", finalMoney, otherId, "", this);
                    }
                }
                break;
        }
        // Every click is passed on to the base class after the switch, including the ones handled
        // here.
        super.onClick(view);
    }

    @Override
    public void onTransferInSuccess(TransferInInfo transferInInfo) {
        // A null result only shows a toast and leaves money empty, so fill-all stays inert.
        if (transferInInfo != null) {
            money = transferInInfo.getCash_money();
            orderType = transferInInfo.getOrder_type();
            expectRate = Double.parseDouble(transferInInfo.getExpect_rate());
            if (markId.equals("0")) {
                startMoney = transferInInfo.getBbin_min_money();
            } else {
                startMoney = transferInInfo.getStart_money();
                transferId = transferInInfo.getMark_id();
            }
            // The balance is scaled to hundredths and cut by the int cast: "12.34" gives a maximum
            // and progress of 1234, so the bar starts at the full balance.
            seekBar.setMax((int) (Double.parseDouble(money) * 100));
            seekBar.setProgress((int) (Double.parseDouble(money) * 100));
            tv_in_money.setText(money);
            tv_edit_money.setText("可用余额(元):" + money);
            tv_sy_money.setText(StringUtils.getShouYiMoney(Double.parseDouble(money), expectRate, 30));
            tv_start_money_hint.setText("建议转入" + startMoney + "元以上");
            et_money.setHint("建议转入" + startMoney + "元以上");
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onSuccess(String string) {
        // A home refresh is broadcast before either branch, whatever the response holds.
        sendBroadcast(new Intent("action.hp_refresh"));
        if (markId.equals("0")) {
            DialogUtils.InvestSuccessDialog(mContext, new DialogUtils.OnDiaLogClickListener() {
                @Override
                public void OnDiaLogClick(View view) {
                    AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                }
            });
        } else {
            try {
                // On this path the response must be JSON: with num_id it opens the success screen
                // marked as an investment, without num_id nothing more happens, and a parse
                // failure falls back to a toast and a return to the main tab.
                JSONObject object = new JSONObject(string);
                if (object.has("num_id")) {
                    Intent success = new Intent(mContext, RechargeSuccessActivity.class);
                    success.putExtra("ORDER_ID", object.getString("num_id"));
                    success.putExtra("IS_INVEST", true);
                    startActivity(success);
                }
            } catch (JSONException e) {
                ToastManager.showLongToast("转入成功!");
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog opened before each UserModel call in this screen.
        closeProgressDialog();
    }


}
