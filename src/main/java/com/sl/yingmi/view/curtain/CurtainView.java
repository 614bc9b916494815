/*
 * Builds its whole layout in code: a hidden panel holding a title and a sub-description, stacked
 * above a small rope label aligned to the right. Tapping the rope calls onRopeClick, which flips
 * the panel between visible and gone. setCanPull only shows or hides the rope, and Hide forces the
 * panel away without touching the rope. Clicks on the panel itself go to the listener given to
 * setMainClick.
 */
package com.sl.yingmi.view.curtain;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice curtain: a panel (title and sub-description) that drops down when its rope is tapped
 * and rolls up on the next tap. The rope shows only while pulling is allowed.
 */
public class CurtainView extends LinearLayout {

    private final LinearLayout panel;
    private final TextView tvTitle, tvSubDesc, rope;

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels; the rope uses half of it sideways and a quarter vertically. For
        // example, at density 2 pad is 24, giving rope padding of 12 and 6.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#fff8e1"));
        panel.setPadding(pad, pad, pad, pad);
        // Starts collapsed, so nothing shows until the rope is tapped or onRopeClick is called.
        panel.setVisibility(GONE);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvSubDesc = new TextView(context);
        tvSubDesc.setTextSize(13);
        tvSubDesc.setTextColor(Color.parseColor("#666666"));
        panel.addView(tvTitle);
        panel.addView(tvSubDesc);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rope = new TextView(context);
        rope.setText("通知");
        rope.setTextSize(12);
        rope.setTextColor(Color.WHITE);
        rope.setBackgroundColor(Color.parseColor("#feaa00"));
        rope.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        rope.setVisibility(GONE);
        rope.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRopeClick();
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right gravity inside this vertical layout pushes the rope to the right edge, inset by
        // pad.
        lp.gravity = Gravity.RIGHT;
        lp.rightMargin = pad;
        addView(rope, lp);
    }

    public void setCanPull(boolean canPull) {
        rope.setVisibility(canPull ? VISIBLE : GONE);
    }

    public void setContent(String title, String subDesc) {
        tvTitle.setText(title);
        tvSubDesc.setText(subDesc);
    }

    public void setMainClick(OnClickListener listener) {
        panel.setOnClickListener(listener);
    }

    /** Drops the curtain when it is up, rolls it up when it is down. */
    public void onRopeClick() {
        panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void Hide() {
        panel.setVisibility(GONE);
    }
}
