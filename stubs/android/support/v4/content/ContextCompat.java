// Stand-in for the support library class the served SmartRefreshLayout kernel (a support build) refers to: the AndroidX one under the old name.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
