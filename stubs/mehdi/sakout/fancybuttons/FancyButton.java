// Stand-in for FancyButtons (mehdi.sakout.fancybuttons): a clickable text button.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FancyButton extends TextView {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
