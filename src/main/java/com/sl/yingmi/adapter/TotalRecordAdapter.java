/*
 * Shows yield records in a RecyclerView grouped by month. A month header appears above the first
 * row and above each row whose month differs from the previous row's. The header holds a filter
 * control that calls the listener's onFilter. Tapping a row reports its position, which lets the
 * caller toggle a single expanded detail panel through setSelectExpand. Rows must arrive sorted by
 * month for the headers to group them, since each row is compared only with the row before it.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.TotalRecordInfo;

import java.util.List;

public class TotalRecordAdapter extends RecyclerView.Adapter<TotalRecordAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * onItemClick gets a row tap with its position; onFilter fires from the filter area of any
     * month header.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onFilter();
    }

    private Context mContext;
    private List<TotalRecordInfo> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Position of the only row whose detail panel is open; -1 means no row is open.
     */
    private int selectIndex = -1;

    public TotalRecordAdapter(Context context, List<TotalRecordInfo> data) {
        mContext = context;
        list = data;
    }

    public void updateAdapter(List<TotalRecordInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    /**
     * Toggles the panel: calling with the open position closes it, and any other position opens
     * that row and closes the previous one. For example, 2 then 2 gives -1, while 2 then 5 leaves
     * only row 5 open.
     */
    public void setSelectExpand(int pos) {
        if (selectIndex == pos) {
            selectIndex = -1;
        } else {
            selectIndex = pos;
        }
        notifyDataSetChanged();
    }

    @Override
    public TotalRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_total_record,
                parent, false);
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TotalRecordInfo info = list.get(position);
        // Tag: 1 = first header, 2 = header at a month change, 3 = plain row
        if (position == 0) {
            // For example, months "A", "A", "B" give tags 1, 3 and 2, with headers on rows 0 and
            // 2.
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            holder.itemView.setTag(1);
        } else {
            String time = list.get(position - 1).getMon_time();
            // TextUtils.equals treats two null months as equal, so neighbouring rows with null
            // months share one header.
            if (!TextUtils.equals(info.getMon_time(), time)) {
                holder.rl_header_filter.setVisibility(View.VISIBLE);
                holder.tv_header_time.setText(info.getMon_time());
                holder.itemView.setTag(2);
            } else {
                holder.rl_header_filter.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            }
        }

        // Set on every bind, including rows whose header is hidden, where it cannot be tapped.
        holder.rl_header_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFilter();
                }
            }
        });

        holder.tv_name.setText(info.getYield_desc());
        holder.tv_time.setText(info.getC_time());
        holder.tv_jy_time.setText(info.getYield_time());
        holder.tv_money.setText(info.getYield_money());

        if (selectIndex == position) {
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.ll_detail.setVisibility(View.GONE);
        }

        // The month is also kept in the content description, so code that holds only the view can
        // read it.
        holder.itemView.setContentDescription(info.getMon_time());
        // The view id carries the position for onClick
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Reads the position from the view id set during binding, not from the tag, which holds the
     * header kind.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, view.getId());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_jy_no;
        public TextView tv_jy_money;
        public TextView tv_jy_time;
        public TextView tv_money;
        public TextView tv_header_time;
        public RelativeLayout rl_header_filter;
        public LinearLayout ll_detail;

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
            tv_jy_money = (TextView) itemView.findViewById(R.id.tv_jy_money);
        }
    }
}
