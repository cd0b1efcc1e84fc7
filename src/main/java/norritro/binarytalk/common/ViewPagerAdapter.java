/*
 * Supplies the two pages of a view pager: a ToBinaryFragment at position 0 and a ToTextFragment at
 * position 1, each created with its position. Page titles come from the array passed in, indexed
 * by position, so it needs at least two entries.
 */
package norritro.binarytalk.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import norritro.binarytalk.ToBinaryFragment;
import norritro.binarytalk.ToTextFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter 
{ 
      final int PAGE_COUNT = 2; 
      private String titles[] = null; 
       
      public ViewPagerAdapter(FragmentManager fm, String[] pageTitles) 
      { 
           super(fm); 
           
           this.titles = pageTitles;
      }        
       
      @Override 
      public Fragment getItem(int position) 
      { 
    	  Fragment fragment = null;
    	  // Positions other than 0 and 1 would yield null; the pager asks only for positions below
    	  // getCount, which is 2.
    	  switch(position)
    	  {
	    	case 0: 
	    		fragment = ToBinaryFragment.newInstance(position);
	    		break;
	    	case 1:
	    		fragment = ToTextFragment.newInstance(position);
	    		break;
    	  }

    	  return fragment;
      } 
       
      @Override 
      public CharSequence getPageTitle(int position) 
      { 
           return titles[position]; 
      } 
       
      @Override 
      public int getCount() { 
           return PAGE_COUNT; 
      } 
}
