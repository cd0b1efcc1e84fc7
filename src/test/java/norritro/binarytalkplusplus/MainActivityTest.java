/*
 * Checks that the main activity starts with two tab titles and eight drawer rows in order, and
 * that tapping the second tab moves the pager to the binary-to-text page.
 */
package norritro.binarytalkplusplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A field initialiser builds a fresh activity for each test method, because JUnit creates a
	 * new test instance per method.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void startsWithTwoTabsAndEightDrawerRows() {
		assertArrayEquals(new String[]{"Text to binary", "Binary to text"}, UiHelper.tabTitles(activity));
		assertArrayEquals(new String[]{"About", "Licence", "Rate the app", "Google+", "Facebook",
				"Twitter", "Feedback", "Themes"}, UiHelper.drawerRows(activity));
	}

	@Test
	public void tappingSecondTabShowsToTextPage() {
		assertTrue(UiHelper.shownPage(activity) instanceof ToBinaryFragment);
		((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(1).performClick();
		// The pager scrolls to the page, so frames are drawn until the scroll ends before
		// shownPage compares the scroll position with page positions.
		UiHelper.settle(activity);
		assertTrue(UiHelper.shownPage(activity) instanceof ToTextFragment);
	}
}
