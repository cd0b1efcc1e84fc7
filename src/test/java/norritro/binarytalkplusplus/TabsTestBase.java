/*
 * Tests an edition's two converter pages through its MainActivity. Page 0 turns text into binary
 * and page 1 turns binary into text, and each page has copy, paste, clear and share controls.
 * Subclasses pass in the texts and share intent that differ between editions, and a fresh activity
 * is built before each test. Page changes go through the ViewPager and the main looper. Results
 * are waited for with UiHelper.waitFor until the result view fills.
 */
package norritro.binarytalkplusplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the two converter tabs, run in an edition through its MainActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TabsTestBase {

	private final Class<? extends FragmentActivity> edition;
	/**
	 * Toasts expected from the app: after copying a result, and when no app can take a share.
	 */
	private final String copyToast;
	/**
	 * The action, MIME type and extra that the share button's intent must carry, the extra holding
	 * the result.
	 */
	private final String shareAction;
	private final String shareType;
	private final String shareExtra;
	private final String noShareAppToast;
	protected FragmentActivity activity;

	protected TabsTestBase(Class<? extends FragmentActivity> edition, String copyToast,
			String shareAction, String shareType, String shareExtra, String noShareAppToast) {
		this.edition = edition;
		this.copyToast = copyToast;
		this.shareAction = shareAction;
		this.shareType = shareType;
		this.shareExtra = shareExtra;
		this.noShareAppToast = noShareAppToast;
	}

	@Before
	public void start() {
		activity = Robolectric.buildActivity(edition).setup().get();
	}

	/** Shows page i, as a swipe does, and gives its view. */
	protected View page(int i) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
		// Runs the work the page change posted to the main looper, so the shown page's fragment
		// has a view before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return UiHelper.shownPage(activity).getView();
	}

	protected static EditText field(View page) {
		return (EditText) page.findViewById(R.id.clearable_edit);
	}

	protected static String result(View page) {
		return ((TextView) page.findViewById(R.id.txtView)).getText().toString();
	}

	/** Types the text into the page's field and gives the result of its conversion. */
	protected static String type(View page, String text) {
		field(page).setText(text);
		// An empty result means the conversion has not arrived yet; after 500 tries of 10 ms,
		// waitFor gives up and whatever result is shown is returned.
		UiHelper.waitFor(() -> !result(page).isEmpty());
		return result(page);
	}

	protected ClipboardManager clipboard() {
		return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/** A finger put down and lifted at x within the view. */
	private void tap(View view, float x) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Vertical middle of the view in window coordinates; x is measured from the view's left
		// edge.
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = activity.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + x, y, 0));
	}

	@Test
	public void textTabWritesEightDigitsAChar() {
		View page = page(0);
		// 'H' and 'i' give two eight-digit groups. With the euro sign, whose code 8364 is
		// 10000010101100, every char gets a trailing space, 'H' included.
		assertEquals("0100100001101001", type(page, "Hi"));
		// A char wider than eight digits puts a space after every char.
		assertEquals("01001000 10000010101100 ", type(page, "H\u20ac"));
	}

	@Test
	public void binaryTabReadsEightDigitGroupsOrSpacedCodes() {
		View page = page(1);
		assertEquals("Hi", type(page, "0100100001101001"));
		// Spaced codes need not be eight digits: 1001000 is 72, 'H', and 1101001 is 105, 'i'.
		assertEquals("Hi", type(page, "1001000 1101001"));
	}

	@Test
	public void binaryTabShowsErrorOnInputThatDoesNotParse() {
		View page = page(1);
		field(page).setText("01000012");
		// A parse failure shows only a toast, so the test waits for a toast and then checks that
		// the result stayed empty.
		UiHelper.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Error try again", ShadowToast.getTextOfLatestToast());
		assertEquals("", result(page));
	}

	@Test
	public void copyButtonAndResultTapCopyTheResult() {
		View page = page(0);
		type(page, "Hi");
		page.findViewById(R.id.copyButton).performClick();
		// Copying must put the shown result as the first item of the primary clip.
		assertEquals("0100100001101001", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(copyToast, ShadowToast.getTextOfLatestToast());
		page = page(1);
		type(page, "01001000");
		// Tapping the result text itself also copies, here on the binary page.
		page.findViewById(R.id.txtView).performClick();
		assertEquals("H", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void pastePutsTheClipboardInTheField() {
		clipboard().setPrimaryClip(ClipData.newPlainText("", "01001000 x1"));
		View page = page(0);
		page.findViewById(R.id.pasteButton).performClick();
		assertEquals("01001000 x1", field(page).getText().toString());
		page = page(1);
		page.findViewById(R.id.pasteButton).performClick();
		// The binary tab keeps only 0, 1 and spaces.
		assertEquals("01001000 1", field(page).getText().toString());
		// Lets the conversion of the pasted text finish before the clip is replaced.
		UiHelper.waitFor(() -> !result(page(1)).isEmpty());
		// A clip that holds a link is pasted as the link's text.
		clipboard().setPrimaryClip(ClipData.newRawUri("", Uri.parse("tel:01001000")));
		page.findViewById(R.id.pasteButton).performClick();
		assertEquals("01001000", field(page).getText().toString());
	}

	@Test
	public void clearIconEmptiesFieldAndResult() {
		for (int i = 0; i < 2; i++) {
			View page = page(i);
			type(page, "01001000");
			// A tap in the middle keeps the text; only a tap at the field's right edge empties the
			// field and the result.
			tap(field(page), field(page).getWidth() / 2f);
			assertEquals("01001000", field(page).getText().toString());
			tap(field(page), field(page).getWidth() - 1);
			assertEquals("", field(page).getText().toString());
			assertEquals("", result(page));
		}
	}

	@Test
	public void shareSendsTheResultOrSaysNoAppTakesIt() {
		for (int i = 0; i < 2; i++) {
			View page = page(i);
			String result = type(page, "01001000");
			page.findViewById(R.id.smsButton).performClick();
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals(shareAction, sent.getAction());
			assertEquals(shareType, sent.getType());
			assertEquals(result, sent.getStringExtra(shareExtra));
		}
		// With unmatched activities now refused, each page's share button must show the edition's
		// no-app toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			page(i).findViewById(R.id.smsButton).performClick();
			assertEquals(noShareAppToast, ShadowToast.getTextOfLatestToast());
		}
	}
}
