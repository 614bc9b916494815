/*
 * ListView/GridView adapter over HomePageInfoV2.PlatIntroductBean items. getView inflates a cell
 * only when no recycled view is given and caches its three child views in a tag-held ViewHolder.
 * Every call then fills the cell from the item at that position, loading the icon through
 * ImageLoadUtil.
 */
package com.sl.yingmi.adapter.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.HomePageInfoV2;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

/**
 * Home page platform introduction grid: icon, title and a short description per cell.
 */
public class HpPlatIntroductAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageInfoV2.PlatIntroductBean> list;

    public HpPlatIntroductAdapter(Context context, List<HomePageInfoV2.PlatIntroductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // This is the ViewHolder pattern: the child lookups run once per inflated cell, and
        // recycled cells reuse them through the tag.
        if (convertView == null) {
            // The cell is inflated with no parent, so the layout's root layout parameters are not
            // applied from a parent.
            convertView = View.inflate(context, R.layout.item_hp_plat_introduct, null);
            holder = new ViewHolder();
            holder.img_introduct = (ImageView) convertView.findViewById(R.id.img_introduct);
            holder.tv_introduct_title = (TextView) convertView.findViewById(R.id.tv_introduct_title);
            holder.tv_introduct_desc = (TextView) convertView.findViewById(R.id.tv_introduct_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePageInfoV2.PlatIntroductBean item = list.get(position);
        // When img is empty, no load is made and the image view is left unchanged, which for a
        // recycled cell means it keeps its previous item's image.
        if (StringUtils.isNotNullorEmpty(item.getImg())) {
            ImageLoadUtil.getInstance().loadImageWithUrl(context, holder.img_introduct, item.getImg(), 0);
        }
        holder.tv_introduct_title.setText(item.getTitle());
        holder.tv_introduct_desc.setText(item.getDesc());
        return convertView;
    }

    /**
     * Holds one cell's child views and is stored as the tag of the cell's root view.
     */
    class ViewHolder {
        ImageView img_introduct;
        TextView tv_introduct_title;
        TextView tv_introduct_desc;
    }
}
