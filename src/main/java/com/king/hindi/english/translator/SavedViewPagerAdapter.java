/*
 * Supplies the saved-learning pager with its pages: position 0 is the word list and every other
 * position is the sentence list, with the page count and titles taken from the constructor
 * arguments.
 */
package com.king.hindi.english.translator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SavedViewPagerAdapter extends FragmentStatePagerAdapter {
	CharSequence Titles[];
	int NumbOfTabs;

	public SavedViewPagerAdapter(FragmentManager fm, CharSequence mTitles[],
							int mNumbOfTabs) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new SavedWordFragment();
		} else {
			return new SavedSentenceFragment();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must have at least getCount entries, or this index throws.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
