/*
 * Shows the details of a fixed-term product and estimates how much a chosen amount could earn.
 * initData asks UserModel.getHpRegularInfo for the data and passes this activity as the listener.
 * onHpRegularInfoSuccess fills the rate, the safety texts and four yield comparisons. It also
 * stores expectRate and timeLimit, which setShouYiMonetHint needs to build the earnings hint. A
 * seek bar snaps to five stops, each tied to a fixed amount, and the title bar fades from
 * transparent to white as the page scrolls. The views must be bound in findViewById before
 * setListener or the callback touch them.
 */
package com.sl.yingmi.activity.homepage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.model.Bean.HpRegularInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpRegularInfoListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.GradationScrollView;

/**
 * @description 零钱包类
 */
public class HpRegularDetailActivity extends BaseCompatActivity implements OnHpRegularInfoListener {

    private GradationScrollView sv_scrollView;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private ImageView img_back,img_right;

    private TextView tv_nhsyl; //年化收益率
    private TextView tv_txt1;
    private TextView tv_txt2;
    private TextView tv_txt3;
    private TextView tv_txt4;
    private TextView tv_txt5;
    private TextView tv_txt6;
    private TextView tv_txt7;
    private TextView tv_sm_text1;
    private TextView tv_sm_text2;
    private SeekBar sb_seek_bar;
    private TextView tv_buy;

