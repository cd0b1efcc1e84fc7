/*
 * Supplies the two pages of a pager: index 0 builds a ToBinaryFragment and index 1 a
 * ToTextFragment, each given its index. Titles come from the array passed to the constructor.
 */
package norritro.binarytalkplusplus.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import norritro.binarytalkplusplus.ToBinaryFragment;
import norritro.binarytalkplusplus.ToTextFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	/**
	 * The array passed in must hold at least two titles, or getPageTitle throws.
	 */
	final int PAGE_COUNT = 2;
	public ViewPagerAdapter(FragmentManager fm,String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment f = null;
        // Any other index returns null.
        switch(position)
        {
        case 0:
            f = ToBinaryFragment.newInstance(position);
            break;
        case 1:
            f = ToTextFragment.newInstance(position);
            break;
        }
        return f;
		
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}


	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
