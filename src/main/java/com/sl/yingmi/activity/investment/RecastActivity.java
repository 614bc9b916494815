/*
 * Shows the details of one regular investment and lets the user switch its automatic reinvestment
 * ("recast") on or off. initData reads the investment id from the launching Intent and asks
 * UserModel for its info; onRegularInfoSuccess fills the views and stores the recast id, and
 * onFinish closes the progress dialog. Flipping the toggle sends a request to the server, and the
 * toggle is then set from the server's reply rather than from the user's tap. Tapping the recast
 * count opens RecastDetailActivity with the stored recast id.
 */
package com.sl.yingmi.activity.investment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.RegularInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRegularInfoListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.MyToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class RecastActivity extends BaseActivity implements OnRegularInfoListener{
    private UserModel userModel;
    private TextView tv_top_sy,tv_top_day,tv_yesterday_sy,tv_yield_money,tv_stay_sy_money,tv_invest_money,tv_info_money,
            tv_info_time,tv_info_type,tv_recast_count,tv_in_time,tv_expire_time,tv_help;
    private LinearLayout ll_invest_info;
    private RelativeLayout rl_invest_money,rl_recast_count;

    private MyToggleButton tb_recast;

    /**
     * Set from the "REGULAR_ID" extra; it can become null if the extra is absent, which is why
     * every use goes through isNotNullorEmpty.
     */
    private String regularId = "";
    /**
     * Stays "" until onRegularInfoSuccess stores the server's recast id; it is the only value
     * handed to RecastDetailActivity.
     */
    private String recastId = "";

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ffc040,false);
        setContentView(R.layout.activity_recast);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);

        tv_top_sy = (TextView) findViewById(R.id.tv_top_sy);
        tv_top_day = (TextView) findViewById(R.id.tv_top_day);
        tv_yesterday_sy = (TextView) findViewById(R.id.tv_yesterday_sy);
        tv_yield_money = (TextView) findViewById(R.id.tv_yield_money);
        tv_stay_sy_money = (TextView) findViewById(R.id.tv_stay_sy_money);
        tv_invest_money = (TextView) findViewById(R.id.tv_invest_money);

        rl_invest_money = (RelativeLayout) findViewById(R.id.rl_invest_money);

        ll_invest_info = (LinearLayout) findViewById(R.id.ll_invest_info);
        tv_info_money = (TextView) findViewById(R.id.tv_info_money);
        tv_info_time = (TextView) findViewById(R.id.tv_info_time);
        tv_info_type = (TextView) findViewById(R.id.tv_info_type);

        tv_recast_count = (TextView) findViewById(R.id.tv_recast_count);
        tv_in_time = (TextView) findViewById(R.id.tv_in_time);
        tv_expire_time = (TextView) findViewById(R.id.tv_expire_time);
        tv_help = (TextView) findViewById(R.id.tv_help);

        tb_recast = (MyToggleButton) findViewById(R.id.tb_recast);

        rl_recast_count = (RelativeLayout) findViewById(R.id.rl_recast_count);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        // With no id, no request is made and no progress dialog is shown, so the screen keeps its
        // layout defaults.
        regularId = getIntent().getStringExtra("REGULAR_ID");

        if (StringUtils.isNotNullorEmpty(regularId)){
            // This dialog is closed in this activity's onFinish, which UserModel calls through the
            // listener passed as this.
            showProgressDialog("");
            userModel.getRegularInfo(regularId,this);
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        rl_invest_money.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        rl_recast_count.setOnClickListener(this);
        tb_recast.setOnToggleChanged(new MyToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The new state `on` is ignored; the request itself toggles reinvestment on the
                // server, and the reply decides the toggle's final position.
                recastInvestment();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_invest_money:
                // Each tap on the amount row shows or hides the breakdown block, switching between
                // VISIBLE and GONE.
                if (ll_invest_info.getVisibility() == View.VISIBLE){
                    ll_invest_info.setVisibility(View.GONE);
                }else{
                    ll_invest_info.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_help:
                DialogUtils.recastInvestmentDialog(mContext);
                break;
            case R.id.rl_recast_count:
                // This compares the displayed text, not a number, so only the exact text "0" is
                // blocked; an empty or unloaded count still opens the detail screen, which then
                // skips loading if recastId is empty.
                if (tv_recast_count.getText().toString().equals("0")){
                    ToastManager.showShortToast("暂无复投记录！");
                }else {
                    Intent intent = new Intent(mContext,RecastDetailActivity.class);
                    intent.putExtra("RECAST_ID",recastId);
                    startActivity(intent);
                }
                break;
        }

        // img_back has no case here and is passed on through this call, which runs for every
        // clicked view.
        super.onClick(view);
    }

    @Override
    public void onRegularInfoSuccess(RegularInfo info) {
        if (info != null){
            tv_top_sy.setText(info.getYield_rate());
            // For example, a time_limit of 90 shows "锁定期90天".
            tv_top_day.setText("锁定期"+info.getTime_limit()+"天");

            tv_yesterday_sy.setText(info.getPre_yield_money());
            tv_yield_money.setText(info.getTotal_yield_money());
            tv_stay_sy_money.setText(info.getStay_yield_money());
            tv_invest_money.setText(info.getMoney());

            tv_info_money.setText(info.getMoney());
            tv_info_time.setText(info.getMinute_time());
            tv_info_type.setText(info.getPay_source());

            tv_in_time.setText(info.getDay_time());
            tv_expire_time.setText(info.getEnd_time());
            tv_recast_count.setText(info.getRecast_count());

            recastId = info.getRecast_id();

            // Only the exact string "1" turns the toggle on; null, empty or any other value leaves
            // it off.
            if (StringUtils.isNotNullorEmpty(info.getRe_cast()) && info.getRe_cast().equals("1")){
                tb_recast.setToggleOn();
            }else {
                tb_recast.setToggleOff();
            }
        }else{
            // A null info is treated as an empty response and reported with a long toast.
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    private void recastInvestment(){
        if (StringUtils.isNotNullorEmpty(regularId)){
            showProgressDialog("");
            userModel.RecastInvestment(regularId, new OnStringListener() {
                @Override
                public void onSuccess(String result) {

                    // The refresh broadcast goes out on every successful reply, before the body is
                    // parsed and even when the body is empty.
                    sendBroadcast(new Intent("action.my_investment_refresh"));

                    if (StringUtils.isNotNullorEmpty(result)){
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.has("re_cast")){
                                // A value of 1 means reinvestment is now on and 2 means it is now
                                // off; any other value, or a missing key, leaves the toggle
                                // untouched and shows no toast.
                                switch (jsonObject.getInt("re_cast")) {
                                    case 1:
                                        tb_recast.setToggleOn();
                                        ToastManager.showShortToast("复投成功");
                                        break;
                                    case 2:
                                        tb_recast.setToggleOff();
                                        ToastManager.showShortToast("取消复投");
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the toggle keeps whatever
                            // position it had.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // The listener's own onFinish closes the dialog opened at the start of this
                    // method.
                    closeProgressDialog();
                }
            });
        }
    }
}
