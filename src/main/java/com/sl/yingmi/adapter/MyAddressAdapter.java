/*
 * Binds a list of addresses into reusable rows of a ListView-style widget. Each row shows a rank
 * icon for the first three rows, the address, name and phone, a radio button, and edit and delete
 * icons. The radio button works in one of two modes chosen by isGift: in gift mode it marks the
 * single row at selectIndex, otherwise it marks each address whose default flag is "1". Every tap
 * on a row's controls goes to the one registered OnAddressClickListener with the row position, an
 * action word and the address, and the caller makes any list changes.
 */
package com.sl.yingmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.AddressInfo;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter {

    /**
     * Receives row actions. type is "select" for the radio button, "edit" for the edit icon and
     * "delete" for the delete icon; pos and info come from the row as it was last bound.
     */
    public interface OnAddressClickListener {
        void onAddressBackClick(int pos, String type, AddressInfo info);
    }

    /**
     * Chooses the radio button mode: false shows the "默认" default marker, and true turns the
     * button into a "选择地址" picker driven by selectIndex.
     */
    private boolean isGift = false;
    private Context mContext;
    /**
     * Row checked in gift mode; it starts at 0, so the first address is selected until
     * setSelectIndex is called.
     */
    private int selectIndex = 0;
    private List<AddressInfo> list;
    private LayoutInflater inflater;
    private OnAddressClickListener listener;

    public MyAddressAdapter(Context context, List<AddressInfo> data) {
        mContext = context;
        list = data;
        inflater = LayoutInflater.from(mContext);
    }

    public void updateAdapter(List<AddressInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and does not refresh, so rows already drawn keep their old mode until
     * the next getView, for example after updateAdapter or setSelectIndex.
     */
    public void setGift(boolean isGift) {
        this.isGift = isGift;
    }

    /**
     * Refreshes every row so the previous selection is unchecked and the new one checked; an index
     * outside the list leaves every row unchecked.
     */
    public void setSelectIndex(int index){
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // The holder is created once per inflated view and stored as its tag, so recycled views
        // skip the findViewById lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_list, null);
            viewHolder = new ViewHolder();
            viewHolder.img_num = (ImageView) convertView.findViewById(R.id.img_num);
            viewHolder.rb_default = (RadioButton) convertView.findViewById(R.id.rb_default);
            viewHolder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            viewHolder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first three rows get a number icon; a recycled view at position 3 or later
        // has its earlier icon cleared.
        if (position == 0) {
            viewHolder.img_num.setImageResource(R.mipmap.icon_address_num1);
        } else if (position == 1) {
            viewHolder.img_num.setImageResource(R.mipmap.icon_address_num2);
        } else if (position == 2) {
            viewHolder.img_num.setImageResource(R.mipmap.icon_address_num3);
        } else {
            viewHolder.img_num.setImageDrawable(null);
        }

        final AddressInfo info = list.get(position);
        if (info != null) {
            viewHolder.tv_address.setText(info.getAddr());
            viewHolder.tv_name.setText(info.getName());
            viewHolder.tv_phone.setText(info.getTel());
            if(isGift){
                viewHolder.rb_default.setText("选择地址");
                if(position == selectIndex){
                    viewHolder.rb_default.setChecked(true);
                    viewHolder.rb_default.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
                }else{
                    viewHolder.rb_default.setChecked(false);
                    viewHolder.rb_default.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                }
            }else{
                viewHolder.rb_default.setText("默认");
                // In non-gift mode the flag is compared with "1", so "1" checks the button in the
                // highlight colour and "0" leaves it unchecked in the plain colour.
                if (info.getIs_default().equals("1")) {
                    viewHolder.rb_default.setChecked(true);
                    viewHolder.rb_default.setTextColor(mContext.getResources().getColor(R.color.color_ff6446));
                } else {
                    viewHolder.rb_default.setChecked(false);
                    viewHolder.rb_default.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                }
            }

            // Listeners are set again on every bind, because a recycled view would otherwise
            // report the position and address of the row it showed before.
            viewHolder.rb_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddressBackClick(position, "select", info);
                }
            });

            viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddressBackClick(position, "edit", info);
                }
            });

            viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAddressBackClick(position, "delete", info);
                }
            });
        }

        return convertView;
    }


    class ViewHolder {
        ImageView img_num;
        RadioButton rb_default;
        ImageView img_edit;
        ImageView img_del;
        TextView tv_address;
        TextView tv_name;
        TextView tv_phone;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }
}
