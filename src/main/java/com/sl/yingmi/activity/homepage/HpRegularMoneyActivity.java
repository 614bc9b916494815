/*
 * Shows a summary of the user's fixed-term holdings and routes taps to the related detail screens.
 * initData shows a progress dialog and calls UserModel.HomePageInfo with type 3. onHpInfoSuccess
 * fills the amounts, using "0.00" when a value fails the non-empty check. It also shows the next
 * repayment row only when a regular id is present and turns a pointer image according to the
 * remaining days. regularId is the one piece of state shared with onClick; it is empty until data
 * arrives, so tapping the repayment row does nothing before then.
 */
package com.sl.yingmi.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.investment.MyInvestmentActivity;
import com.sl.yingmi.activity.investment.RecastActivity;
import com.sl.yingmi.model.Bean.PropertyBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpInfoListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

/**
 * @Description 首页定期金额
 */

public class HpRegularMoneyActivity extends BaseCompatActivity implements OnHpInfoListener {

    private RelativeLayout rl_invest_money,rl_yield_money,rl_stay_money,rl_sy_money;
    private TextView tv_top_txt,tv_top_sy,tv_days;
    private TextView tv_invest_money,tv_yield_money,tv_stay_money,tv_sy_money;
    private LinearLayout ll_repayment;
    private TextView tv_repayment_time;
    private TextView tv_buy;
    private ImageView img_pointer;

    private UserModel userModel;
    private String regularId = "";

    @Override
    protected void loadViewLayout() {
        // The status bar colour is set before the layout is inflated.
        setStateBarColor(R.color.color_ffc040, false);
        setContentView(R.layout.activity_regular_money);
    }

    @Override
    protected void findViewById() {
        // img_back is not declared in this class, so it is a field inherited from
        // BaseCompatActivity.
        img_back = findViewById(R.id.img_back);
        rl_invest_money = findViewById(R.id.rl_invest_money);
        rl_yield_money = findViewById(R.id.rl_yield_money);
        rl_stay_money = findViewById(R.id.rl_stay_money);
        rl_sy_money = findViewById(R.id.rl_sy_money);
        tv_top_txt = findViewById(R.id.tv_top_txt);
        tv_top_sy = findViewById(R.id.tv_top_sy);
        tv_days = findViewById(R.id.tv_days);
        tv_invest_money = findViewById(R.id.tv_invest_money);
        tv_yield_money = findViewById(R.id.tv_yield_money);
        tv_stay_money = findViewById(R.id.tv_stay_money);
        tv_sy_money = findViewById(R.id.tv_sy_money);
        ll_repayment = findViewById(R.id.ll_repayment);
        tv_repayment_time = findViewById(R.id.tv_repayment_time);
        tv_buy = findViewById(R.id.tv_buy);
        img_pointer = findViewById(R.id.img_pointer);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // The dialog opened here is closed in onFinish.
        showProgressDialog("");
        userModel.HomePageInfo(3, this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        rl_invest_money.setOnClickListener(this);
        rl_yield_money.setOnClickListener(this);
        rl_stay_money.setOnClickListener(this);
        rl_sy_money.setOnClickListener(this);
        ll_repayment.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_invest_money:
            case R.id.rl_stay_money:
            // The invested row, the pending-earnings row and the buy button all open the same
            // investment list.
            case R.id.tv_buy:
                intent = new Intent(mContext, MyInvestmentActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_yield_money:
            case R.id.rl_sy_money:
                intent = new Intent(mContext, TotalRecordActivity.class);
                // Only the cumulative-earnings row adds TYPE 3; the earned-yield row opens the
                // record screen without that extra.
                if (view.getId() == R.id.rl_sy_money) {
                    intent.putExtra("TYPE", 3);
                }
                startActivity(intent);
                break;
            case R.id.ll_repayment:
                // Opens the recast screen only when the last response supplied a regular id.
                if (StringUtils.isNotNullorEmpty(regularId)) {
                    intent = new Intent(mContext, RecastActivity.class);
                    intent.putExtra("REGULAR_ID", regularId);
                    startActivity(intent);
                }
                break;
        }
        // Every click is passed to the base class after the local handling. img_back has no case
        // here, so any response to it comes from the base class.
        super.onClick(view);
    }

    @Override
    public void onHpInfoSuccess(PropertyBean bean) {
        if (bean != null) {
            tv_top_sy.setText(StringUtils.isNotNullorEmpty(bean.getPre_yield_money()) ? bean.getPre_yield_money() : "0.00"); // 预估收益
            tv_days.setText(StringUtils.isNotNullorEmpty(bean.getRemain_days() + "") ? bean.getRemain_days() + "天" : "0天");
            tv_yield_money.setText(StringUtils.isNotNullorEmpty(bean.getHave_yield_money()) ? bean.getHave_yield_money() : "0.00"); // 已赚收益(总金额)
            tv_stay_money.setText(StringUtils.isNotNullorEmpty(bean.getStay_yield_money()) ? bean.getStay_yield_money() : "0.00"); // 待收收益(总金额)
            tv_sy_money.setText(StringUtils.isNotNullorEmpty(bean.getYield_money()) ? bean.getYield_money() : "0.00"); // 累计收益
            tv_invest_money.setText(StringUtils.isNotNullorEmpty(bean.getRegular_money()) ? bean.getRegular_money() : "0.00"); // 投资中

            // A null or empty id from the server hides the repayment row and disables its click.
            this.regularId = bean.getRegular_id();
            if (StringUtils.isNotNullorEmpty(regularId)) { // 有待收项目显示下次还款时间
                ll_repayment.setVisibility(View.VISIBLE);
                tv_repayment_time.setText(bean.getRepayment_time());
            } else{
                ll_repayment.setVisibility(View.GONE);
            }

            // 动画
            if (bean.getRemain_days() > 0) {
                // Turns the pointer counter-clockwise about its centre by 180 × (1 − days / 30)
                // degrees. For example, 30 days gives 0°, 15 days gives −90° and 1 day gives
                // −174°. More than 30 days gives a positive angle, so 45 days gives +90°. With
                // zero or negative days the pointer is not animated.
                Animation animation = new RotateAnimation(0.0f, -180.0f * (1 - (bean.getRemain_days()) / 30f), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(2000); // 设置动画持续时间
                animation.setRepeatCount(0); // 设置重复次数
                // fillAfter keeps the pointer at its end angle after the two-second run instead of
                // snapping back.
                animation.setFillAfter(true);
                img_pointer.startAnimation(animation);
            }
        } else {
            // A null bean leaves the views as they were and shows the empty-data toast.
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        // Hides the dialog shown in initData once the model reports that the request has finished.
        closeProgressDialog();
    }
}
