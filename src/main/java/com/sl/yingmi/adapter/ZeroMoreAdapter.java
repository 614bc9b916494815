/*
 * Fills an adapter-backed list with ZeroAdvantageIntroduceBean items, putting the item's one, two,
 * three and four values into four text views per row. The list is kept by reference, and getCount
 * and getItem read it directly.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.InvestDetailInfo;

import java.util.List;

public class ZeroMoreAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<InvestDetailInfo.ZeroAdvantageIntroduceBean> list;

    public ZeroMoreAdapter(Context context, List<InvestDetailInfo.ZeroAdvantageIntroduceBean> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.list = list;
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
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated with no parent on every call, and the view passed in for reuse
        // is ignored.
        View v = inflater.inflate(R.layout.item_zero_more, null);
        TextView tv_zero_text1 = (TextView) v.findViewById(R.id.tv_zero_text1);
        TextView tv_zero_text2 = (TextView) v.findViewById(R.id.tv_zero_text2);
        TextView tv_zero_text3 = (TextView) v.findViewById(R.id.tv_zero_text3);
        TextView tv_zero_text4 = (TextView) v.findViewById(R.id.tv_zero_text4);
        tv_zero_text1.setText(list.get(i).getOne());
        tv_zero_text2.setText(list.get(i).getTwo());
        tv_zero_text3.setText(list.get(i).getThree());
        tv_zero_text4.setText(list.get(i).getFour());
        return v;
    }
}
