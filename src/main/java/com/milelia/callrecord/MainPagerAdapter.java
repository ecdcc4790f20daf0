package com.milelia.callrecord;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milelia.callrecord.fragment.CallListFragment;

/**
 * The main screen's pages: the call list is the only one.
 */
final class MainPagerAdapter extends FragmentPagerAdapter {

	MainPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final Fragment getItem(int position) {
		return new CallListFragment();
	}

	@Override
	public final int getCount() {
		return 1;
	}
}
