/*
 * Draws a line chart of ChartModel points. setDatas stores the list and bounds, then either
 * invalidates once or runs a one-second animator that raises reveal from 0 to 1. onDraw lays out a
 * plot box inside fixed dp margins and draws three grid lines with value labels. It then spaces
 * the points evenly across x, places them by percent on y, and draws the line and optional fill
 * clipped to the revealed width. The builder setters must be called before setDatas, because
 * playAnim is read only there.
 */
package com.sl.yingmi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sl.yingmi.model.Bean.ChartModel;

import java.util.List;

/**
 * Line chart of rate points. The bounds are in hundredths of the point values: a point of 5.25
 * sits at 525 between min and max. x labels are the points' dates.
 */
public class Chart extends View {

    private List<ChartModel> datas;
    private int max, min;
    private boolean drawPoints = true, fillArea, playAnim;
    /**
     * The fraction of the plot width drawn; it stays 1 when no animation runs.
     */
    private float reveal = 1f;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint grid = new Paint();
    /**
     * Screen density, used to scale every size on the chart.
     */
    private final float dp;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        line.setColor(Color.parseColor("#fc9d43"));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * dp);
        fill.setColor(Color.parseColor("#33fc9d43"));
        text.setColor(Color.parseColor("#999999"));
        text.setTextSize(10 * dp);
        grid.setColor(Color.parseColor("#eaeaea"));
    }

    public Chart setDrawPoints(boolean drawPoints) {
        this.drawPoints = drawPoints;
        return this;
    }

    public Chart setFillArea(boolean fillArea) {
        this.fillArea = fillArea;
        return this;
    }

    public Chart setPlayAnim(boolean playAnim) {
        this.playAnim = playAnim;
        return this;
    }

    public void setDatas(List<ChartModel> datas, int max, int min) {
        this.datas = datas;
        this.max = max;
        this.min = min;
        if (playAnim) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    reveal = (Float) a.getAnimatedValue();
                    invalidate();
                }
            });
            anim.start();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // The margins leave 36 dp on the left for value labels and 20 dp at the bottom for dates.
        float left = 36 * dp, top = 10 * dp, right = getWidth() - 16 * dp, bottom = getHeight() - 20 * dp;
        // A zero range is treated as 1 so the y division never divides by zero.
        int range = max - min == 0 ? 1 : max - min;
        for (int i = 0; i <= 2; i++) {
            // i = 0, 1 and 2 give the bottom, middle and top lines; with min 500 and max 600, the
            // labels read 5.00, 5.50 and 6.00.
            float y = bottom - (bottom - top) * i / 2;
            canvas.drawLine(left, y, right, y, grid);
            canvas.drawText(String.format("%.2f", (min + range * i / 2f) / 100), 2 * dp, y + 4 * dp, text);
        }
        int n = datas.size();
        // Points are spread evenly across the width; a single point sits at the left edge.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            ChartModel m = datas.get(i);
            float x = left + step * i;
            // percent is scaled to hundredths before comparing with min. With min 500 and max 600,
            // a percent of 5.25 gives 525, which is a quarter of the way up.
            float y = bottom - (m.percent * 100 - min) / range * (bottom - top);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            // Dots and dates are drawn before the clip, so they appear at once while only the line
            // is revealed.
            if (drawPoints) canvas.drawCircle(x, y, 3 * dp, line);
            if (m.date != null) {
                canvas.drawText(m.date, x - text.measureText(m.date) / 2, getHeight() - 4 * dp, text);
            }
        }
        canvas.save();
        // The extra 2 dp keeps the stroke at the right end from being cut off when reveal is 1.
        canvas.clipRect(0, 0, left + (right - left) * reveal + 2 * dp, getHeight());
        if (fillArea) {
            Path area = new Path(path);
            // Closes the fill down to the bottom edge under the last point and the first point.
            area.lineTo(left + step * (n - 1), bottom);
            area.lineTo(left, bottom);
            area.close();
            canvas.drawPath(area, fill);
        }
        canvas.drawPath(path, line);
        // Drops the clip so later drawing is not limited to the revealed width.
        canvas.restore();
    }
}
