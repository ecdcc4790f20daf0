/*
 * Stand-in for the outside sectioned-list library, written from its callers: a ListView that
 * draws the section header of its first visible row pinned at the top.
 */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AmazingListView extends ListView {
	private View header;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		header = view;
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header == null || !(getAdapter() instanceof AmazingAdapter) || getAdapter().getCount() == 0) {
			return;
		}
		((AmazingAdapter) getAdapter()).configurePinnedHeader(header, getFirstVisiblePosition(), 255);
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		drawChild(canvas, header, getDrawingTime());
	}
}
