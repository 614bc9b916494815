/*
 * Feeds a list of bank entries to a ListView-style widget, reusing rows through a ViewHolder
 * stored in each row's tag. Each row shows the bank name and limit text. When a logo URL is given,
 * the row loads the logo through ImageLoadUtil.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.BankInfo;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankInfo> list;
    private LayoutInflater inflater;

    public BankListAdapter(Context context, List<BankInfo> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws; the list must be non-null since getCount reads its
     * size.
     */
    public void updateAdapter(List<BankInfo> list){
        this.list=list;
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

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ImageView logoImageView,recommendImage;
        TextView nameTextView,limitTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated, its views are looked up once, and the holder is kept in the tag.
        // A recycled row just reads the holder back, so the tag must hold only this ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank_list,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.logoImageView = (ImageView) convertView
                    .findViewById(R.id.iv_bank_logo);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.tv_bank_name);
            viewHolder.limitTextView = (TextView) convertView
                    .findViewById(R.id.tv_bank_limit);
            viewHolder.recommendImage = (ImageView) convertView
                    .findViewById(R.id.img_recommend);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BankInfo item = list.get(position);
        // The image loader is called only when bank_logo is non-empty.
        if(StringUtils.isNotNullorEmpty(item.getBank_logo())){
            ImageLoadUtil.getInstance().loadImageWithUrl(mContext, viewHolder.logoImageView, item.getBank_logo(),0);
        }
        viewHolder.nameTextView.setText(item.getBank_name());
        viewHolder.limitTextView.setText(item.getBank_limit());
        return convertView;
    }
}
