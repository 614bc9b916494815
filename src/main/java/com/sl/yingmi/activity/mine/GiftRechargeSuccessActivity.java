/*
 * Shows the result of a gift top-up. It reads ORDER_ID and GIFT_ID from the intent and loads the
 * order details, then fills in the amount, the times and the gift description. When the shortfall
 * is exactly "0", the button opens the gift detail; otherwise the shortfall is highlighted and the
 * button offers another top-up. Each exit sets a result code that GiftRechargeActivity acts on:
 * 1001 makes it close, 1002 makes it reset its form.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.RechargeSuccessInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRechargeSuccessListener;
import com.sl.yingmi.util.StringUtils;

public class GiftRechargeSuccessActivity extends BaseActivity implements OnRechargeSuccessListener {

    private TextView tv_gift_desc;
    private TextView tv_hint1;
    private TextView tv_hint2;
    private TextView tv_hint3;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_time3;
    private TextView tv_button;

    private UserModel userModel;

    private String orderId ="";
    private String giftId = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gift_recharge_success);
        SetTitleBarView(true,"充值成功");
    }

    @Override
    protected void findViewById() {
        tv_gift_desc = (TextView) findViewById(R.id.tv_gift_desc);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
        tv_hint3 = (TextView) findViewById(R.id.tv_hint3);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_button = (TextView) findViewById(R.id.tv_button);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        // getStringExtra returns null for an absent extra, which replaces the "" initialisers.
        orderId = getIntent().getStringExtra("ORDER_ID");
        giftId = getIntent().getStringExtra("GIFT_ID");
        // Without an order id no request is made, so the labels stay as laid out and no dialog is
        // shown.
        if(StringUtils.isNotNullorEmpty(orderId)){
            showProgressDialog();
            userModel.rechargeSuccessInfo(orderId,giftId,this);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Both the title-bar back and the system back return 1001, so the top-up screen underneath
     * closes as well.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                setResult(1001,new Intent());
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(1001,new Intent());
        finish();
    }

    @Override
    public void onRechargeSuccess(RechargeSuccessInfo rechargeSuccessInfo) {
        // A null reply leaves the screen as laid out.
        if(rechargeSuccessInfo != null){
            tv_hint1.setText("投资金额"+rechargeSuccessInfo.getMoney()+"元");
            tv_hint2.setText("开始计算收益时间");
            tv_hint3.setText("收益到账时间");
            tv_time1.setText(rechargeSuccessInfo.getPay_time());
            tv_time2.setText(rechargeSuccessInfo.getStart_yield_time());
            tv_time3.setText(rechargeSuccessInfo.getYield_time());
            // Only the exact string "0" selects the claim branch. Text such as "0.00", or an empty
            // value, goes to the continue branch.
            if(StringUtils.isNotNullorEmpty(rechargeSuccessInfo.getDisparity_money()) && rechargeSuccessInfo.getDisparity_money().equals("0")){
                tv_gift_desc.setText(rechargeSuccessInfo.getGift_desc());
                tv_button.setText("立即领取");
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the gift detail, then returns 1001 so the top-up screen also
                        // finishes when this screen closes.
                        Intent intent = new Intent(mContext,GiftDetailActivity.class);
                        intent.putExtra("GIFT_ID",giftId);
                        startActivity(intent);
                        setResult(1001,new Intent());
                        finish();
                    }
                });
            }else{
                String desc =  rechargeSuccessInfo.getGift_desc();
                // Colours the first occurrence of the shortfall text in gift_desc; a shortfall
                // absent from the text leaves it uncoloured. A null disparity_money fails indexOf.
                int startIndex = desc.indexOf(rechargeSuccessInfo.getDisparity_money());
                SpannableString sp = new SpannableString(desc);
                if(startIndex >= 0)
                    sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6446)), startIndex, startIndex+rechargeSuccessInfo.getDisparity_money().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_gift_desc.setText(sp);
                tv_button.setText("继续充值");
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result 1002 makes the caller clear its inputs and show the amount panel;
                        // its onResume then reloads the gift info.
                        setResult(1002,new Intent());
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Closes the dialog opened in initData when the details request finishes.
     */
    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
