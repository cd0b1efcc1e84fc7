/*
 * Hosts the app's single screen: a toolbar, a two-tab ViewPager driven by ViewPagerAdapter and a
 * SlidingTabLayout, and a navigation drawer. onCreate finds all views and stores them in fields;
 * the drawer click listener, themeDialog and onOptionsItemSelected later rely on those fields, so
 * they are only usable after onCreate has run. Drawer positions 0 to 7 dispatch to info dialogs,
 * openSocial links, sendEmail or the theme dialog. Choosing a theme recolors the drawer list,
 * toolbar and tab strip, plus the status and navigation bars on Lollipop or newer, and
 * checkedTheme remembers the choice for the next time the dialog opens.
 */
package norritro.binarytalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Locale;

import norritro.binarytalkplusplus.common.CustomDrawer;
import norritro.binarytalkplusplus.common.CustomDrawerItem;
import norritro.binarytalkplusplus.common.SlidingTabLayout;
import norritro.binarytalk.common.ViewPagerAdapter;
import norritro.binarytalkplusplus.R;

public class MainActivity extends ActionBarActivity {

    /**
     * Index order here must match the cases in themeDialog and the values stored in checkedTheme;
     * final only fixes the array reference, so onCreate can replace the literal entries with
     * string resources.
     */
    final CharSequence[] themeNames = { "Binary Talk Default", "Material Blue",
            "Material Dark Blue" };
    SlidingTabLayout slidingTabLayout;
    /**
     * Index into themeNames of the current theme, passed to setSingleChoiceItems so the dialog
     * opens with it checked; a new activity instance starts at 0.
     */
    int checkedTheme = 0;
    private Toolbar toolbar;
    private ViewPager mPager;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set to this activity in onCreate and used as the Context by the anonymous listeners,
     * themeDialog and openSocial; it is null before onCreate.
     */
    private Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before any listener is created, because the drawer listener and themeDialog
        // read it when they run.
        hostActivity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout
        // to the toolbar object
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.navdrawer);

        // Without a toolbar in the layout no support action bar is set and no navigation icon is
        // shown.
        if (toolbar != null) {
            setSupportActionBar(toolbar); // Setting toolbar as the ActionBar
            // with setSupportActionBar() call

            toolbar.setNavigationIcon(R.drawable.ic_ab_drawer);

        }

        mPager = (ViewPager) findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // Creating The ViewPagerAdapter and Passing Fragment Manager
        // and titles for the Tabs.
        String tab1 = getString(R.string.tab2);
        String tab2 = getString(R.string.sToastCopyDone);
        // The adapter receives the titles in this order, so the first entry labels the first tab.
        String[] titles = {tab1, tab2};
        // Overwrites all three entries, so the dialog shows resource strings rather than the
        // literals in the field declaration.
        themeNames[0] = getString(R.string.theme5);
        themeNames[1] = getString(R.string.theme6);
        themeNames[2] = getString(R.string.theme7);


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                titles);

        // Assigning ViewPager View and setting the adapter
        mPager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        slidingTabLayout.setViewPager(mPager);

        // Every tab position gets a white indicator and an invisible divider, whatever its index.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return Color.WHITE;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }
        });

        // Ties the toolbar's navigation button to the drawer; registering it as the drawer
        // listener lets it track open and close, and onOptionsItemSelected hands items to it
        // first.
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(drawerToggle);

        // Adding objects (drawer items) to a list
        ArrayList<CustomDrawerItem> drawerList = new ArrayList<CustomDrawerItem>();
        // List position is the case number in the click switch below, so adding or reordering
        // items means changing both together.
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_about, R.string.sLicence));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_license, R.string.sEvaluate));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_evaluate, R.string.sFacebook));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_gplus, R.string.dialog_default_title));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_facebook, R.string.sTwitter));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_share, R.string.sEmail));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_email, R.string.sGplus));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_rewards, R.string.theme8));

        // Custom Class for the Drawer
        CustomDrawer drawerAdapter = new CustomDrawer(this, drawerList);
        mDrawerList.setAdapter(drawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions 0 to 6 close the drawer before acting, case 7 shows the theme dialog
                // first; any position above 7 does nothing.
                switch (position) {
                    case 0:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // Shows a dialog with a custom image and a fixed binary string as the
                        // confirm button label.
                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText(getString(R.string.sCopy))
                                .setContentText(getString(R.string.title))
                                .setConfirmText("0110111101101011")
                                .setCustomImage(R.drawable.ic_action_twitter)
                                .show();
                        break;
                    case 1:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // Same dialog style as case 0, with a fixed credit text as content.
                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText(getString(R.string.sEvaluate))
                                .setContentText("Sweet Alert Copyright©" +
                                        " 2014 Pedant")
                                .setConfirmText("0110111101101011")
                                .setCustomImage(R.drawable.ic_action_license)
                                .show();
                        break;
                    case 2:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // Opens the store page for this package. openSocial shows "Oups" on a
                        // device without a market handler.
                        openSocial("market://details?id="
                                + hostActivity.getPackageName());
                        break;
                    case 3:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // Cases 3 to 5 each pass a fixed web URL to openSocial, which opens it
                        // with whatever app handles ACTION_VIEW.
                        openSocial("https://plus.example/+ExampleDeveloper/");
                        break;
                    case 4:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        openSocial("http://facebook.example/app.page");
                        break;
                    case 5:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        openSocial("https://twitter.example/app_page");
                        break;
                    case 6:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // sendEmail finishes this activity after the chooser starts, so this case
                        // leaves the screen.
                        sendEmail();
                        break;
                    case 7:
                        // A new dialog is built on every click, so it always preselects the
                        // current checkedTheme.
                        themeDialog().show();
                        mDrawerLayout.closeDrawer(Gravity.START);
                        break;
                }
            }
        });

        // At startup the navigation bar gets colorPrimary, the same color theme 0 applies, so the
        // default selection matches what is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources()
                    .getColor(R.color.colorPrimary));
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Creates a Dialog with a list of themes.
     * Change color of the Navigation Bar in Lollipop.
     *
     * @return the theme choice dialog
     */
    public AlertDialog themeDialog() {
        // Uses hostActivity as Context, so this method must not be called before onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

        // A single-choice list with no buttons: a tap applies its theme at once and dismisses the
        // dialog.
        builder.setTitle(R.string.app_name).setSingleChoiceItems(themeNames, checkedTheme,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each case paints the same targets one color; e.g. which 1 uses
                        // material_deep_teal_500 for the drawer, toolbar and tabs, on Lollipop or
                        // newer also the status and navigation bars, then stores checkedTheme 1.
                        switch (which) {
                            case 0:
                                mDrawerList.setBackgroundColor(getResources().getColor(
                                        R.color.colorPrimary));
                                toolbar.setBackgroundColor(getResources().getColor(
                                        R.color.colorPrimary));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(
                                        R.color.colorPrimary));
                                // Window bar colors exist only from Lollipop, so older devices get
                                // just the three view colors.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // If Lollipop or newer
                                    getWindow().setStatusBarColor(getResources()
                                            .getColor(R.color.colorPrimary));
                                    getWindow().setNavigationBarColor(getResources()
                                            .getColor(R.color.colorPrimary));
                                }
                                dialog.dismiss();
                                // Stored after applying, so the next dialog built by themeDialog
                                // preselects this entry.
                                checkedTheme = 0;
                                break;
                            case 1:
                                mDrawerList.setBackgroundColor(getResources().getColor(
                                        R.color.material_deep_teal_500));
                                toolbar.setBackgroundColor(getResources().getColor(
                                        R.color.material_deep_teal_500));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(
                                        R.color.material_deep_teal_500));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // If lollipop or newer
                                    getWindow().setStatusBarColor(getResources()
                                            .getColor(R.color.material_deep_teal_500));
                                    getWindow().setNavigationBarColor(getResources()
                                            .getColor(R.color.material_deep_teal_500));
                                }
                                dialog.dismiss();
                                checkedTheme = 1;
                                break;
                            case 2:
                                mDrawerList.setBackgroundColor(getResources().getColor(
                                        R.color.material_blue_grey_800));
                                toolbar.setBackgroundColor(getResources().getColor(
                                        R.color.material_blue_grey_800));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(
                                        R.color.material_blue_grey_800));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // If lollipop or newer
                                    getWindow().setStatusBarColor(getResources()
                                            .getColor(R.color.material_blue_grey_800));
                                    getWindow().setNavigationBarColor(getResources()
                                            .getColor(R.color.material_blue_grey_800));
                                }
                                dialog.dismiss();
                                checkedTheme = 2;
                                break;
                        }
                    }
                });

        // Returns the dialog unshown; the caller calls show.
        return builder.create();
    }


    /**
     * Trigger an intent with building URL given by the param:nomSite
     *
     * @param nomSite: site URL
     */
    public void openSocial(String nomSite) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The string is parsed as given, with no check, so any scheme such as market: or https: is
        // accepted.
        intent.setData(Uri.parse(nomSite));
        try {
            // startActivity throws ActivityNotFoundException when no app resolves the intent;
            // catching it shows a short toast instead of crashing.
            hostActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(hostActivity, "Oups", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Will trigger an intent with devs mail address.
     */
    protected void sendEmail() {
        // EXTRA_EMAIL takes a String array, hence one recipient wrapped in an array.
        String[] TO = {"developer@mail.example"};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        // Appends the display name of the device's default language, e.g. "Binary Talk feedback
        // || English".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Binary Talk feedback  || "
                + Locale.getDefault().getDisplayLanguage());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            // The chooser lets the user pick a mail app; finish() runs only if starting it did not
            // throw, closing this activity.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.theme1)));
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens the drawer for a home item the toggle did not handle; every other item
                // goes to the superclass.
                mDrawerLayout.openDrawer(Gravity.START);
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }
}
