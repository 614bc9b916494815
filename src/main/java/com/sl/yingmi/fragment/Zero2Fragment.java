/*
 * Shows a yield comparison for the zero-cost product from the InvestDetailInfo passed under
 * DETAIL_INFO. initData fills an optional grid of advantage items, the hint texts and three
 * horizontal bars. The bars are sized only after the first layout pass, because label widths
 * depend on the measured bar width. setListener then lets a seek bar snap to five stops, each
 * mapped to a fraction of the limit amount, and the earnings hint is recomputed through
 * setShouYiMonetHint. That hint depends on expectRate, so expectRate has to be parsed before the
 * first hint is built.
 */
package com.sl.yingmi.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.adapter.ZeroMoreAdapter;
import com.sl.yingmi.model.Bean.InvestDetailInfo;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：   0元购-收益对比
 */
public class Zero2Fragment extends Fragment {
    private Activity activity; // 当前的activity
    private View view;
    private InvestDetailInfo info;
    private ProgressBar pb_progress1;//进度条
    private ProgressBar pb_progress2;//进度条
    private ProgressBar pb_progress3;//进度条
    private TextView tv_zero_acc_yield;
    private TextView tv_bao_acc_yield;
    private TextView tv_bank_acc_yield;
    private TextView tv_sm_text1;
    private TextView tv_sm_text2;
    private SeekBar sb_seek_bar;//seekBar
    private LinearLayout ll_more;
    private MyGridView gv_view;
    private List<InvestDetailInfo.ZeroAdvantageIntroduceBean> list;
    private ZeroMoreAdapter adapter;

