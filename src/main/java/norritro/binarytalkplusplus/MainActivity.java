/*
 * Runs the app's main screen: a two-tab pager with a sliding tab strip, plus a navigation drawer
 * whose eight entries open info dialogs, external links, a feedback mail and a colour picker.
 * onCreate builds every view reference and listener. The drawer's click handler dispatches on the
 * item's position, and that position depends on the order the items were added. themeDialog
 * recolours the views held in the fields and stores the chosen index in checkedTheme, so the next
 * dialog opens with it preselected. drawerToggle is created in onCreate and then used by
 * onPostCreate, onOptionsItemSelected and onConfigurationChanged, so those callbacks rely on
 * onCreate having run first.
 */
package norritro.binarytalkplusplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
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
import norritro.binarytalkplusplus.common.ViewPagerAdapter;

public class MainActivity extends ActionBarActivity
{
    /**
     * Drawer ListView; its item order defines the position cases in the click switch, and
     * themeDialog recolours its background.
     */
    private ListView mDrawerList;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout mDrawerLayout;
    private ViewPager mPager;
    /**
     * Holds the same object as this, set in onCreate; anonymous listeners and helper methods use
     * it as the Context for dialogs, toasts and activity starts.
     */
    private Activity activ;
    SlidingTabLayout slidingTabLayout;
    private Toolbar toolbar;
    /**
     * Index order must match cases 0 to 7 in themeDialog; final fixes only the array reference, so
     * onCreate can overwrite each element with its string resource before any dialog is built.
     */
    final CharSequence[] themeNames = {"Binary Talk Default", "Material Blue", "Material Dark Blue", "Orange++", "Purple++", "Green++", "Red++", "Blue++"};//Theme++
    /**
     * Index of the last chosen theme, passed to setSingleChoiceItems so the radio button matches;
     * it starts at 0 to agree with the colorPrimary applied in onCreate and is not written to
     * savedInstanceState here.
     */
    int checkedTheme = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would all
        // return null.
        setContentView(R.layout.activity_main);
        activ = this;

