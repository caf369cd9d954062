// Stand-in for the support library class the served SmartRefreshLayout kernel (a support build) refers to: the AndroidX one under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
