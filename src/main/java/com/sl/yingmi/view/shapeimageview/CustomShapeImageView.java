/*
 * Clips drawing to a rounded rectangle that covers the whole view, then lets the normal image
 * drawing run inside that clip; one Path and one RectF are reused on every frame.
 */
package com.sl.yingmi.view.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners.
 */
public class CustomShapeImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6 dp in pixels, so at density 2.0 it is 12 px on each corner.
        float r = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, r, r, Path.Direction.CW);
        // The clip has to be set before super.onDraw, because only drawing done after clipPath is
        // limited to the rounded shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
