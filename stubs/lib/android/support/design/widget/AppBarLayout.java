// Stand-in for support-design AppBarLayout: a vertical LinearLayout; with no CoordinatorLayout nothing collapses.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The bar never scrolls away here, so the offset stays 0 and the listener is never called. */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    /** No child scrolls off. */
    public int getTotalScrollRange() {
        return 0;
    }
}
