/*
 * Collects bank-card details and submits them through UserModel: card number, bank, account city
 * and phone, plus holder name and ID number when binding a first card. The IS_CHANGE extra picks
 * one of two modes. In change mode the ID fields are hidden, and a card number that passes
 * checkBankNum is forwarded to SubmitZJImageActivity. Otherwise a passing check leads straight
 * into bindBankCard. The bank comes back from BankListActivity and the city from CityUtil's
 * dialog; both are kept in fields that isAccord and the submit calls read.
 */
package com.sl.yingmi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.BankInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.CityUtil;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity{
	private RelativeLayout rl_choose_bank,rl_choose_address,rl_card_phone;
	private TextView tv_submit,tv_address,tv_bank_name,tv_real_name;
	private EditText et_card_num,et_real_name,et_real_num,et_card_phone;
	private LinearLayout ll_new_card_top,ll_id_card_info;
	private ImageView img_bank_icon;
	/**
	 * Code verified on the SMS screen; it is passed on unchanged to either the submit call or the
	 * next screen.
	 */
	private String smsCode="";
	
	private String provinceName="北京市",cityName="北京市"; // 选择的省市区
	/**
	 * These defaults are the dialog's initial selection, so the address check in isAccord passes
	 * even if the dialog is never opened.
	 */
	private String provinceId="110000",cityId="110100"; // 选择的省市区ID
	/**
	 * Null until a bank comes back from BankListActivity; isAccord blocks submission while it is
	 * null.
	 */
	private BankInfo bankInfo;
	private UserModel userModel;
	/**
	 * Set once from the IS_CHANGE extra; it picks the title, the visible fields, the validation
	 * rules and where a verified card number goes.
	 */
	private boolean isChange=false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bind_card);
	}

	@Override
	protected void findViewById() {
		rl_choose_bank =(RelativeLayout)findViewById(R.id.rl_choose_bank);
		rl_choose_address =(RelativeLayout)findViewById(R.id.rl_choose_address);
		tv_address =(TextView)findViewById(R.id.tv_address);
		et_card_num =(EditText)findViewById(R.id.et_card_num);
		img_bank_icon =(ImageView)findViewById(R.id.img_bank_icon);
		tv_bank_name =(TextView)findViewById(R.id.tv_bank_name);
		et_real_name =(EditText)findViewById(R.id.et_real_name);
		et_real_num =(EditText)findViewById(R.id.et_real_num);
		ll_new_card_top =(LinearLayout)findViewById(R.id.ll_new_card_top);
		ll_id_card_info =(LinearLayout)findViewById(R.id.ll_id_card_info);
		rl_card_phone =(RelativeLayout)findViewById(R.id.rl_card_phone);
		tv_real_name =(TextView)findViewById(R.id.tv_real_name);
		et_card_phone =(EditText)findViewById(R.id.et_card_phone);
		tv_submit =(TextView)findViewById(R.id.tv_submit);
		
	}

	@Override
	protected void initData() {
		userModel=new UserModel();
		// Null if the starting intent carried no SMS_CODE extra.
		smsCode=getIntent().getStringExtra("SMS_CODE");
		isChange=getIntent().getBooleanExtra("IS_CHANGE", false);
		if(isChange){
			SetTitleBarView(true, "验证新卡信息");
			rl_card_phone.setVisibility(View.VISIBLE);
			ll_id_card_info.setVisibility(View.GONE);
			// The top block with the holder's name is shown only when a real name was stored
			// earlier.
			if(StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.real_name"))){
				ll_new_card_top.setVisibility(View.VISIBLE);
				tv_real_name.setText(PreferencesSaver.getStringAttr(mContext, "user.real_name"));
			}else{
				ll_new_card_top.setVisibility(View.GONE);
			}
		}else{
			SetTitleBarView(true, "绑定银行卡");
		}
	}

	@Override
	protected void setListener() {
		rl_choose_bank.setOnClickListener(this);
		rl_choose_address.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_choose_address:	//开户地址
			// The dialog opens on the current selection and writes the picked names and IDs back
			// into the fields.
			CityUtil.showChooseCityDialog(mContext, provinceName, cityName, provinceId, cityId, new CityUtil.OnSelectAddressClickListener() {  
                @Override   
                public void OnSelectAddressClick(String pName,String cName,String pId,String cId) { //此处对获取后的数据进行处理  
                	provinceName=pName;
                	cityName=cName;
                	provinceId=pId;
                	cityId=cId;
                	// Municipalities show only the province name: picking 北京市 and 北京市 gives the
                	// label 北京市, while other provinces show province and city separated by a
                	// space.
                	if (provinceName.contains("北京")||provinceName.contains("上海")||provinceName.contains("重庆")||provinceName.contains("天津")) {
        				tv_address.setText(provinceName);
					}else {
						tv_address.setText(provinceName+" "+cityName);
					}
                }
            });
			break;
		case R.id.rl_choose_bank:
			Intent chooseBankIntent =new Intent(mContext, BankListActivity.class);
			// Request code 1001 must match the check in onActivityResult.
			startActivityForResult(chooseBankIntent, 1001);
			break;
		case R.id.tv_submit:
			if(isAccord()){
				checkBankNum();
			}
			break;
		default:
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with another request code, a cancel or no data leaves the current bank choice
		// as it was.
		if(requestCode==1001&&resultCode==Activity.RESULT_OK&&data!=null){
			bankInfo=(BankInfo) data.getSerializableExtra("BANK_INFO");
			// The logo is loaded only when the bank has one; the name is always set.
			if(StringUtils.isNotNullorEmpty(bankInfo.getBank_logo()))
				ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_bank_icon, bankInfo.getBank_logo(), 0);
			tv_bank_name.setText(bankInfo.getBank_name());
		}
	}
	
	private boolean isAccord(){	//合法性判断
		// Checks run in order and stop at the first failure, so one tap shows at most one toast.
		// Card number, bank, city ID and phone are required in both modes; holder name and ID
		// number only when binding.
		boolean flag=true;
		if(!StringUtils.isNotNullorEmpty(et_card_num.getText().toString().trim())){
			ToastManager.showLongToast("银行卡号不能为空！");
			flag=false;
		}else if(bankInfo==null){
			ToastManager.showLongToast("请选择开户银行！");
			flag=false;
		}else if(!StringUtils.isNotNullorEmpty(cityId)){
			ToastManager.showLongToast("请选择开户地址！");
			flag=false;
		}else if(!StringUtils.isNotNullorEmpty(et_card_phone.getText().toString().trim())){
			ToastManager.showLongToast("手机号码不能为空！");
			flag=false;
		}
		else if(!isChange){
			if(!StringUtils.isNotNullorEmpty(et_real_name.getText().toString().trim())){
				ToastManager.showLongToast("持卡人姓名不能为空！");
				flag=false;
			}else if(!StringUtils.isNotNullorEmpty(et_real_num.getText().toString().trim())){
				ToastManager.showLongToast("身份证号不能为空！");
				flag=false;
			}
		}
		
		return flag;
	}
	
	private void checkBankNum(){
		showProgressDialog("正在验证卡号...");
		// isChange goes to the server call too; on success the change flow leaves for the next
		// screen, while the bind flow chains into bindBankCard.
		userModel.checkBankNum(isChange, et_card_num.getText().toString().trim(), new OnStringListener() {
			
			@Override
			public void onSuccess(String string) {
				if(isChange){
					Intent intent=new Intent(mContext,SubmitZJImageActivity.class);
					intent.putExtra("SMS_CODE", smsCode);
					intent.putExtra("BANK_NO", et_card_num.getText().toString().trim());
					intent.putExtra("BANK_ID", bankInfo.getId());
					intent.putExtra("BANK_TEL",et_card_phone.getText().toString().trim());
					intent.putExtra("CITY_ID", cityId);
					startActivity(intent);
				}else{
					bindBankCard();
				}
				
			}
			
			@Override
			public void onFinish() {
				closeProgressDialog();
			}
		});
	}
	
	/**
	 * Sends every collected field plus the SMS code; the reply is JSON whose code 1000 marks
	 * success.
	 */
	private void bindBankCard(){
		showProgressDialog("正在提交资料...");
		userModel.bindBankCard(et_real_name.getText().toString().trim(), 
				et_real_num.getText().toString().trim(), 
				bankInfo.getId(),
				et_card_num.getText().toString().trim(), 
				cityId, 
				et_card_phone.getText().toString().trim(), 
				smsCode, 
				new OnStringListener() {
					
					@Override
					public void onSuccess(String string) {
						closeProgressDialog();
						try {
							JSONObject obj=new JSONObject(string);
							if(obj.optInt("code")==1000){
								// Bind status 2 is saved locally before the success screen opens,
								// and AppManager is asked to finish BindCardHintActivity.
								PreferencesSaver.setIntAttr(mContext, "user.bindStatus", 2);
								Intent intent=new Intent(mContext,BindCardSuccessActivity.class);
								startActivity(intent);
								AppManager.getAppManager().finishWithActivity(BindCardHintActivity.class);
							}else{
								// Any other code shows the server's msg text; a reply that is not
								// valid JSON is only logged.
								ToastManager.showLongToast(obj.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFinish() {
						closeProgressDialog();
					}
				});
	}

}
