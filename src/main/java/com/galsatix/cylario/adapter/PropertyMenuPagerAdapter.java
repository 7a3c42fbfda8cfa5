/*
 * A FragmentPagerAdapter built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page being
 * shown is resumed. getCount returns 0, so the pager has no pages.
 */
package com.galsatix.cylario.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PropertyMenuPagerAdapter extends FragmentPagerAdapter {
	public PropertyMenuPagerAdapter(FragmentManager fm) {
		super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	@Override
	public Fragment getItem(int position) {
      return null;
	}

	@Override
	public int getCount() {
		return 0;
	}
}
