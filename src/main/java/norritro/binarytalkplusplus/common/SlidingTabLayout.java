package norritro.binarytalkplusplus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page, titled with the adapter's page title. Tapping a
 * tab shows its page, and the indicator under the selected tab follows a swipe.
 */
public class SlidingTabLayout extends LinearLayout {

	/**
	 * Colours of the selected tab's indicator and of the divider after each tab.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	private final Paint paint = new Paint();
	private final float density;
	private TabColorizer colorizer;
	private int selected;
	private float offset;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Without this a LinearLayout skips onDraw, and neither indicator nor dividers would be
		// painted.
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		invalidate();
	}

	/**
	 * The pager's adapter must be set before this call; tabs are built once from its page count,
	 * so a later change in count is not reflected.
	 */
	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 12dp of padding on every side, e.g. 24 px at density 2.
		int padding = Math.round(12 * density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(Color.WHITE);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		selected = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left one of the two pages in view, and positionOffset, from 0 to
				// 1, is how far the next one has come in.
				selected = position;
				offset = positionOffset;
				invalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a colorizer is set.
		if (colorizer == null)
			return;
		// The indicator slides from the selected tab towards the next one as the page is swiped.
		View tab = getChildAt(selected);
		float left = tab.getLeft();
		float right = tab.getRight();
		if (selected + 1 < getChildCount()) {
			View next = getChildAt(selected + 1);
			// E.g. tab at 0..100, next at 100..220, offset 0.5: the indicator spans 50..160.
			left += offset * (next.getLeft() - left);
			right += offset * (next.getRight() - right);
		}
		paint.setColor(colorizer.getIndicatorColor(selected));
		// A bar 3dp high along the bottom edge.
		canvas.drawRect(left, getHeight() - 3 * density, right, getHeight(), paint);
		// Dividers stand only between tabs, none after the last; each is 1dp wide over the middle
		// half of the height.
		for (int i = 0; i + 1 < getChildCount(); i++) {
			int x = getChildAt(i).getRight();
			paint.setColor(colorizer.getDividerColor(i));
			canvas.drawRect(x - density / 2, getHeight() / 4f, x + density / 2, getHeight() * 3 / 4f, paint);
		}
	}
}
