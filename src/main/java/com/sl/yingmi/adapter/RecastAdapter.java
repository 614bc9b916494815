/*
 * Shows recast records in a RecyclerView as read-only rows of name, date range, amount, current
 * rate, total yield and recast phase. Each field of the record is copied straight into its text
 * view. It has no click handling, and updateAdapter replaces the whole list and redraws.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.RecastInfo;

import java.util.List;

public class RecastAdapter extends RecyclerView.Adapter<RecastAdapter.ViewHolder>{

    private Context mContext;
    private List<RecastInfo> list;

    public RecastAdapter(Context context, List<RecastInfo> data) {
        mContext = context;
        list = data;
    }

    /**
     * Keeps the passed list reference instead of a copy, so later changes to that list show up at
     * the next bind.
     */
    public void updateAdapter(List<RecastInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    @Override
    public RecastAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout parameters without
        // attaching it, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recast_list,
                parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecastInfo info = list.get(position);
        if (info != null) {
            holder.tv_name.setText(info.getName());
            holder.tv_time.setText(info.getDate_range());
            holder.tv_invest_money.setText(info.getMoney());
            holder.tv_rate.setText(info.getCurrent_yield_rate());
            holder.tv_yield_money.setText(info.getTotal_yield_money());
            // Prefixing "" turns the phase into a String whatever its type. This makes setText use
            // its CharSequence form, so a number is never looked up as a resource id.
            holder.tv_recast_count.setText(""+info.getRecast_phase());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_invest_money;
        public TextView tv_rate;
        public TextView tv_yield_money;
        public TextView tv_recast_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_invest_money = (TextView)itemView.findViewById(R.id.tv_invest_money);
            tv_rate = (TextView)itemView.findViewById(R.id.tv_rate);
            tv_yield_money = (TextView)itemView.findViewById(R.id.tv_yield_money);
            tv_recast_count = (TextView)itemView.findViewById(R.id.tv_recast_count);
        }
    }
}
