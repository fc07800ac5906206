package grimbo.android.demo.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Replacement for the sliding-menu demo's MyHorizontalScrollView (outside code that can't be had),
 * written from the app's use: the given children are laid side by side, each at the size the
 * SizeCallback gives once this view has been measured, and the view is scrolled to the given child.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface SizeCallback {

		/** Called once the layout is known, before the sizes are asked. */
		void onGlobalLayout();

		/** Puts the width and height of child idx into dims, given this view's width w and height h. */
		void getViewSize(int idx, int w, int h, int[] dims);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews(final View[] children, final int scrollToViewIdx, final SizeCallback sizeCallback) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (View child : children) {
			row.addView(child);
		}
		removeAllViews();
		addView(row);

		getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				sizeCallback.onGlobalLayout();

				int[] dims = new int[2];
				int left = 0;
				for (int i = 0; i < children.length; i++) {
					sizeCallback.getViewSize(i, getMeasuredWidth(), getMeasuredHeight(), dims);
					children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
					if (i < scrollToViewIdx) {
						left += dims[0];
					}
				}
				final int scrollX = left;
				post(new Runnable() {
					@Override
					public void run() {
						scrollTo(scrollX, 0);
					}
				});
			}
		});
	}
}
