/*
 * Shows the wallet summary screen. initData asks UserModel.HomePageInfo for data with this
 * activity as the listener, and onHpInfoSuccess fills the rate, dial and money fields from the
 * returned PropertyBean. Taps on the summary rows and buttons open the help page, the record,
 * detail, transfer-out and transfer-in screens. The zero_mark_id from the latest response is
 * shared state that is passed on to the record screen. Coming back from the transfer-out screen
 * (request code 1001) repeats the same data request, so the figures are refreshed.
 */
package com.sl.yingmi.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.PropertyBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpInfoListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;

public class ZeroWalletActivity extends BaseActivity implements OnHpInfoListener{
    private CircleSeekBar sb_seek_bar;
    private TextView tv_rate;
    private TextView tv_top_hint;
    private TextView tv_yesterday_sy;
    private TextView tv_account_money;//账户
    private TextView tv_yield_money;//收益
    private TextView tv_invest_day;//天数
    private TextView tv_tyj_money;//体验金
    private LinearLayout ll_account;//账户
    private LinearLayout ll_yield;//收益
    private LinearLayout ll_tyj;//体验金
    private TextView tv_out;//转出
    private TextView tv_in;//转入

    private UserModel userModel;
    /**
     * Default used until onHpInfoSuccess stores the value from the response; it is sent as the
     * ZERO_MARK_ID extra when the account row is tapped.
     */
    private int zero_mark_id = 2;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ff6446, false);
        setContentView(R.layout.activity_zero_wallet);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_title_right = (ImageView) findViewById(R.id.img_right);
        sb_seek_bar = (CircleSeekBar) findViewById(R.id.sb_seek_bar);
        sb_seek_bar.setBack(false);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_top_hint = (TextView) findViewById(R.id.tv_top_hint);
        tv_yesterday_sy = (TextView) findViewById(R.id.tv_yesterday_sy);
        tv_account_money = (TextView) findViewById(R.id.tv_account_money);
        tv_yield_money = (TextView) findViewById(R.id.tv_yield_money);
        tv_invest_day = (TextView) findViewById(R.id.tv_invest_day);
        tv_tyj_money = (TextView) findViewById(R.id.tv_tyj_money);

        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        ll_yield = (LinearLayout) findViewById(R.id.ll_yield);
        ll_tyj = (LinearLayout) findViewById(R.id.ll_tyj);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_in = (TextView) findViewById(R.id.tv_in);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // Results come back through onHpInfoSuccess and onFinish, since this activity is passed as
        // the listener; onActivityResult repeats this same call with the same argument 2.
        userModel.HomePageInfo(2,this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_title_right.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        ll_yield.setOnClickListener(this);
        ll_tyj.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        tv_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_right://常见问题
                // The help page opens only when the web view URL config is available; otherwise
                // the tap does nothing.
                if(AppUtil.getWebViewUrl() != null){
                    AppUtil.startWebView(mContext,"零钱包问题",AppUtil.getWebViewUrl().getLqb());
                }
                break;
            case R.id.ll_account:
                Intent intent = new Intent(mContext,ZeroWalletRecordActivity.class);
                intent.putExtra("ZERO_MARK_ID",zero_mark_id);
                startActivity(intent);
                break;
            case R.id.ll_yield:
                Intent intent1 = new Intent(mContext,TotalRecordActivity.class);
                intent1.putExtra("TYPE",1);
                startActivity(intent1);
                break;
            case R.id.ll_tyj:
                AppUtil.startActivity(mContext,TyjDetailActivity.class);
                break;
            case R.id.tv_out:
                Intent intent2 = new Intent(mContext,ZeroOutActivity.class);
                // Started for a result with code 1001, so onActivityResult can reload the summary
                // after a transfer out.
                startActivityForResult(intent2,1001);
                break;
            case R.id.tv_in:
                Intent intent3 = new Intent(mContext,ZeroFragmentActivity.class);
                // The mark id is sent here as the fixed string "2", while the record screen
                // receives zero_mark_id as an int.
                intent3.putExtra("MARK_ID","2");
                startActivity(intent3);
                break;
        }
        // Runs after the switch for every click, so any handling BaseActivity has for these views,
        // such as img_back, still takes place.
        super.onClick(v);
    }

    @Override
    public void onHpInfoSuccess(PropertyBean propertyBean) {
        // A null bean shows the empty-data toast and leaves every field as it was.
        if (propertyBean != null){
            zero_mark_id = propertyBean.getZero_mark_id();
            if (StringUtils.isNotNullorEmpty(propertyBean.getExpect_rate())) {
                tv_rate.setText(propertyBean.getExpect_rate());
                // Maps the rate onto the dial as rate divided by 10 times 270, truncated to int:
                // "4.5" gives 0.45 × 270 = 121.5, so progress 121. expect_rate must be a numeric
                // string or parseDouble throws.
                sb_seek_bar.setProgress((int) ((Double.parseDouble(propertyBean.getExpect_rate()) / 10) * 270));
            }
            tv_top_hint.setText(propertyBean.getZero_vote_lang());
            // Null or empty money strings fall back to "0.00" here and in the lines below, so
            // these amounts never show blank.
            tv_yesterday_sy.setText(StringUtils.isNotNullorEmpty(propertyBean.getPre_yield_money()) ? propertyBean.getPre_yield_money() : "0.00");
            tv_account_money.setText(StringUtils.isNotNullorEmpty(propertyBean.getZero_money()) ? propertyBean.getZero_money() : "0.00");
            tv_yield_money.setText(StringUtils.isNotNullorEmpty(propertyBean.getYield_money()) ? propertyBean.getYield_money() : "0.00");
            tv_invest_day.setText(propertyBean.getVote_days() + "");
            tv_tyj_money.setText(StringUtils.isNotNullorEmpty(propertyBean.getBbin_money()) ? propertyBean.getBbin_money() : "0.00");
        }else{
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including a cancelled transfer,
        // reloads the summary.
        if(requestCode == 1001){
            userModel.HomePageInfo(2,this);
        }
    }
}
