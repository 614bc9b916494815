/*
 * A ViewPager that paints a row of page-indicator dots on top of its own content after each draw.
 * drawCycle reads the page count from the adapter and the current item, then draws one filled
 * circle per page and highlights the selected one.
 */
package com.sl.yingmi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class TopPointViewPager extends ViewPager {

    private final int DEFAUNT_TOP = 45;
    private final int ITEM_DEPART = 5;
    private final int ITEM_BOTTOM = 27;   //绘点的位置

    Paint paint;

    public TopPointViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCycle(canvas);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawCycle(Canvas canvas) {
        int itemCount = 0;

        if (this.getAdapter() != null)
            itemCount = this.getAdapter().getCount();

        if (itemCount == 0)
            return;

        final Context context = getContext();
        canvas.save();
        // The canvas is shifted by the scroll offset so the dots stay fixed on screen while pages
        // scroll beneath them.
        canvas.translate(getScrollX(), getScrollY());

        final float scale = context.getResources().getDisplayMetrics().density;
        int itemWidth = (int) (11 * scale);
        int itemHeight = itemWidth / 2;

        // Example at density 2: itemWidth is 22, the radius is (int)(11*0.8)=8, and dot i sits at
        // startX + 33*i + 11, so the dots are 33 px apart.
        int startX = (this.getWidth() - itemCount * itemWidth) / 2;
        int startY = this.getHeight() - itemWidth;

        final int scaleHeight = (int) (itemHeight * 0.8f);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        int select = this.getCurrentItem();

        for (int i = 0; i < itemCount; i++) {
            // The selected dot is white with alpha 0x8A (0xFFFFFFFF minus 0x75000000), and the
            // others use alpha 0x31.
            if (select == i)
                paint.setColor(Color.WHITE - 0x75000000);
            else
                paint.setColor(0x31FFFFFF);

            canvas.drawCircle((float)startX+(float)(itemWidth*1.5*i) + itemWidth / 2,
            		dip2px(context, ITEM_BOTTOM) + startY, scaleHeight, paint);
        }

        canvas.restore();
    }
}
