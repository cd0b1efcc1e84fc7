/*
 * Checks that this edition's MainActivity starts with the expected tab titles and drawer rows,
 * read in order through UiHelper.
 */
package norritro.binarytalk;

import static org.junit.Assert.assertArrayEquals;

import norritro.binarytalkplusplus.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithTwoTabsAndEightDrawerRows() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertArrayEquals(new String[]{"Binary to text", "Copied to the clipboard"}, UiHelper.tabTitles(activity));
		// UiHelper builds each row through the drawer's adapter, so this also requires every row
		// to be a TextView.
		assertArrayEquals(new String[]{"Licence", "Rate the app", "Facebook", "Here's a message!",
				"Twitter", "Feedback", "Google+", "Blue++"}, UiHelper.drawerRows(activity));
	}
}
