/*
 * Lets the user move money out of the zero wallet. initData requests the account figures, and
 * onTransferInSuccess stores the expected rate, redeemable amount, minimum and order type that the
 * input watcher and confirm button rely on. The watcher trims the amount to two decimals, caps it
 * at the redeemable amount and shows the projected earnings. Confirm checks the minimum and sends
 * the transfer, after which onSuccess broadcasts a home refresh and closes the page.
 */
package com.sl.yingmi.activity.homepage;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.TransferInInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.model.i_view.OnTransferInListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

/**
 * 零钱包转出
 * 
 */
public class ZeroOutActivity extends BaseActivity implements OnTransferInListener,
OnStringListener {

	private TextView tv_top_money_txt, tv_money_hint, tv_confirm; // 最上面的收益金额
	private EditText et_money;
	private String markId = "2";
	private String otherId = "";
	private UserModel userModel;
	/**
	 * These defaults apply until the account response arrives; while zeroMoney is still 0, any
	 * positive input is cut back to "0.0".
	 */
	private double zeroMoney = 0.00D,expectRate=6.88D,minMoney=0.00D;
	/**
	 * Order type returned by the server and passed unchanged into the transfer request.
	 */
	private int orderType = 0;


	@Override
	protected void loadViewLayout() {
		setStateBarColor(R.color.color_ff6446, false);
		setContentView(R.layout.activity_zero_out);
	}

	@Override
	protected void findViewById() {
		// img_back and img_title_right are inherited fields bound here to this layout's views;
		// onClick matches the right icon by R.id.img_right.
		img_back = (ImageView) findViewById(R.id.img_back);
		img_title_right = (ImageView) findViewById(R.id.img_right);
		tv_top_money_txt = (TextView) findViewById(R.id.tv_top_money_txt);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_money_hint = (TextView) findViewById(R.id.tv_money_hint);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
	}

	@Override
	protected void initData() {
		userModel = new UserModel();
		otherId = getIntent().getStringExtra("OTHER_ID");
		showProgressDialog("");
		userModel.transferOrderInfo(markId, 2, 2, this);
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		img_title_right.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		
		et_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Trims to two decimals. For "12.345" the dot is at index 2, and 2 + 3 = 5 < 6, so
                // the text becomes "12.34". setText fires this watcher again with the trimmed
                // value, which then passes.
                String str = s.toString();
                if (str.contains(".")) {
                    int index = str.indexOf(".");
                    if (index + 3 < str.length()) {
                        str = str.substring(0, index + 3);
                        et_money.setText(str);
                        et_money.setSelection(str.length());
                    }
                }

                try {
                    // 有金额输入后的逻辑
                    if (StringUtils.isNotNullorEmpty(str)) {
                    	// Any non-empty text re-enables the confirm button and re-attaches its
                    	// listener; empty text in the else branch removes both.
                    	tv_confirm.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                    	tv_confirm.setOnClickListener(ZeroOutActivity.this);
                        // 输入的不是"."号
                        if (!str.equals(".")) {
                            // 获取输入的金额
                            double money_box = Double.parseDouble(str);
                            // Amounts above the redeemable balance are replaced by it, so 500 with
                            // zeroMoney 300.0 becomes "300.0". The top figure comes from
                            // getShouYiMoney with the capped amount, expectRate and 30.
                            if (money_box > zeroMoney) {
                                str = zeroMoney + "";
    							et_money.setText(str);
    							et_money.setSelection(str.length());
                            }
                            
                            // 顶部收益金额
                        	tv_top_money_txt.setText(StringUtils.getShouYiMoney(Double.parseDouble(str),expectRate, 30));
                        }
                    } else {
					//没有金额输入后的逻辑,将收益金额清零
                    	tv_top_money_txt.setText("0.00");
                    	tv_confirm.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
    					tv_confirm.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    // A parse failure, such as for "1.2.", is only printed, and the text stays as
                    // typed.
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_right:
			// 零钱包问题说明
			if (AppUtil.getWebViewUrl() != null)
				AppUtil.startWebView(mContext, "零钱包问题", AppUtil.getWebViewUrl()
						.getLqb());
			break;
		case R.id.tv_confirm:
			// Empty or unparsable text gets the same prompt and sends nothing.
			if(!StringUtils.isNotNullorEmpty(et_money.getText().toString())){
				ToastManager.showLongToast("请输入转出金额!");
				return;
			}
			double outMoney;
			try {
				outMoney = Double.parseDouble(et_money.getText().toString());
			} catch (NumberFormatException e) {
				ToastManager.showLongToast("请输入转出金额!");
				return;
			}
			// An amount equal to the minimum is accepted; with minMoney 1.0, "0.5" is rejected
			// with a toast showing 1.0.
			if(outMoney>=minMoney){
				showProgressDialog("正在转出...");
				// The raw field text is sent as the amount, already trimmed and capped by the
				// watcher.
				userModel.transferInOrOut(orderType, markId, et_money.getText().toString(), otherId,"", this);
			}else{
				ToastManager.showLongToast("单笔转出金额最低:"+minMoney);
			}
			break;
		}
		super.onClick(view);
	}

	@Override
	public void onTransferInSuccess(TransferInInfo transferInInfo) {
		// Overwrites the defaults; the hint prints zeroMoney as a double, so 300 appears as
		// "300.0".
		if(transferInInfo!=null){
			expectRate =  Double.parseDouble(transferInInfo.getExpect_rate()); //预期年化收益率
			zeroMoney = Double.parseDouble(transferInInfo.getCash_money());//账户资产（可赎回零钱包金额）
			minMoney=Double.parseDouble(transferInInfo.getOut_min_money());//最小转出金额
			orderType = transferInInfo.getOrder_type();
			tv_money_hint.setText("可转出金额:"+zeroMoney+"(元)");
		}else {
			ToastManager.showLongToast(R.string.error_empty);
		}
	}

	@Override
	public void onSuccess(String s) {
        // Sends action.hp_refresh before closing, so receivers of that action can reload after the
        // transfer.
        sendBroadcast(new Intent("action.hp_refresh"));
		ToastManager.showLongToast("互转成功!");
		finish();
	}

	@Override
	public void onFinish() {
		closeProgressDialog();
	}

}
