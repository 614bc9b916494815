/*
 * Shows gifts in a RecyclerView, one card per gift with image, name, description, time, courier
 * text, shipping address and a coloured status label. The numeric status string decides the label
 * and its colour. Only status 1 shows an extra button, which opens GiftDetailActivity for that
 * gift so an address can be filled in. Taps on a whole card go through the adapter's own onClick,
 * which reads back the position stored as the item view's tag during binding and hands it to the
 * registered item listener.
 */
package com.sl.yingmi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.activity.mine.GiftDetailActivity;
import com.sl.yingmi.model.Bean.GiftInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class MyGiftAdapter extends RecyclerView.Adapter<MyGiftAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Called with the tapped item view and the position read from its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Used for inflating, loading images, colours and launching the detail screen. The status 1
     * button casts it to Activity, so the adapter must be built with an Activity context.
     */
    private Context mContext;
    private List<GiftInfo> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MyGiftAdapter(Context context, List<GiftInfo> data) {
        mContext = context;
        list = data;
    }

    public void updateAdapter(List<GiftInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    @Override
    public MyGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_list,
                parent, false);
        // Every card shares this adapter as its click listener; onClick depends on the position
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GiftInfo info = list.get(position);
        if (info != null) {
            if (StringUtils.isNotNullorEmpty(info.getGift_img())) {
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, holder.img_gift, info.getGift_img(), 0);
            }
            // Reset first so that a recycled holder which last showed a status 1 gift does not
            // keep its button or listener for a gift in another state.
            holder.tv_set_add.setVisibility(View.GONE);
            holder.tv_set_add.setOnClickListener(null);
            // The status must be an integer string, because parseInt throws NumberFormatException
            // otherwise. Values 1 to 4 map to not filled, not shipped, shipped and received.
            switch (Integer.parseInt(info.getStatus())) {
                case 1:
                    holder.tv_status.setText("未填写");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
                    holder.tv_set_add.setVisibility(View.VISIBLE);
                    holder.tv_set_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The gift id travels under the "GIFT_ID" extra, and the result comes
                            // back to the hosting Activity's onActivityResult with request code
                            // 1001.
                            Intent intent = new Intent(mContext, GiftDetailActivity.class);
                            intent.putExtra("GIFT_ID", info.getId());
                            ((Activity) mContext).startActivityForResult(intent, 1001);
                        }
                    });
                    break;
                case 2:
                    holder.tv_status.setText("未发货");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
                    break;
                case 3:
                    holder.tv_status.setText("已发货");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ffc040));
                    break;
                case 4:
                    holder.tv_status.setText("已收货");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_b0b0b0));
                    break;
            }
            // Status "1" always shows the placeholder even when an address string exists; an empty
            // or null address shows it too.
            if (info.getStatus().equals("1") || !StringUtils.isNotNullorEmpty(info.getAddress())) {
                holder.tv_address.setText("还未填写地址");
            } else {
                holder.tv_address.setText(info.getAddress());
            }
            // Courier name and tracking number are joined with no separator, so "X" and "123" give
            // "X123". Java string concatenation writes a null part as "null".
            holder.tv_express.setText(info.getExpress() + info.getExpress_no());
            holder.tv_gift_name.setText(info.getGift_name());
            holder.tv_gift_desc.setText(info.getDesc());
            holder.tv_gift_time.setText(info.getC_time());
            holder.itemView.setTag(position);
        }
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
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_express;
        public TextView tv_status;
        public TextView tv_gift_name;
        public TextView tv_gift_desc;
        public TextView tv_gift_time;
        public ImageView img_gift;
        public TextView tv_set_add;
        public TextView tv_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_express = (TextView) itemView.findViewById(R.id.tv_express);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_gift_desc = (TextView) itemView.findViewById(R.id.tv_gift_desc);
            tv_gift_time = (TextView) itemView.findViewById(R.id.tv_gift_time);
            img_gift = (ImageView) itemView.findViewById(R.id.img_gift);
            tv_set_add = (TextView) itemView.findViewById(R.id.tv_set_add);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
