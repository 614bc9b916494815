/*
 * Binds ActivityInfo entries into RecyclerView rows with an image, a name and a time, and forwards
 * row taps to a listener as positions. onCreateViewHolder inflates the row and makes the adapter
 * its click listener. onBindViewHolder fills the views and tags the item view with its position,
 * which onClick passes to the registered listener.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.shapeimageview.CustomShapeImageView;

import java.util.List;

public class MyActivityAdapter extends RecyclerView.Adapter<MyActivityAdapter.ViewHolder> implements View.OnClickListener {

    private List<ActivityInfo> list;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; onClick does nothing while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    // 定义接口
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyActivityAdapter(Context context, List<ActivityInfo> data) {
        this.mContext = context;
        list = data;
    }

    /**
     * Swaps the list and rebinds every row so the tags match the new positions.
     */
    public void updateAdapter(List<ActivityInfo> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_activity, parent, false);
        // Registered once per created view; the row is resolved at click time from its tag, not
        // from a captured index.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // 绑定数据
        ActivityInfo info = list.get(i);
        if (info != null) {
            // The image is loaded only for a non-empty URL.
            if (StringUtils.isNotNullorEmpty(info.getImg())) {
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, viewHolder.img_activity, info.getImg(), 0);
            }

            // Name and time are set on every bind so a reused holder shows the current entry.
            viewHolder.tv_activity_name.setText(info.getName());
            viewHolder.tv_activity_time.setText(info.getTime());

            // Stores the bind position for onClick to report.
            viewHolder.itemView.setTag(i);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 绑定监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view and the position saved in its tag.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * A non-static inner class that caches the three child views once per inflated row, so binds
     * reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CustomShapeImageView img_activity;
        public TextView tv_activity_name;
        public TextView tv_activity_time;

        public ViewHolder(View itemView) {
            super(itemView);

            img_activity = (CustomShapeImageView)itemView.findViewById(R.id.img_activity);
            tv_activity_name = (TextView)itemView.findViewById(R.id.tv_activity_name);
            tv_activity_time = (TextView)itemView.findViewById(R.id.tv_activity_time);

        }
    }
}
