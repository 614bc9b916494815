/*
 * Acts as a head listener for MaterialRefreshLayout and draws a filled band from the top down to
 * headHeight, with a quadratic curve as its bottom edge. onPull deepens the bulge with the pull
 * fraction and onRelease flattens it. onComlete also resets headHeight to its default; the begin
 * and refreshing callbacks change nothing.
 */
package com.sl.yingmi.view.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A coloured band whose lower edge bulges into a wave as the layout is pulled (heights in dp).
 */
public class MaterialWaveView extends View implements MaterialHeadListener {

    public static int DefaulHeadHeight = 70;
    public static int DefaulWaveHeight = 70;

    private int headHeight;
    private float waveHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MaterialWaveView(Context context) {
        super(context);
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private float dp(int v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        headHeight = (int) dp(DefaulHeadHeight);
        waveHeight = 0;
        invalidate();
    }

    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        // The fraction is capped at 1, so the bulge stops growing at the threshold. At density 2
        // the cap is 140 px, and a half pull gives 70.
        waveHeight = dp(DefaulWaveHeight) * Math.min(1f, fraction);
        invalidate();
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        waveHeight = 0;
        invalidate();
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, headHeight);
        // The control point sits 2 * waveHeight below the edge, which puts the curve's deepest
        // point, at mid-width, exactly waveHeight below headHeight.
        path.quadTo(getWidth() / 2f, headHeight + 2 * waveHeight, getWidth(), headHeight);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
