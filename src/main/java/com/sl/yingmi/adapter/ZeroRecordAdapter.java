/*
 * Shows AccountRecordInfo records grouped under month headers, with a header on the first row and
 * wherever a row's month differs from the row before it. A tap on a row reports the position
 * stored in its view id to the listener, which can call setSelectExpand to show that row's detail
 * panel, and only one row is open at a time. A tap on a header calls onFilter. Each row colors its
 * amount by order type and its status by status code, and shows the status and remark lines only
 * when they have text.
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
import com.sl.yingmi.model.Bean.AccountRecordInfo;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class ZeroRecordAdapter extends RecyclerView.Adapter<ZeroRecordAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<AccountRecordInfo> list;
    /**
     * Only one index is kept, so at most one detail panel is open.
     */
    private int selectIndex = -1;   //-1未展开，否则为展开项的位置

    public ZeroRecordAdapter(Context context, List<AccountRecordInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    //刷新
    public void updateAdapter(List<AccountRecordInfo> list) {
        // The list is kept by reference and all rows are rebound. The expanded position is kept as
        // it is.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectExpand(int index) {
        // A repeated index collapses the row. For example, calls with 2, 2 open row 2 and then
        // close it.
        if (selectIndex == index) selectIndex = -1; //收起
        else selectIndex = index;   //展开
        notifyDataSetChanged();
    }

    /**
     * The adapter handles clicks for every row view and reads the position back from the view id
     * set in onBindViewHolder.
     */
    @Override
    public ZeroRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_zero_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AccountRecordInfo info = list.get(position);

        //头部控制
        if (position == 0) {
            // Row 0 always shows its header because no earlier row exists.
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            // The tag marks the row kind: 1 for the first row, 2 for a row that starts a new
            // month, 3 for a row with no header.
            holder.itemView.setTag(1);  //header:日期
        } else if (!TextUtils.equals(info.getMon_time(), list.get(position - 1).getMon_time())) { //月份变化时显示头部
            // TextUtils.equals treats two null months as equal. With months A, B, B, headers
            // appear on rows 0 and 1.
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            holder.itemView.setTag(2);
        } else {
            // The header is hidden explicitly because the holder may have shown a header for
            // another row before.
            holder.rl_header_filter.setVisibility(View.GONE);
            holder.itemView.setTag(3);  //list
        }

        // The listener is looked up at click time, so one set after binding still receives
        // onFilter.
        holder.rl_header_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFilter();
                }
            }
        });

        holder.tv_name.setText(info.getOrder_desc());
        holder.tv_time.setText(info.getC_time());
        holder.tv_jy_no.setText(info.getNum_id());
        holder.tv_jy_time.setText(info.getPay_time());

        // The status line appears only when jy_status has text. Its color comes from the separate
        // status field: "5" uses color_55d324, and any other value uses color_222222.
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
        // order_type is parsed as an integer, so a non-numeric value throws NumberFormatException.
        // 51 and above give green, and 50 or below gives color_ff6446.
        if (Integer.parseInt(info.getOrder_type()) > 50) {
            holder.tv_money.setTextColor(Color.parseColor("#55d324"));
        } else {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
        }

        holder.tv_money.setText(info.getAccount_money());
        // Only the expanded position shows its detail panel, and every other row hides it again
        // after reuse.
        if (selectIndex == position) {
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.ll_detail.setVisibility(View.GONE);
        }

        // The remark line is shown only for a non-empty remark and is hidden otherwise, so reused
        // rows lose old remarks.
        if (StringUtils.isNotNullorEmpty(info.getRemark())) {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(info.getRemark());
        } else {
            holder.ll_remark.setVisibility(View.GONE);
        }

        holder.itemView.setContentDescription(info.getMon_time());
        // The view id carries the position to onClick.
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_header_filter;
        public LinearLayout ll_detail;
        public TextView tv_header_time, tv_money, tv_name, tv_time, tv_jy_no, tv_jy_time, tv_remark;
        public LinearLayout ll_status, ll_remark;
        public TextView tv_jy_status;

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
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

            ll_status = (LinearLayout) itemView.findViewById(R.id.ll_status);
            ll_remark = (LinearLayout) itemView.findViewById(R.id.ll_remark);
            tv_jy_status = (TextView) itemView.findViewById(R.id.tv_jy_status);
        }
    }

    //recycleview 点击监听
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onFilter();
    }

    /**
     * Null until set. Row and header taps do nothing while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //id为绑定时设置的位置
            mOnItemClickListener.onItemClick(view, view.getId());
        }
    }
}
