// Stand-in for AndroidX recyclerview's GridLayoutManager: row views in spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Accepts spanCount below 1, which AndroidX rejects with IllegalArgumentException.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
