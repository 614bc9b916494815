/*
 * Runs a top-up toward a gift and decides between paying from the available balance and paying by
 * bank card. Gift info is reloaded on every resume and supplies markId and orderType. The next
 * button validates the amount and then either transfers balance or asks the server for payment
 * info. The reply to that request, handled in onSuccess, picks SMS verification, MobileSecurePayer
 * or the FyPay SDK. The SMS path stores orderId and payMarkId, which the send and confirm clicks
 * reuse. Every success path ends in rechargeSuccess, and the success screen's result code either
 * closes this screen or resets the form.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fuiou.mobile.FyPay;
import com.fuiou.mobile.FyPayCallBack;
import com.fuiou.mobile.bean.MchantMsgBean;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.lianlian.BaseHelper;
import com.sl.yingmi.lianlian.MobileSecurePayer;
import com.sl.yingmi.model.Bean.FYPayInfo;
import com.sl.yingmi.model.Bean.GiftRechargeInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnGiftRechargeInfoListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.JsonUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Serves as the listener for the gift info request and, through onSuccess and onFinish, for the
 * bank payment-info request. Clicks on the views registered in setListener arrive in onClick.
 */
public class GiftRechargeActivity extends BaseActivity implements OnGiftRechargeInfoListener, OnStringListener {

    private LinearLayout ll_balance;
    private LinearLayout ll_bank;
    private RadioButton rb_balance;
    private RadioButton rb_bank;
    private TextView tv_gift_name;
    private TextView tv_condition;
    private TextView tv_recharge_hint;
    private ImageView img_gift;
    private TextView tv_next;
    private LinearLayout ll_pay;
    private EditText et_money;
    private LinearLayout ll_sms;
    private EditText et_yzm;
    private TextView tv_send;
    private TextView tv_check_sms;
    private RelativeLayout rl_timer;
    private CircleSeekBar mSeekBar;
    private TextView tv_phone_num;

    private UserModel userModel;

    /**
     * Taken from the "GIFT_ID" extra. When it is empty, onResume loads nothing; it is also passed
     * to both payment calls and forwarded to the success screen.
     */
    private String giftId;
    /**
     * Empty until gift info arrives. onClick runs Integer.parseInt on it for bank payments, so
     * next by bank card stops with a toast while it is empty.
     */
    private String markId = "";
    /**
     * Filled from "num_id" in the payment reply or the balance transfer reply. The SMS send and
     * confirm calls use it, and it is forwarded to the success screen only when non-empty.
     */
    private String orderId = "";
    /**
     * Copied from every gift info reply, with no emptiness check, and passed to transferInOrOut.
     * It stays 0 until the first reply arrives.
     */
    private int orderType;
    /**
     * Set only on the SMS branch of onSuccess from the reply's "mark_id". The send and confirm
     * clicks depend on that branch having run first, and ll_sms is made visible only there.
     */
    private int payMarkId;
    /**
     * Starts true, so the bank card option is preselected. findViewById and onClick keep the two
     * radio buttons' selected state in step with this flag.
     */
    private boolean isBank = true;

    /**
     * A single instance is used so that onDestroy can remove exactly the callbacks this runnable
     * posted to mSeekBar.
     */
    private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();

