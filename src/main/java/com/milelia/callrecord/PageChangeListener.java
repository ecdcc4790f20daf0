/*
 * Stores the selected page of MainActivity's pager in the static currentPage and, if the activity
 * has a reloadable set, asks it to refresh; scroll events are ignored.
 */
package com.milelia.callrecord;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	final MainActivity activity;
	
	PageChangeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	
	@Override
	public final void onPageSelected(int position) {
		MainActivity.currentPage = position;
		if (activity.reloadable != null) {
			activity.reloadable.reload();
		}
	}
}
