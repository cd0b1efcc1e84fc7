/*
 * Runs the shared drawer tests on this edition's MainActivity by filling the protected fields that
 * DrawerTestBase compares with what the rows produce.
 */
package norritro.binarytalk;

import norritro.binarytalkplusplus.DrawerTestBase;
import norritro.binarytalkplusplus.R;

public class DrawerTest extends DrawerTestBase {

	public DrawerTest() {
		edition = MainActivity.class;
		aboutTitle = "Copy";
		aboutText = "Binary Talk++";
		aboutImage = R.drawable.ic_action_twitter;
		licenceTitle = "Rate the app";
		socialPages = new String[]{"https://plus.example/+ExampleDeveloper/",
				"http://facebook.example/app.page", "https://twitter.example/app_page"};
		mailAddress = "developer@mail.example";
		mailChooserTitle = "Binary Talk Default";
		// The theme dialog must list three entries, and picking the last must paint the screen in
		// this colour resource.
		themeCount = 3;
		lastThemeColour = R.color.material_blue_grey_800;
	}
}
