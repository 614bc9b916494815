/*
 * Lists the user's investments in a RecyclerView. Each row shows the product name, earned and
 * pending yield, amount invested, rate and term, an optional recast label and a progress bar of
 * elapsed time. The time percentage string drives both the bar and the end text: at 100 or more
 * the row is drawn as finished, otherwise the bar shows the whole-number part and the cash-out
 * date is shown. Row taps reach the registered listener through the adapter's onClick, using the
 * position stored as the item view's tag.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.InvestingInfo;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class MyInvestmentAdapter extends RecyclerView.Adapter<MyInvestmentAdapter.ViewHolder>implements View.OnClickListener{

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    private Context mContext;
    private List<InvestingInfo> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MyInvestmentAdapter(Context context, List<InvestingInfo> list){
        this.mContext = context;
        this.list = list;
    }

    public void updateAdapter(List<InvestingInfo> _list){
        list = _list;
        notifyDataSetChanged();
    }

    @Override
    public MyInvestmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_investment,
                parent, false);
        ViewHolder vh = new ViewHolder(view);

        view.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      InvestingInfo info = list.get(position);
      holder.tv_invest_name.setText(info.getName());
      holder.tv_sy_money.setText(info.getTotal_yield_money());
      holder.tv_stay_sy_money.setText(info.getStay_yield_money());
      // Prefixes the invested amount with "已投", so "1000" shows as "已投1000".
      holder.tv_invest_money.setText("已投"+info.getMoney());

        // Joins rate and term, so rate "8.5" and 30 days give "8.5%|30天".
        holder.tv_rate_day.setText(info.getCurrent_yield_rate()+"%|"+info.getRegular_days()+"天");
        // Hidden when the recast flag is empty.
        if(!StringUtils.isNotNullorEmpty(info.getRe_cast())){
          holder.tv_recast_status.setVisibility(View.GONE);
        }else {
          holder.tv_recast_status.setVisibility(View.VISIBLE);
        }
         // The label text is set even while the label is hidden, so it is already current when a
         // later bind shows it.
         holder.tv_recast_status.setText(info.getRecast_lang());
        // Time percent must parse as a number: Double.parseDouble throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        if(Double.parseDouble(info.getTime_percent())>=100){
            holder.pb_progress.setProgress(100);
            // A full bar with the finished drawable and the "已结束" ended text.
            holder.pb_progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_end));
            holder.tv_end_time.setText("已结束");

        }else {
            // The drawable is swapped back before progress is set because a recycled row may still
            // carry the finished drawable. The int cast drops the fraction, so "42.7" shows as 42.
            holder.pb_progress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar));
            holder.pb_progress.setProgress((int) Double.parseDouble(info.getTime_percent()));
            holder.tv_end_time.setText(info.getEnable_cash_date());
        }
        // onClick casts this tag back to int to find the tapped position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ProgressBar pb_progress;
        public TextView tv_invest_name;
        public TextView tv_end_time;
        public TextView tv_sy_money;
        public TextView tv_stay_sy_money;
        public TextView tv_invest_money;
        public TextView tv_rate_day;
        public TextView tv_recast_status;
        public ViewHolder(View itemView) {
            super(itemView);
            pb_progress = (ProgressBar)itemView.findViewById(R.id.pb_progress);
            tv_invest_name = (TextView)itemView.findViewById(R.id.tv_invest_name);
            tv_end_time = (TextView)itemView.findViewById(R.id.tv_end_time);
            tv_sy_money = (TextView)itemView.findViewById(R.id.tv_sy_money);
            tv_stay_sy_money = (TextView)itemView.findViewById(R.id.tv_stay_sy_money);
            tv_invest_money = (TextView)itemView.findViewById(R.id.tv_invest_money);
            tv_rate_day = (TextView)itemView.findViewById(R.id.tv_rate_day);
            tv_recast_status = (TextView)itemView.findViewById(R.id.tv_recast_status);
        }
    }
}
