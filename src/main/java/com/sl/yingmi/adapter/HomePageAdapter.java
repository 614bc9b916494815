/*
 * Renders HomePageInfo entries as rows with a name, an explanation text and an icon chosen from
 * the entry's image id. updateAdapter swaps the list and setNeedShow toggles a background on the
 * last row's explanation. Both call notifyDataSetChanged so visible rows are rebound. getView
 * builds each row and hands it to setData, which does all the filling.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.HomePageInfo;

import java.util.List;

public class HomePageAdapter extends BaseAdapter {

    private List<HomePageInfo> list;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean needShow = false;    // 是否给最后一项的说明文字加背景

    public HomePageAdapter(Context context, List<HomePageInfo> data) {
        this.mContext = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws; the new list must not be null, since getCount reads its size.
     */
    public void updateAdapter(List<HomePageInfo> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void setNeedShow(boolean isShow) {
        this.needShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Each call inflates a fresh row and builds a new holder, ignoring the recycled view
        // passed in.
        ViewHolder viewHolder = new ViewHolder();
        view = inflater.inflate(R.layout.item_home_page, null);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tv_explain_txt = (TextView) view.findViewById(R.id.tv_explain_txt);
        viewHolder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
        viewHolder.view_bottom = view.findViewById(R.id.view_bottom);

        view.setTag(viewHolder);
        setData(viewHolder, i);

        return view;
    }

    private void setData(ViewHolder viewHolder, int i) {
        HomePageInfo info = list.get(i);
        // A null entry leaves the freshly inflated layout with its default text and icon.
        if (info != null) {
            viewHolder.tv_name.setText(info.getName());
            viewHolder.tv_explain_txt.setText(info.getExplain());
            // With needShow true and 4 entries, only index 3 gets the drawable; every other row is
            // given a transparent background explicitly.
            if (needShow && i == list.size() - 1) {
                viewHolder.tv_explain_txt.setBackgroundResource(R.drawable.bg_rectangle_button9_radius5);
            } else {
                viewHolder.tv_explain_txt.setBackgroundColor(Color.TRANSPARENT);
            }

            // Image ids 2 to 5 pick their own icon; 1, 0 or any other value falls back to icon 01.
            switch (info.getImgrid()) {
                case 2:
                    viewHolder.img_icon.setImageResource(R.mipmap.icon_hp_list_02);
                    break;
                case 3:
                    viewHolder.img_icon.setImageResource(R.mipmap.icon_hp_list_03);
                    break;
                case 4:
                    viewHolder.img_icon.setImageResource(R.mipmap.icon_hp_list_04);
                    break;
                case 5:
                    viewHolder.img_icon.setImageResource(R.mipmap.icon_hp_list_05);
                    break;
                default:
                    viewHolder.img_icon.setImageResource(R.mipmap.icon_hp_list_01);
                    break;
            }
        }

    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_explain_txt;
        ImageView img_icon;
        View view_bottom;
    }
}