    // 连连支付Handler
    private Handler mLianLianHandler = createHandler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gift_recharge);
        SetTitleBarView(true, "充值");
    }

    @Override
    protected void findViewById() {
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);

        rb_balance = (RadioButton) findViewById(R.id.rb_balance);
        rb_bank = (RadioButton) findViewById(R.id.rb_bank);

        tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
        tv_condition = (TextView) findViewById(R.id.tv_condition);
        tv_recharge_hint = (TextView) findViewById(R.id.tv_recharge_hint);
        img_gift = (ImageView) findViewById(R.id.img_gift);

        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        et_money = (EditText) findViewById(R.id.et_money);
        ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_check_sms = (TextView) findViewById(R.id.tv_check_sms);
        rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
        mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);

        // Selection is shown with setSelected rather than setChecked, and onClick uses the same
        // pairing when the user switches.
        if (isBank) {
            rb_balance.setSelected(false);
            rb_bank.setSelected(true);
        } else {
            rb_balance.setSelected(true);
            rb_bank.setSelected(false);
        }
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        // initData runs before onResume issues its request, so giftId is already set by the time
        // it is checked there.
        giftId = getIntent().getStringExtra("GIFT_ID");
    }

    @Override
    protected void setListener() {
        ll_balance.setOnClickListener(this);
        ll_bank.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_check_sms.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // The watcher only swaps the button background. The button is never disabled, so an empty
        // field still reaches the checks in onClick.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (StringUtils.isNotNullorEmpty(text)) {
                    tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                } else {
                    tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same pattern for the verification code: only the confirm button's background changes,
        // and the empty check happens in onClick.
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (StringUtils.isNotNullorEmpty(text)) {
                    tv_check_sms.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                } else {
                    tv_check_sms.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reloads on every resume, including after returning from the success screen or a payment SDK
     * screen. This refreshes markId, orderType and the balance and card labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isNotNullorEmpty(giftId)) {
            showProgressDialog();
            userModel.getGiftRechargeInfo(giftId, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_balance:
                isBank = false;
                rb_balance.setSelected(true);
                rb_bank.setSelected(false);
                break;
            case R.id.ll_bank:
                isBank = true;
                rb_balance.setSelected(false);
                rb_bank.setSelected(true);
                break;
            case R.id.tv_next:
                // Rules for the next button: empty input, or a lone decimal point, shows a toast.
                // Amounts above 50000 show the limit dialog instead of starting a payment. For
                // example, 50000 proceeds but 50000.01 does not.
                if (!StringUtils.isNotNullorEmpty(et_money.getText().toString()) || ".".equals(et_money.getText().toString())) {
                    ToastManager.showLongToast("请输入金额!");
                    return;
                }
                if (Double.parseDouble(et_money.getText().toString()) > 50000) {
                    DialogUtils.rechargeFullDialog(mContext);
                    return;
                }
                // Only the bank path needs markId. The balance path relies on orderType and does
                // not check it.
                if (isBank && !StringUtils.isNotNullorEmpty(markId)) {
                    ToastManager.showLongToast(R.string.error_empty);
                    return;
                }
                // For the bank path this dialog is closed by this activity's onFinish. For the
                // balance path it is closed by the transfer listener's onFinish.
                showProgressDialog();
                if (isBank) {
                    // The reply arrives in this activity's onSuccess, which picks the payment
                    // channel.
                    userModel.getPaymentInfo2(Integer.parseInt(markId), 1, et_money.getText().toString(), giftId, "", this);
                } else {
                    transferBalance();
                }
                break;
            case R.id.tv_check_sms:
                // The emptiness check uses the trimmed text, and QuickPayment also sends the
                // trimmed code.
                if (!StringUtils.isNotNullorEmpty(et_yzm.getText().toString().trim())) {
                    ToastManager.showLongToast("验证码不能为空");
                    return;
                }
                QuickPayment();
                break;
            case R.id.tv_send:
                // A resend reuses payMarkId and orderId from the last payment reply, so it only
                // makes sense after the SMS branch of onSuccess has run.
                sendPaySms(payMarkId, orderId);
                break;
        }
        super.onClick(v);
    }

    /**
     * On success it hides the send button and starts the countdown, which shows the button again
     * once it reaches zero. On failure only the dialog is closed, so the send button stays
     * available.
     */
    private void sendPaySms(int mark_id, String order_id) {
        showProgressDialog("正在发送...");
        userModel.sendPaySms(mark_id, order_id, new OnStringListener() {
            @Override
            public void onSuccess(String result) {
                tv_send.setVisibility(View.GONE);
                rl_timer.setVisibility(View.VISIBLE);
                mSeekbarRunnable.start();
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Submits the code against the stored order. Success leads to rechargeSuccess; otherwise only
     * the dialog is closed, and the SMS panel stays open for another try.
     */
    private void QuickPayment() {
        showProgressDialog("正在提交...");
        userModel.quickPayment(payMarkId, orderId, et_yzm.getText().toString().trim(), new OnStringListener() {
            @Override
            public void onSuccess(String result) {
                rechargeSuccess();
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Each text field is applied only when non-empty, so a missing field keeps the layout text or
     * the value from an earlier load. markId behaves the same way, while orderType is always
     * overwritten.
     */
    @Override
    public void onGiftRechargeInfoSuccess(GiftRechargeInfo giftRechargeInfo) {
        if (giftRechargeInfo != null) {
            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getMark_id())) {
                markId = giftRechargeInfo.getMark_id();
            }
            orderType = giftRechargeInfo.getOrder_type();

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getGift_name())) {
                tv_gift_name.setText(giftRechargeInfo.getGift_name());
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getGift_img())) {
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_gift, giftRechargeInfo.getGift_img(), 0);
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getBank_limit())) {
                tv_recharge_hint.setText("充值限额:" + giftRechargeInfo.getBank_limit());
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getBinding_tel())) {
                tv_phone_num.setText(giftRechargeInfo.getBinding_tel());
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getInvest_info())) {
                if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getReplace_value())) {
                    String info = giftRechargeInfo.getInvest_info();
                    // Highlights the first occurrence of replace_value inside invest_info. For
                    // example, with info "再投1000元" and value "1000", characters 2 to 6 get the
                    // colour. A value absent from the info (indexOf -1) leaves it uncoloured.
                    int startIndex = info.indexOf(giftRechargeInfo.getReplace_value());
                    SpannableString sp = new SpannableString(info);
                    if (startIndex >= 0)
                        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6446)), startIndex, startIndex + giftRechargeInfo.getReplace_value().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_condition.setText(sp);
                } else {
                    tv_condition.setText(giftRechargeInfo.getInvest_info());
                }
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getUsable_money())) {
                rb_balance.setText("可用余额转入(" + giftRechargeInfo.getUsable_money() + ")");
            }

            if (StringUtils.isNotNullorEmpty(giftRechargeInfo.getBank_no())) {
                rb_bank.setText("银行卡转入(" + giftRechargeInfo.getBank_no() + ")");
            }
        }
    }

    /**
     * Reply to getPaymentInfo2. A pay_type of "2" switches to the SMS panel and sends the first
     * code right away. Otherwise pay_id picks the channel. A malformed reply is only logged.
     */
    @Override
    public void onSuccess(String result) {
        if (StringUtils.isNotNullorEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                orderId = jsonObject.getString("num_id");
                // 短信充值
                if (jsonObject.getString("pay_type").equals("2")) {
                    ll_pay.setVisibility(View.GONE);
                    ll_sms.setVisibility(View.VISIBLE);
                    payMarkId = jsonObject.getInt("mark_id");
                    sendPaySms(payMarkId, orderId);
                    return;
                }
                // pay_id arrives as a string and is parsed here. Values other than 1 and 3 fall
                // through the switch and start no payment.
                int payId = Integer.parseInt(jsonObject.getString("pay_id"));
                switch (payId) {
                    case 1:
                        MobileSecurePayer msp = new MobileSecurePayer();
                        // The outcome comes back through mLianLianHandler as a message whose what
                        // is 1.
                        msp.payAuth(jsonObject.getString("pay_data"), mLianLianHandler, 1, this, false);
                        break;
                    case 3:
                        // Shows a new dialog while the SDK starts; each FyPay callback closes it
                        // again.
                        showProgressDialog("正在跳转支付...");
                        // pay_data holds a JSON string that is mapped onto FYPayInfo and then
                        // copied field by field into the merchant bean. The amount and ID type
                        // become strings by concatenation with "".
                        FYPayInfo fyPayInfo = JsonUtils.toClass(jsonObject.getString("pay_data"),FYPayInfo.class);
                        MchantMsgBean bean = new MchantMsgBean();
                        bean.setOrderId(fyPayInfo.getMCHNTORDERID());
                        bean.setKey(fyPayInfo.getKey());
                        bean.setMchntCd(fyPayInfo.getMCHNTCD());
                        bean.setAmt("" + fyPayInfo.getAMT());
                        bean.setUserId(fyPayInfo.getUSERID());
                        bean.setCardNo(fyPayInfo.getBANKCARD());
                        bean.setIDcardType("" + fyPayInfo.getIDTYPE());
                        bean.setIDNo(fyPayInfo.getIDNO());
                        bean.setUserName(fyPayInfo.getNAME());
                        bean.setBackUrl(fyPayInfo.getBACKURL());
                        bean.setPayType(fyPayInfo.getTYPE());
                        bean.setSdkSignTp(fyPayInfo.getSIGNTP());
                        bean.setSignKey(fyPayInfo.getSIGN());
                        // onPayComplete treats code "0000" as success and otherwise toasts the
                        // message. onPayBackMessage passes the returned XML to
                        // parseXMLPayBackMessage, which applies the same "0000" rule.
                        FyPay.pay(this, bean, new FyPayCallBack() {
                            @Override
                            public void onPayComplete(String code, String msg, Bundle bundle) {
                                closeProgressDialog();
                                if (code.equals("0000")) {
                                    rechargeSuccess();
                                } else {
                                    ToastManager.showLongToast(msg);
                                }
                            }

                            @Override
                            public void onPayBackMessage(String xml) {
                                closeProgressDialog();
                                parseXMLPayBackMessage(xml);
                            }
                        });
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }

    }

    /**
     * When the text carries an XML declaration, it is cut from "<RESPONSE>" so the parser starts
     * at that element. The RESPONSECODE and RESPONSEMSG texts are remembered, and the decision is
     * made at the closing RESPONSE tag. For example,
     * "<RESPONSE><RESPONSECODE>0000</RESPONSECODE></RESPONSE>" calls rechargeSuccess. Parser and
     * IO errors are only logged.
     */
    private void parseXMLPayBackMessage(String message) {
        try {
            String result = "";
            int index = message.indexOf("<RESPONSE>");
            if (message.contains("<?xml")) {
                result = message.substring(index, message.length());
            } else {
                result = message;
            }

            String responseCode = "";
            String responseMsg = "";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(result));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text and document events, but it is only compared in
                // the tag cases.
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    // 开始读取xml解析
                    case XmlPullParser.START_TAG:
                        if ("RESPONSECODE".equals(nodeName)) {
                            // nextText leaves the parser on this element's END_TAG, and the next()
                            // at the bottom of the loop moves past it. As a result the END_TAG
                            // case only sees enclosing elements such as RESPONSE.
                            responseCode = xmlPullParser.nextText();
                        } else if ("RESPONSEMSG".equals(nodeName)) {
                            responseMsg = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // By this point the code and message have been read if they appeared
                        // inside RESPONSE. A missing RESPONSEMSG produces a toast with empty text.
                        if ("RESPONSE".equals(nodeName)) {
                            if (responseCode.equals("0000")) {
                                rechargeSuccess();
                            } else {
                                ToastManager.showLongToast(responseMsg);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends requests that were made with this activity as the listener by closing the progress
     * dialog shown before them.
     */
    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * <p/>
     * Desc 创建连连回调Handler
     * <p/>
     */
    private Handler createHandler() {
        // Message what 1 carries the MobileSecurePayer result string in obj, which
        // BaseHelper.string2JSON parses. A ret_code of "0000" counts as success; any other code
        // shows ret_msg. optString lets missing keys fall back to a default instead of throwing.
        return new Handler() {
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");
                        if ("0000".equals(retCode)) {
                            rechargeSuccess();
                        } else {
                            ToastManager.showLongToast(retMsg);
                        }
                    }
                    break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Balance path: sends orderType, the typed amount and giftId. Success requires a "num_id" in
     * the reply. A reply without it, or one that fails to parse, only closes the dialog.
     */
    private void transferBalance() {
        userModel.transferInOrOut(orderType, "1", et_money.getText().toString(), "", giftId, new OnStringListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("num_id")) {
                        orderId = jsonObject.getString("num_id");
                        rechargeSuccess();
                    }
                } catch (Exception e) {
                    return;
                }

            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    /**
     * Opens the success screen for request 1001 and broadcasts "action.hp_refresh" so receivers of
     * that action can refresh. Empty ids are not put as extras, and the success screen then skips
     * loading details because it gets no order id.
     */
    private void rechargeSuccess() {
        Intent intent = new Intent(mContext, GiftRechargeSuccessActivity.class);
        if (StringUtils.isNotNullorEmpty(orderId)) {
            intent.putExtra("ORDER_ID", orderId);
        }
        if (StringUtils.isNotNullorEmpty(giftId)) {
            intent.putExtra("GIFT_ID", giftId);
        }
        startActivityForResult(intent, 1001);
        sendBroadcast(new Intent("action.hp_refresh"));
    }

    /**
     * The success screen returns 1001 for back or claiming the gift, which closes this screen. It
     * returns 1002 for continuing, which clears both inputs and shows the amount panel again. Any
     * other code leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            switch (resultCode) {
                case 1001:
                    finish();
                    break;
                case 1002:
                    et_money.setText("");
                    et_yzm.setText("");
                    ll_pay.setVisibility(View.VISIBLE);
                    ll_sms.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself; it stops with the screen.
        mSeekBar.removeCallbacks(mSeekbarRunnable);
        super.onDestroy();
    }

    /**
     * Counts down once per second by reposting itself on mSeekBar, then swaps the timer back for
     * the send button. For example, with a maximum of 60, ticks show 60 down to 1 over 59 seconds,
     * and the next run at 60 seconds hides the timer.
     */
    private class SeekBarRunnable implements Runnable {
        int progress;

        public void start() {
            progress = (int) mSeekBar.getMaxProgress();
            // Fills the bar to its maximum before the first tick, which run then applies right
            // away.
            mSeekBar.setProgressWithAnim(progress, false);
            run();
        }

        @Override
        public void run() {
            // When progress reaches 0, run does not post again, so the chain ends here.
            if (progress <= 0) {
                rl_timer.setVisibility(View.GONE);
                tv_send.setVisibility(View.VISIBLE);
            } else {
                // The post-decrement shows the current value before lowering it, so the last value
                // shown is 1.
                mSeekBar.setProgress(progress--);
                mSeekBar.postDelayed(this, 1000);
            }
        }
    }
}
