/*
 * Shows a single-column picker at the bottom of the activity window. The constructor builds a
 * cancel/confirm bar above a WheelView inside a focusable PopupWindow; builder loads the options
 * and initial index, and show displays it. Confirm dismisses the window and reports the wheel's
 * current index together with the matching string; cancel just dismisses. Call builder before
 * show, since the wheel gets its options and confirm reads items only after that call.
 */
package com.sl.yingmi.view.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sl.yingmi.util.PixelUtils;

import java.util.List;

/**
 * 底部弹出的单列滚轮选择：builder 设置选项与初始选中项，点“确定”回调选中的位置和文字。
 */
public class SinglePopupWindow {

    private final Context mContext;
    private final PopupWindow popupWindow;
    private final WheelView wheelView;
    private List<String> items;
    private OnSingleSelectListener listener;

    public SinglePopupWindow(Context context) {
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton("取消");
        TextView confirm = barButton("确定");
        bar.addView(cancel);
        // A zero-width view with weight 1 takes the leftover width, pushing cancel to the left
        // edge and confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        wheelView = new WheelView(context);
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument makes the popup focusable, so it takes input while shown; with outside
        // touches enabled, a tap outside dismisses it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    // Both values come from the same index, so the text matches the position. For
                    // example, items [a, b, c] with the wheel on 1 reports 1 and "b".
                    listener.onSingleSelect(wheelView.getCurrentItem(), items.get(wheelView.getCurrentItem()));
                }
            }
        });
    }

    private TextView barButton(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF333333);
        int pad = PixelUtils.dip2px(mContext, 12);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    public SinglePopupWindow builder(List<String> items, int selected) {
        this.items = items;
        wheelView.setAdapter(new ArrayWheelAdapter<String>(items, items.size()));
        // WheelView clamps the index to the list, so an out-of-range selected lands on the first
        // or last option; a change here also fires the wheel's change listeners.
        wheelView.setCurrentItem(selected);
        return this;
    }

    public void show() {
        // Casts the context to Activity to anchor on its decor view, so a context that is not an
        // Activity fails here with a ClassCastException.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSingleSelectListener {
        void onSingleSelect(int position, String txt);
    }
}
