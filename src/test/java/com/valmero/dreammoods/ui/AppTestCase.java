/*
 * Base for the Robolectric tests. It starts MainActivity through its full lifecycle and then
 * drives it synchronously: after each action it runs the paused main looper, so posted fragment
 * commits and other queued work finish before the test asserts. Readers return the fragment in
 * screen_change, a list's items, the latest dialog's message and the log lines of a tag. openDb
 * returns a DBHelper on the same database name the activity uses, seeded by createDataBase, so
 * rows a test inserts appear in the UI.
 */
package com.valmero.dreammoods.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.DBHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Helpers shared by the tests: MainActivity as the launcher starts it, its dialogs and lists, and
 * the app's own database.
 */
public abstract class AppTestCase {

    protected MainActivity start() {
        // setup() runs create, start and resume; idle then runs the Home commit that onCreate
        // posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Runs every task now due on the main looper. Fragment commit() only queues work, so
        // without this the screens would not change yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Runs the drawer's slide to its end, as the frames of a screen would.
     */
    protected static void settle(DrawerLayout drawer) {
        // Three 500 ms steps move the clock 1.5 s; computeScroll after each one lets the drawer's
        // scroller advance.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            drawer.computeScroll();
        }
        idle();
    }

    /**
     * The fragment shown in Home's content area.
     */
    protected static Fragment screen(MainActivity activity) {
        // Null when nothing is in screen_change.
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_change);
    }

    protected static void back(MainActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
        idle();
    }

    protected static List<String> items(MainActivity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> items = new ArrayList<String>();
        // A list with no adapter yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    protected static void clickItem(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // No row view is passed; the click listener gets the position and the adapter's id for it.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idle();
    }

    protected static void longClickItem(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Calls the listener directly, with the position also used as the id. A list with no
        // long-click listener throws here.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    protected static String dialogMessage() {
        // Expects the latest dialog to have a view with android.R.id.message.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Clicks a button of the latest dialog, a support or a framework AlertDialog.
     */
    protected static void clickDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The support and framework AlertDialog classes share no getButton, so each is cast
        // separately; which is a DialogInterface.BUTTON_ constant.
        Button button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        click(button);
    }

    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The app's database, seeded as the start seeds it.
     */
    protected static DBHelper openDb() {
        DBHelper db = new DBHelper(app(), DBHelper.DATABASE_NAME);
        try {
            db.createDataBase();
        } catch (IOException e) {
            // A failed seed fails the test at once rather than leaving an empty database.
            throw new AssertionError(e);
        }
        db.openDb();
        return db;
    }
}
