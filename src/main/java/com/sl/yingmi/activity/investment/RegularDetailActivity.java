/*
 * Shows one fixed-term product and lets the user run a calculator on it or start a purchase.
 * initData reads MARK_ID and OTHER_ID from the launching Intent and asks UserModel for the product
 * detail, passing this activity as the listener. The reply arrives in onInvestDetailSuccess, which
 * fills the views and stores detailInfo, expectRate, timeLimit and markStatus. The profit hint,
 * the calculator launch and the buy flow all read those stored values later. onFinish closes the
 * progress dialog, and a return from the login or bind-card screens (request 1001) fetches the
 * detail again so the page reflects the new account state.
 */
package com.sl.yingmi.activity.investment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.dialog.CalculatorDialogActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.model.Bean.InvestDetailInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestDetailListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.GradationScrollView;

/**
 * 零钱包定期详情
 */
public class RegularDetailActivity extends BaseCompatActivity implements View.OnClickListener,
        OnInvestDetailListener {

    private GradationScrollView sv_scrollView;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private ImageView img_back;
    private ImageView img_right;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque white.
     * The scroll listener divides by it, so it must stay above zero.
     */
    private int scrollHeight = 200;
    private RelativeLayout rl_ly_calculator;
    private TextView tv_nhsyl;
    private TextView tv_activity_rate;
    private TextView tv_calculation_profit_text;
    private TextView tv_surplus;
    private TextView tv_day1;
    private TextView tv_day2;
    private TextView tv_day3;
    private TextView tv_pro_name;
    private TextView tv_pro_nhll;
    private TextView tv_pro_time;
    private TextView tv_pro_start_money;
    private TextView tv_pro_type;
    private SeekBar sb_seek_bar;
    private TextView tv_buy;
    /** 安全保障 */
    private RelativeLayout rl_aqbz;
    /** 波浪的布局 */
    private FrameLayout fl_wave;

    private UserModel userModel;
    private InvestDetailInfo detailInfo;
    /**
     * Stays null until the detail arrives. The value "2" makes the buy button do nothing.
     */
    private String markStatus;
    /**
     * Stays 0 until the detail arrives, so a hint built before then shows 0 days.
     */
    private int timeLimit = 0;
    /**
     * Parsed from the detail's expect_rate, then used by the profit hint and passed to the
     * calculator.
     */
    private double expectRate = 0D;
    /**
     * These defaults are replaced in initData by getStringExtra, which returns null when the extra
     * is absent, so they can become null.
     */
    private String markId = "";
    private String otherId = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_regular_detail);
    }

    @Override
    protected void findViewById() {
        sv_scrollView = (GradationScrollView) findViewById(R.id.sv_scrollView);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);
        rl_ly_calculator = (RelativeLayout) findViewById(R.id.rl_ly_calculator);
        tv_nhsyl = (TextView) findViewById(R.id.tv_nhsyl);
        tv_activity_rate = (TextView) findViewById(R.id.tv_activity_rate);
        tv_calculation_profit_text = (TextView) findViewById(R.id.tv_calculation_profit_text);
        tv_surplus = (TextView) findViewById(R.id.tv_surplus);
        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        tv_pro_name = (TextView) findViewById(R.id.tv_pro_name);
        tv_pro_nhll = (TextView) findViewById(R.id.tv_pro_nhll);
        tv_pro_time = (TextView) findViewById(R.id.tv_pro_time);
        tv_pro_start_money = (TextView) findViewById(R.id.tv_pro_start_money);
        tv_pro_type = (TextView) findViewById(R.id.tv_pro_type);
        sb_seek_bar = (SeekBar) findViewById(R.id.sb_seek_bar);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        rl_aqbz = (RelativeLayout) findViewById(R.id.rl_aqbz);
        fl_wave = (FrameLayout) findViewById(R.id.fl_wave);
    }

    @Override
    protected void initData() {
        // markId is the key for every detail request made on this page.
        markId = getIntent().getStringExtra("MARK_ID");
        otherId = getIntent().getStringExtra("OTHER_ID");
        userModel = new UserModel();
        if (StringUtils.isNotNullorEmpty(markId)) {
            showProgressDialog("正在获取...");
            // The result comes back through onInvestDetailSuccess and onFinish, both implemented
            // below. The progress dialog shown just before is closed in onFinish.
            userModel.InvestDetailInfo(1, markId, this);
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        rl_ly_calculator.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        rl_aqbz.setOnClickListener(this);

        sv_scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx,
                                        int oldy) {
                // At or above the top, the bar is fully transparent and the title and icons use
                // their white variants, so they show over the header behind them.
                if (y <= 0) {
                    rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_back_white);
                    img_right.setImageResource(R.mipmap.icon_help);
                } else if (y > 0 && y <= scrollHeight) {
                    // The alpha grows linearly with scroll. For example, y = 100 with scrollHeight
                    // 200 gives scale 0.5 and alpha 127.5, which the cast truncates to 127.
                    float scale = (float) y / scrollHeight;
                    float alpha = (255 * scale);
                    tv_title.setTextColor(getResources().getColor(R.color.color_222222));
                    rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    img_back.setImageResource(R.mipmap.icon_back);
                    img_right.setImageResource(R.mipmap.icon_help_gray);
                } else {
                    // Past scrollHeight the bar is fully opaque white, with the dark title and
                    // gray icons.
                    rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tv_title.setTextColor(getResources().getColor(R.color.color_222222));
                    img_back.setImageResource(R.mipmap.icon_back);
                    img_right.setImageResource(R.mipmap.icon_help_gray);
                }
            }
        });

        /** 控制Seark */
        sb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the thumb snaps to the nearest of five stops: 0, 25, 50, 75 or 100.
                // The cut points lie halfway between stops. For example, releasing at 40 falls in
                // [37, 62), so the thumb moves to 50 and the hint shows 30000.00.
                int seekProgress = seekBar.getProgress();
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
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // While isFastClick reports a fast repeat click, the click is ignored, so a double tap
        // cannot open two screens.
        if (!NoDoubleClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.img_right:
                    //零钱包定期产品
                    if (AppUtil.getWebViewUrl() != null) {
                        // Opens only when the app has loaded its web URL set. Otherwise the tap
                        // does nothing.
                        AppUtil.startWebView(mContext, "零钱包定期问题", AppUtil.getWebViewUrl().getLqbdq());
                    }
                    break;
                case R.id.rl_ly_calculator:
                    // 详情尚未加载时无法计算
                    if (detailInfo == null) {
                        ToastManager.showLongToast(R.string.error_empty);
                        break;
                    }
                    Intent intent = new Intent(mContext, CalculatorDialogActivity.class);
                    intent.putExtra("EXPECT_RATE", expectRate);
                    // An empty value is left out, and the calculator then starts from 0.
                    if (StringUtils.isNotNullorEmpty(detailInfo.getLimit_money()))
                        intent.putExtra("LIMIT_MONEY", Double.parseDouble(detailInfo.getLimit_money()));
                    if (StringUtils.isNotNullorEmpty(detailInfo.getBank_yield_rate()))
                        intent.putExtra("BANK_RATE", Double.parseDouble(detailInfo.getBank_yield_rate()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in_dialog, R.anim.push_bottom_out_dialog);
                    break;
                case R.id.rl_aqbz:
                    if (AppUtil.getWebViewUrl() != null) {
                        AppUtil.startWebView(mContext, "安全保障", AppUtil.getWebViewUrl().getAqbz());
                    }
                    break;
                case R.id.tv_buy:
                    // Login and bind-card both use request code 1001, so coming back from either
                    // one reloads the detail in onActivityResult.
                    if (!AppUtil.isLogin()) {//如果没有登陆。
                        Intent intent2 = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent2, 1001);
                        return;
                    } else if (!AppUtil.isBindBank()) {//如果没有绑定银行卡。
                        Intent intent1 = new Intent(mContext, BindCardHintActivity.class);
                        startActivityForResult(intent1, 1001);
                        return;
                    }
                    // A product whose status is "2" (funding complete) ignores the buy tap without
                    // any message.
                    if (StringUtils.isNotNullorEmpty(markStatus) && markStatus.equals("2")) {
                        return;
                    }
                    if (detailInfo != null) {
                        if (StringUtils.isNotNullorEmpty(detailInfo.getBuy_switch()) && detailInfo.getBuy_switch().equals("1")) {// 1 不能购买
                            DialogUtils.investFullDialog(mContext, detailInfo.getBuy_prompt(), detailInfo.getBuy_product(), new DialogUtils.OnDiaLogClickListener() {
                                @Override
                                public void OnDiaLogClick(View view2) {
                                    // Closes the activities above the tab host, selects tab 1 and
                                    // finishes this page, so the user lands on that tab.
                                    AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                                    TabHostMainActivity.getInstance().setButtonSelected(1);
                                    finish();
                                }
                            });
                        } else {
                            // Both the start money and the usable balance must be present before
                            // the payment-type chooser opens. Otherwise an empty-data toast is
                            // shown.
                            if (StringUtils.isNotNullorEmpty(detailInfo.getStart_money()) && StringUtils.isNotNullorEmpty(detailInfo.getUsable_can_money())) {
                                // When markId is "2", the call passes false, an empty string,
                                // true, otherId and bbin_can_money. Otherwise it passes the
                                // ShowZeroWallet flag, zero_can_money (or "0.00" when empty),
                                // false, otherId and an empty string.
                                if (markId.equals("2"))
                                    DialogUtils.choosePayType(mContext, detailInfo.getUsable_can_money(), detailInfo.getStart_money(), detailInfo.getBank_info(), detailInfo.getName(), markId, false, "", true, otherId, detailInfo.getBbin_can_money());
                                else
                                    DialogUtils.choosePayType(mContext, detailInfo.getUsable_can_money(), detailInfo.getStart_money(), detailInfo.getBank_info(), detailInfo.getName(), markId, TabHostMainActivity.ShowZeroWallet, StringUtils.isNotNullorEmpty(detailInfo.getZero_can_money()) ? detailInfo.getZero_can_money() : "0.00", false, otherId, "");
                            } else ToastManager.showLongToast(R.string.error_empty);
                        }
                    } else {
                        ToastManager.showLongToast(R.string.error_empty);
                    }
                    break;
            }
        }
    }

    @Override
    public void onInvestDetailSuccess(InvestDetailInfo investDetailInfo) {
        // A null result leaves the earlier detailInfo and views unchanged and only shows the
        // empty-data toast.
        if (investDetailInfo != null) {
            detailInfo = investDetailInfo;
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getExpect_rate())) {
                // Set before setShouYiMonetHint runs below, so the initial hint uses the real
                // rate.
                expectRate = Double.parseDouble(investDetailInfo.getExpect_rate());
                tv_pro_nhll.setText(investDetailInfo.getExpect_rate() + "%");
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getExpect_rate())) {
                tv_nhsyl.setText(investDetailInfo.getExpect_rate());
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getExtra_rate())) {
                // The extra-rate label is shown only when the server sends a value, so it
                // disappears again on a reload that lacks one.
                tv_activity_rate.setVisibility(View.VISIBLE);
                tv_activity_rate.setText(investDetailInfo.getExtra_rate());
            } else {
                tv_activity_rate.setVisibility(View.GONE);
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getSurplus_money())) {
                tv_surplus.setText("可投金额剩余" + investDetailInfo.getSurplus_money() + "元");
            }
            if (investDetailInfo.getVote_cycle() != null) {
                tv_day1.setText(investDetailInfo.getVote_cycle().getToday());
                tv_day2.setText(investDetailInfo.getVote_cycle().getMatch());
                tv_day3.setText(investDetailInfo.getVote_cycle().getRepayment());
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getName())) {
                tv_pro_name.setText(investDetailInfo.getName());
                tv_title.setText(investDetailInfo.getName());
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getTime_limit())) {
                tv_pro_time.setText(investDetailInfo.getTime_limit() + "天");
                // Integer.parseInt throws if time_limit is not a whole number. The result feeds
                // the profit hint and its day count.
                timeLimit = Integer.parseInt(investDetailInfo.getTime_limit());
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getStart_money())) {
                tv_pro_start_money.setText(investDetailInfo.getStart_money() + "元");
            }
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getRepayment_method())) {
                tv_pro_type.setText(investDetailInfo.getRepayment_method());
            }
            if (StringUtils.isNotNullorEmpty(detailInfo.getStatus())) {
                markStatus = detailInfo.getStatus();
                // Only grays the buy text. The tap itself is blocked in onClick through
                // markStatus.
                if (markStatus.equals("2")) {// 2：筹款完成
                    tv_buy.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                }
            }
            // Runs after expectRate and timeLimit are set, so the starting hint at the 100000.00
            // stop uses the loaded values.
            sb_seek_bar.setProgress(100);
            setShouYiMonetHint("100000.00");

            // The wave layer is resized only when vote_percent is above 15, so a small or missing
            // percentage keeps the layout's own height. For example, 60 gives 700 × 0.6 = 420 px.
            if (StringUtils.isNotNullorEmpty(investDetailInfo.getVote_percent()) && Double.parseDouble(investDetailInfo.getVote_percent()) > 15d) {
                ViewGroup.LayoutParams lp = fl_wave.getLayoutParams();
                lp.height = (int) (700 * (Double.parseDouble(investDetailInfo.getVote_percent()) / 100));
                fl_wave.setLayoutParams(lp);
            }
        } else ToastManager.showLongToast(R.string.error_empty);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from login or bind-card reloads the detail even
        // when the user backed out.
        if (requestCode == 1001) {
            if (StringUtils.isNotNullorEmpty(markId)) {
                showProgressDialog("正在获取...");
                userModel.InvestDetailInfo(1, markId, this);
            }
        }
    }

    @Override
    public void onFinish() {
        // Called after the detail request completes, including after a reload from
        // onActivityResult.
        closeProgressDialog();
    }

    /**
     * Builds the text "投资<money>元，<days>天最多可赚<profit>元" from the stored expectRate and timeLimit.
     * It colors the two amounts with color_ff6446.
     */
    private void setShouYiMonetHint(String money) {
        String syMoney = StringUtils.getShouYiMoney(Double.parseDouble(money), expectRate, timeLimit);
        String hintTxt = "投资" + money + "元，" + timeLimit + "天最多可赚" + syMoney + "元";
        SpannableString span = new SpannableString(hintTxt);
        // Starts at index 2, right after the two-character prefix "投资". For "10000.00" (8
        // characters) the span covers indices 2 to 10, which is exactly the amount.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6446)), 2, money.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at length − 1 to leave the trailing "元" uncolored, and starts syMoney.length()
        // before that, so it covers just the profit figure.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6446)), hintTxt.length() - 1 - syMoney.length(), hintTxt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_calculation_profit_text.setText(span);
    }
}
