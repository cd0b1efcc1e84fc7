/*
 * Tests an edition's navigation drawer by tapping its rows in a Robolectric activity and reading
 * what follows. Rows 0 and 1 show SweetAlert dialogs, rows 2 to 5 start view intents or toast
 * "Oups", row 6 starts a mail chooser or says no mail app exists, and row 7 opens the theme list.
 * The last test opens the drawer from the toolbar instead of tapping a row. Subclasses only set
 * the protected fields in their constructors, and a fresh activity is built before each test.
 */
package norritro.binarytalkplusplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The navigation drawer's jobs, run in an edition through its MainActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DrawerTestBase {

	/** What the edition shows: each set by the edition's test. */
	protected Class<? extends FragmentActivity> edition;
	/**
	 * Expected strings for the edition; the licence dialog's text and image are fixed here, the
	 * same for every edition, and only its title varies.
	 */
	protected String aboutTitle, aboutText, licenceTitle, mailAddress, mailChooserTitle;
	protected int aboutImage, lastThemeColour, themeCount;
	protected String[] socialPages;
	private FragmentActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(edition).setup().get();
	}

	private void tapRow(int position) {
		// Clicks the list item at this position through Robolectric, which calls the drawer's item
		// click listener without opening the drawer first.
		shadowOf((ListView) activity.findViewById(R.id.navdrawer)).performItemClick(position);
	}

	private Intent nextStarted() {
		// Takes the next intent the activity started off Robolectric's record, so a later call
		// does not see the same intent again.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertSweetAlert(String title, String text, int image) {
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, dialog.getTitleText());
		assertEquals(text, dialog.getContentText());
		// Every drawer dialog's confirm button must carry this same fixed binary string.
		assertEquals("0110111101101011", dialog.getConfirmText());
		ImageView custom = (ImageView) dialog.findViewById(R.id.custom_image);
		// Compares resource ids, not pixels: Robolectric records which drawable resource the image
		// was created from.
		assertEquals(image, shadowOf(custom.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aboutAndLicenceShowTheirDialogs() {
		tapRow(0);
		assertSweetAlert(aboutTitle, aboutText, aboutImage);
		tapRow(1);
		assertSweetAlert(licenceTitle, "Sweet Alert Copyright\u00a9 2014 Pedant", R.drawable.ic_action_license);
	}

	@Test
	public void rateAndSocialRowsOpenTheirPagesOrSayOups() {
		// Row 2 opens the store page for the app's own package name, so its expected address is
		// built at run time.
		String[] pages = {"market://details?id=" + activity.getPackageName(), socialPages[0],
				socialPages[1], socialPages[2]};
		for (int row = 2; row <= 5; row++) {
			tapRow(row);
			Intent view = nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(pages[row - 2], view.getDataString());
		}
		// From here Robolectric makes startActivity throw when no activity matches, so each tap
		// must fall back to the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (int row = 2; row <= 5; row++) {
			ShadowToast.reset();
			tapRow(row);
			assertEquals("Oups", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void feedbackMailsTheTeamOrSaysThereIsNoMailApp() {
		shadowOf(activity.getApplication()).checkActivities(true);
		tapRow(6);
		assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// With the check off again, the chooser is recorded as started, and only then does the
		// activity finish.
		shadowOf(activity.getApplication()).checkActivities(false);
		tapRow(6);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(mailChooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[]{mailAddress}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject must end with the default locale's language name, so the test holds under
		// any locale.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(Locale.getDefault().getDisplayLanguage()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void themeRowRecoloursTheScreenAndKeepsTheChoiceChecked() {
		tapRow(7);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(themeCount, dialog.getListView().getCount());
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		// Picking the last entry must close the dialog and recolour the drawer list, toolbar, tab
		// strip, status bar and navigation bar.
		shadowOf(dialog).clickOnItem(themeCount - 1);
		assertFalse(dialog.isShowing());
		int colour = activity.getResources().getColor(lastThemeColour);
		for (int id : new int[]{R.id.navdrawer, R.id.toolbar, R.id.sliding_tabs})
			assertEquals(colour, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
		assertEquals(colour, activity.getWindow().getStatusBarColor());
		assertEquals(colour, activity.getWindow().getNavigationBarColor());
		// Reopening the dialog must show the stored choice, so the pick has to outlive the dialog.
		tapRow(7);
		assertEquals(themeCount - 1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void toolbarHomeButtonOpensTheDrawer() {
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		// The navigation button is found as an ImageButton among the toolbar's children, and every
		// such child is clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		// The drawer slides open, so frames are drawn until the slide has ended before its state
		// is read.
		UiHelper.settle(activity);
		assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
	}
}