    private UserModel userModel;
    /**
     * Scroll distance in pixels over which the title bar fades in; past it the bar stays fully
     * opaque.
     */
    private int scrollHeight = 100;
    /**
     * timeLimit and expectRate stay 0 until a successful response parses them, so any hint built
     * before then uses a zero rate and zero days.
     */
    private int timeLimit = 0;
    private double expectRate = 0.0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_hp_regular_detail);
    }

    @Override
    protected void findViewById() {
        sv_scrollView = findViewById(R.id.sv_scrollView);
        rl_title = findViewById(R.id.rl_title);
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        img_right = findViewById(R.id.img_right);
        tv_nhsyl = findViewById(R.id.tv_nhsyl);
        tv_txt1 = findViewById(R.id.tv_txt1);
        tv_txt2 = findViewById(R.id.tv_txt2);
        tv_txt3 = findViewById(R.id.tv_txt3);
        tv_txt4 = findViewById(R.id.tv_txt4);
        tv_txt5 = findViewById(R.id.tv_txt5);
        tv_txt6 = findViewById(R.id.tv_txt6);
        tv_txt7 = findViewById(R.id.tv_txt7);
        tv_sm_text1 = findViewById(R.id.tv_sm_text1);
        tv_sm_text2 = findViewById(R.id.tv_sm_text2);
        sb_seek_bar = findViewById(R.id.sb_seek_bar);
        tv_buy = findViewById(R.id.tv_buy);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        userModel.getHpRegularInfo(this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        tv_buy.setOnClickListener(this);

        sv_scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At the top, or on overscroll below zero, the bar is fully transparent and shows
                // the white title and white icons.
                if (y <= 0) {
                    rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_back_white);
                    img_right.setImageResource(R.mipmap.icon_help);
                } else if (y > 0 && y <= scrollHeight) {
                    // Alpha grows in step with the scroll: y = 50 gives scale 0.5 and alpha 127.5,
                    // which the cast turns into 127.
                    float scale = (float) y / scrollHeight;
                    float alpha = (255 * scale);
                    tv_title.setTextColor(getResources().getColor(R.color.color_222222));
                    rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    img_back.setImageResource(R.mipmap.icon_back);
                    img_right.setImageResource(R.mipmap.icon_help_gray);
                } else {
                    // Past scrollHeight the alpha is fixed at 255, so scrolling further does no
                    // more blending.
                    rl_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tv_title.setTextColor(getResources().getColor(R.color.color_222222));
                    img_back.setImageResource(R.mipmap.icon_back);
                    img_right.setImageResource(R.mipmap.icon_help_gray);
                }
            }
        });

        sb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb to the nearest of the stops 0, 25, 50, 75 and 100, splitting at
                // the midpoints 12, 37, 62 and 87. Each stop shows the hint for its fixed amount;
                // for example, a release at 40 snaps to 50 and shows 30000.00.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The help page opens only when the web URL config is present; if it is null the
                // tap does nothing.
                if (AppUtil.getWebViewUrl() != null) {
                    AppUtil.startWebView(mContext, "零钱包定期问题", AppUtil.getWebViewUrl().getLqbdq());
                }
                break;
            case R.id.tv_buy:
                // The tab switch and close happen only when isLoginAndIntent returns true.
                if (AppUtil.isLoginAndIntent(mContext)) {
                    TabHostMainActivity.getInstance().setButtonSelected(1);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onHpRegularInfoSuccess(HpRegularInfo bean) {
        if (bean != null) {
            // Any failure while filling views (missing yield objects, unparsable rate or term) is
            // swallowed, leaving the remaining views and the hint as they were.
            try {
                // Every view update sits in one try block, so an exception on any line skips the
                // lines after it, including the seek bar reset at the end.
                tv_nhsyl.setText(bean.getExpect_rate());
                // Up to three safe_lang entries are shown; a shorter list leaves the rest as they
                // were.
                if (bean.getSafe_lang().size() > 0) tv_txt1.setText(bean.getSafe_lang().get(0));
                if (bean.getSafe_lang().size() > 1) tv_txt2.setText(bean.getSafe_lang().get(1));
                if (bean.getSafe_lang().size() > 2) tv_txt3.setText(bean.getSafe_lang().get(2));
                // Adding an empty string turns each yield value into a CharSequence, whatever type
                // the getter returns.
                tv_txt4.setText(bean.getBank_acc_yield().getBank_acc() + "");
                tv_txt5.setText(bean.getBao_acc_yield().getBao_acc() + "");
                tv_txt6.setText(bean.getZero_acc_yield().getZero_acc() + "");
                tv_txt7.setText(bean.getRerular_acc_yield().getRerular_acc() + "");

                // 计算用
                if (StringUtils.isNotNullorEmpty(bean.getExpect_rate())) {
                    // expectRate and timeLimit must be parsed before the setShouYiMonetHint call
                    // below. A value that fails to parse throws into the catch, and the hint is
                    // then not refreshed.
                    expectRate = Double.parseDouble(bean.getExpect_rate());
                }
                if (StringUtils.isNotNullorEmpty(bean.getTime_limit())) {
                    timeLimit = Integer.parseInt(bean.getTime_limit());
                }

                // The raw time_limit text is used here, not the parsed timeLimit.
                tv_sm_text2.setText("投资10万元，" + bean.getTime_limit() + "天" + "最大收益对比(元)");

                // Resets the seek bar to its last stop so the bar and the hint both show the
                // 100000.00 case.
                sb_seek_bar.setProgress(100);
                setShouYiMonetHint("100000.00");
            } catch (Exception e) {
            }
        } else {
            // A null bean shows the empty-data toast instead of filling views.
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        // Runs when the model reports that the request has ended; it hides the progress dialog.
        closeProgressDialog();
    }

    /**
     * money must be a decimal string that Double.parseDouble accepts. StringUtils.getShouYiMoney
     * turns it, with the stored rate and days, into the earnings text. The hint colours two parts:
     * the amount right after the two leading characters, and the earnings just before the final
     * character. For 10000.00 the first span covers indices 2 to 10. The second span ends one
     * character before the end, so it covers exactly syMoney.
     */
    private void setShouYiMonetHint(String money) {
        String syMoney = StringUtils.getShouYiMoney(Double.parseDouble(money), expectRate, timeLimit);

        String hintTxt = "投资" + money + "元，" + timeLimit + "天最多可赚" + syMoney + "元";
        SpannableString span = new SpannableString(hintTxt);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6446)), 2, money.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6446)), hintTxt.length() - 1 - syMoney.length(), hintTxt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sm_text1.setText(span);
    }
}
