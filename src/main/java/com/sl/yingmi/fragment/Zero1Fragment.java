/*
 * Fills one page of the zero-cost purchase detail: a rate chart plus rate, amount and progress
 * texts, all taken from the InvestDetailInfo passed in the arguments under DETAIL_INFO.
 * onCreateView inflates the layout once, then initView binds the widgets and initData turns the
 * info into chart points and text. The interface callbacks do nothing, so the shown code refreshes
 * the data only through the arguments.
 */
package com.sl.yingmi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.ChartModel;
import com.sl.yingmi.model.Bean.InvestDetailInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestDetailListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.Chart;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：   0元购-图表
 */
public class Zero1Fragment extends Fragment implements OnInvestDetailListener {
    private Activity activity; // 当前的activity
    private View view;
    private UserModel userModel = new UserModel();
    private InvestDetailInfo info;
    private Chart chart;
    private TextView tv_top_rate;//最高利率
    private TextView tv_activity_rate;// 活动奖励利率
    private TextView tv_surplus;
    private TextView tv_already_money;//已投金额
    private TextView tv_vote_lang;//投票描述
    private ProgressBar pb_progress;//进度条

    /**
     * Chart points built once by initData; because it is a field, it keeps growing if initData
     * ever runs again.
     */
    private List<ChartModel> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while view is null keeps the cached view across view recreation, so
        // initView, and with it the appending to list, runs only once.
        if (view == null) {
            activity = getActivity();
            view = activity.getLayoutInflater().inflate(R.layout.fragment_zero1, null);
            initView();
        }

        return view;
    }


    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If no arguments are set, info stays null, and initData dereferences it right away,
            // so DETAIL_INFO must be provided.
            info = (InvestDetailInfo) getArguments().getSerializable("DETAIL_INFO");
        }

        chart = (Chart) view.findViewById(R.id.chart);
        tv_top_rate = (TextView) view.findViewById(R.id.tv_top_rate);
        tv_activity_rate = (TextView) view.findViewById(R.id.tv_activity_rate);
        tv_surplus = (TextView) view.findViewById(R.id.tv_surplus);
        tv_already_money = (TextView) view.findViewById(R.id.tv_already_money);
        pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
        tv_vote_lang = (TextView) view.findViewById(R.id.tv_vote_lang);

        initData();
    }

    private void initData() {
        // Each value string becomes one point; a non-numeric string throws NumberFormatException
        // and stops the setup.
        for (String s : info.getSeven_rate().getValue()) {
            ChartModel chartModel = new ChartModel();
            chartModel.percent = Float.parseFloat(s);
            list.add(chartModel);
        }
        // Dates pair with values by index. Points past the end of the key list keep no date. The
        // last key also gets the unit appended, e.g. keys [1,2,3] give dates "1", "2" and "3"
        // followed by the unit.
        for (int i = 0; i < list.size(); i++) {
            if (info.getSeven_rate().getKey().size() > i) {
                list.get(i).date = "" + info.getSeven_rate().getKey().get(i);
                if (info.getSeven_rate().getKey().size() - 1 == i) {
                    list.get(i).date = info.getSeven_rate().getKey().get(i) + info.getSeven_rate().getUnit();
                }
            }
        }
        // Bounds are scaled by 100 and truncated, e.g. 0.0625 becomes 6, matching the integer
        // scale setDatas expects here.
        final int maxPer = (int) (info.getSeven_rate().getValue_max() * 100);
        final int minPer = (int) (info.getSeven_rate().getValue_min() * 100);
        chart.setDrawPoints(false).setFillArea(true).setPlayAnim(true);
        // The data is handed to the chart 10 ms later through a Handler on the calling thread's
        // looper, rather than inside onCreateView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chart.setDatas(list, maxPer, minPer);
            }
        }, 10);


        tv_top_rate.setText(info.getExpect_rate());

        // The extra-rate label is shown only when that string is non-empty; otherwise it is
        // removed from layout with GONE.
        if (StringUtils.isNotNullorEmpty(info.getExtra_rate())) {
            tv_activity_rate.setVisibility(View.VISIBLE);
            tv_activity_rate.setText(info.getExtra_rate());
        } else
            tv_activity_rate.setVisibility(View.GONE);

        tv_surplus.setText(info.getExpect_rate_lang());
        tv_vote_lang.setText(info.getVote_lang());
        String hintTxt = "已投" + info.getAlready_money() + "元";
        SpannableString spanStr = new SpannableString(hintTxt);
        // The span starts at 2 to skip the two-character prefix and covers exactly the amount,
        // e.g. "5000" is colored at positions 2 to 6.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6446)), 2, 2 + info.getAlready_money().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_already_money.setText(spanStr);
        try {
            // Progress is invested/limit as a truncated percent, e.g. 3000/10000 gives 30. Any
            // parse error is swallowed and leaves the bar unchanged.
            pb_progress.setProgress((int) (Double.parseDouble(info.getAlready_money()) / Double.parseDouble(info.getLimit_money()) * 100));
        } catch (Exception e) {
        }

    }


    /**
     * Listener methods are empty; this fragment never registers itself with userModel, so they are
     * not reached from the shown code.
     */
    @Override
    public void onInvestDetailSuccess(InvestDetailInfo response) {

    }

    @Override
    public void onFinish() {

    }


}
