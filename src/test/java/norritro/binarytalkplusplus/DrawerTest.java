/*
 * Fills the values that DrawerTestBase checks for this edition: about dialog, licence title,
 * social page addresses, feedback mail, and eight themes ending in the darkblue colour.
 */
package norritro.binarytalkplusplus;

public class DrawerTest extends DrawerTestBase {

	public DrawerTest() {
		edition = MainActivity.class;
		aboutTitle = "Binary Talk++";
		aboutText = "Made by the Binary Talk team";
		aboutImage = R.drawable.ic_launcher;
		licenceTitle = "Licence";
		socialPages = new String[]{"https://plus.example/+AppTeam/",
				"http://www.facebook.example/AppTeam.0", "https://twitter.example/AppTeam_"};
		mailAddress = "feedback@mail.example";
		mailChooserTitle = "Send feedback with\u2026";
		themeCount = 8;
		lastThemeColour = R.color.darkblue;
	}
}
