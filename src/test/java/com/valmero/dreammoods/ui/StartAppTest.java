/*
 * Launches MainActivity, prints the visible view tree to standard output, and checks the opening
 * state. That state is the Search tab checked, the four bottom tabs visible, SearchFragment
 * showing, 31 seeded symbols, and the menu button opening the drawer. print walks the tree depth
 * first and prunes any view that is not VISIBLE.
 */
package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric launches MainActivity from the manifest, as the launcher would, and this
 * test prints what the screen shows. README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTestCase {

    @Test
    public void startShowsHomeWithSearchTabAndSeededSymbols() {
        MainActivity activity = start();
        // The app name heads the printed view dump.
        System.out.println("=== " + activity.getString(R.string.app_name) + " ===");
        print(activity.getWindow().getDecorView(), "");

        assertTrue(((RadioButton) activity.findViewById(R.id.search_tab)).isChecked());
        for (int tab : new int[]{R.id.search_tab, R.id.journal_tab, R.id.history_tab, R.id.browse_tab}) {
            assertEquals(View.VISIBLE, activity.findViewById(tab).getVisibility());
        }
        assertTrue(screen(activity) instanceof SearchFragment);

        DBHelper db = openDb();
        // 31 is the seeded symbol count, the same count the Browse list is expected to show in
        // SymbolTest.
        assertEquals(31, db.AllSymbol().size());
        db.closeDb();

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // This click overload takes the view itself instead of the (activity, id) pair used
        // elsewhere.
        click(activity.findViewById(R.id.reveal_menu));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Recursive dump that prints each visible view with something to show, indented two more
     * spaces per nesting level.
     */
    private static void print(View view, String indent) {
        // Returning here skips the children too, so an INVISIBLE or GONE group hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text, else a field's hint, else an image button's word.
        CharSequence shown = view.getContentDescription();
        if (view instanceof TextView) {
            // For a TextView, its text wins; when that is empty, the hint is used, even if it is
            // null. For example, an empty search field prints its hint.
            shown = ((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
        }
        // A view with nothing to show prints no line, but its children are still visited.
        if (shown != null && shown.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