        //initialiser le drawer
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.navdrawer);

        // The support action bar and drawer icon are set only when the layout provides a toolbar.
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_ab_drawer);
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        //Tab names
        String[] titles = {getString(R.string.tab1), getString(R.string.tab2)};
        // All eight theme labels are replaced with localized resource strings, keeping the same
        // index order the dialog switch relies on.
        themeNames[0] = getString(R.string.theme1);
        themeNames[1] = getString(R.string.theme2);
        themeNames[2] = getString(R.string.theme3);
        themeNames[3] = getString(R.string.theme4);
        themeNames[4] = getString(R.string.theme5);
        themeNames[5] = getString(R.string.theme6);
        themeNames[6] = getString(R.string.theme7);
        themeNames[7] = getString(R.string.theme8);

        /*Creation de l'adapteur et mise en place*/
        ViewPagerAdapter adapteurViewPager = new ViewPagerAdapter(getSupportFragmentManager(), titles);
        mPager.setAdapter(adapteurViewPager);
        slidingTabLayout.setViewPager(mPager);
        // The colorizer ignores position, so every tab gets a white indicator and no visible
        // divider.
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

        //Remplir le navDrawer
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name,
                R.string.app_name);

        // Registering the toggle as drawer listener lets it follow open, close and slide events on
        // the toolbar icon.
        mDrawerLayout.setDrawerListener(drawerToggle);
        // Items are added in the order that the position switch below expects: about, licence,
        // evaluate, three social links, email, theme.
        ArrayList<CustomDrawerItem> drawerList = new ArrayList<>();
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_about, R.string.sAbout));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_license, R.string.sLicence));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_evaluate, R.string.sEvaluate));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_gplus, R.string.sGplus));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_facebook, R.string.sFacebook));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_twitter, R.string.sTwitter));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_action_email, R.string.sEmail));
        drawerList.add(new CustomDrawerItem(R.drawable.ic_theme, R.string.theme));//Theme++

        CustomDrawer drawerAdapter = new CustomDrawer(this, drawerList);
        mDrawerList.setAdapter(drawerAdapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each case except 7 closes the drawer before acting, so the dialog or external
                // screen is not shown over an open drawer.
                switch (position)
                {
                    case 0:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // About box built with SweetAlertDialog using the title and team strings
                        // and the launcher icon.
                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText(getString(R.string.title))
                                .setContentText(getString(R.string.team))
                                .setConfirmText("0110111101101011")
                                .setCustomImage(R.drawable.ic_launcher)
                                .show();
                        break;
                    case 1:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // Licence box crediting the Sweet Alert library that draws these dialogs.
                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText(getString(R.string.sLicence))
                                .setContentText("Sweet Alert Copyright© 2014 Pedant")
                                .setConfirmText("0110111101101011")
                                .setCustomImage(R.drawable.ic_action_license)
                                .show();
                        break;
                    case 2:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // The market scheme needs a store app to handle it; openSocial shows
                        // "Oups" where there is none.
                        openSocial("market://details?id=" + activ.getPackageName());
                        break;
                    case 3:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // The three social entries differ only in the URI passed to openSocial,
                        // which starts a VIEW intent for it.
                        openSocial("https://plus.example/+AppTeam/");
                        break;
                    case 4:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        openSocial("http://www.facebook.example/AppTeam.0");
                        break;
                    case 5:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        openSocial("https://twitter.example/AppTeam_");
                        break;
                    case 6:
                        mDrawerLayout.closeDrawer(Gravity.START);
                        // sendEmail builds the feedback mail and shows a chooser.
                        sendEmail();
                        break;
                    case 7: //Theme++
                        // A new dialog is built on each click, so it always reflects the current
                        // checkedTheme.
                        themeDialog().show();//Theme++
                        mDrawerLayout.closeDrawer(Gravity.START);//Theme++
                        break;//Theme++
                }
            }
        });

        // Window.setNavigationBarColor exists only from API 21 (Lollipop), so older devices skip
        // it; the colour matches theme 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)// changement de la couleur de la barre de navigation
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * onStart and onStop only forward to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
        changer le thème de l'appli
     */
    public AlertDialog themeDialog()
    {
        // Uses activ as context, so the dialog belongs to this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activ);
        builder.setTitle(R.string.app_name)
                .setSingleChoiceItems(themeNames, checkedTheme, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Every case repeats the same steps with one colour resource: drawer list,
                        // toolbar and tab strip backgrounds, then status and navigation bars on
                        // API 21 and above, dismiss, record index. Picking index 3 applies
                        // R.color.darkorange everywhere and sets checkedTheme to 3.
                        switch (which) {
                            case 0:
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                // setStatusBarColor and setNavigationBarColor require API 21.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
                                }
                                // Recording checkedTheme after dismissing affects only the next
                                // dialog; this one is already closed.
                                dialog.dismiss();
                                checkedTheme = 0;
                                break;
                            case 1:
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.material_deep_teal_500));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.material_deep_teal_500));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.material_deep_teal_500));
                                }
                                dialog.dismiss();
                                checkedTheme = 1;
                                break;
                            case 2:
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.material_blue_grey_800));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.material_blue_grey_800));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.material_blue_grey_800));
                                }
                                dialog.dismiss();
                                checkedTheme = 2;
                                break;
                            case 3: //Theme++
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.darkorange));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.darkorange));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.darkorange));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.darkorange));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.darkorange));
                                }
                                dialog.dismiss();
                                checkedTheme = 3;
                                break;
                            case 4: //Theme++
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.darkpurple));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.darkpurple));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.darkpurple));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.darkpurple));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.darkpurple));
                                }
                                dialog.dismiss();
                                checkedTheme = 4;
                                break;
                            case 5: //Theme++
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.darkgreen));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.darkgreen));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.darkgreen));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.darkgreen));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.darkgreen));
                                }
                                dialog.dismiss();
                                checkedTheme = 5;
                                break;
                            case 6: //Theme++
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.darkred));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.darkred));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.darkred));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.darkred));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.darkred));
                                }
                                dialog.dismiss();
                                checkedTheme = 6;
                                break;
                            case 7: //Theme++
                                mDrawerList.setBackgroundColor(getResources().getColor(R.color.darkblue));
                                toolbar.setBackgroundColor(getResources().getColor(R.color.darkblue));
                                slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.darkblue));
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(getResources().getColor(R.color.darkblue));
                                    getWindow().setNavigationBarColor(getResources().getColor(R.color.darkblue));
                                }
                                dialog.dismiss();
                                checkedTheme = 7;
                                break;
                        }
                    }
                }
        );
        // Returns the dialog unshown; the drawer handler calls show().
        return builder.create();
    }

    /*
        ouverture de la page du réseaux social selectionné
     */
    public void openSocial(String nomSite) {
        // The scheme of the parsed string decides which app handles the intent, for example a
        // browser for https.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(nomSite));

        try {
            activ.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activ, "Oups", Toast.LENGTH_SHORT).show();
        }
    }

    /*
        Onglet feedback, envoi un mail contenant la langue courante.
     */
    protected void sendEmail() {
        // Recipient list for EXTRA_EMAIL, which takes a String array.
        String[] TO = {"feedback@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        // The subject ends with the device's default language name in that locale, for example
        // "français" on a French device, so feedback can be sorted by language.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[IMPORTANT] || Binary Talk++ feedback  || " + Locale.getDefault().getDisplayLanguage());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // The chooser lets the user pick any app that accepts the message/rfc822 type, titled
            // with the dialog_mail string.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.dialog_mail)));
            finish();
        } catch (android.content.ActivityNotFoundException ex) {
            // Shown when no activity can take the chooser intent.
            Toast.makeText(MainActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the menu event; when it consumes it, true is
        // returned without further handling.
        if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                // Fallback so the home button still opens the drawer if the toggle did not handle
                // it.
                case android.R.id.home:
                    mDrawerLayout.openDrawer(Gravity.START);
                    return true;
            }

            // Any other menu item goes to the default activity handling.
            return super.onOptionsItemSelected(item);

        } else return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state is restored, so the toggle icon matches whether the
        // drawer is open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its resources.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
