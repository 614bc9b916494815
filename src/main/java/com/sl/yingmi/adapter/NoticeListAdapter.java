/*
 * Shows NoticeInfo rows, each with a title and a summary. This adapter is the single click
 * listener for every row. Each bind stores the row's position as its view tag, and a click reads
 * that tag back and forwards the view and position to the listener given to
 * setOnItemClickListener.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.NoticeInfo;

import java.util.List;

/**
 * Notice list: title and summary; a row click reports the position stored as the row's tag.
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> implements View.OnClickListener {

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<NoticeInfo> list;
    /**
     * Optional listener; while it is null, row clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public NoticeListAdapter(Context context, List<NoticeInfo> data) {
        mContext = context;
        list = data;
    }

    public void updateAdapter(List<NoticeInfo> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_list, parent, false);
        // One shared listener is set when the row is created, not per bind; the position travels
        // in the tag instead.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeInfo info = list.get(position);
        holder.tv_notice_title.setText(info.getTitle());
        holder.tv_notice_desc.setText(info.getSub_desc());
        // The tag is reset on every bind, because a recycled row view can move to a different
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer tag that onBindViewHolder stored, so a click depends on
            // the row having been bound first.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_notice_title;
        public TextView tv_notice_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_notice_title = (TextView) itemView.findViewById(R.id.tv_notice_title);
            tv_notice_desc = (TextView) itemView.findViewById(R.id.tv_notice_desc);
        }
    }
}
