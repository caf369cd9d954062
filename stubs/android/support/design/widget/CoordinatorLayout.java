// Stand-in for the support library class the served SmartRefreshLayout kernel (a support build) refers to: the AndroidX one under the old name.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
