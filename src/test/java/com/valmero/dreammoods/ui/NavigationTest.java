package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.fragment.BrowseFragment;
import com.valmero.dreammoods.ui.fragment.ContactFragment;
import com.valmero.dreammoods.ui.fragment.CopyrightFragment;
import com.valmero.dreammoods.ui.fragment.HistoryFragment;
import com.valmero.dreammoods.ui.fragment.JournalFragment;
import com.valmero.dreammoods.ui.fragment.PasswordFragment;
import com.valmero.dreammoods.ui.fragment.PasswordSettingFragment;
import com.valmero.dreammoods.ui.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestCase {

    @Test
    public void drawerItemsOpenTheirScreensAndHeaderAndMenuToggleIt() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        click(activity, R.id.reveal_menu);
        // settle(drawer) runs between each click and its check, so the drawer's open state is read
        // after the toggle and not during it.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(activity, R.id.header);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // tabs and screens are parallel arrays: screens[i] is the fragment expected after clicking
        // tabs[i]. tab1 and tab9 both lead to SearchFragment, and tab2 is not in the list.
        int[] tabs = {R.id.tab1, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab6, R.id.tab7, R.id.tab8, R.id.tab9};
        Class<?>[] screens = {SearchFragment.class, JournalFragment.class, HistoryFragment.class, BrowseFragment.class,
                PasswordSettingFragment.class, ContactFragment.class, CopyrightFragment.class, SearchFragment.class};
        // Tabs are clicked one after another with no reset, so each check also shows that a tab
        // works while another drawer screen is showing. The final tab9 click sets up the state
        // checked below.
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertEquals(screens[i], screen(activity).getClass());
        }
        // Home brings a new Home with its Search tab and an empty back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void passwordSettingsCheckTheEntriesKeepThePasswordAndDisablingClearsIt() {
        MainActivity activity = start();
        click(activity, R.id.tab6);
        // set_view starts INVISIBLE, and only the enable toggle makes it VISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.set_view).getVisibility());
        click(activity, R.id.tgl_passwordsettings_enablepassword);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_view).getVisibility());

        // The Set button checks in a fixed order: an empty password, then an empty confirmation,
        // then a mismatch ("moon" against "noon"), then success. Each field is filled only after
        // its message has been seen, so the steps follow that order.
        click(activity, R.id.img_passwordsettings_set);
        assertEquals("Please enter Password", dialogMessage());
        type(activity, R.id.edt_passwordsettings_password, "moon");
        click(activity, R.id.img_passwordsettings_set);
        assertEquals("Confirm your password then Proceed", dialogMessage());
        type(activity, R.id.edt_passwordsettings_confirmpassword, "noon");
        click(activity, R.id.img_passwordsettings_set);
        assertEquals("The two passwords do not match.Please re-enter.", dialogMessage());
        type(activity, R.id.edt_passwordsettings_confirmpassword, "moon");
        click(activity, R.id.img_passwordsettings_set);
        assertEquals("your password has been set", dialogMessage());
        // Success stores the password as plain text under ConstantClass.PASSWORD in "PREF", which
        // password() reads back.
        assertEquals("moon", password());

        click(activity, R.id.tgl_passwordsettings_enablepassword);
        // Disabling stores the empty string instead of removing the key; password() would give
        // null for a missing key, so "" tells the two cases apart.
        assertEquals("", password());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.set_view).getVisibility());
    }

    @Test
    public void journalAsksForThePasswordAndOnlyTheRightOneOpensIt() {
        // commit() writes synchronously before start(), so the password is already stored when the
        // journal tab is clicked.
        app().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putString(ConstantClass.PASSWORD, "moon").commit();
        MainActivity activity = start();
        click(activity, R.id.journal_tab);
        assertTrue(screen(activity) instanceof PasswordFragment);

        click(activity, R.id.img_passwordlogin_submit);
        assertEquals("Please enter the right password.", dialogMessage());
        type(activity, R.id.edt_passwordlogin_password, "sun");
        click(activity, R.id.img_passwordlogin_submit);
        // An empty entry and a wrong one ("sun") get the same message, and the screen stays on
        // PasswordFragment.
        assertEquals("Please enter the right password.", dialogMessage());
        assertTrue(screen(activity) instanceof PasswordFragment);

        type(activity, R.id.edt_passwordlogin_password, "moon");
        click(activity, R.id.img_passwordlogin_submit);
        assertTrue(screen(activity) instanceof JournalFragment);
    }

    @Test
    public void contactMailLinkSendsAMailChooser() {
        MainActivity activity = start();
        click(activity, R.id.tab7);
        TextView text = (TextView) activity.findViewById(R.id.copy_txt);
        assertTrue(text.getText().toString().startsWith("We appreciate your comments"));
        Spanned spanned = (Spanned) text.getText();
        // The mail link is the first ClickableSpan in copy_txt, and calling its onClick directly
        // does what a tap on the link would do.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);

        // getNextStartedActivity hands back the intent the activity asked to start, without
        // launching it, so the chooser and its wrapped SENDTO intent can be inspected.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Dream Moods App Comments/Suggestions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void copyrightShowsTheCopyrightPage() {
        MainActivity activity = start();
        click(activity, R.id.tab8);
        View page = screen(activity).getView();
        assertTrue(((TextView) page).getText().toString().startsWith("Copyright"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back).getVisibility());
        click(activity, R.id.back);
        assertTrue(screen(activity) instanceof SearchFragment);
    }

    /**
     * Returns null only when no password was ever stored, which is different from the "" written
     * when the password is disabled.
     */
    private static String password() {
        return app().getSharedPreferences("PREF", Context.MODE_PRIVATE).getString(ConstantClass.PASSWORD, null);
    }
}
