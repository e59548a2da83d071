// Stand-in for androidx.percentlayout (PercentRelativeLayout), written for this app, with only the
// members the app calls. The app's layouts use it as a plain RelativeLayout (no percent sizes).
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout. */
public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        // Percent attributes are ignored here, unlike androidx, which sizes children from them.
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
