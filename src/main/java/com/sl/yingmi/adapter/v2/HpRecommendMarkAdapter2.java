/*
 * A RecyclerView adapter that shows the same HpMarkInfo rows as the list-view adapter, adds a
 * footer hint on the last row and forwards item clicks. onCreateViewHolder inflates an item view
 * and registers this adapter as its click listener. onBindViewHolder fills the fields and writes
 * the bound position into the item view's tag. onClick reads that tag back and passes the position
 * to the listener set through setOnItemClickListener. The isNoMore flag, changed through
 * setNoMore, decides whether the last row shows the hint.
 */
package com.sl.yingmi.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.HpMarkInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

/**
 * Because the adapter is its own OnClickListener, a single listener instance serves every item
 * view.
 */
public class HpRecommendMarkAdapter2 extends RecyclerView.Adapter<HpRecommendMarkAdapter2.ViewHolder> implements View.OnClickListener{
	private Context mContext;
	private List<HpMarkInfo> list ;
	//是否显示“没有更多了“啊
	private boolean isNoMore=false;
	
	public HpRecommendMarkAdapter2(Context mContext, List<HpMarkInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * Replaces the backing list by reference and rebinds every item. Rebinding also refreshes the
	 * position tags that onClick relies on.
	 */
	public void updateAdapter(List<HpMarkInfo> list){
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 当RecyclerView需要一个新的ViewHolder时该方法被调用。该方法创建并初始化RecyclerView.ViewHolder及其相关联的View, 但它不会填充View 的内容，因为ViewHolder还没有被绑定到具体的数据 
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//实例化展示的view
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hp2_recommend_mark2, parent, false);
		//实例化ViewHolder
		ViewHolder viewHolder = new ViewHolder(view);
		//设置item 点击Listener
		view.setOnClickListener(this);
		//返回ViewHolder
		return viewHolder;
	}

	/**
	 * 当RecyclerView需要使用ViewHolder展示数据时该方法被调用
	 * 该方法绑定数据到ViewHolder的itemView，即填充View的内容
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		//绑定数据
		HpMarkInfo info = list.get(position);
		// Holders are recycled across positions, so every field and visibility is rewritten on
		// each bind.
		holder.tv_mark_name.setText(info.getName());
		holder.tv_syl.setText(info.getAll_expect_rate());
		holder.tv_count_money.setText(info.getLimit_money());
		holder.tv_time.setText(info.getTime_limit()+"天");
		holder.tv_mark_type.setText(info.getMark_desc());
		holder.tv_percent.setText(info.getPercent());
		
		// INVISIBLE keeps the label's space in the row. The else branch clears any state left by
		// the holder's previous item.
		if(StringUtils.isNotNullorEmpty(info.getExpect_rate_lang())){
			holder.tv_activity_rate.setVisibility(View.VISIBLE);
			holder.tv_activity_rate.setText(info.getExpect_rate_lang());
		}else{
			holder.tv_activity_rate.setVisibility(View.INVISIBLE);
		}
		
		if(StringUtils.isNotNullorEmpty(info.getActivity_name())){
			holder.tv_activity_name.setVisibility(View.VISIBLE);
			holder.tv_activity_name.setText(info.getActivity_name());
		}else{
			holder.tv_activity_name.setVisibility(View.INVISIBLE);
		}
		
		//画标的已售出
		if(StringUtils.isNotNullorEmpty(info.getImg())){
			// GONE collapses the image's space when no image URL is present.
			holder.img_sell_out.setVisibility(View.VISIBLE);
			ImageLoadUtil.getInstance().loadImageWithUrl(mContext, holder.img_sell_out, info.getImg(), 0);
		}else{
			holder.img_sell_out.setVisibility(View.GONE);
		}
		
		// Example: with 5 items, only position 4 can show the hint, and only while isNoMore is
		// false. Every other position hides it, because a holder that once showed the hint can be
		// rebound to a middle row.
		if(position==list.size()-1&&!isNoMore){
			holder.tv_hint.setVisibility(View.VISIBLE);
		}else{
			holder.tv_hint.setVisibility(View.GONE);
		}
		
		//将数据保存在itemView的tag中，以便点击时进行获取
		holder.itemView.setTag(position);
		
		// "45.5%" becomes progress 45; bad or null input shows an empty bar.
		try {
			double num = Double.parseDouble(info.getPercent().replace("%", ""));
			holder.pb_progress.setProgress((int)num);	
		} catch (Exception e) {
			holder.pb_progress.setProgress(0);
		}
	}

	/**
	 * 获取数据的数量
	 */
	@Override
	public int getItemCount() {
		// Reads the list directly, so it must be non-null whenever the RecyclerView queries the
		// adapter.
		return list.size();
	}
	
	//自定义的ViewHolder，持有每个Item的的所有界面元素
	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Each field is looked up once in the constructor, so binding never calls findViewById.
		 */
		TextView tv_mark_name,tv_syl,tv_count_money,tv_time,tv_mark_type,tv_percent;
		ProgressBar pb_progress;
		TextView tv_activity_rate;
		TextView tv_activity_name;
		ImageView img_sell_out;
		TextView tv_hint;
		
		public ViewHolder(View view) {
			super(view);
			tv_mark_name = (TextView) view.findViewById(R.id.tv_mark_name);	//标的名称
			tv_syl = (TextView) view.findViewById(R.id.tv_syl);//预期年化收益率
			tv_count_money = (TextView) view.findViewById(R.id.tv_count_money);//投资额度
			tv_time = (TextView) view.findViewById(R.id.tv_time);				//投资周期
			tv_mark_type = (TextView) view.findViewById(R.id.tv_mark_type);//标的类型
			tv_percent= (TextView) view.findViewById(R.id.tv_percent);//投资进度
			pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);//投资进度滚动条
			tv_activity_rate = (TextView) view.findViewById(R.id.tv_activity_rate);//活动利率
			tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);//活动钱标签	
			img_sell_out=(ImageView) view.findViewById(R.id.img_sell_out);
			// This is the footer hint that onBindViewHolder toggles for the last position.
			tv_hint=(TextView) view.findViewById(R.id.tv_hint);
		}
	}

	// 暴露给外部的，当item被点击时候调用的接口
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	/**
	 * Receives the clicked item view and the position that was written into its tag at its most
	 * recent bind.
	 */
	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Passing null turns off click forwarding, because onClick checks for null before calling the
	 * listener.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 实现View.OnClickListener中的方法，当有item被点击时，获取被点击的item中存储着的数据，再调用外部暴露的接口，传递view和数据
	 */
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag always holds an Integer written by onBindViewHolder. updateAdapter and
			// setNoMore both rebind everything, which keeps that value current.
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}
	
	/**
	 * True hides the footer hint; calling it rebinds all items.
	 */
	public void setNoMore(boolean noMore){
		isNoMore=noMore;
		notifyDataSetChanged();
	}
	
}
