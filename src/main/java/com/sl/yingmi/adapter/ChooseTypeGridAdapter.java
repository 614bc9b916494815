/*
 * Shows TypeBean choice names as grid cells, giving the cell at selectIndex one rounded background
 * drawable and every other cell another. setSelectIndex changes the marked cell and redraws the
 * grid.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.TypeBean;

import java.util.List;

public class ChooseTypeGridAdapter extends BaseAdapter {

    private List<TypeBean> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first cell is marked before any selection is made.
     */
    private int selectIndex = 0;

    public ChooseTypeGridAdapter(Context context, List<TypeBean> data) {
        this.mContext = context;
        list = data;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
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

        // A new view is inflated on every call and the passed-in view is ignored, so no holder or
        // tag is needed and no cell state carries over.
        view = inflater.inflate(R.layout.item_choose_type2, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(list.get(i).getChoice_name());

        // Example: with selectIndex 1, cell 1 gets the button2 background and cells 0, 2 and
        // onward get button3.
        if (i == selectIndex) {
            tv_name.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
        } else {
            tv_name.setBackgroundResource(R.drawable.bg_rectangle_button3_radius5);
        }

        return view;
    }
}
