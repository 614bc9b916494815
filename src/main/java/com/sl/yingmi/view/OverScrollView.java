package com.sl.yingmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that fills its viewport and always shows the over-scroll edge (an empty page).
 */
public class OverScrollView extends ScrollView {

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the edge effect even when the content is too short to scroll.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // Stretches the child to at least the viewport height.
        setFillViewport(true);
    }
}