    /**
     * Fixed horizon in days for every earnings hint; the "30天" wording in initData assumes this
     * same value.
     */
    private int timeLimit = 30;//总天数
    /**
     * Stays 0 until initData parses the expected rate, so hints built before that would show zero
     * earnings.
     */
    private double expectRate = 0d;//年化收益

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view means initView and setListener run only on the first onCreateView.
        if (view == null) {
            activity = getActivity();
            view = activity.getLayoutInflater().inflate(R.layout.fragment_zero2, null);
            initView();
        }
        return view;
    }


    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (InvestDetailInfo) getArguments().getSerializable("DETAIL_INFO");
        }
        pb_progress1 = (ProgressBar) view.findViewById(R.id.pb_progress1);
        pb_progress2 = (ProgressBar) view.findViewById(R.id.pb_progress2);
        pb_progress3 = (ProgressBar) view.findViewById(R.id.pb_progress3);
        tv_zero_acc_yield = (TextView) view.findViewById(R.id.tv_zero_acc_yield);
        tv_bao_acc_yield = (TextView) view.findViewById(R.id.tv_bao_acc_yield);
        tv_bank_acc_yield = (TextView) view.findViewById(R.id.tv_bank_acc_yield);
        tv_sm_text1 = (TextView) view.findViewById(R.id.tv_sm_text1);
        tv_sm_text2 = (TextView) view.findViewById(R.id.tv_sm_text2);
        sb_seek_bar = (SeekBar) view.findViewById(R.id.sb_seek_bar);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        gv_view = (MyGridView) view.findViewById(R.id.gv_view);


        // Data comes before the listener, since the seek bar handler reads info and expectRate.
        initData();
        setListener();
    }


    private void initData() {
        // Without info nothing is filled, and the widgets keep their layout defaults.
        if (info != null) {
            list = new ArrayList<>();
            // The grid appears only for a non-empty list; the empty ArrayList above is replaced by
            // the info's own list.
            if (info.getZero_advantage_introduce() != null && info.getZero_advantage_introduce().size() > 0) {
                ll_more.setVisibility(View.VISIBLE);
                list = info.getZero_advantage_introduce();
                adapter = new ZeroMoreAdapter(getActivity(), list);
                gv_view.setAdapter(adapter);
            } else {
                ll_more.setVisibility(View.GONE);
            }
            // Must run before setShouYiMonetHint below, which reads expectRate; a non-numeric rate
            // throws here.
            expectRate = Double.parseDouble(info.getExpect_rate());
            // Starts at the top stop, matching the full limit amount used for the first hint.
            sb_seek_bar.setProgress(100);


            setShouYiMonetHint(info.getLimit_money());

            String smText2 = "投资" + info.getLimit_money() + "元，30天最大收益对比(元)";
            SpannableString spanStr1 = new SpannableString(smText2);
            // Colors the amount after the two-character prefix, e.g. limit "10000" colors
            // positions 2 to 7.
            spanStr1.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ff6446)), 2, 2 + info.getLimit_money().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // indexOf finds the first "30天", and the end +2 colors only the digits "30", not the
            // day character.
            spanStr1.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ff6446)), smText2.indexOf("30天"), smText2.indexOf("30天") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_sm_text2.setText(spanStr1);


            // Widths are only known after layout, so bar sizing waits for the first layout pass.
            pb_progress1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at the first callback so the sizing below runs once; later layouts
                    // would otherwise reset the widths again.
                    pb_progress1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // All three labels are sized against the first bar's width.
                    int proWidth = pb_progress1.getWidth();
                    if (info.getZero_acc_yield() != null) {
                        pb_progress1.setProgressDrawable(getProDrawable("#ff5429", "#eaeaea"));
                        // The percent string is truncated for the progress but kept fractional for
                        // the label width, e.g. width 600 and "42.5" give progress 42 and a 255 px
                        // label.
                        pb_progress1.setProgress((int) Double.parseDouble(info.getZero_acc_yield().getZero_percent()));
                        tv_zero_acc_yield.setText("" + info.getZero_acc_yield().getZero_acc());

                        ViewGroup.LayoutParams layoutParams = tv_zero_acc_yield.getLayoutParams();
                        layoutParams.width = (int) (proWidth * Double.parseDouble(info.getZero_acc_yield().getZero_percent()) / 100);
                        tv_zero_acc_yield.setLayoutParams(layoutParams);
                    }
                    // Each comparison bar is filled only when its yield object is present;
                    // otherwise it keeps the layout's drawable and text.
                    if (info.getBao_acc_yield() != null) {
                        pb_progress2.setProgressDrawable(getProDrawable("#feaa00", "#eaeaea"));
                        pb_progress2.setProgress((int) Double.parseDouble(info.getBao_acc_yield().getBao_percent()));
                        tv_bao_acc_yield.setText("" + info.getBao_acc_yield().getBao_acc());
                        ViewGroup.LayoutParams layoutParams = tv_bao_acc_yield.getLayoutParams();
                        layoutParams.width = (int) (proWidth * Double.parseDouble(info.getBao_acc_yield().getBao_percent()) / 100);
                        tv_bao_acc_yield.setLayoutParams(layoutParams);

                    }
                    if (info.getBank_acc_yield() != null) {
                        pb_progress3.setProgressDrawable(getProDrawable("#00BFFF", "#eaeaea"));
                        pb_progress3.setProgress((int) Double.parseDouble(info.getBank_acc_yield().getBank_percent()));
                        tv_bank_acc_yield.setText("" + info.getBank_acc_yield().getBank_acc());
                        ViewGroup.LayoutParams layoutParams = tv_bank_acc_yield.getLayoutParams();
                        layoutParams.width = (int) (proWidth * Double.parseDouble(info.getBank_acc_yield().getBank_percent()) / 100);
                        tv_bank_acc_yield.setLayoutParams(layoutParams);
                    }
                }
            });

        }

    }

    private void setListener() {


        sb_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 吸附到最近的档位，并按对应比例计算投资金额
                int seekProgress = seekBar.getProgress();
                // Release snaps to the nearest stop: below 12 goes to 0 (10% of the limit), 12–36
                // to 25 (20%), 37–61 to 50 (30%), 62–86 to 75 (50%), and 87 and up to 100 (full
                // limit). For a limit of 10000, releasing at 40 snaps to 50 and passes "3000.0",
                // since string concatenation of a double keeps the ".0". onProgressChanged is
                // empty, so the hint changes only on release.
                if (seekProgress < 12) {
                    sb_seek_bar.setProgress(0);
                    setShouYiMonetHint("" + (Double.parseDouble(info.getLimit_money()) * 0.1));
                } else if (seekProgress >= 12 && seekProgress < 37) {
                    sb_seek_bar.setProgress(25);
                    setShouYiMonetHint("" + (Double.parseDouble(info.getLimit_money()) * 0.2));
                } else if (seekProgress >= 37 && seekProgress < 62) {
                    sb_seek_bar.setProgress(50);
                    setShouYiMonetHint("" + (Double.parseDouble(info.getLimit_money()) * 0.3));
                } else if (seekProgress >= 62 && seekProgress < 87) {
                    sb_seek_bar.setProgress(75);
                    setShouYiMonetHint("" + (Double.parseDouble(info.getLimit_money()) * 0.5));
                } else if (seekProgress >= 87) {
                    sb_seek_bar.setProgress(100);
                    setShouYiMonetHint("" + (Double.parseDouble(info.getLimit_money())));
                }
            }
        });

    }

    //创建横向进度
    private Drawable getProDrawable(String color1, String color2) {
        // Builds a two-layer progress drawable: a rounded color2 background and a rounded color1
        // foreground wrapped in a ScaleDrawable. Width scale 1.0 and height scale 0 let the
        // drawable level shrink it only horizontally, anchored left, so the fill grows from the
        // left.
        LayerDrawable layerDrawable;//层级图形
        GradientDrawable gradientDrawable;//渐变图形
        GradientDrawable gradientDrawable2;//渐变图形
        ScaleDrawable scaleDrawable;//缩放图形
        gradientDrawable = new GradientDrawable();// 创建外设的Drawable，即背景
        gradientDrawable.setCornerRadius(15f);
        gradientDrawable.setColor(Color.parseColor(color2));
        gradientDrawable2 = new GradientDrawable();// 前景进度的Drawable
        gradientDrawable2.setCornerRadius(15f);
        gradientDrawable2.setColor(Color.parseColor(color1));
        // 三个参数：画板、缩放的方向：GRAVITY_LEFT则为从左向右、缩放形状大小
        scaleDrawable = new ScaleDrawable(gradientDrawable2,
                Gravity.LEFT | Gravity.CENTER_HORIZONTAL, 1.0f, 0);
        Drawable[] array = new Drawable[2];
        array[0] = gradientDrawable;
        array[1] = scaleDrawable;
        layerDrawable = new LayerDrawable(array);
        // ProgressBar finds its layers by these ids; it sets the level on the
        // android.R.id.progress layer, so without that id the foreground would not follow the
        // progress.
        layerDrawable.setId(0, android.R.id.background); // 背景
        layerDrawable.setId(1, android.R.id.progress); // 前景
        return layerDrawable;
    }

    /**
     * Builds the text "投资{money}元，{days}天最多可赚{earnings}元", with earnings from
     * StringUtils.getShouYiMoney using the money, expectRate and timeLimit. money must parse as a
     * double. The amount is colored from index 2. The earnings are colored by counting back from
     * the trailing "元", e.g. earnings "2.50" cover the four characters just before the final
     * character.
     */
    private void setShouYiMonetHint(String money) {//设置投资收益提示

        String shouYi = StringUtils.getShouYiMoney(Double.parseDouble(money), expectRate, timeLimit);
        String hintTxt = "投资" + money + "元，" + timeLimit + "天最多可赚" + shouYi + "元";
        SpannableString spanStr = new SpannableString(hintTxt);
        spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ff6446)), 2, 2 + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_ff6446)), hintTxt.length() - 1 - shouYi.length(), hintTxt.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_sm_text1.setText(spanStr);
    }


}
