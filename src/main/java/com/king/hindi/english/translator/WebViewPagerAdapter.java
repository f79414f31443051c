package com.king.hindi.english.translator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class WebViewPagerAdapter extends FragmentStatePagerAdapter{

	CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when WebViewPagerAdapter adapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the WebViewPagerAdapter is created

	public WebViewPagerAdapter(FragmentManager fm , CharSequence mTitles[], int mNumbOfTabs) 
	{
		super(fm);
		this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
	}

	@Override
	public Fragment getItem(int position) 
	{
		if(position == 0) 
        {
            WebWordFragment tab1 = new WebWordFragment();
            return tab1;
        }
        else 
        {
            WebSentenceFragment tab2 = new WebSentenceFragment();
            return tab2;
        }
		
	}
	
	@Override
	public CharSequence getPageTitle(int position) 
    {
        return Titles[position];
    }

	@Override
	public int getCount() 
	{
		return NumbOfTabs;
	}

}
