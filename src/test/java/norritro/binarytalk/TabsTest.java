/*
 * Runs the shared tab tests on this edition with its own copy toast, share intent and no-app
 * toast.
 */
package norritro.binarytalk;

import android.content.Intent;

import norritro.binarytalkplusplus.TabsTestBase;

public class TabsTest extends TabsTestBase {

	public TabsTest() {
		super(MainActivity.class, "Drawer logos", Intent.ACTION_VIEW, "vnd.android-dir/mms-sms",
				"sms_body", "Text to binary");
	}
}
