/*
 * Shows one investment product's detail screen. initData reads the MARK_ID and OTHER_ID extras and
 * asks UserModel for the detail. onMarkDetailInfoV2Success stores the result in info, fills the
 * views and parses the rate and term that the profit hint uses. Clicks go through onClick, where
 * the invest button passes a chain of gates (login, bank card, loaded data, sold out, risk test,
 * qualified investor) before the payment-type dialog opens. Screens started with request code 1001
 * trigger a fresh detail load on return, and the lower seek bar snaps to five amounts and rewrites
 * the profit hint for each.
 */
package com.sl.yingmi.activity.v2;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.dialog.CalculatorDialogActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.model.Bean.MarkDetailInfoV2;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnMarkDetailInfoV2Listener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

/**
 * 投资详情
 *
 */
public class InvestmentDetailActivity extends BaseCompatActivity implements
        OnMarkDetailInfoV2Listener {
    /**
     * sb_top_seek mirrors the funding percent and ignores touch, while sb_seek_bar is a 0–100 bar
     * that snaps to the stops 0, 25, 50, 75 and 100 when released.
     */
    private SeekBar sb_top_seek, // 顶部进度条
            sb_seek_bar; // 收益金额进度条
    private TextView tv_invest_name, // 项目名称
            tv_nhsyl, // 年化收益率
            tv_percent, // 进度百分比
            tv_month_count, // 期限
            tv_surplus_money,// 可投金额
            tv_limit_money, // 投资限额
            tv_start_money, // 起投金额
            tv_buy_count, // 购买人数
            tv_calculation_profit_text, // 改变收益金额提示
            tv_activity_rate, // 活动利率
            tv_start_yield_day, // 起息日
            tv_invest; // 投资
    private ImageView img_back; // 返回

    private RelativeLayout rl_ly_calculator, // 理财计算器
            rl_xmxq, // 项目详情
            rl_hkjh, // 还款计划
            rl_gmjh, // 购买记录
            rl_jgzz, // 机构资质
            rl_aqbz;// 安全保障

    /**
     * Null until the first successful detail response, so the calculator, invest and detail-link
     * branches check it before use.
     */
    private MarkDetailInfoV2 info; // 标的详情

    private UserModel userModel; // 用户接口

    /**
     * Percent value parsed from getAll_expect_rate(). It stays 0 until the detail loads, so any
     * hint built before then is computed with a rate of 0.
     */
    private double expectRate = 0.00; // 预期年化收益率

    /**
     * Parsed from getTime_limit(). It feeds the profit computation and also appears in the hint
     * text, where it is written before "天".
     */
    private int timeLimit = 0; // 投资期限

    /**
     * Copied from getIs_sellout() only when getStatus() is non-empty. While it is null, the
     * sold-out gate in onClick lets the click through.
     */
    private String markStatus; // 标的状态（2：售罄）

    /**
     * Replaced in initData by the MARK_ID extra, which is null when the extra is absent. Each
     * detail load runs only when this value is non-empty.
     */
    private String markId = ""; // 标的 id

    /**
     * Taken from the OTHER_ID extra and used only as an argument to DialogUtils.choosePayType.
     */
    private String otherId = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_investment_detail);
    }

    @Override
    protected void findViewById() {
        sb_top_seek = (SeekBar) findViewById(R.id.sb_top_seek);
        sb_seek_bar = (SeekBar) findViewById(R.id.sb_seek_bar);

        tv_invest_name = (TextView) findViewById(R.id.tv_invest_name);
        tv_nhsyl = (TextView) findViewById(R.id.tv_nhsyl);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        tv_month_count = (TextView) findViewById(R.id.tv_month_count);
        tv_surplus_money = (TextView) findViewById(R.id.tv_usable_money);
        tv_limit_money = (TextView) findViewById(R.id.tv_limit_money);
        tv_start_money = (TextView) findViewById(R.id.tv_start_money);
        tv_start_yield_day = (TextView) findViewById(R.id.tv_start_yield_day);

        rl_ly_calculator = (RelativeLayout) findViewById(R.id.rl_ly_calculator);
        tv_calculation_profit_text = (TextView) findViewById(R.id.tv_calculation_profit_text);
        img_back = (ImageView) findViewById(R.id.img_back);

        rl_xmxq = (RelativeLayout) findViewById(R.id.rl_xmxq);
        rl_hkjh = (RelativeLayout) findViewById(R.id.rl_hkjh);
        rl_gmjh = (RelativeLayout) findViewById(R.id.rl_gmjh);
        rl_jgzz = (RelativeLayout) findViewById(R.id.rl_jgzz);
        rl_aqbz = (RelativeLayout) findViewById(R.id.rl_aqbz);

        tv_buy_count = (TextView) findViewById(R.id.tv_buy_count);
        tv_invest = (TextView) findViewById(R.id.tv_invest);
        tv_activity_rate = (TextView) findViewById(R.id.tv_activity_rate);
    }

    @Override
    protected void initData() {
        markId = getIntent().getStringExtra("MARK_ID");

        otherId = getIntent().getStringExtra("OTHER_ID");

        userModel = new UserModel();
        // Without a usable id no request is sent, so info stays null and the guarded branches in
        // onClick either do nothing or show an error.
        if (StringUtils.isNotNullorEmpty(markId)) {
            // The progress dialog opened here is closed in onFinish.
            showProgressDialog("");
            userModel.getMarkDetail(markId, this);
        }
    }

    @Override
    protected void setListener() {
        // These calls dereference the fields assigned in findViewById, so findViewById must have
        // run first; every registered view shares this activity's onClick.
        rl_ly_calculator.setOnClickListener(this);
        tv_invest.setOnClickListener(this);
        rl_xmxq.setOnClickListener(this);
        rl_hkjh.setOnClickListener(this);
        rl_gmjh.setOnClickListener(this);
        rl_jgzz.setOnClickListener(this);
        rl_aqbz.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // 顶部进度条仅用于展示，屏蔽触摸
        sb_top_seek.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the user cannot drag the top bar,
                // while setProgress can still move it.
                return true;
            }
        });
        sb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each range ends at the midpoint between two stops, so a release snaps to the
                // nearest stop. For example, releasing at 40 falls in 37–61, snaps to 50 and
                // builds the hint for 30000.00, while 87 and above snap to 100 and 100000.00.
                int seekProgress = seekBar.getProgress(); // 进度值
                if (seekProgress < 12) {
                    sb_seek_bar.setProgress(0);
                    setShouYiMonetHint("10000.00");
                } else if (seekProgress >= 12 && seekProgress < 37) {
                    sb_seek_bar.setProgress(25);
                    setShouYiMonetHint("20000.00");
                } else if (seekProgress >= 37 && seekProgress < 62) {
                    sb_seek_bar.setProgress(50);
                    setShouYiMonetHint("30000.00");
                } else if (seekProgress >= 62 && seekProgress < 87) {
                    sb_seek_bar.setProgress(75);
                    setShouYiMonetHint("50000.00");
                } else if (seekProgress >= 87) {
                    sb_seek_bar.setProgress(100);
                    setShouYiMonetHint("100000.00");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: // 返回
                finish();
                break;
            case R.id.rl_ly_calculator: // 理财计算器
                // Without loaded detail the calculator is not opened, because getBank_yield_rate()
                // comes from info. An empty rate is left out, and the calculator then uses 0.
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(mContext,
                        CalculatorDialogActivity.class);
                // LIMIT_MONEY is fixed at 100000.00, the same amount as the profit bar's highest
                // stop.
                intent.putExtra("EXPECT_RATE", expectRate);
                intent.putExtra("LIMIT_MONEY", 100000.00);
                if (StringUtils.isNotNullorEmpty(info.getBank_yield_rate()))
                    intent.putExtra("BANK_RATE", Double.parseDouble(info.getBank_yield_rate()));
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in_dialog,
                        R.anim.push_bottom_out_dialog);
                break;
            case R.id.tv_invest: // 投资
                try {
                    // The gates run in this order and each can end the click. Login and card
                    // binding are started with request 1001, so onActivityResult reloads the
                    // detail when they return.
                    if (!AppUtil.isLogin()) { // 是否已登录
                        Intent loginIntent = new Intent(mContext,
                                LoginActivity.class);
                        startActivityForResult(loginIntent, 1001);
                        return;
                    }
                    if (!AppUtil.isBindBank()) { // 是否已绑卡
                        Intent bindIntent = new Intent(mContext,
                                BindCardHintActivity.class);
                        startActivityForResult(bindIntent, 1001);
                        return;
                    }
                    if (info == null) {
                        ToastManager.showLongToast("数据有误!");
                        return;
                    }
                    // A markStatus of "2" means sold out, and the click then ends with no message.
                    if (StringUtils.isNotNullorEmpty(markStatus)
                            && markStatus.equals("2")) { // 判断是否售罄
                        return;
                    }
                    // Both flags must equal 1 before the risk test is required. The dialog's
                    // button opens getRisk_url() in the web view with request 1001, so the detail
                    // and its risk flags are fetched again on return.
                    if (info.getRisk_switch() == 1
                            && info.getRiskstatus() == 1) { // 是否需要进行风险测试
                        DialogUtils.LoanRenZhengDialog(
                                mContext,
                                true,
                                false,
                                "",
                                new DialogUtils.OnDiaLogClickListener() {

                                    @Override
                                    public void OnDiaLogClick(View view) {
                                        Intent webIntent = new Intent(mContext,
                                                YindiesWebView.class);
                                        webIntent.putExtra("WEB_TITLE", "风险测评");
                                        webIntent.putExtra("WEB_URL",
                                                info.getRisk_url());
                                        startActivityForResult(webIntent, 1001);
                                    }
                                });
                        return;
                    } else {
                        // When getIs_sure() is "1", the payment dialog is reached only through a
                        // confirmation dialog that shows getSure_lang(); for any other value it
                        // opens directly.
                        if (info.getIs_sure().equals("1")) { // 是否合格投资人
                            DialogUtils
                                    .LoanRenZhengDialog(
                                            mContext,
                                            false,
                                            true,
                                            info.getSure_lang(),
                                            new DialogUtils.OnDiaLogClickListener() {

                                                @Override
                                                public void OnDiaLogClick(
                                                        View view) {
                                                    // getMax_money() is only checked here and is not
                                                    // passed on. An empty start or max amount shows
                                                    // error_empty instead of the dialog.
                                                    if (StringUtils
                                                            .isNotNullorEmpty(info
                                                                    .getStart_money())
                                                            && StringUtils
                                                                    .isNotNullorEmpty(info
                                                                            .getMax_money())) { // 选择支付方式
                                                        DialogUtils
                                                                .choosePayType(
                                                                        mContext,
                                                                        info.getUsable_can_money(),
                                                                        info.getStart_money(),
                                                                        info.getBank_info(),
                                                                        info.getName(),
                                                                        markId,
                                                                        false,
                                                                        "0.00",
                                                                        false,
                                                                        otherId,
                                                                        "");
                                                    } else {
                                                        ToastManager
                                                                .showLongToast(R.string.error_empty);
                                                    }
                                                }
                                            });
                        } else { // 选择支付
                            if (StringUtils.isNotNullorEmpty(info.getStart_money())
                                    && StringUtils.isNotNullorEmpty(info.getMax_money())) {
                                // Same call and arguments as in the confirmation branch above.
                                DialogUtils.choosePayType(mContext,
                                        info.getUsable_can_money(),
                                        info.getStart_money(), info.getBank_info(),
                                        info.getName(), markId, false, "0.00", false,
                                        otherId, "");
                            } else {
                                ToastManager.showLongToast(R.string.error_empty);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.rl_xmxq: // 项目详情
                // Both detail links need loaded detail and a non-empty URL; otherwise the click
                // does nothing.
                if (info != null
                        && StringUtils.isNotNullorEmpty(info
                                .getProject_details_url())) {
                    AppUtil.startWebView(mContext, "项目详情",
                            info.getProject_details_url());
                }
                break;
            case R.id.rl_hkjh: // 还款计划
                if (info != null
                        && StringUtils.isNotNullorEmpty(info
                                .getRepayment_plan_url())) {
                    AppUtil.startWebView(mContext, "还款计划",
                            info.getRepayment_plan_url());
                }
                break;
            case R.id.rl_gmjh: // 购买记录
                // Unlike the detail links, this row opens even before the detail loads and passes
                // markId as it is.
                Intent irIntent = new Intent(mContext, InvestRecordActivity.class);
    			irIntent.putExtra("MARK_ID", markId);
    			startActivity(irIntent);
                break;
            case R.id.rl_jgzz: // 机构资质
                try {
                    // These two pages take their URLs from the app-wide AppUtil.getWebViewUrl()
                    // rather than from info, so they do not depend on loaded detail.
                    if (AppUtil.getWebViewUrl() != null) {
                        AppUtil.startWebView(mContext, "机构资质",
                                AppUtil.getWebViewUrl().getJgzz());
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.rl_aqbz: // 安全保障
                try {
                    if (AppUtil.getWebViewUrl() != null) {
                        AppUtil.startWebView(mContext, "安全保障",
                                AppUtil.getWebViewUrl().getAqbz());
                    }
                } catch (Exception e) {
                }
                break;
        }
        // Reached after every case except the invest branches that return early, which leave
        // onClick before this call.
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled login, bind or risk test still triggers a
        // reload.
        if (requestCode == 1001) {
            if (StringUtils.isNotNullorEmpty(markId)) {
              showProgressDialog("正在获取...");
              userModel.getMarkDetail(markId, this);
            }
        }
    }

    @Override
    public void onMarkDetailInfoV2Success(MarkDetailInfoV2 info) {
        // A null response leaves the previous info and the views unchanged.
        if (info != null) {
            this.info = info;
            try {
                /** 赋值显示 */
                tv_invest_name.setText(this.info.getName());
                tv_nhsyl.setText(info.getAll_expect_rate());
                tv_percent.setText(info.getPercent());
                tv_month_count.setText(info.getTime_limit() + "");
                tv_surplus_money.setText(info.getSurplus_money());
                tv_limit_money.setText(info.getMax_money());
                tv_start_money.setText(info.getStart_money() + "元");
                tv_buy_count.setText(info.getBuy_count() + "人已购买");
                tv_start_yield_day.setText(info.getStart_yield_day());

                /** 设置详情参数 */
                if (StringUtils.isNotNullorEmpty(info.getAll_expect_rate())) {
                    expectRate = Double.parseDouble(info.getAll_expect_rate());
                }
                if (StringUtils.isNotNullorEmpty(info.getTime_limit())) {
                    timeLimit = Integer.parseInt(info.getTime_limit());
                }

                // 是否有活动利率
                if (StringUtils.isNotNullorEmpty(info.getExpect_rate_lang())) {
                    tv_activity_rate.setVisibility(View.VISIBLE);
                    tv_activity_rate.setText(info.getExpect_rate_lang());
                } else {
                    tv_activity_rate.setVisibility(View.GONE);
                }

                // 标的状态
                if (StringUtils.isNotNullorEmpty(info.getStatus())) {
                    // A value of "2" gives the invest button the button1 background, and any other
                    // value gives it button2.
                    markStatus = info.getIs_sellout() + "";
                    if (markStatus.equals("2")) { // 售罄
                        tv_invest
                                .setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                    } else {
                        tv_invest
                                .setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                    }
                }

                // 收益金额进度条
                sb_seek_bar.setProgress(100);
                setShouYiMonetHint("100000.00");

                // 顶部进度条
                sb_top_seek
                        .setProgress((int) Double.parseDouble(info
                                .getPercent().replace("%", "")));
            } catch (Exception e) {}
        }
    }

    /**
     * Closes the progress dialog opened before each getMarkDetail request.
     */
    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * @Title: setShouYiMonetHint
     * @Description: 设置收益金额提示
     * @param money
     * @return void
     */
    private void setShouYiMonetHint(String money) {
        // Every caller passes one of the fixed amount strings, so parseDouble receives a valid
        // number; the result uses the current expectRate and timeLimit.
        String syMoney = StringUtils.getShouYiMoney(Double.parseDouble(money),
                expectRate, timeLimit);
        String hintTxt = "投资" + money + "元，" + timeLimit + "天最多可赚"
                + syMoney + "元";
        SpannableString span = new SpannableString(hintTxt);
        // "投资" is two characters, so the amount occupies [2, money.length()+2); for "10000.00"
        // that is [2, 10).
        span.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.color_ff6446)), 2, money.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text ends with a single "元", so the profit occupies [length-1-syMoney.length(),
        // length-1); both spans color only the numbers with color_ff6446.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.color_ff6446)), hintTxt.length() - 1
                - syMoney.length(), hintTxt.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_calculation_profit_text.setText(span);
    }
}
