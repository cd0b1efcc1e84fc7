package norritro.binarytalkplusplus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app in Robolectric, which draws nothing by itself, and reads what it shows.
 */
public final class UiHelper {

	private UiHelper() {
	}

	/** Draws the window frame by frame until drawer slides and page scrolls have ended. */
	public static void settle(FragmentActivity activity) {
		View decor = activity.getWindow().getDecorView();
		// The window must already be laid out: createBitmap refuses a zero width or height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888));
		// 50 frames of 20 ms give animations about one second of looper time.
		for (int frame = 0; frame < 50; frame++) {
			// Drawing calls computeScroll, where drawer slides and pager scrolls take their next
			// step.
			decor.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static String[] tabTitles(FragmentActivity activity) {
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.sliding_tabs);
		String[] titles = new String[tabs.getChildCount()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = ((TextView) tabs.getChildAt(i)).getText().toString();
		return titles;
	}

	public static String[] drawerRows(FragmentActivity activity) {
		ListView drawer = (ListView) activity.findViewById(R.id.navdrawer);
		String[] rows = new String[drawer.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = ((TextView) drawer.getAdapter().getView(i, null, drawer)).getText().toString();
		return rows;
	}

	/** The fragment of the page that the pager shows now. */
	public static Fragment shownPage(FragmentActivity activity) {
		View pager = activity.findViewById(R.id.pager);
		for (Fragment page : activity.getSupportFragmentManager().getFragments())
			if (page.getView().getLeft() == pager.getScrollX())
				return page;
		return null;
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) {
		// At most 500 tries of 10 ms, about five seconds; after that it returns quietly and the
		// caller's assertion fails.
		for (int tries = 0; tries < 500 && !condition.getAsBoolean(); tries++) {
			try {
				// Sleeping lets other threads work; idle then runs what they posted to the main
				// thread.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test rather than being swallowed.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
