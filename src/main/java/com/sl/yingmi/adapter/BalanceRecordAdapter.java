/*
 * Binds balance records to RecyclerView rows in the same pattern as the account-record list.
 * Consecutive rows with equal mon_time values share one header, shown only on the first row of the
 * run, and at most one row shows its detail section. Besides the amount, each row shows a
 * balance_money figure, and there is no head-word badge. Row clicks are routed through the
 * adapter's onClick using the position stored as the view id, and header clicks call onFilter.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.BalanceInfo;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class BalanceRecordAdapter extends RecyclerView.Adapter<BalanceRecordAdapter.ViewHolder>
        implements View.OnClickListener {

    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<BalanceInfo> list;
    /**
     * Index of the expanded row, or -1 when no row is expanded.
     */
    private int selectIndex = -1;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onFilter();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_header_filter;
        public TextView tv_header_time, tv_money, tv_name, tv_time, tv_jy_no, tv_jy_time, tv_balance_money;
        public TextView tv_remark, tv_jy_status;
        public LinearLayout ll_status, ll_detail, ll_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_header_filter = (RelativeLayout) itemView.findViewById(R.id.rl_header_filter);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            tv_header_time = (TextView) itemView.findViewById(R.id.tv_header_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_jy_no = (TextView) itemView.findViewById(R.id.tv_jy_no);
            tv_jy_time = (TextView) itemView.findViewById(R.id.tv_jy_time);
            tv_balance_money = (TextView) itemView.findViewById(R.id.tv_balance_money);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            ll_status = (LinearLayout) itemView.findViewById(R.id.ll_status);
            ll_remark = (LinearLayout) itemView.findViewById(R.id.ll_remark);
            tv_jy_status = (TextView) itemView.findViewById(R.id.tv_jy_status);
        }
    }

    public BalanceRecordAdapter(Context context, List<BalanceInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Swaps in a new list and rebinds all rows; the list must be non-null since getItemCount reads
     * its size.
     */
    public void updateAdapter(List<BalanceInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Calling with the already expanded index collapses it: selectIndex 2 with index 2 gives -1,
     * and index 4 gives 4.
     */
    public void setSelectExpand(int index) {
        if (selectIndex == index) {
            selectIndex = -1;
        } else {
            selectIndex = index;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_balance_list, parent, false);
        // All rows share this adapter as their click listener.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BalanceInfo info = list.get(position);
        // The first row always carries a header (tag 1). A later row gets one (tag 2) only when
        // its mon_time differs from the row above; otherwise the header is hidden (tag 3).
        // Example: B, B, C gives tags 1, 3, 2.
        if (position == 0) {
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            holder.itemView.setTag(1);
        } else {
            if (!TextUtils.equals(info.getMon_time(), list.get(position - 1).getMon_time())) {
                holder.rl_header_filter.setVisibility(View.VISIBLE);
                holder.tv_header_time.setText(info.getMon_time());
                holder.itemView.setTag(2);
            } else {
                holder.rl_header_filter.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            }
        }
        // Reassigned on every bind so a recycled holder reports to whichever listener is current.
        holder.rl_header_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFilter();
                }
            }
        });

        holder.tv_name.setText(info.getOrder_desc());
        holder.tv_time.setText(info.getC_time());
        holder.tv_jy_no.setText(info.getNum_id());
        holder.tv_jy_time.setText(info.getPay_time());
        // balance_money is shown exactly as the record holds it, with no formatting.
        holder.tv_balance_money.setText(info.getBalance_money());

        // The status section shows only for non-empty jy_status. Status "5" then picks the
        // color_55d324 resource, and any other status picks color_222222.
        if (StringUtils.isNotNullorEmpty(info.getJy_status())) {
            holder.ll_status.setVisibility(View.VISIBLE);
            holder.tv_jy_status.setText(info.getJy_status());
            if (info.getStatus().equals("5")) {
                holder.tv_jy_status.setTextColor(mContext.getResources().getColor(R.color.color_55d324));
            } else {
                holder.tv_jy_status.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }
        } else {
            holder.ll_status.setVisibility(View.GONE);
        }

        // Types above 50 use the literal hex colour and all others the color_ff6446 resource;
        // order_type has to parse as a decimal integer.
        if (Integer.parseInt(info.getOrder_type()) > 50) {
            holder.tv_money.setTextColor(Color.parseColor("#55d324"));
        } else {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
        }
        holder.tv_money.setText(info.getAccount_money());

        // Every row is rebound after setSelectExpand, so this check both opens the selected row
        // and closes the one opened before.
        if(selectIndex == position){
            holder.ll_detail.setVisibility(View.VISIBLE);
        }else{
            holder.ll_detail.setVisibility(View.GONE);
        }

        // The remark section is hidden for null or empty text, so a recycled row shows no earlier
        // remark.
        if(StringUtils.isNotNullorEmpty(info.getRemark())){
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(info.getRemark());
        }else{
            holder.ll_remark.setVisibility(View.GONE);
        }

        holder.itemView.setContentDescription(info.getMon_time());
        // The position written here is what onClick passes on as the item position.
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // v.getId() returns the position written during the last bind of this row.
            mOnItemClickListener.onItemClick(v, v.getId());
        }
    }
}
