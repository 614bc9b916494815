/*
 * Shows a list of HpMarkInfo records as rows in a BaseAdapter-backed list view. Each row is
 * inflated once and then reused, with its views cached in a ViewHolder stored as the row's tag.
 * The caller passes the list to the constructor and can swap it later with updateAdapter.
 * getCount, getItem and getView all read whichever list is current, so it must not be null while
 * the adapter is attached. Each bind fills the text fields, shows or hides the activity labels and
 * the remote image, and sets the progress bar from the percent string.
 */
package com.sl.yingmi.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.HpMarkInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class HpRecommendMarkAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Only a reference is stored. Edits the caller makes to this list show up after the next
	 * notifyDataSetChanged.
	 */
	private List<HpMarkInfo> list ;
	private LayoutInflater inflater;
	
	public HpRecommendMarkAdapter(Context mContext, List<HpMarkInfo> list) {
		this.mContext = mContext;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the whole backing list and asks the attached list view to rebind every visible row
	 * from it.
	 */
	public void updateAdapter(List<HpMarkInfo> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Reads the list directly, so a null list throws here before any row is drawn.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			// Inflation and the view lookups below run only when the list view has no recycled row
			// to offer.
			convertView = inflater.inflate(R.layout.item_hp2_recommend_mark, null);
			holder = new ViewHolder();
			holder.tv_mark_name = (TextView) convertView.findViewById(R.id.tv_mark_name);	//标的名称
			holder.tv_syl = (TextView) convertView.findViewById(R.id.tv_syl);//预期年化收益率
			holder.tv_count_money = (TextView) convertView.findViewById(R.id.tv_count_money);//投资额度
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);				//投资周期
			holder.tv_mark_type = (TextView) convertView.findViewById(R.id.tv_mark_type);//标的类型
			holder.tv_percent= (TextView) convertView.findViewById(R.id.tv_percent);//投资进度
			holder.pb_progress = (ProgressBar) convertView.findViewById(R.id.pb_progress);//投资进度滚动条
			holder.tv_activity_rate = (TextView) convertView.findViewById(R.id.tv_activity_rate);//活动利率
			holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);//活动钱标签	
			holder.img_sell_out=(ImageView) convertView.findViewById(R.id.img_sell_out);
			
			
			// Storing the holder as the tag lets a recycled row take the else branch and skip
			// every findViewById call.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HpMarkInfo info = list.get(position);
		// A row may be reused for a different record, so each field is written on every call, not
		// only when the row is inflated.
		holder.tv_mark_name.setText(info.getName());
		holder.tv_syl.setText(info.getAll_expect_rate());
		holder.tv_count_money.setText(info.getLimit_money());
		holder.tv_time.setText(info.getTime_limit()+"天");
		holder.tv_mark_type.setText(info.getMark_desc());
		holder.tv_percent.setText(info.getPercent());
		// INVISIBLE keeps the label's space, so rows with and without an activity rate stay
		// aligned. Both branches set visibility, because a recycled row would otherwise keep the
		// state left by its previous record.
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
			holder.img_sell_out.setVisibility(View.VISIBLE);
			ImageLoadUtil.getInstance().loadImageWithUrl(mContext, holder.img_sell_out, info.getImg(), 0);
		}else{
			holder.img_sell_out.setVisibility(View.GONE);
		}
		
		// The percent text looks like "45.5%": stripping "%" and truncating gives progress 45. A
		// null or non-numeric value shows an empty bar.
		try {
			double num = Double.parseDouble(info.getPercent().replace("%", ""));
			holder.pb_progress.setProgress((int)num);	
		} catch (Exception e) {
			holder.pb_progress.setProgress(0);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so getView looks each one up once per inflated row.
	 */
	class ViewHolder{
		TextView tv_mark_name,tv_syl,tv_count_money,tv_time,tv_mark_type,tv_percent;
		ProgressBar pb_progress;
		TextView tv_activity_rate;
		TextView tv_activity_name;
		ImageView img_sell_out;
	}
	
}
