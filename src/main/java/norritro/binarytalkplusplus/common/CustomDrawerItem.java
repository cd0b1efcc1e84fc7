package norritro.binarytalkplusplus.common;

/**
 * One row of the navigation drawer: a drawable and a string resource.
 */
public class CustomDrawerItem {

	/**
	 * Both are resource ids, not a drawable or text; CustomDrawer reads them directly.
	 */
	final int icon;
	final int title;

	public CustomDrawerItem(int icon, int title) {
		this.icon = icon;
		this.title = title;
	}
}
