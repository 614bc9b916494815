// Stand-in for support-v7 LinearLayoutManager: only picks the orientation RecyclerView lays its items out in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        mHorizontal = orientation == HORIZONTAL;
    }
}
