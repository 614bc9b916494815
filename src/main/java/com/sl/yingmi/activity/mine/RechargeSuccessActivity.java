/*
 * Shows the result of a recharge or an investment for the order passed in ORDER_ID. IS_INVEST
 * decides which of the two sections onRechargeSuccess fills and shows. For investments it also
 * keeps the regular id, and the two radio buttons send a reinvest toggle whose server reply sets
 * which button is selected. The exits return to TabHostMainActivity, on the home or investment tab
 * for the two buttons. onDestroy broadcasts two refresh actions to other screens.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.model.Bean.RechargeSuccessInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRechargeSuccessListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RechargeSuccessActivity
 * @Description 充值成功界面
 */
public class RechargeSuccessActivity extends BaseActivity implements OnRechargeSuccessListener {

    private LinearLayout ll_recharge, ll_ft, ll_invest;
    private ImageView img_back;
    private TextView tv_hint1, tv_hint2, tv_hint3,
            tv_hint4, tv_hint5, tv_time1, tv_time2, tv_time3, tv_time4,
            tv_time5, tv_back, tv_ft_explain, tv_invest;
    private RadioButton rb_not_ft, rb_is_ft;

    private UserModel userModel;
    /**
     * regularId stays empty until an investment result supplies one; recastInvestment does nothing
     * but hide the reinvest section while it is empty.
     */
    private String orderId = "", regularId = "";
    private boolean isInvest = false;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ffc040, false);
        setContentView(R.layout.activity_recharge_success);
    }

    @Override
    protected void findViewById() {

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_ft = (LinearLayout) findViewById(R.id.ll_ft);
        tv_ft_explain = (TextView) findViewById(R.id.tv_ft_explain);
        rb_not_ft = (RadioButton) findViewById(R.id.rb_not_ft);
        rb_is_ft = (RadioButton) findViewById(R.id.rb_is_ft);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
        tv_hint3 = (TextView) findViewById(R.id.tv_hint3);
        tv_hint4 = (TextView) findViewById(R.id.tv_hint4);
        tv_hint5 = (TextView) findViewById(R.id.tv_hint5);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_time4 = (TextView) findViewById(R.id.tv_time4);
        tv_time5 = (TextView) findViewById(R.id.tv_time5);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_invest = (TextView) findViewById(R.id.tv_invest);
        ll_invest = (LinearLayout) findViewById(R.id.ll_invest);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
    }

    @Override
    protected void initData() {

        userModel = new UserModel();
        orderId = getIntent().getStringExtra("ORDER_ID");
        isInvest = getIntent().getBooleanExtra("IS_INVEST", false);
        // Without an order id, no request is made and the screen keeps its layout's default text.
        if (StringUtils.isNotNullorEmpty(orderId)) {
            showProgressDialog("");
            userModel.rechargeSuccessInfo(orderId, "", this);
        }

        // The reinvest section is shown ahead of the response; onRechargeSuccess hides it again if
        // no regular id comes back.
        if (isInvest) {
            ll_ft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_invest.setOnClickListener(this);
        tv_ft_explain.setOnClickListener(this);
        rb_not_ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection comes from the server reply in recastInvestment, not from the tap, so
                // tapping the already selected option sends nothing.
                if (!rb_not_ft.isSelected()) {
                    recastInvestment();
                }
            }
        });
        rb_is_ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rb_is_ft.isSelected()) {
                    recastInvestment();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back://--关闭这个界面，返回到首页
                // Closes activities back to the main tab host without changing its tab.
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                break;

            case R.id.tv_ft_explain://--复投说明
                DialogUtils.recastInvestmentDialog(mContext);
                break;

            case R.id.tv_back:
                //--返回首页
                TabHostMainActivity.getInstance().setButtonSelected(0);
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                break;

            case R.id.tv_invest:
                //--投资组合列表
                TabHostMainActivity.getInstance().setButtonSelected(1);
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // -- 0.检测后退
        AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
        finish();
    }

    @Override
    public void onRechargeSuccess(RechargeSuccessInfo rechargeSuccessInfo) {
        if (rechargeSuccessInfo != null) {

            if (isInvest) {//--投资成功
                tv_title.setText("投资成功");
                tv_hint1.setText("投资金额" + rechargeSuccessInfo.getMoney() + "元");
                tv_hint2.setText("标满计息");
                tv_hint3.setText("到期还本付息");

                // The investment branch keeps regularId for the reinvest call; the reinvest
                // section that initData showed for investments stays only with a regular id.
                regularId = rechargeSuccessInfo.getRegular_id();
                ll_ft.setVisibility(StringUtils.isNotNullorEmpty(regularId) ? View.VISIBLE : View.GONE);
                ll_recharge.setVisibility(View.GONE);
                ll_invest.setVisibility(View.VISIBLE);

            } else {//--充值成功
                tv_title.setText("充值成功");
                tv_hint4.setText("充值金额" + rechargeSuccessInfo.getMoney() + "元");
                tv_hint5.setText("充值成功");

                ll_recharge.setVisibility(View.VISIBLE);
                ll_invest.setVisibility(View.GONE);
            }

            // All five time fields are filled whichever section is shown: times 1–3 belong to the
            // invest layout and times 4–5 to the recharge layout.
            tv_time1.setText(rechargeSuccessInfo.getPay_time());
            tv_time2.setText(rechargeSuccessInfo.getStart_yield_time());
            tv_time3.setText(rechargeSuccessInfo.getYield_time());

            tv_time4.setText(rechargeSuccessInfo.getPay_time());
            tv_time5.setText(rechargeSuccessInfo.getStart_yield_time());
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * 进行复投操作
     */
    private void recastInvestment() {
        if (StringUtils.isNotNullorEmpty(regularId)) {
            showProgressDialog("");
            // Only the regular id is sent. The server returns the new state in re_cast, where 1
            // means reinvesting and 2 means cancelled, and the buttons follow it. Any other value,
            // or a reply without re_cast, leaves them as they were.
            userModel.RecastInvestment(regularId, new OnStringListener() {
                @Override
                public void onSuccess(String string) {
                    if (StringUtils.isNotNullorEmpty(string)) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);

                            if (jsonObject.has("re_cast")) {
                                switch (jsonObject.getInt("re_cast")) {
                                    case 1://复投
                                        rb_not_ft.setSelected(false);
                                        rb_is_ft.setSelected(true);
                                        ToastManager.showShortToast("复投成功");
                                        break;
                                    case 2://---取消复投
                                        rb_not_ft.setSelected(true);
                                        rb_is_ft.setSelected(false);
                                        ToastManager.showShortToast("取消复投");
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed leaves the selection unchanged; the
                            // dialog still closes in onFinish.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }
            });
        } else {
            ll_ft.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Sent on every close, so receivers of these actions can reload after the balance changed.
        sendBroadcast(new Intent("action.hp_refresh"));
        sendBroadcast(new Intent("action.investment_refresh"));
        super.onDestroy();
    }
}
