/*
 * Binds InvestmentInfo products into RecyclerView cards showing a name, up to two tag labels,
 * expected rate, limit, button text, a coloured progress bar, an optional sell-out image and
 * optional rate-bonus text. onCreateViewHolder inflates each card and registers the adapter itself
 * as its click listener. onBindViewHolder fills the card and stores its position in the item
 * view's tag. onClick reads that tag back and reports the position to the listener set through
 * setOnItemClickListener. The progress drawable is rebuilt on every bind from the item's two
 * colour strings.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.InvestmentInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class InvestmentAdapter2 extends RecyclerView.Adapter<InvestmentAdapter2.ViewHolder> implements View.OnClickListener {

    private List<InvestmentInfo> list;
    private Context mContext;

    // 定义接口
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; taps before that are ignored by onClick.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Looks up every child view once per inflated card so later binds avoid repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_invest_name;
        public TextView tv_type1;
        public TextView tv_type2;
        public TextView tv_syl;
        public TextView tv_limit;
        public TextView tv_btn;
        public ProgressBar pb_progress;
        public TextView tv_activity_rate;
        public TextView tv_activity_name;
        public ImageView img_sell_out;

        public ViewHolder(View view) {
            super(view);

            tv_invest_name = (TextView) view.findViewById(R.id.tv_invest_name);
            tv_type1 = (TextView) view.findViewById(R.id.tv_type1);
            tv_type2 = (TextView) view.findViewById(R.id.tv_type2);
            tv_syl = (TextView) view.findViewById(R.id.tv_syl);
            tv_limit = (TextView) view.findViewById(R.id.tv_limit);
            tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
            tv_activity_rate = (TextView) view.findViewById(R.id.tv_activity_rate);
            tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            img_sell_out = (ImageView) view.findViewById(R.id.img_sell_out);
        }
    }

    public InvestmentAdapter2(Context context, List<InvestmentInfo> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Replaces the backing list and rebinds all rows, which also refreshes the position tags.
     */
    public void updateAdapter(List<InvestmentInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public InvestmentAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_investment_list2, parent, false);
        // 实例化viewholder
        ViewHolder vh = new ViewHolder(v);
        // One listener, the adapter itself, serves every card; the row is identified later by its
        // tag rather than by a captured position.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 绑定数据
        InvestmentInfo info = list.get(position);
        if (info != null) {
            holder.tv_invest_name.setText(info.getName());
            // Zero tags hide both labels, one tag shows only the first, and two or more show the
            // first two; further entries are not displayed.
            if (info.getMark_desc() != null && info.getMark_desc().size() > 0) {
                if (info.getMark_desc().size() < 2) {
                    holder.tv_type1.setVisibility(View.VISIBLE);
                    holder.tv_type2.setVisibility(View.GONE);
                    holder.tv_type1.setText(info.getMark_desc().get(0));
                } else {
                    holder.tv_type1.setVisibility(View.VISIBLE);
                    holder.tv_type2.setVisibility(View.VISIBLE);
                    holder.tv_type1.setText(info.getMark_desc().get(0));
                    holder.tv_type2.setText(info.getMark_desc().get(1));
                }
            } else {
                holder.tv_type1.setVisibility(View.GONE);
                holder.tv_type2.setVisibility(View.GONE);
            }

            holder.tv_syl.setText(info.getAll_expect_rate());
            holder.tv_limit.setText(info.getLimit_money());
            holder.tv_btn.setText(info.getVote_situate());
            // colour_dark fills the progress part and colour_light the track; both must be strings
            // Color.parseColor accepts, such as "#FF8800", or it throws IllegalArgumentException.
            holder.pb_progress.setProgressDrawable(getProDrawable(info.getColour_dark(), info.getColour_light()));
            // The percent string is parsed as a double and truncated, so "45.8" sets progress 45
            // and a non-numeric value throws NumberFormatException.
            holder.pb_progress.setProgress((int) Double.parseDouble(info.getPercent()));

            // A non-empty image URL shows the overlay and loads it; otherwise the view is hidden
            // so a recycled card does not keep an earlier item's image visible.
            if (StringUtils.isNotNullorEmpty(info.getImg())) {
                holder.img_sell_out.setVisibility(View.VISIBLE);
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, holder.img_sell_out, info.getImg(), 0);
            } else {
                holder.img_sell_out.setVisibility(View.GONE);
            }

            if (info.getAdd_rate_arr() != null && info.getAdd_rate_arr().size() > 0) {
                holder.tv_activity_rate.setVisibility(View.VISIBLE);
                holder.tv_activity_name.setVisibility(View.VISIBLE);
                // The array is read as [rate, name]: ["1.5", "Bonus"] shows "含加息1.5%" and the
                // name. A one-element array throws IndexOutOfBoundsException at get(1), and the
                // catch hides both views.
                try {
                    // An empty name hides only the name view while the rate is still shown.
                    if (StringUtils.isNotNullorEmpty(info.getAdd_rate_arr().get(1))) {
                        holder.tv_activity_name.setText(info.getAdd_rate_arr().get(1));
                    } else {
                        holder.tv_activity_name.setVisibility(View.GONE);
                    }

                    String rateTxt = info.getAdd_rate_arr().get(0);

                    holder.tv_activity_rate.setText("含加息" + rateTxt + "%");
                } catch (Exception e) {
                    holder.tv_activity_rate.setVisibility(View.GONE);
                    holder.tv_activity_name.setVisibility(View.GONE);
                }
            } else {
                holder.tv_activity_rate.setVisibility(View.GONE);
                holder.tv_activity_name.setVisibility(View.GONE);
            }

            // This is the adapter position at bind time, which onClick casts back to int.
            holder.itemView.setTag(position);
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
        // Reports the position saved by the latest bind of the tapped card.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    // 生成进度条图层：浅色背景 + 按进度裁剪的深色前景
    private Drawable getProDrawable(String fillColor, String backgroundColor) {
        // Builds a two-layer drawable: layer 0 is a rounded track in backgroundColor, layer 1 a
        // rounded bar in fillColor wrapped in a ClipDrawable that reveals it from the left.
        Drawable[] arrayDrawable = new Drawable[2];

        GradientDrawable progress_background = new GradientDrawable();
        // GradientDrawable takes the radius in pixels, so both layers use 15 px corners.
        progress_background.setCornerRadius(15);
        //填充颜色
        progress_background.setColor(Color.parseColor(backgroundColor));

        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(15);
        progress.setColor(Color.parseColor(fillColor));
        ClipDrawable clipdrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        arrayDrawable[0] = progress_background;
        arrayDrawable[1] = clipdrawable;

        LayerDrawable layerdrawable = new LayerDrawable(arrayDrawable);
        // ProgressBar finds its layers by these ids and sets the progress layer's level, so the
        // ClipDrawable shows a width proportional to the progress; without the ids the bar would
        // not clip.
        layerdrawable.setId(0, android.R.id.background);
        layerdrawable.setId(1, android.R.id.progress);
        return layerdrawable;
    }


}
