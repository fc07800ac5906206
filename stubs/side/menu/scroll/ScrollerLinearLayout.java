package side.menu.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Replacement for the side-menu library's ScrollerLinearLayout (outside code that can't be had).
 * The app only declares fields of this type: a plain LinearLayout.
 */
public class ScrollerLinearLayout extends LinearLayout {

	public ScrollerLinearLayout(Context context) {
		super(context);
	}

	public ScrollerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
