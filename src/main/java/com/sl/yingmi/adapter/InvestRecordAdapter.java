/*
 * Binds each InvestRecordInfo in the list to one row of item_invest_record. Rows are created in
 * onCreateViewHolder, filled by position in onBindViewHolder, and counted from the current list.
 * updateAdapter swaps the list and redraws everything.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.InvestRecordInfo;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

/**
 * Buy records of a product: buyer's phone (middle digits hidden), amount and time.
 */
public class InvestRecordAdapter extends RecyclerView.Adapter<InvestRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list passed in is used directly rather than copied, and it must be non-null because
     * getItemCount calls size().
     */
    private List<InvestRecordInfo> list;

    public InvestRecordAdapter(Context context, List<InvestRecordInfo> data) {
        mContext = context;
        list = data;
    }

    /**
     * Replaces the whole list and triggers a full rebind rather than item-level change
     * notifications.
     */
    public void updateAdapter(List<InvestRecordInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invest_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InvestRecordInfo info = list.get(position);
        // The phone passes through StringUtils.formatCellPhone before it is shown.
        holder.tv_record_tel.setText(StringUtils.formatCellPhone(info.getTel()));
        // The money value is shown exactly as the model returns it, followed by 元.
        holder.tv_record_money.setText(info.getMoney() + "元");
        holder.tv_record_time.setText(info.getC_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_record_tel;
        public TextView tv_record_money;
        public TextView tv_record_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_record_tel = (TextView) itemView.findViewById(R.id.tv_record_tel);
            tv_record_money = (TextView) itemView.findViewById(R.id.tv_record_money);
            tv_record_time = (TextView) itemView.findViewById(R.id.tv_record_time);
        }
    }
}
