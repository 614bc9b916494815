/*
 * Draws one bar per YieldInfo, with each bar's height derived from its yield percentage and one
 * bar highlighted as selected. updateAdapter highlights the last bar, which is labelled "今天"
 * instead of its time, and setSelectIndex moves the highlight. Each row keeps its position in its
 * tag, so a tap reports that position to the listener.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.YieldInfo;

import java.util.List;

public class YieldChatAdapter extends RecyclerView.Adapter<YieldChatAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<YieldInfo> list;
    /**
     * Stays 0 until updateAdapter or setSelectIndex changes it.
     */
    private int selectIndex = 0;

    public YieldChatAdapter(Context context, List<YieldInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    //刷新
    public void updateAdapter(List<YieldInfo> list) {
        this.list = list;
        // The newest, last item becomes selected. An empty list gives -1, so no bar is
        // highlighted.
        selectIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        // Any index is accepted. An index outside the list simply highlights no bar.
        selectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public YieldChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yield_chat, parent, false);
        ViewHolder vh = new ViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        YieldInfo info = list.get(position);
        if (info != null) {
            ViewGroup.LayoutParams params = holder.view_chat.getLayoutParams();
            //柱高按收益率换算，限制在50到150之间
            int height = (int) Double.parseDouble(info.getYield_percent()) * 2;
            // The cast truncates the parsed value before it is doubled. "30.6" gives 30 * 2 = 60,
            // "20" gives 40 and is raised to 50, and "80" gives 160 and is cut to 150. The result
            // is applied as a pixel height.
            if (height <= 50) {
                height = 50;
            } else if (height > 150) {
                height = 150;
            }
            params.height = height;
            holder.view_chat.setLayoutParams(params);
            // The last bar is labelled with a fixed string instead of its time.
            if (position == list.size() - 1) {
                holder.tv_time.setText("今天");
            } else {
                holder.tv_time.setText(info.getTime());
            }
            // Both branches set the background and the text color, so a reused holder drops its
            // previous highlight.
            if (position == selectIndex) {
                holder.view_chat.setBackgroundResource(R.drawable.bg_chat2_radius999);
                holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.view_chat.setBackgroundResource(R.drawable.bg_chat1_radius999);
                holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_eaeaea));
            }
        }
        // The position is stored as a tag, which onClick unboxes; null items get it too.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view_chat;
        public TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            view_chat = view.findViewById(R.id.view_chat);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    //recycleview 点击监听
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //tag为绑定时设置的位置
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }
}
