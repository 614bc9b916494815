// Stand-in for support-design CollapsingToolbarLayout: a plain FrameLayout that draws no collapsing title.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored.
     */
    public void setTitleEnabled(boolean enabled) {
    }
}
