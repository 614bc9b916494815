/*
 * Shows a list of TyjInfo records grouped under month headers. A header appears on the first row
 * and on any row whose month differs from the row before it. A tap on a row reports that row's
 * position to the listener, which can then call setSelectExpand to open or close the row's detail
 * panel and flip its arrow. A tap on a header calls onFilter instead. Every change to the list or
 * to the selection rebinds all rows.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.TyjInfo;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class TyjRecordAdapter extends RecyclerView.Adapter<TyjRecordAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<TyjInfo> list;
    /**
     * Only one index is kept, so at most one row is expanded at a time.
     */
    private int selectIndex = -1;   //-1未展开，否则为展开项的位置

    public TyjRecordAdapter(Context context, List<TyjInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    //刷新
    public void updateAdapter(List<TyjInfo> list) {
        // The given list is kept by reference. selectIndex is not reset, so an expanded position
        // stays expanded even if different data now sits there.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectExpand(int index) {
        // Choosing the already expanded position collapses it, and any other position replaces the
        // old one. For example, calls with 3, 5, 5 leave row 3 open, then row 5, then no row.
        if (selectIndex == index) selectIndex = -1; //收起
        else selectIndex = index;   //展开
        notifyDataSetChanged();
    }

    /**
     * The adapter itself is the click listener for every row view. Because a view is recycled
     * across positions, the position it reports comes from the view id set in onBindViewHolder.
     */
    @Override
    public TyjRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_tyj_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TyjInfo info = list.get(position);

        //头部控制
        if (position == 0) {
            // Row 0 always shows its header because there is no earlier row to compare with.
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            // The tag records the row kind: 1 for the first row, 2 for a later row that starts a
            // new month, 3 for a row with no header.
            holder.itemView.setTag(1);  //header:日期
        } else if (!TextUtils.equals(info.getMon_time(), list.get(position - 1).getMon_time())) { //月份变化时显示头部
            // TextUtils.equals treats two null months as equal. With months A, A, B, headers show
            // on rows 0 and 2 only.
            holder.rl_header_filter.setVisibility(View.VISIBLE);
            holder.tv_header_time.setText(info.getMon_time());
            holder.itemView.setTag(2);
        } else {
            // The header is hidden explicitly because a recycled holder may last have been bound
            // to a header row.
            holder.rl_header_filter.setVisibility(View.GONE);
            holder.itemView.setTag(3);  //list
        }

        // A new listener is attached on every bind. It reads mOnItemClickListener at click time,
        // so a listener set after binding still gets onFilter.
        holder.rl_header_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFilter();
                }
            }
        });

        holder.tv_name.setText(info.getRemark());
        holder.tv_time.setText(info.getC_time());
        holder.tv_jy_time.setText(info.getJy_time());
        holder.tv_jy_money.setText(info.getBalance_money());
        //留言
        if (StringUtils.isNotNullorEmpty(info.getRemark_desc())) {
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText(info.getRemark_desc());
        } else {
            holder.ll_remark.setVisibility(View.GONE);
        }
        // Action type "2" draws the amount in green, and every other type uses the color_ff6446
        // resource.
        if (info.getAction_type().equals("2")) {
            holder.tv_money.setTextColor(Color.parseColor("#55d324"));
        } else {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
        }
        holder.tv_money.setText(info.getMoney());

        //选择项展开
        if (selectIndex == position) {
            // Both branches set the panel and the arrow, so a reused holder never keeps another
            // row's expanded state.
            holder.ll_detail.setVisibility(View.VISIBLE);
            holder.iv_arrow.setImageResource(R.mipmap.up);
        } else {
            holder.ll_detail.setVisibility(View.GONE);
            holder.iv_arrow.setImageResource(R.mipmap.down);
        }

        holder.itemView.setContentDescription(info.getMon_time());
        // The position is stored as the view id so that onClick can report it.
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_header_filter;
        public LinearLayout ll_detail;
        public TextView tv_header_time, tv_money, tv_name, tv_time, tv_jy_time, tv_jy_money, tv_remark;
        public LinearLayout ll_remark;
        public ImageView iv_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_header_filter = (RelativeLayout) itemView.findViewById(R.id.rl_header_filter);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            tv_header_time = (TextView) itemView.findViewById(R.id.tv_header_time);

            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_jy_time = (TextView) itemView.findViewById(R.id.tv_jy_time);
            tv_jy_money = (TextView) itemView.findViewById(R.id.tv_jy_money);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

            ll_remark = (LinearLayout) itemView.findViewById(R.id.ll_remark);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    //recycleview 点击监听
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onFilter();
    }

    /**
     * Null until setOnItemClickListener is called. Both click paths check it and do nothing while
     * it is null.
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
