// Stand-in for support-v7 Toolbar: a plain FrameLayout that shows its title in a TextView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Toolbar extends FrameLayout {

    private TextView mTitleView;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            // Fixed 18sp text, not the theme's title text appearance used by Toolbar.
            mTitleView.setTextSize(18);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            mTitleView.setPadding(pad, 0, pad, 0);
            addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL));
        }
        mTitleView.setText(title);
    }
}
