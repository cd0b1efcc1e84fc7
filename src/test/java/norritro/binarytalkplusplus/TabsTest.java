/*
 * Runs the shared tab tests with a plain-text share intent, and adds two checks: a special name
 * typed on the first page, and the first page's clipboard reader.
 */
package norritro.binarytalkplusplus;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class TabsTest extends TabsTestBase {

	public TabsTest() {
		super(MainActivity.class, "Copied to the clipboard", Intent.ACTION_SEND, "text/plain",
				Intent.EXTRA_TEXT, "No app found to share with");
	}

	@Test
	public void typingAlineShowsBinaryLove() {
		View page = page(0);
		type(page, "Aline");
		// Typing this name changes the activity title and rewrites the field's own text.
		assertEquals("\u2764 Binary Love \u2764", activity.getTitle().toString());
		assertEquals("La plus belle", field(page).getText().toString());
	}

	@Test
	public void clipboardTextIsTheFirstItemsText() {
		clipboard().setPrimaryClip(ClipData.newPlainText("", "Hi"));
		page(0);
		assertEquals("Hi", ((ToBinaryFragment) UiHelper.shownPage(activity)).GetClipboardText());
	}
}
