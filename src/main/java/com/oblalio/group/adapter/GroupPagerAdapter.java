/*
 * Backs a two-page pager of group fragments, with titles, fragments and icon ids kept in parallel
 * arrays indexed by page position. Both fragments are created once in the constructor and returned
 * on every getItem call, so each page keeps one instance.
 */
package com.oblalio.group.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.astuetz.lib.c;
import com.oblalio.group.slidingmenu.GroupListFragment;
import com.oblalio.group.slidingmenu.RecommendGroupFragment;
import com.oblalio.im.R;

public final class GroupPagerAdapter extends FragmentPagerAdapter implements c {

	private final String[] titles;

	private final Integer[] iconIds = {0,0};

	private Fragment[] fragments;

	public GroupPagerAdapter(FragmentManager fm,Context context) {
		super(fm);
		titles = new String[]{context.getString(R.string.group_fragment_tab1),context.getString(R.string.group_fragment_tab2)};
		fragments = new Fragment[] { new RecommendGroupFragment(),new GroupListFragment() };
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public int a(int position) {
		// Returns the page's entry in iconIds, which is 0 for both pages.
		return iconIds[position];
	}

}
