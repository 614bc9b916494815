/*
 * Lists TypeBean choices by name with a highlighted selected row and a right-hand icon whose
 * visibility depends on the type given at construction. setSelectIndex records the tapped position
 * and rebinds all visible rows. Each row's views are found once and cached in a ViewHolder held in
 * the view tag, so recycled rows are rebound rather than re-inflated.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.TypeBean;

import java.util.List;

public class ChooseTypeAdapter extends BaseAdapter {

    private List<TypeBean> list;
    private Context mContext;
    private LayoutInflater inflater;
    private int selectIndex = -1;   // 选中位置
    private int type = 0;           // 选择器类型，1 时隐藏右侧图标

    public ChooseTypeAdapter(Context context, List<TypeBean> list, int type) {
        this.mContext = context;
        this.list = list;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call with the tapped position; notifyDataSetChanged rebinds visible rows so the previous
     * highlight is removed.
     */
    public void setSelectIndex(int index) {
        this.selectIndex = index;
        notifyDataSetChanged();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and looked up; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_type, null);
            viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            viewHolder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            viewHolder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches so a recycled row never keeps a stale state; any type
        // other than 1 shows the icon.
        if (type == 1) {
            viewHolder.img_right.setVisibility(View.GONE);
        } else {
            viewHolder.img_right.setVisibility(View.VISIBLE);
        }

        // Example: after setSelectIndex(2), only position 2 is grey and every other row is
        // explicitly reset to white.
        if (selectIndex == position) {
            viewHolder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.color_eaeaea));
        } else {
            viewHolder.rl_main.setBackgroundColor(Color.WHITE);
        }
        viewHolder.tv_type_name.setText(list.get(position).getChoice_name());
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_main;
        TextView tv_type_name;
        ImageView img_right;
    }

}
