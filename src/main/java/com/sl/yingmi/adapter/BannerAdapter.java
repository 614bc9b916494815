/*
 * Feeds a list of ActivityInfo banners into an AdapterView, one image per row, and turns a tap on
 * an image into navigation. getView reuses or inflates the row, then setView loads the image and
 * attaches a click listener. The listener picks a screen from the item's jump id, or opens a web
 * page when only an id and a URL are present. Positions are reduced modulo the list size, so the
 * same items repeat for any index passed in.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sl.yingmi.R;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	private Context context;
	private List<ActivityInfo> list;
	boolean noCorner;

	public BannerAdapter(Context context, List<ActivityInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		if (list != null && list.size() != 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Wraps the index: with 5 banners, position 7 maps to item 2.
		if (list != null)
			return list.get(position % list.size());
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position % list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same wrap as getItem, so any position reads a valid entry of a non-empty list.
		position %= list.size();
		ViewHolder viewHolder;
		// Inflates the row once and caches its ImageView in a ViewHolder stored as the view's tag;
		// a recycled row takes the holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lunbo_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imgView = (ImageView) convertView
					.findViewById(R.id.imgView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setView(position, viewHolder);
		return convertView;
	}

	private void setView(int position, ViewHolder viewHolder) {
		final ActivityInfo item = list.get(position);
		if (StringUtils.isNotNullorEmpty(item.getImg())) {
			ImageLoadUtil.getInstance().loadImageWithUrl(context,
					viewHolder.imgView, item.getImg(), 0,
					ImageLoadUtil.ImageScaleType.centerCrop);
		}
		// The listener is replaced on every bind and captures the current item, so a recycled row
		// navigates for the item it now shows.
		viewHolder.imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NoDoubleClickUtils.isFastClick()) {
                        // A tap with both an id and a jump id goes through the switch only.
                        // Without a jump id, a row with an id and a URL opens the web view
                        // instead.
                        if (StringUtils.isNotNullorEmpty(item.getId())
								&& StringUtils.isNotNullorEmpty(item.getApp_jump_id())) {
							try {
								// Jump id 2 opens ZeroFragmentActivity and 3 to 6 open
								// RegularDetailActivity, each with MARK_ID (the jump id) and
								// OTHER_ID (the item id). Other numbers do nothing, and a
								// non-numeric jump id throws NumberFormatException, which the
								// catch drops.
								switch (Integer.parseInt(item.getApp_jump_id())) {
									case 2:
											Intent intent2 = new Intent(context,
													ZeroFragmentActivity.class);
											intent2.putExtra("MARK_ID",
													item.getApp_jump_id());
											intent2.putExtra(
													"OTHER_ID",
													item.getId());
											context.startActivity(intent2);
										break;
									case 3:
									case 4:
									case 5:
									case 6:
										Intent intent1 = new Intent(context,
												RegularDetailActivity.class);
										intent1.putExtra("MARK_ID",
												item.getApp_jump_id());
										intent1.putExtra(
												"OTHER_ID",
												item.getId());
										context.startActivity(intent1);
										break;
								}
							} catch (Exception e) {
							}
                        }else {
							if (StringUtils.isNotNullorEmpty(item.getId())
									&& StringUtils.isNotNullorEmpty(item.getUrl())) {
								// Only the item id is passed, under WEB_ACTIVITY_ID; the URL
								// itself is not put in the intent.
								Intent webIntent = new Intent(context, YindiesWebView.class);
								webIntent.putExtra("WEB_ACTIVITY_ID", item.getId());
								context.startActivity(webIntent);
							}
						}
				}
			}
		});
	}

	public void noCorner() {
		noCorner = true;
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must notify for the view
	 * to redraw.
	 */
	public void setData(List<ActivityInfo> list) {
		this.list = list;
	}

	class ViewHolder {
		ImageView imgView;
	}

}
